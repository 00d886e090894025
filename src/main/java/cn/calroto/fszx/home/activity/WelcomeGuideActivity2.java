/*
 * Shows a single-page guide in a BGABanner: setupBanner builds one view per entry of bannerImages,
 * filled with image, title and description, and passes them to the banner. The banner's enter and
 * skip views both run finishGuide, which stores firstRunKey as true and hands off to
 * LaunchNavigator.enterAppIfReady. ButterKnife must bind bgaBanner after setContentView and before
 * setupBanner uses it.
 */
package cn.calroto.fszx.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseInitActivity;
import cn.calroto.fszx.common.manager.LaunchNavigator;
import cn.calroto.fszx.util.SpHelper;

import java.util.ArrayList;
import java.util.List;

public class WelcomeGuideActivity2 extends BaseInitActivity {

    @BindView(R.id.banner)
    BGABanner bgaBanner;

    /**
     * These three arrays are read together by page index; each holds one entry, so there is one
     * page.
     */
    int[] bannerImages = new int[]{R.drawable.guide_3_pic};
    String[] titles = new String[]{"想要专注学习"};
    String[] descriptions = new String[]{"PAD也能看"};
    /**
     * Preference key set to true when the guide is left; being public static, it can be read
     * without an instance.
     */
    public static String firstRunKey = "NotFirst5.2.3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews(savedInstanceState);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_welcome_guide);
        ButterKnife.bind(this);
        setupBanner();
    }

    private void setupBanner() {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < bannerImages.length; i++) {
            views.add(createPage(i));
        }
        bgaBanner.setData(views);
        // Registers R.id.bt_enter and R.id.fl_skip with the banner; a click on either runs the
        // delegate.
        bgaBanner.setEnterSkipViewIdAndDelegate(R.id.bt_enter, R.id.fl_skip, new BGABanner.GuideDelegate() {
            @Override
            public void onClickEnterOrSkip() {
                finishGuide();
            }
        });
    }

    private void finishGuide() {
        SpHelper.putBoolean(mContext, firstRunKey, true);
        LaunchNavigator.enterAppIfReady(this);

    }

    private View createPage(int position) {
        View view = View.inflate(mContext, R.layout.item_welcome_guide, null);
        ImageView ivBg = view.findViewById(R.id.ivBg);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvDescription = view.findViewById(R.id.tvDescription);

        // The modulo keeps each lookup in range even if an array is shorter than bannerImages;
        // with one entry every position maps to index 0.
        ivBg.setImageResource(bannerImages[position % bannerImages.length]);
        tvTitle.setText(titles[position % titles.length]);
        tvDescription.setText(descriptions[position % descriptions.length]);

        return view;
    }
}
