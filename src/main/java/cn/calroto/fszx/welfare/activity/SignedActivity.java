/*
 * Shows the card a user gets after signing in and lets them share it. initViews reads a
 * SignResultBean from the "sign" intent extra and fills the card: sign-in count, study time,
 * background, avatar, code image and quote. It also labels the share button according to the
 * points on offer. Tapping share captures the card view as a bitmap and hands it to shareMessage
 * for WeChat Moments. The onShare hook then asks the server for share points when the result
 * carries any, and reports the outcome in a toast.
 */
package cn.calroto.fszx.welfare.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity2;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.util.ToastUtil;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.BitmapUtils;
import cn.calroto.fszx.util.ImageUtils;
import cn.calroto.fszx.welfare.bean.SignResultBean;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.trello.rxlifecycle.android.ActivityEvent;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignedActivity extends BaseActivity2 {

    /**
     * Set in initViews from the "sign" extra and read again in onShare to decide whether to claim
     * share points.
     */
    private SignResultBean signResult;

    @BindView(R.id.iv_sign_code)
    ImageView iv_sign_code;
    @BindView(R.id.tv_sign_day)
    TextView tv_sign_day;
    @BindView(R.id.tv_signed_days)
    TextView tv_signed_days;
    @BindView(R.id.iv_signed_bg)
    ImageView iv_signed_bg;
    @BindView(R.id.tv_sign_soundbite)
    TextView tv_sign_soundbite;
    @BindView(R.id.iv_sign_avatar)
    ImageView iv_sign_avatar;
    @BindView(R.id.tv_sign_name)
    TextView tv_sign_name;
    @BindView(R.id.tv_sign_when)
    TextView tv_sign_when;
    @BindView(R.id.tv_sign_study_time)
    TextView tv_sign_study_time;

    @BindView(R.id.btn_share)
    Button btn_share;
    @BindView(R.id.tv_study_time_unit)
    TextView tv_study_time_unit;

    @BindView(R.id.rl_share_content)
    View rl_share_content;
    @BindView(R.id.tv_soundbite_author)
    TextView tv_soundbite_author;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signed);
        // Binding must happen before initViews, because initViews writes to every bound view
        // field.
        mBinder = ButterKnife.bind(this);
        initCustomTitleBar();
        initToolBar();
        initViews(savedInstanceState);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        signResult = getIntent().getParcelableExtra("sign");
        setTitle(R.string.welfare_center);
        // Without the extra, only the title is set and the card views keep their layout defaults.
        if (signResult == null) {
            return;
        }
        SignResultBean.Share share = signResult.share;
        // When this sign-in granted no points, the header uses a fixed string and the button shows
        // the share reward only if one exists.
        if (signResult.sendPoints == 0) {
            tv_signed_days.setText(R.string.signed_today2);
            if (signResult.share.sharePoints > 0) {
                btn_share.setText(getString(R.string.share_sign_reward, share.sharePoints));
            } else {
                btn_share.setText(R.string.share_sign_reward2);
            }
        } else {
            // The span ranges below depend on the formatted string putting the sign count at index
            // 2 and the points 4 characters after the count ends. With signCount 15 (2 digits) and
            // sendPoints 5 (1 digit), the spans cover [2,4) and [8,9).
            String result = getString(R.string.signed_day_get_points, share.signCount, signResult.sendPoints);
            int signCount = String.valueOf(share.signCount).length();
            int sendPoints = String.valueOf(signResult.sendPoints).length();
            SpannableString spannableTitle = new SpannableString(result);
            DisplayMetrics dm = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Scales an 83px size designed for a 1920px-high screen to this display. Multiplying
            // first keeps precision: a 1280px height gives 1280*83/1920 = 55 after integer
            // division.
            int textSize = dm.heightPixels * 83 / 1920;
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(textSize);//字号大小
            // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the range is not enlarged.
            spannableTitle.setSpan(absoluteSizeSpan, 2, 2 + signCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableTitle.setSpan(new ForegroundColorSpan(Color.parseColor("")), 2, 2 + signCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(textSize);//字号大小
            spannableTitle.setSpan(absoluteSizeSpan2, 6 + signCount, 6 + signCount + sendPoints, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableTitle.setSpan(new ForegroundColorSpan(Color.parseColor("")), 6 + signCount, 6 + signCount + sendPoints, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_signed_days.setText(spannableTitle);
            btn_share.setText(getString(R.string.share_sign_reward, share.sharePoints));
        }
        Glide.with(this).load(share.background_url).placeholder(R.drawable.default_pic_2).error(R.drawable.default_pic_2).dontAnimate().into(iv_signed_bg);
        tv_sign_soundbite.setText(share.title);
        tv_sign_when.setText(getString(R.string.sign_when_success, share.signLastTime));
        // Counts of 10000 or more are capped in the display, so 12000 shows "9999+" while 9999
        // shows as is.
        if (share.signCount >= 10000) {
            tv_sign_day.setText("9999+");
        } else {
            tv_sign_day.setText(String.valueOf(share.signCount));
        }

        // studyDuration is treated as seconds. Under an hour, fewer than 30 minutes shows a
        // placeholder with the hour unit, and 30 to 59 minutes shows whole minutes (2400 s gives
        // "40").
        if (share.studyDuration < 3600) {
            int t = (int) (share.studyDuration / 60);
            if (t < 30) {
                tv_sign_study_time.setText("...");
                tv_study_time_unit.setText(R.string.hour);
            } else {
                tv_sign_study_time.setText(String.valueOf(t));
                tv_study_time_unit.setText(R.string.minute);
            }
        } else {
            tv_study_time_unit.setText(R.string.hour);
            // Hours are rounded down to the nearest half hour. 9000 s gives s=2.5, m=2.5, not
            // greater, so "2.5". 8000 s gives s≈2.22 and m=2.5>s, so "2". 14040 s gives s=3.9 and
            // m=3.5, so "3.5".
            float s = share.studyDuration / 3600f;
            // 10000 hours or more is capped as "9999+".
            if (s < 10000f) {
                int n = (int) s;
                float m = n + 0.5f;
                if (m > s) {
                    tv_sign_study_time.setText(String.valueOf(n));
                } else {
                    tv_sign_study_time.setText(String.valueOf(m));
                }
            } else {
                tv_sign_study_time.setText("9999+");
            }
        }
        tv_sign_name.setText(share.nick_name);
        tv_soundbite_author.setText(share.author);
        // Background and avatar use Glide with a placeholder for both loading and failure, and
        // dontAnimate makes the image appear without a fade.
        ImageUtils.loadImage(this, iv_sign_code, share.code_url);
        Glide.with(this).load(share.avatar_url).placeholder(R.drawable.default_pic_1).error(R.drawable.default_pic_1).dontAnimate().into(iv_sign_avatar);
    }

    @OnClick(R.id.btn_share)
    void onShareClick() {
        // The capture is taken at click time, so the shared image matches the card as currently
        // shown.
        Bitmap cacheBitmap = BitmapUtils.captureViewWithBackground(rl_share_content);
        Analytics.trackEvent("签到-卡片分享");
        shareMessage("  ", "  ", "", "", cacheBitmap, 0, null, ShareSDK.getPlatform(WechatMoments.NAME).getName());
    }

    @Override
    protected void onShare(Platform platform, Platform.ShareParams shareParams) {
        // No network call is made when the share offers no points.
        if (signResult.share.sharePoints == 0) {
            return;
        }
        // The request runs on an io thread and its callbacks arrive on the main thread. It is
        // dropped at DESTROY so no toast is shown for a finished activity.
        ApiServiceFactory.defaultService().getSharePoints().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new ApiSubscriber() {
            @Override
            public void onNext(Object t) {
                // Unchecked cast: a response of any other type throws ClassCastException here.
                handleResult((ObjBean<JsonElement>) t);
            }

            @Override
            public void onErrorStart() {
                ToastUtil.show(getString(R.string.get_points_failed));
            }

            public void handleResult(ObjBean<JsonElement> bean) {
                // The data is re-serialised and parsed with org.json. optInt yields 0 when
                // "points" is absent or not numeric, so no toast appears then. A parse failure
                // falls back to the share-completed message.
                String json = bean.getData().toString();
                try {
                    JSONObject jo = new JSONObject(json);
                    int points = jo.optInt("points");
                    if (points > 0) {
                        ToastUtil.show(getString(R.string.get_points_success, points));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(getString(R.string.ssdk_oks_share_completed));
                }
            }

            @Override
            public void onSuccess() {

            }
        });
    }
}
