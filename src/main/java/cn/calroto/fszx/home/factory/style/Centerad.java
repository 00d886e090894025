/*
 * Shows the single middle advert on the home page and routes a tap on it. bindViews looks only at
 * the first entry of indexData's centre-advert list. It hides the whole container when the list is
 * null or empty, or when that entry has no image URL. The click handler routes and tracks that
 * same first entry.
 */
package cn.calroto.fszx.home.factory.style;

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

/**
 * Description:首页中间部分广告
 */
public class Centerad extends BaseHomeStyle{
    @BindView(R.id.adt_rl)
    RelativeLayout adt_rl;
    @BindView(R.id.adt_iv)
    SimpleDraweeView adt_iv;

    @Override
    public void bindViews(){
        //检查数据是否为空
        List<IndexDataBean.CenteradBean> centerAd = indexData.getCenterad();
        // Both the null and the empty case hide the container, so no blank space is left where the
        // advert would be.
        if(centerAd == null || centerAd.size() == 0){
            adt_rl.setVisibility(View.GONE);
        } else{
            //设置图片
            String url = centerAd.get(0).getImage_url();
            if(TextUtils.isEmpty(url)){
                adt_rl.setVisibility(View.GONE);
            } else{
                // The Fresco view loads the image from the URL string, and the container is shown
                // only once a URL is present.
                adt_iv.setImageURI(url);
                adt_rl.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.adt_iv)
    public void goToAdtHead(View view){
        // The click handler reads indexData on its own instead of relying on what bindViews saw,
        // so it needs its own null guard.
        if(indexData == null){//数据为空
            return;
        }
        //跳转中间部分1广告
        List<IndexDataBean.CenteradBean> centerAds = indexData.getCenterad();
        // Routing and tracking happen only when at least one advert exists.
        if(centerAds != null && centerAds.size() > 0){
            // Only the first advert is ever routed, which matches the only image that bindViews
            // displays.
            RouteDispatcher.dispatchRoute(context, centerAds.get(0));
            trackWithInfo("\u9996\u9875-\u4e2d\u90e8banner", centerAds.get(0));
        }
    }

    @Override
    public int getLayoutId(){
        return R.layout.include_index_mid_ad;
    }
}
