/*
 * Binds the home page's bottom advert strip, which has up to four image slots, from indexData's
 * bottom-advert list. bindViews loads each advert's image into the slot with the same index and
 * hides every slot past the end of the list. The four click handlers map their slot to an index
 * and share jumpToAd, which reads the list again before it routes and tracks.
 */
package cn.calroto.fszx.home.factory.style;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.manager.RouteDispatcher;
import cn.calroto.fszx.home.factory.BaseHomeStyle;
import cn.calroto.fszx.model.IndexDataBean;
import cn.calroto.fszx.util.ImageUtils;

import java.util.List;

public class Bottomad extends BaseHomeStyle{
    @BindView(R.id.adt4)
    ImageView adt1, adt2, adt3, adt4;
    @BindView(R.id.adt_foots)
    View adt_foots;

    @Override
    public void bindViews(){
        // The footer is made visible before the null check, so it stays shown even when no advert
        // list is present.
        adt_foots.setVisibility(View.VISIBLE);
        //检查数据是否为空
        List<IndexDataBean.BottomadBean> bottomAd = indexData.getBottomad();
        // A null list returns early and leaves the visibility of all four slots as it was from any
        // earlier bind.
        if(bottomAd == null){
            return;
        }
        // The slot follows the index: 0 goes to adt1, 1 to adt2, 2 to adt3 and 3 to adt4, while an
        // index of 4 or more takes the default branch and also loads into adt1.
        for(int i = 0, size = bottomAd.size(); i < size; i++){
            ImageView bottomView;
            switch(i){
                case 1:
                    bottomView = adt2;
                    break;
                case 2:
                    bottomView = adt3;
                    break;
                case 3:
                    bottomView = adt4;
                    break;
                case 0:
                default:
                    bottomView = adt1;
                    break;
            }
            ImageUtils.loadImage(context, bottomView, bottomAd.get(i).getImage_url());
        }
        // Visibility depends only on the list size; with 2 adverts, adt1 and adt2 show and adt3
        // and adt4 are gone.
        adt1.setVisibility(bottomAd.size() > 0 ? View.VISIBLE : View.GONE);
        adt2.setVisibility(bottomAd.size() > 1 ? View.VISIBLE : View.GONE);
        adt3.setVisibility(bottomAd.size() > 2 ? View.VISIBLE : View.GONE);
        adt4.setVisibility(bottomAd.size() > 3 ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.adt1)
    public void goToAdt1(View view){
        jumpToAd(0);
    }

    @OnClick(R.id.adt2)
    public void goToAdt2(View view){
        jumpToAd(1);
    }

    @OnClick(R.id.adt3)
    public void goToAdt3(View view){
        jumpToAd(2);
    }

    @OnClick(R.id.adt4)
    public void goToAdt4(View view){
        jumpToAd(3);
    }

    /**
     * position is the slot index passed by the click handler.
     */
    private void jumpToAd(int position){
        if(indexData == null){//数据为空
            return;
        }
        //跳转底部广告
        List<IndexDataBean.BottomadBean> bottomAds = indexData.getBottomad();
        // The size check makes a tap with no matching advert do nothing; for example, position 3
        // with a list of 3 does nothing.
        if(bottomAds != null && bottomAds.size() > position){
            IndexDataBean.BottomadBean bottomAd = bottomAds.get(position);
            RouteDispatcher.dispatchRoute(context, bottomAd);
            // Tracks the same advert object that was just routed.
            trackWithInfo("\u9996\u9875-\u5e95\u90e8banner", bottomAds.get(position));
        }
    }

    @Override
    public int getLayoutId(){
        return R.layout.include_home_adt;
    }
}
