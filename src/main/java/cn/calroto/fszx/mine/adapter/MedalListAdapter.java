/*
 * Binds one medal cell in a group's grid: the medal's current and maximum level drive the icon
 * choice, the progress bar and the title suffix.
 */
package cn.calroto.fszx.mine.adapter;

import android.view.View;

import cn.calroto.fszx.R;
import cn.calroto.fszx.mine.api.MedalListGroupBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MedalListAdapter extends BaseQuickAdapter<MedalListGroupBean.ListBeanX, BaseViewHolder> {
    public MedalListAdapter(List<MedalListGroupBean.ListBeanX> data) {
        super(R.layout.item_medal_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedalListGroupBean.ListBeanX item) {
        NumberProgressBar progressBar = helper.getView(R.id.progress);
        // The bar runs from 0 to max_lv and is filled to the current level.
        progressBar.setMax(item.getMax_lv());
        progressBar.setProgress(item.getLv());
        SimpleDraweeView iv_medal = helper.getView(R.id.iv_medal);
        String iconNoadcive = item.getIcon_gray();
        // Medals with a level above zero show the normal icon; unearned ones show the gray icon.
        iv_medal.setImageURI(item.getLv() > 0 ? item.getIcon() : iconNoadcive);
        // A medal with at most one level has no progress to show. Visibility is set in both
        // branches for recycled cells.
        if (item.getMax_lv() <= 1) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
        String title = item.getName();
        if (item.getMax_lv() > 1) {
            // Multi-level medals get the level number appended, with 1 shown before any level is
            // earned: lv 0 with max 3 gives "Name1", and lv 2 gives "Name2".
            title += "" + (item.getLv() != 0 ? item.getLv() : 1);
        }
        helper.setText(R.id.tv_medal, title);
    }
}
