/*
 * Shows the second centre advert of the home page as a single image. Only the first CenteradBean
 * of getCenterad2 is used, and the container is hidden when the list is empty or that entry has no
 * image URL. A tap on the image routes through RouteDispatcher with the same first entry and
 * records a tracking event for it.
 */
package cn.calroto.fszx.home.factory.style.style2020;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.manager.RouteDispatcher;
import cn.calroto.fszx.home.factory.BaseHomeStyle;
import cn.calroto.fszx.model.IndexDataBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CenterAd2 extends BaseHomeStyle {
    @BindView(R.id.adt_rl)
    RelativeLayout adt_rl;
    @BindView(R.id.adt_iv)
    SimpleDraweeView adt_iv;

    @Override
    public int getLayoutId() {
        return R.layout.include_index_mid_ad2;
    }

    @Override
    public void bindViews() {
        List<IndexDataBean.CenteradBean> ad = indexData.getCenterad2();
        if (ad == null || ad.size() == 0) {
            adt_rl.setVisibility(View.GONE);
            return;
        }
        // Entries after index 0 are ignored, and TextUtils.isEmpty treats both a null and a
        // zero-length URL as missing.
        String imageUrl = ad.get(0).getImage_url();
        if (TextUtils.isEmpty(imageUrl)) {
            adt_rl.setVisibility(View.GONE);
        } else {
            adt_iv.setImageURI(imageUrl);
            adt_rl.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.adt_iv)
    public void goToAdtHead(View view) {
        // A click before any index data is set does nothing.
        if (indexData == null) {
            return;
        }
        List<IndexDataBean.CenteradBean> ad = indexData.getCenterad2();
        // Routing and tracking run only when there is at least one entry.
        if (ad != null && ad.size() > 0) {
            RouteDispatcher.dispatchRoute(context, ad.get(0));
            trackWithInfo("首页-中部banner", ad.get(0));
        }
    }

}
