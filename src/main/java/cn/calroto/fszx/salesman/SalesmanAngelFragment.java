/*
 * Shows a swipeable pager of angel cards, along with share text and buttons. onViewCreated sets up
 * the views, adds a team menu entry to the host toolbar, configures the pager and binds texts from
 * an empty AngelBean. It then requests the real data and registers on EventBus. On success, angel
 * is replaced, the card adapter is built and the texts are rebound; on error, the host activity
 * finishes. Arrow images and flings over the side buttons move between cards, the main button
 * shares the current card, and any Boolean event finishes the activity.
 */
package cn.calroto.fszx.salesman;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.base.BaseFragment2;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.mine.activity.LawQuotientAngelBuildActivity;
import cn.calroto.fszx.model.AngelBean;
import cn.calroto.fszx.ui.dialog.TextDialogFragment;
import cn.calroto.fszx.ui.widget.TweetTextView;
import cn.calroto.fszx.util.Analytics;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class SalesmanAngelFragment extends BaseFragment2 implements GestureDetector.OnGestureListener, View.OnTouchListener {

    @BindView(R.id.button)
    Button mButton;
    @BindView(R.id.button_l)
    Button mButtonL;
    @BindView(R.id.button_r)
    Button mButtonR;
    @BindView(R.id.iv_next)
    ImageView mIVNext;
    @BindView(R.id.iv_prev)
    ImageView mIVPre;
    @BindView(R.id.rl_container)
    RelativeLayout mRLContainer;
    @BindView(R.id.tv_build)
    TweetTextView mTVBuild;
    @BindView(R.id.tv)
    TweetTextView mTweetTextView;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Set only after data arrives; until then, share taps are ignored.
     */
    private AngelCardPagerAdapter adapter;
    /**
     * Starts as an empty bean so bindTexts can run before the request returns; replaced with the
     * response payload on success.
     */
    private AngelBean angel;
    /**
     * Turns touches on the two side buttons into onFling calls.
     */
    private GestureDetector gestureDetector;

    public SalesmanAngelFragment() {
        angel = new AngelBean();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be set up before the menu, pager and texts use them; the first bindTexts uses
        // the empty bean from the constructor.
        initViews();
        addTeamMenu();
        setupPager();
        bindTexts();
        requestData();
        // Registered here and unregistered in onDestroyView(), so events are received only while the view
        // exists.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }


    /**
     * Any Boolean posted on EventBus, true or false, closes the host activity; it is delivered on
     * the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(Boolean event) {
        getActivity().finish();
    }

    @Override
    protected void requestData() {
        ApiServiceFactory.defaultService()
                .getAngelInfo()
                .compose(ApiServiceFactory.bindLifecycle(lifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean<AngelBean>>() {

                    @Override
                    public void onErrorStart() {
                        super.onErrorStart();
                        // Guarded because getActivity returns null once the fragment is detached.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onNext(ObjBean<AngelBean> data) {
                        handleResult(data);
                    }

                    public void handleResult(ObjBean<AngelBean> data) {
                        // The response payload replaces the placeholder bean, and then cards and
                        // texts are rebuilt from it.
                        angel = data.getData();
                        showCards();
                        bindTexts();
                    }
                });
    }

    private void initViews() {
        // loadingView is inherited and is hidden again in showCards once data arrives.
        loadingView = rootView.findViewById(R.id.ll_loading);

        // The container is only ever hidden in this fragment.
        mRLContainer.setVisibility(View.GONE);
        // The fragment acts as the click listener, and onClick dispatches by view id.
        mIVPre.setOnClickListener(this);
        mIVNext.setOnClickListener(this);
        mButton.setOnClickListener(this);

        gestureDetector = new GestureDetector(getActivity(), this);
        // The side buttons feed gestures instead of clicks, so a horizontal fling over them turns
        // pages.
        mButtonL.setOnTouchListener(this);
        mButtonR.setOnTouchListener(this);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning the detector's result lets the button's own touch handling run whenever the
        // detector does not consume the event.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // x is the start minus the end position; e.g. a start at 300 and an end at 100 gives 200 >
        // 0, a leftward fling, which shows the next card.
        float x = e1.getX() - e2.getX();
        float y = e1.getY() - e2.getY();
        // Only flings more horizontal than vertical turn the page; equal distances are ignored.
        if (Math.abs(x) > Math.abs(y)) {
            if (x < 0) {
                mIVPre.performClick();
            } else {
                mIVNext.performClick();
            }
        }
        // Always false, so the fling is never reported as consumed.
        return false;
    }

    private void bindTexts() {
        String scorePlaceHolder = getString(R.string.law_quotient_score);

        // Formats the share text with the angel number and the score placeholder word; every
        // occurrence of that word then gets a type 0 LinkSpan.
        String builder = getString(R.string.law_quotient_share, angel.getNumber(),
                scorePlaceHolder);

        SpannableString spannableString = new SpannableString(builder);

        Pattern pattern = Pattern.compile(scorePlaceHolder);
        Matcher matcher = pattern.matcher(builder);
        while (matcher.find()) {
            spannableString.setSpan(new LinkSpan(0), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        mTweetTextView.setText("长按保存图片分享好友");

        // Each match of this phrase in the guide string becomes a type 1 link that opens the
        // poster builder.
        String work = "自己的专属海报";
        String guideStr = getString(R.string.law_quotient_build, work);
        SpannableString guideSpannable = new SpannableString(guideStr);
        Matcher guideMatcher = Pattern.compile(work).matcher(guideStr);

        while (guideMatcher.find()) {
            guideSpannable.setSpan(new LinkSpan(1), guideMatcher.start(), guideMatcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTVBuild.setText(guideSpannable);
        // LinkMovementMethod is needed so the ClickableSpans receive taps.
        mTVBuild.setMovementMethod(LinkMovementMethod.getInstance());

        mButton.setText(getString(R.string.law_quotient_angel_button, angel.getNumber()));
        mButton.setText("立即分享");
    }

    /**
     * 设置pager
     */
    private void setupPager() {
        // Clipping is off so scaled neighbouring pages can draw beyond their bounds.
        mViewPager.setClipChildren(false);
        mViewPager.setPageMargin(0);
        // Keeps up to two pages on each side of the current one alive, so nearby cards are not
        // recreated while swiping.
        mViewPager.setOffscreenPageLimit(2);
        // Passing true makes the pager draw pages from last to first while the transformer runs.
        mViewPager.setPageTransformer(true, new ScalePageTransformer());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void showCards() {
        loadingView.setVisibility(View.GONE);
        // Built from the bean's entities and QR code; the adapter is kept so the share button can
        // fetch the current card fragment.
        adapter = new AngelCardPagerAdapter(getChildFragmentManager(), angel.getEntities(), angel.getQrcode());

        mViewPager.setVisibility(View.VISIBLE);
        mViewPager.setAdapter(adapter);
    }

    private void addTeamMenu() {
        // The menu entry is added only if the host layout has this container; otherwise nothing
        // happens.
        ViewGroup group = (ViewGroup) getActivity().findViewById(R.id.fl_toolbar_custom_menu);
        if (group != null) {
            TextView tv = new TextView(context);
            tv.setText("我的团队");
            tv.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.colorAccent));
            tv.setTextSize(16);
            group.addView(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TeamActivity.start(context);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_prev:
                // Does nothing on the first card.
                if (mViewPager.getCurrentItem() > 0) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
                }
                break;
            case R.id.iv_next:
                // Moves forward only while a later card exists; e.g. with 3 entities, item 2 stays
                // put.
                if (angel != null && angel.getEntities().size() > 0 && mViewPager.getCurrentItem() < angel.getEntities().size() - 1) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                }
                break;
            case R.id.button:
                FragmentActivity activity = getActivity();
                // Sharing needs a BaseActivity3 host and a built adapter; otherwise the tap does
                // nothing.
                if (activity instanceof BaseActivity3 && adapter != null) {
                    Analytics.trackEventWithParams(new String[]{"我的-法商天使-立即分享",
                            "卡片类型", mViewPager.getCurrentItem() == 0 ? "自定义" : "官方"});
                    // The adapter's fragment at the current index is cast to SalesmanCardFragment,
                    // and its rendered bitmap becomes the shared image.
                    Bitmap bitmap = ((SalesmanCardFragment) adapter.getFragment(mViewPager.getCurrentItem())).getCardBitmap();
                    ((BaseActivity3) activity).shareMessage(angel.getShareTitle(), angel.getShareSummary(), "", "",
                            bitmap);
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lawquotient_angel;
    }

    /**
     * Type 1 opens the salesman poster builder; any other type shows the guide text in a dialog.
     */
    private class LinkSpan extends ClickableSpan {
        private int type;

        private LinkSpan(int type) {
            this.type = type;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Links are drawn in the accent colour with an underline.
            ds.setColor(getResources().getColor(R.color.colorAccent));
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            if (type == 1) {
                LawQuotientAngelBuildActivity.startAsSalesman(getActivity(), angel, true);
            } else {
                // An empty or null guide shows no dialog.
                if (!TextUtils.isEmpty(angel.getGuide())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("TEXT", angel.getGuide());
                    TextDialogFragment dialog = new TextDialogFragment();
                    dialog.setArguments(bundle);
                    dialog.show(getChildFragmentManager(), "DIALOG");
                }
            }
        }
    }

    /**
     * Scales pages by their distance from the centre: the centred page is full size, and pages one
     * or more widths away shrink to 95%.
     */
    private class ScalePageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            // position is the page's offset from the centre, measured in page widths.
            if (position < -1f) {     // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.setScaleX(0.95f);
                page.setScaleY(0.95f);

            } else if (position <= 1f) {    // [-1,1]
                // E.g. position 0.5 gives (1 - 0.5) * 0.05 = 0.025, so the scale is 0.975;
                // position 0 gives 1.0.
                float scaleFactor = (1 - Math.abs(position)) * (1 - 0.95f);
                float scaleX = 0.95f + scaleFactor;
                page.setScaleX(scaleX);

                // Side pages shift toward the centre by twice their scale, under 2 px; the centred
                // page keeps its current translation.
                if (position > 0) {
                    page.setTranslationX(-scaleX * 2);
                } else if (position < 0) {
                    page.setTranslationX(scaleX * 2);
                }

                // The vertical scale uses the same factor as the horizontal one, so pages shrink
                // evenly.
                page.setScaleY(0.95f + scaleFactor);
            } else {                // (1,+Infinity]
                // This page is way off-screen to the right.
                page.setScaleX(0.95f);
                page.setScaleY(0.95f);
            }
        }
    }
}
