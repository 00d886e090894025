/*
 * Renders a row of level markers for a medal, one per MedalLevelBean. The bean's current and
 * achieved flags choose a dot image, a background for the connecting line and a text color. The
 * current level's number is drawn larger and bold, and the first item's connecting line is hidden.
 */
package cn.calroto.fszx.mine.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.mine.api.MedalLevelBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MedalLevelAdapter extends BaseQuickAdapter<MedalLevelBean, BaseViewHolder> {
    public MedalLevelAdapter(List<MedalLevelBean> data) {
        super(R.layout.item_medal_level, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedalLevelBean item) {
        // The three child views are looked up per bind and all styled from the item's flags below.
        ImageView ivLevel = helper.getView(R.id.iv_dot);
        View viewLine = helper.getView(R.id.v_line);
        TextView tvLevel = helper.getView(R.id.tv_level);
        int dotResId = 0;
        int color = 0;
        int background = 0;
        // The four show* checks cover every combination of the two flags and never overlap, so
        // exactly one branch assigns the dot, color and background.
        if (item.showGray()) {/*不是当前等级,没有达到*/
            dotResId = R.drawable.ic_medal_dot_3x;
            color = Color.parseColor("");
            background = R.drawable.shape_medal_level;
        }
        if (item.showGrayHightLight()) {/*是当前等级,没有达到*/
            dotResId = R.drawable.ic_medal_dot_normal_3x;
            color = Color.parseColor("");
            background = R.drawable.shape_medal_level;
        }
        if (item.showTheme()) {/*不是当前等级,已经达到*/
            dotResId = R.drawable.ic_medal_dot_h_3x;
            color = mContext.getResources().getColor(R.color.theme_light);
            background = R.drawable.shape_medal_level_highlight;
        }
        if (item.showHighLight()) {/*是当前等级,已经达到*/
            dotResId = R.drawable.ic_medal_dot_highlight_3x;
            color = mContext.getResources().getColor(R.color.theme_light);
            background = R.drawable.shape_medal_level_highlight;
        }
        // Size and bold are set in both branches, so a recycled view never keeps the current-level
        // styling of the item it showed before.
        if (item.isCurrent()) {
            tvLevel.setTextSize(17F);
            tvLevel.getPaint().setFakeBoldText(true);
        } else {
            tvLevel.setTextSize(14F);
            tvLevel.getPaint().setFakeBoldText(false);

        }

        ivLevel.setImageDrawable(mContext.getResources().getDrawable(dotResId));
        viewLine.setBackground(mContext.getResources().getDrawable(background));
        tvLevel.setTextColor(color);
        // The "" prefix turns the int level into a String; an int passed to setText would be read
        // as a string resource id.
        tvLevel.setText("" + item.getLevel());
        // Position 0 has no earlier marker to connect to, so its line is removed from the layout.
        if (helper.getAdapterPosition() == 0) {
            viewLine.setVisibility(View.GONE);
        }
    }
}
