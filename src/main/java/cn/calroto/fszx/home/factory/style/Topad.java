/*
 * Shows the top ads from the index data in a BGABanner and routes a tapped ad through
 * RouteDispatcher. bindViews collects the image URLs into fields that resume reuses; resume and
 * pause toggle autoplay and do nothing when there is only one image.
 */
package cn.calroto.fszx.home.factory.style;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.calroto.fszx.R;
import cn.calroto.fszx.common.manager.RouteDispatcher;
import cn.calroto.fszx.home.factory.BaseHomeStyle;
import cn.calroto.fszx.model.IndexDataBean;
import cn.calroto.fszx.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部广告图
 */
public class Topad extends BaseHomeStyle {
    @BindView(R.id.banner)
    BGABanner banner;

    /**
     * Filled by bindViews and reused by resume to refresh the banner; descriptions is passed along
     * but never filled.
     */
    List<String> imageUrls = new ArrayList<>();
    List<String> descriptions = new ArrayList<>(); // 图片描述文字
    boolean singleItem; // 是否只有一项

    @Override
    public void bindViews() {
        // Clearing first keeps a repeated bindViews from appending the same URLs again.
        imageUrls.clear();
        descriptions.clear();
        banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                ImageUtils.loadImage(context, itemView, model);
            }
        });
        // The adapter is already installed, but with no ad data the banner gets no setData call.
        if (indexData == null || indexData.getTopad() == null) return;
        for (int i = 0; i < indexData.getTopad().size(); i++) {
            IndexDataBean.TopadBean topadBean = indexData.getTopad().get(i);
            imageUrls.add(topadBean.getImage_url());
        }
        // With exactly one image, swiping and autoplay are turned off and singleItem makes resume
        // and pause return early; bindViews only ever sets it to true.
        if (imageUrls.size() == 1) {
            singleItem = true;
            banner.setAllowUserScrollable(false); // 禁止手动滑动
            banner.setAutoPlayAble(false);
        }
        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                if (indexData == null || indexData.getTopad() == null) return;
                // position indexes the current topad list, in the same order the URLs were
                // collected.
                IndexDataBean.TopadBean topadBean = indexData.getTopad().get(position);
                if (topadBean != null) {
                    RouteDispatcher.dispatchRoute(context, topadBean);
                }
                trackWithInfo("首页-顶部banner", topadBean);
            }
        });
        banner.setData(imageUrls, descriptions);
    }

    public void resume() {
        if (banner == null || singleItem) return;
        banner.setAutoPlayAble(true);
        if (imageUrls == null || descriptions == null) return;
        banner.setData(imageUrls, descriptions);
    }

    public void pause() {
        if (banner == null || singleItem) return;
        banner.setAutoPlayAble(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_index_banner;
    }
}
