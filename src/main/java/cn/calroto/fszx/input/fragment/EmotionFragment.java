/*
 * Builds the emotion panel: a pager with one EmotionPageFragment per emotion group, and a
 * six-column tab list showing each group's first emotion. Groups come from the "Emotion" argument
 * when present, otherwise from three keyed sets in EmotionDataSource. Tapping a tab jumps the
 * pager to that group without animation. The send listener must be set before onCreateView,
 * because loadEmotions copies it into each page fragment as it creates them.
 */
package cn.calroto.fszx.input.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseFragment;
import cn.calroto.fszx.input.adpter.EmotionSelectAdapter;
import cn.calroto.fszx.input.bean.EmotionBean;
import cn.calroto.fszx.input.panel.EmotionDataSource;
import cn.calroto.fszx.input.view.ScrollerViewPager;
import cn.calroto.fszx.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class EmotionFragment extends BaseFragment {
    @BindView(R.id.vp_info)
    ScrollerViewPager vp_info;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    /**
     * Handed to every page fragment; setting it after loadEmotions has run does not reach existing
     * pages.
     */
    private InputFragment.SendListener listener;
    /**
     * Index i holds the page for group i, which is also tab i in firstEmotions.
     */
    private List<Fragment> pageFragments = new ArrayList();
    private ArrayList<ArrayList<EmotionBean>> emotionGroups;
    private ArrayList<EmotionBean> firstEmotions = new ArrayList<>();

    public void setListener(InputFragment.SendListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View rootView = View.inflate(activity, R.layout.fragment_input_emotion_list, null);
        ButterKnife.bind(this, rootView);
        loadEmotions();
        return rootView;
    }


    public void loadEmotions() {
        if (getArguments() != null) {
            // The cast is unchecked, so only the outer list type is checked at run time.
            emotionGroups = (ArrayList<ArrayList<EmotionBean>>) getArguments().getSerializable("Emotion");
        }
        if (emotionGroups == null) {
            emotionGroups = new ArrayList<>();
            emotionGroups.add(EmotionDataSource.loadEmotions("EMOTION_ROLE_KEY"));
            emotionGroups.add(EmotionDataSource.loadEmotions("EMOTION_ORANGE_KEY"));
            emotionGroups.add(EmotionDataSource.loadEmotions("EMOTION_GOURD_KEY"));
        }

        // Clearing both lists lets loadEmotions run again without duplicating pages or tabs.
        pageFragments.clear();
        firstEmotions.clear();
        for (int i = 0; i < emotionGroups.size(); i++) {
            Bundle bundle = new Bundle();
            // Each page receives its own group under the same "Emotion" key that
            // EmotionPageFragment reads.
            bundle.putSerializable("Emotion", emotionGroups.get(i));
            EmotionPageFragment emotionPageFragment = ((EmotionPageFragment) EmotionPageFragment.newInstance(EmotionPageFragment.class, bundle));
            emotionPageFragment.setListener(listener);
            pageFragments.add(emotionPageFragment);

            if (emotionGroups.size() != 0) {
                // The first emotion of each group becomes that group's tab icon, so each group
                // needs at least one entry.
                firstEmotions.add(emotionGroups.get(i).get(0));
            } else {
                ToastUtil.show("ERROR");
            }
        }
        // Six columns, so up to six groups fit in one row of tabs.
        rv_list.setLayoutManager(new GridLayoutManager(activity, 6));
        EmotionSelectAdapter emotionSelectAdapter = new EmotionSelectAdapter(activity, firstEmotions);
        emotionSelectAdapter.setOnEmotionSelectListener(new EmotionSelectAdapter.OnEmotionSelectListener() {
            @Override
            public void onEmotionSelected(int index) {
                // Passing false switches pages without the smooth scroll animation.
                vp_info.setCurrentItem(index, false);
            }
        });
        rv_list.setAdapter(emotionSelectAdapter);

        // Uses the child fragment manager, not the activity's fragment manager, for the page
        // fragments.
        EmotionPagerAdapter emotionPagerAdapter = new EmotionPagerAdapter(getChildFragmentManager());
        vp_info.setAdapter(emotionPagerAdapter);
    }

    class EmotionPagerAdapter extends FragmentStatePagerAdapter {
        private EmotionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instances rather than new ones, so every page keeps the
            // listener set in loadEmotions.
            return pageFragments.get(position);
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }
    }

}
