/*
 * Shows a pager of angel share cards fetched from the server, and lets the user flip through them
 * and share the current card as an image. onViewCreated wires the views, adds a toolbar invite
 * entry, sets up the pager and binds the texts with placeholder data, then requests the angel
 * info. When the response arrives, the shared angel field is replaced, the card adapter is built
 * and the texts are bound again with real values. The arrows, flings on the two side buttons and
 * the share button all act on the pager's current item. A request error, or any Boolean posted on
 * EventBus, finishes the host activity.
 */
package cn.calroto.fszx.mine.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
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
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.mine.activity.LawQuotientAngelBuildActivity;
import cn.calroto.fszx.mine.adapter.AngelCardPagerAdapter;
import cn.calroto.fszx.model.AngelBean;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.ui.dialog.TextDialogFragment;
import cn.calroto.fszx.ui.widget.TweetTextView;
import cn.calroto.fszx.util.Analytics;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is both the gesture listener and the touch listener for the two side buttons, so a
 * fling on either button becomes a previous-card or next-card click.
 */
public class LawQuotientAngelFragment extends BaseFragment2 implements GestureDetector.OnGestureListener, View.OnTouchListener {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.rl_container)
    RelativeLayout mRLContainer;
    @BindView(R.id.iv_prev)
    ImageView mIVPre;
    @BindView(R.id.iv_next)
    ImageView mIVNext;
    @BindView(R.id.button)
    Button mButton;
    @BindView(R.id.tv_title)
    TweetTextView mTweetTextView;
    @BindView(R.id.tv_build)
    TweetTextView mTVBuild;
    @BindView(R.id.button1)
    Button mButtonL;
    @BindView(R.id.button2)
    Button mButtonR;
    /**
     * Stays null until the first successful response, and onClick checks it, so the share button
     * does nothing before any cards exist.
     */
    private AngelCardPagerAdapter adapter;
    /**
     * Starts as an empty bean so that bindTextSpans can run before data arrives. bindAngel
     * replaces the whole bean with each response.
     */
    private AngelBean angel = new AngelBean();

    private GestureDetector gestureDetector;

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first, because it creates the gesture detector and attaches the
        // listeners that the rest of the screen relies on.
        initViews();
        addInviteMenu();
        initViewPager();
        // Binds the texts once with the default bean so they show at once; bindAngel binds them
        // again with the real number and guide.
        bindTextSpans();
        requestData();
        // Registered here and unregistered in onDestroyView, so onUpdate can only fire while the
        // view exists.
        EventBus.getDefault().register(this);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(Boolean flag) {
        getActivity().finish();
    }

    @Override protected void requestData() {
        // The subscription is bound to the fragment's lifecycle provider. On success bindAngel
        // fills the screen; on error the host activity is finished if the fragment is still
        // attached.
        ApiServiceFactory.defaultService().getAngelInfo()
                .compose(ApiServiceFactory.bindLifecycle(lifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override public void onNext(Object o) {
                        // The result arrives untyped and is cast to the wrapper around an
                        // AngelBean.
                        bindAngel((ObjBean<AngelBean>) o);
                    }

                    @Override public void onErrorStart() {
                        super.onErrorStart();
                        // getActivity() returns null once the fragment is detached, so in that
                        // case the finish is skipped.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                    // The order matters: angel must be replaced before showAngelCards builds the
                    // adapter from its entities and QR code, and before the texts are bound again.
                    public void bindAngel(ObjBean<AngelBean> angelBean) {
                        angel = angelBean.getData();
                        showAngelCards();
                        bindTextSpans();
                    }
                });

    }

    private void initViews() {
        // Kept so that showAngelCards can hide the loading indicator once data arrives.
        loadingView = rootView.findViewById(R.id.ll_loading);

        mRLContainer.setVisibility(View.GONE);

        // Clicks on the arrows and the share button go to onClick below, which dispatches on the
        // view id.
        mIVPre.setOnClickListener(this);
        mIVNext.setOnClickListener(this);
        mButton.setOnClickListener(this);
        // The detector calls back into this fragment's OnGestureListener methods; only onFling
        // does anything.
        gestureDetector = new GestureDetector(getActivity(), this);
        mButtonL.setOnTouchListener(this);
        mButtonR.setOnTouchListener(this);

    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        // Every gesture callback here returns false, so the detector reports nothing consumed and
        // each button still gets its normal touch handling.
        return gestureDetector.onTouchEvent(event);
    }

    @Override public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override public void onShowPress(MotionEvent e) {

    }

    @Override public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override public void onLongPress(MotionEvent e) {

    }

    @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A positive xDistance means the finger moved left. For example, down at x=300 and up at
        // x=100 gives 200, which shows the next card, while a right swipe gives a negative value
        // and shows the previous card. A fling that is more vertical than horizontal is ignored.
        float xDistance = e1.getX() - e2.getX();
        float yDistance = e1.getY() - e2.getY();
        if (Math.abs(xDistance) > Math.abs(yDistance)) {
            if (xDistance < 0) {
                mIVPre.performClick();
            } else {
                mIVNext.performClick();

            }
        }
        return false;
    }


    private void bindTextSpans() {
        // sa is the clickable phrase, and sc is the full share sentence, formatted with the angel
        // number and that phrase.
        String sa = getString(R.string.law_quotient_score);
        String sc = getString(R.string.law_quotient_share, angel.getNumber(), sa);
        SpannableString sb = new SpannableString(sc);

        // The phrase is compiled as a regular expression, and each match gets a type 0 span, which
        // opens the guide dialog.
        Pattern p = Pattern.compile(sa);  // 模式匹配
        Matcher m = p.matcher(sc); //要处理的文本
        while (m.find()) {
            sb.setSpan(new LinkSpan(0), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTweetTextView.setText(sb);
        // Without LinkMovementMethod, the ClickableSpans in a TextView do not respond to taps.
        mTweetTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // A literal phrase that is found in the build sentence and made into a type 1 span, which
        // opens the poster builder.
        String sa1 = "自己的专属海报";
        String sc1 = getString(R.string.law_quotient_build, sa1);
        SpannableString sb1 = new SpannableString(sc1);

        Pattern p1 = Pattern.compile(sa1);  // 模式匹配
        Matcher m1 = p1.matcher(sc1); //要处理的文本
        while (m1.find()) {
            sb1.setSpan(new LinkSpan(1), m1.start(), m1.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTVBuild.setText(sb1);
        mTVBuild.setMovementMethod(LinkMovementMethod.getInstance());

        // The button label also carries the angel number, so it too is refreshed when data
        // arrives.
        String buttonText = getString(R.string.law_quotient_angel_button, angel.getNumber());
        mButton.setText(buttonText);
    }

    /**
     * A link drawn in the accent colour with an underline. Type 1 opens the build screen with the
     * current angel; any other type shows the guide text in a dialog.
     */
    private class LinkSpan extends ClickableSpan {
        private int type;

        private LinkSpan(int type) {
            this.type = type;
        }

        @Override public void updateDrawState(TextPaint ds) {
            // super is not called, so the default link colour is replaced entirely.
            ds.setColor(getResources().getColor(R.color.colorAccent));
            ds.setUnderlineText(true);
        }

        @Override public void onClick(View v) {
            if (type == 1) {
                LawQuotientAngelBuildActivity.start11(getActivity(), angel);
            } else {
                // TextUtils.isEmpty is true for both null and "", so a missing guide makes the tap
                // do nothing.
                if (!TextUtils.isEmpty(angel.getGuide())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("TEXT", angel.getGuide());
                    TextDialogFragment textDialogFragment = new TextDialogFragment();
                    textDialogFragment.setArguments(bundle);
                    textDialogFragment.show(getFragmentManager(), "DIALOG");
                }
            }

        }
    }

    private void initViewPager() {
        // Pages may draw outside their own bounds, and two pages on each side are kept alive, so
        // scaled neighbours can stay in view beside the current card.
        mViewPager.setClipChildren(false);
        mViewPager.setPageMargin(0);
        mViewPager.setOffscreenPageLimit(2);
        // Passing true reverses the drawing order; the transformer scales and shifts each page by
        // its offset.
        mViewPager.setPageTransformer(true, new ScalePageTransformer());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int i, float v, int i1) {

            }

            @Override public void onPageSelected(int i) {

            }

            @Override public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Scales a page from 0.95 when it is one page or more away up to 1.0 when it is centred, and
     * nudges pages next to the centre a couple of pixels toward it.
     */
    private class ScalePageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            if (position < -1f) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.setScaleX(0.95f);
                page.setScaleY(0.95f);
            } else if (position <= 1f) { // [-1,1]
                // Scale the page between minScale and maxScale
                float maxScale = 1.0f;
                float minScale = 0.95f;
                // The scale is linear in the distance: position 0.5 gives 0.05 × 0.5 + 0.95 =
                // 0.975, position 0 gives 1.0, and ±1 gives 0.95.
                float scale = (maxScale - minScale) * (1 - Math.abs(position)) + minScale;

                page.setScaleX(scale);
                // Pages to the right move left by 2 × scale px, and pages to the left move right
                // by the same amount; at position 0.5 that is −1.95 px. At exactly 0 no
                // translation is set.
                if (position > 0) {
                    float transX = -scale * 2;
                    page.setTranslationX(transX);
                } else if (position < 0) {
                    float transX = 2 * scale;
                    page.setTranslationX(transX);
                }
                page.setScaleY(scale);


            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                page.setScaleX(0.95f);
                page.setScaleY(0.95f);
            }
        }
    }


    private void showAngelCards() {
        // Runs only after data arrives. The adapter is built from the angel's entities and QR
        // code, and only then is the pager made visible.
        loadingView.setVisibility(View.GONE);
        adapter = new AngelCardPagerAdapter(getChildFragmentManager(), angel.getEntities(), angel.getQrcode());
        mViewPager.setVisibility(View.VISIBLE);
        mViewPager.setAdapter(adapter);
    }

    private void addInviteMenu() {
        // The menu container is looked up in the host activity; a host without it gets no invite
        // entry.
        ViewGroup flToolbarCustomMenu = getActivity().findViewById(R.id.fl_toolbar_custom_menu);
        if (flToolbarCustomMenu != null) {
            TextView tvInviteInfo = new TextView(context);
            tvInviteInfo.setText(R.string.invite_detail);
            tvInviteInfo.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            tvInviteInfo.setTextSize(16);
            flToolbarCustomMenu.addView(tvInviteInfo);
            tvInviteInfo.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    SimpleBackActivity.start(context, SimpleBackPage.LAW_QUOTIENT_ANGEL_INVITE);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_prev:
                // Lower bound: nothing happens on the first card.
                if (mViewPager.getCurrentItem() > 0) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
                }
                break;
            case R.id.iv_next:
                // Upper bound: with 3 entities, the pager moves forward only from items 0 and 1,
                // and an empty list disables the arrow.
                if (angel != null && angel.getEntities().size() > 0 && mViewPager.getCurrentItem() < angel.getEntities().size() - 1) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                }
                break;
            case R.id.button:
                FragmentActivity activity = getActivity();
                // Sharing needs a BaseActivity3 host for shareMessage and a built adapter, so taps
                // before the response do nothing.
                if (activity instanceof BaseActivity3 && adapter != null) {
                    // Item 0 is tracked under one card-type label and every later item under the
                    // other.
                    Analytics.trackEventWithParams("我的-法商天使-立即分享", "卡片类型", mViewPager.getCurrentItem() == 0 ? "自定义" : "官方");
                    // The adapter's item at the current index is cast to the card fragment, and
                    // the bitmap it captures is what gets shared.
                    LawQuotientAngelCardFragment angelCardFragment = ((LawQuotientAngelCardFragment) adapter.getItem(mViewPager.getCurrentItem()));
                    Bitmap bitmap = angelCardFragment.captureCard();
                    ((BaseActivity3) activity).shareMessage(angel.getShareTitle(), angel.getShareSummary(), "", "", bitmap);
                }
                break;
            default:
                break;
        }
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_lawquotient_angel;
    }


}
