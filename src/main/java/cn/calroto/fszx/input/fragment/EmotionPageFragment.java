/*
 * Shows one emotion group as a horizontally paged grid with dot indicators. setup splits the group
 * from the "Emotion" argument into pages of at most 8, gives each page a four-column
 * EmotionGridView, and adds one dot per page; a page change repaints the dots. Tapping an emotion
 * sends a text tag through the send listener, but only when the network is available. The argument
 * bundle must be present when the view is created.
 */
package cn.calroto.fszx.input.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseFragment;
import cn.calroto.fszx.input.adpter.EmotionAdapter;
import cn.calroto.fszx.input.bean.EmotionBean;
import cn.calroto.fszx.input.view.EmotionGridView;
import cn.calroto.fszx.input.view.ScrollerViewPager;
import cn.calroto.fszx.util.DensityUtil;
import cn.calroto.fszx.util.NetworkUtils;
import cn.calroto.fszx.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class EmotionPageFragment extends BaseFragment {
    @BindView(R.id.ll_emotion_icon)
    LinearLayout ll_emotion_icon;
    @BindView(R.id.vp_emotion)
    ScrollerViewPager vp_emotion;

    private InputFragment.SendListener listener;
    /**
     * Each inner list is one pager page, built by buildEmotionPages and read by the page adapter
     * and createIndicators.
     */
    private List<ArrayList<EmotionBean>> emotionPages = new ArrayList<>();
    int selectedIndicatorRes = R.drawable.border_circle_mine_red;
    int normalIndicatorRes = R.drawable.border_circle_mine;
    /**
     * Key i is the dot for page i, filled by createIndicators.
     */
    private SparseArray<View> indicatorViews;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View rootView = View.inflate(activity, R.layout.fragment_input_emotion, null);
        ButterKnife.bind(this, rootView);
        setup();
        return rootView;
    }

    private void setup() {
        // Clearing keeps pages from doubling when the view is recreated for the same fragment
        // instance.
        if (emotionPages.size() > 0) {
            emotionPages.clear();
        }
        // Pages must exist before createIndicators runs, since it makes one dot per page.
        buildEmotionPages();
        addPageListener();
        createIndicators();
    }

    private void addPageListener() {
        vp_emotion.setIsSlide(true);
        vp_emotion.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void buildEmotionPages() {
        List<EmotionBean> tempEmotions = (ArrayList<EmotionBean>) getArguments().getSerializable("Emotion");
        if (tempEmotions != null && tempEmotions.size() != 0) {
            //一页最多放8个表情
            ArrayList<EmotionBean> tempPage = new ArrayList<>();
            for (int i = 0; i < tempEmotions.size(); i++) {
                tempPage.add(tempEmotions.get(i));
                // Example: 19 emotions flush at i = 7 and i = 15 with 8 each, then at i = 18 with
                // the last 3, giving three pages.
                if (tempPage.size() == 8 || i == tempEmotions.size() - 1) {
                    ArrayList<EmotionBean> buffPage = new ArrayList<>();
                    // A copy is stored because tempPage is cleared and reused for the next page.
                    buffPage.addAll(tempPage);
                    emotionPages.add(buffPage);
                    tempPage.clear();
                }
            }
            // With no emotions no adapter is set, and createIndicators adds no dots.
            EmotionPageAdapter pageAdapter = new EmotionPageAdapter();
            vp_emotion.setAdapter(pageAdapter);
        }

    }

    private void updateIndicator(int index) {
        // An index past the last dot is ignored.
        if (indicatorViews.size() <= index) {
            return;
        }
        for (int i = 0; i < indicatorViews.size(); i++) {
            indicatorViews.get(i).setBackgroundResource(i == index ? selectedIndicatorRes : normalIndicatorRes);
        }
    }

    private void createIndicators() {
        indicatorViews = new SparseArray<>();
        for (int i = 0; i < emotionPages.size(); i++) {
            int indicatorWidth = DensityUtil.dp2px(activity, 6.0F);
            View indicatorView = new View(activity);
            LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(indicatorWidth, indicatorWidth);
            // Each dot is 6 dp square with a 12 dp left margin, twice its width.
            indicatorParams.setMargins(indicatorWidth * 2, 0, 0, 0);
            indicatorView.setLayoutParams(indicatorParams);
            // Page 0 starts selected because the pager opens on its first page.
            indicatorView.setBackgroundResource(i == 0 ? selectedIndicatorRes : normalIndicatorRes);
            ll_emotion_icon.addView(indicatorView);
            indicatorViews.put(i, indicatorView);
        }
    }

    public void setListener(InputFragment.SendListener listener) {
        this.listener = listener;
    }

    class EmotionPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return emotionPages == null ? 0 : emotionPages.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // instantiateItem returns the grid view itself as the page key, so it can be removed
            // directly and isViewFromObject can compare by identity.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            EmotionGridView emotionGridView = createEmotionGrid(emotionPages.get(position));
            container.addView(emotionGridView);
            return emotionGridView;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    private EmotionGridView createEmotionGrid(List<EmotionBean> emotions) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        EmotionGridView gridView = new EmotionGridView(activity);
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        gridView.setPadding(0, DensityUtil.dp2px(activity, 12.0F), 0, 0);
        // Four columns, so a full page of 8 fills two rows.
        gridView.setLayoutManager(new GridLayoutManager(activity, 4));
        gridView.setLayoutParams(params);
        EmotionAdapter emotionAdapter = new EmotionAdapter(activity, emotions);
        gridView.setData(emotions, vp_emotion, new EmotionGridView.OnEmotionClickListener() {
            @Override
            public void onEmotionClick(EmotionBean emotionBean) {
                if (listener != null) {
                    // Without a listener taps are ignored; offline, a toast is shown and nothing
                    // is sent.
                    if (!NetworkUtils.isNetworkAvailable(activity)) {
                        ToastUtil.show("网络不给力");
                    } else {
                        // Example: an emotion named smile is sent as #表情[smile], with false as the
                        // second argument.
                        String emotion = "#表情[" + emotionBean.getName() + "]";
                        listener.onSend(emotion, false);
                    }
                }
            }
        });
        gridView.setAdapter(emotionAdapter);
        return gridView;
    }
}
