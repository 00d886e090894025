/*
 * Shows the levels of one medal in a snapping, scaling carousel, with left and right arrows that
 * step between levels. initViews reads the medal from the KEY_MEDAL argument and hides the arrows
 * when there is at most one level. lazyLoad needs that medal: it builds the layout manager, snap
 * helper and adapter, then scrolls to the medal's current level. The page listener keeps the
 * arrows in step with the selected page.
 */
package cn.calroto.fszx.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.LazyFragment;
import cn.calroto.fszx.mine.adapter.MedalDetailAdapter;
import cn.calroto.fszx.mine.api.MedalListGroupBean;
import cn.calroto.fszx.util.DensityUtil2;

import com.leochuan.ScaleLayoutManager;
import com.leochuan.ViewPagerLayoutManager;

public class MedalDetailsFragment extends LazyFragment {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    /**
     * Null until lazyLoad runs, which is why the arrow handlers check it.
     */
    ScaleLayoutManager layoutManager;
    com.leochuan.CenterSnapHelper snapHelper;
    MedalListGroupBean.ListBeanX medal;

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            medal = (MedalListGroupBean.ListBeanX) arguments.getSerializable("KEY_MEDAL");
        }
        if (medal != null && medal.getMax_lv() <= 1) {
            iv_left.setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
        }
    }



    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        snapHelper = new com.leochuan.CenterSnapHelper();
        // The second argument is 50 dp converted to pixels.
        layoutManager = new ScaleLayoutManager(context, DensityUtil2.dpToPx(50));


        // With a single level there is nothing to page through, so no listener is set and the
        // arrows stay hidden.
        if (medal.getMax_lv() > 1) {
            layoutManager.setOnPageChangeListener(new ViewPagerLayoutManager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // For example, with max_lv 3, page 0 hides the left arrow, page 2 hides the
                    // right arrow, and page 1 shows both.
                    if (position == medal.getMax_lv() - 1) {
                        iv_right.setVisibility(View.GONE);
                    } else {
                        iv_right.setVisibility(View.VISIBLE);
                    }
                    if (position == 0) {
                        iv_left.setVisibility(View.GONE);
                    } else {
                        iv_left.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int position) {

                }
            });
        }

        rv.setLayoutManager(layoutManager);

        snapHelper.attachToRecyclerView(rv);
        MedalDetailAdapter medalDetailAdapter = new MedalDetailAdapter(medal.getList(), medal);
        rv.setAdapter(medalDetailAdapter);

        // Levels count from 1 and positions from 0, so level 3 scrolls to position 2, and level 1
        // needs no scroll.
        if (medal.getMax_lv() > 1 && medal.getLv() > 1) {
            // Posting, even with zero delay, runs the scroll after the adapter is set and a layout
            // pass can happen, so the offset is measured against laid-out items.
            rv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToLevel(rv, layoutManager, medal.getLv() - 1);
                }
            }, 0);

        }
    }

    static void scrollToLevel(RecyclerView rv, ViewPagerLayoutManager layoutManager, int level) {
        // The offset is the pixel distance to that position, and it is applied along the layout's
        // own axis.
        final int scrollPosition = layoutManager.getOffsetToPosition(level);
        // orientation 1 scrolls along the y axis
        if (layoutManager.getOrientation() == 1) {
            rv.smoothScrollBy(0, scrollPosition);
        } else {
            rv.smoothScrollBy(scrollPosition, 0);
        }
    }

    @OnClick(R.id.iv_left)
    public void onLeft() {
        if (layoutManager == null) return;
        // Steps one item back from the current one, animating the move.
        int position = layoutManager.getCurrentPosition();
        rv.smoothScrollToPosition(position - 1);
    }

    @OnClick(R.id.iv_right)
    public void onRight() {
        if (layoutManager == null) return;
        // Steps one item forward from the current one.
        int position = layoutManager.getCurrentPosition();
        rv.smoothScrollToPosition(position + 1);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_medal_details;
    }
}
