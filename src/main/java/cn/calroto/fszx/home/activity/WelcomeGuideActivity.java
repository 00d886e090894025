/*
 * Runs the first-run guide: one page per drawable in guideImages is inflated, filled by Glide and
 * handed to a ViewPager through ViewListPagerAdapter, and a row of dots mirrors the selected page.
 * currentPage records which dot is enabled, so updateIndicator can turn the old dot off when a new
 * one is turned on. The enter button on the last page and the skip text both lead to
 * enterMainActivity, which opens MainActivity only while ConnectivityGuard reports a network. At
 * creation a handler message slides the overlay image out to the left and hides it 1.5 seconds
 * later.
 */
package cn.calroto.fszx.home.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity;
import cn.calroto.fszx.common.network.connectivity.ConnectivityGuard;
import cn.calroto.fszx.home.adapter.ViewListPagerAdapter;
import cn.calroto.fszx.util.SpHelper;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:首次安装的引导界面
 */
public class WelcomeGuideActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One inflated page per guide image, in guideImages order; the adapter pages through this
     * list.
     */
    private List<View> pageViews;
    /**
     * Filled from the first guideImages.length children of indicatorLayout, so the layout must
     * hold at least that many ImageView children.
     */
    private ImageView[] indicators;//底部指示标签图标组
    private ViewPager viewPager;//指引界面容器
    private ViewListPagerAdapter pagerAdapter;

    private RelativeLayout welcomeLayout;

    /**
     * Its length sets the page count, the dot count and the range goToPage accepts; the page for
     * the last entry carries the enter button.
     */
    private static final int[] guideImages = {
            R.drawable.guide_page0,
            R.drawable.guide_page1,
            R.drawable.guide_page2,
            R.drawable.guide_page3
    };

    private Button enterButton;
    /**
     * Index of the enabled dot, reset to 0 in initIndicators; updateIndicator reads it to disable
     * the old dot before storing the new index.
     */
    private int currentPage;
    private LinearLayout indicatorLayout;
    private Handler handler;
    private ImageView slideImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        //生成引导页
        pageViews = new ArrayList<>();
        for (int i = 0; i < guideImages.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.include_view_guide, null);
            ImageView imageView = view.findViewById(R.id.iv_bg);
            Glide.with(this).load(guideImages[i]).dontAnimate().into(imageView);

            // Only the final page gets the button; with four images that is index 3. The String
            // tag "enter" lets onClick tell it apart from the dots, whose tags are Integer
            // indices.
            if (i == guideImages.length - 1) {
                enterButton = view.findViewById(R.id.btn_login);
                enterButton.setTag("enter");
                enterButton.setOnClickListener(this);
                enterButton.setVisibility(View.VISIBLE);
            }
            pageViews.add(view);
        }
        //加载ViewPager
        viewPager = findViewById(R.id.vp_guide);
        pagerAdapter = new ViewListPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        // initIndicators runs right after this, so indicators is filled before a swipe can reach
        // updateIndicator.
        viewPager.setOnPageChangeListener(new PageChangeListener());
        initIndicators();
        slideImage = findViewById(R.id.contains);
        //跳过设置
        TextView skip = findViewById(R.id.tiaoguo);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterMainActivity();
            }
        });

        //整个欢迎界面及欢迎图
        welcomeLayout = findViewById(R.id.welcom_rl);
        // Message 1 animates slideImage away and hides it after 1500 ms; message 2 fades the whole
        // welcome layout and enters the main screen 3000 ms later.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_to_left);
                        slideImage.startAnimation(animation);
                        // The animation alone leaves visibility unchanged, so the delayed GONE is
                        // what takes the image out of drawing and layout.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                slideImage.setVisibility(View.GONE);
                            }
                        }, 1500);
                        break;

                    case 2:
                        Animation animation1 = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);
                        welcomeLayout.startAnimation(animation1);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                enterMainActivity();
                            }
                        }, 3000);

                }
            }
        };
        //发送消息启动滑出动画
        Message message = new Message();
        message.what = 1;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //标志：已经安装过
        SpHelper.putBoolean(mContext, "NotFirst", true);
        finish();
    }

    /**
     * 初始化下方的小点
     */
    private void initIndicators() {
        // Each dot is a child of R.id.ll cast to ImageView; dot 0 starts enabled to match the
        // first page, and its Integer tag is its page index for onClick.
        indicatorLayout = findViewById(R.id.ll);
        indicators = new ImageView[guideImages.length];
        for (int i = 0; i < guideImages.length; i++) {
            indicators[i] = (ImageView) indicatorLayout.getChildAt(i);
            if (i == 0) {
                indicators[i].setEnabled(true);
            } else {
                indicators[i].setEnabled(false);
            }
            indicators[i].setOnClickListener(this);
            indicators[i].setTag(i);
        }
        currentPage = 0;
    }

    /**
     * 切换ViewPager到指定页面
     *
     * @param position 目标页面索引号
     */
    private void goToPage(int position) {
        // Indices outside the pages, such as -1 or 4 with four images, are ignored instead of
        // being passed to the pager.
        if (position < 0 || position >= guideImages.length) {
            return;
        }
        viewPager.setCurrentItem(position);
    }

    /**
     * 更新底部指示label状态
     *
     * @param position 当前标签索引号
     */
    private void updateIndicator(int position) {
        // Selecting the page that is already current leaves the dots alone. Example: moving from
        // page 0 to 2 enables dot 2, disables dot 0 and sets currentPage to 2.
        if (position < 0 || position > guideImages.length || currentPage == position) {
            return;
        }
        //设置底部小点图片的选中状态
        indicators[position].setEnabled(true);
        indicators[currentPage].setEnabled(false);
        currentPage = position;
    }

    /**
     * ViewPager <p>
     * 页面改变时，更新指示label，最后一页隐藏指示label
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // On the last page, index 3 of 4, the dots are hidden while the enter button shows;
            // any earlier page shows them again.
            if (position == guideImages.length - 1) {
                indicatorLayout.setVisibility(View.GONE);
            } else {
                indicatorLayout.setVisibility(View.VISIBLE);
            }
            updateIndicator(position);
        }
    }


    //进入按钮直接进入主页面,底部小点则切换到对应页面
    @Override
    public void onClick(final View v) {
        // Dot tags are Integer, so equals is false for them and the int cast below holds.
        if (v.getTag().equals("enter")) {
            enterMainActivity();
        } else {
            int position = (int) v.getTag();
            // onPageSelected also calls updateIndicator for this move; whichever call runs second
            // returns early because currentPage already equals position.
            goToPage(position);
            updateIndicator(position);
        }
    }

    private void enterMainActivity() {
        // Without a network nothing happens here: the guide stays open and the flag is not
        // written.
        if (ConnectivityGuard.checkNetwork(mContext)) {
            MainActivity.start(this);
            //标志：已经安装过
            SpHelper.putBoolean(mContext, "NotFirst", true);
            finish();
        }
    }
}
