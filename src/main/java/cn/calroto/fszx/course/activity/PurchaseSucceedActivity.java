/*
 * Shows the screen after a purchase: a message and a button chosen by purchase type (course,
 * gifted course or column), an optional WeChat prompt, and in train mode a QR code fetched from
 * the server that a long press can save to the gallery. initViews reads the launch extras into
 * fields. onBackPressed and the button's onClick later use those fields to choose where to go.
 * While the launch flag is set, each onResume requests a coupon. The first coupon received opens a
 * red-envelope dialog, and after that the floating icon reopens it at the end of its click
 * animation.
 */
package cn.calroto.fszx.course.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.common.network.api.callback.ErrorDispatcher.DispatcherBuilder;
import cn.calroto.fszx.course.bean.WeChatQRCodeBean;
import cn.calroto.fszx.model.CouponEntity;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.subscription.activity.SubscribedActivity;
import cn.calroto.fszx.ui.dialog.ShareRedEnvelopeDialogFragment;
import cn.calroto.fszx.util.DialogUtil;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.StringUtils;
import cn.calroto.fszx.util.ToastUtil;
import cn.calroto.fszx.util.BitmapUtils;
import cn.calroto.fszx.util.DensityUtil2;
import cn.calroto.fszx.util.ViewAnimUtil;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 购买成功
 */
public class PurchaseSucceedActivity extends BaseActivity3 implements DialogInterface.OnClickListener{

    /**
     * Intent extra keys shared by the two start methods and initViews. The course id uses its own
     * literal key, which is written in both start methods and read back in initViews.
     */
    private static final String WECHAT = "WECHAT";
    private static final String TYPE = "TYPE";
    private static final String KEY_IS_TRAIN = "KEY_IS_TRAIN";
    private static final String KEY_TRAIN_SESSION = "KEY_TRAIN_SESSION";
    private static final String FLAG = "FLAG";

    @BindView(R.id.tv_info)
    TextView mTVInfo;
    @BindView(R.id.button)
    Button mButton;
    @BindView(R.id.iv_icon)
    ImageView mIVIcon;

    @BindView(R.id.ll_prompt)
    LinearLayout ll_prompt;
    @BindView(R.id.tv_prompt)
    TextView tv_prompt;
    @BindView(R.id.title_name_tv)
    TextView title_name_tv;
    @BindView(R.id.iv_face)
    ImageView iv_face;
    @BindView(R.id.ll_train)
    LinearLayout ll_train;
    @BindView(R.id.iv_qrcode_train)
    ImageView iv_qrcode_train;

    /**
     * Read from KEY_IS_TRAIN. When true, the QR-code block replaces the face image and the QR code
     * is requested.
     */
    private boolean trainMode = false;

    //课程id，用于传给课程首页
    private int courseId;
    //购买类型，0为课程，其他为专栏
    private int type;
    //标志,判断是否调用优惠券
    private boolean fetchOnResume;
    /**
     * Last coupon passed to showCouponIcon, possibly null. The icon click shows it again through
     * showRedEnvelope.
     */
    private CouponEntity coupon;
    /**
     * True when the launch type was 2. Type is then rewritten to 0, so gifts follow the course
     * paths but open nothing on back and open the gift page on button click.
     */
    private boolean fromGift = false;
    /**
     * Cleared by the first coupon response, so later onResume fetches only refresh the icon and
     * never reopen the dialog.
     */
    private boolean firstCoupon = true;
    /**
     * Sent with the course id to fetch the QR code; 0 when the extra is absent.
     */
    private int trainSession;
    /**
     * Capture of the QR image, made on the first confirm and reused by later saves and by the
     * permission callback.
     */
    Bitmap shareBitmap;


    /**
     * @param context context
     * @param more    微信号
     * @param flag    是否获取优惠券
     */
    public static void startWithFlag(Context context, int course_id, int type, String more, boolean flag) {
        // Sends no train extras, so initViews falls back to trainMode false and session 0.
        Intent intent = new Intent(context, PurchaseSucceedActivity.class);
        intent.putExtra("", course_id);
        intent.putExtra(TYPE, type);
        intent.putExtra(WECHAT, more);
        intent.putExtra(FLAG, flag);
        context.startActivity(intent);
    }

    /**
     * Same extras as startWithFlag plus the train flag and session, which make a course purchase
     * load the QR code.
     */
    public static void startTrain(Context context, int course_id, int type, String more, boolean flag, boolean isTrain, int trainSession) {
        Intent intent = new Intent(context, PurchaseSucceedActivity.class);
        intent.putExtra("", course_id);
        intent.putExtra(TYPE, type);
        intent.putExtra(WECHAT, more);
        intent.putExtra(FLAG, flag);
        intent.putExtra(KEY_IS_TRAIN, isTrain);
        intent.putExtra(KEY_TRAIN_SESSION, trainSession);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchase_succeed;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        title_name_tv.setText("");
        // -1 when the extra is missing; type defaults to 0, which is the course branch.
        courseId = getIntent().getIntExtra("", -1);
        type = getIntent().getIntExtra(TYPE, 0);
        // Folding 2 into 0 lets every later type == 0 check treat a gift as a course, while
        // fromGift keeps the difference.
        if(type == 2){
            type = 0;
            fromGift = true;
        }

        // Defaults to true, so a launch without FLAG still fetches coupons in onResume.
        fetchOnResume = getIntent().getBooleanExtra(FLAG, true);

        trainMode = getIntent().getBooleanExtra(KEY_IS_TRAIN, false);
        trainSession = getIntent().getIntExtra(KEY_TRAIN_SESSION, 0);

        boolean isCourse = type == 0;
        if (isCourse) {
            if(fromGift){
                //赠送按钮
                mButton.setText("");
                mTVInfo.setText("您有一张免费门票，送给一位新注册的好友即可免费收听，赶紧分享给你的小伙伴吧。");
            }else {
                //基础课购买成功
                mButton.setText("");
                mTVInfo.setText("恭喜您已成功购买法商课程");
            }
            String more = getIntent().getStringExtra(WECHAT);
            // A missing or empty WeChat id hides the prompt; otherwise the id is formatted into
            // course_weixin_text.
            if (TextUtils.isEmpty(more)) {
                ll_prompt.setVisibility(View.GONE);
            } else {
                ll_prompt.setVisibility(View.VISIBLE);
                tv_prompt.setText(getResources().getString(R.string.course_weixin_text, more));
            }
            // Only the course branch calls this; the column branch leaves the face image and QR
            // block as the layout defines them.
            loadTrainQrCode();
        } else {
            //专栏购买成功
            mTVInfo.setText("恭喜您已成功购买专栏");
            mButton.setText("");
            ll_prompt.setVisibility(View.GONE);
        }
    }

    /**
     * Outside train mode, shows the face image, hides the QR block and makes no request. In train
     * mode it swaps the two views and wires the long press to a confirm dialog, which reports back
     * through onClick(DialogInterface, int). It then requests the QR url with the course id and
     * session sent as strings.
     */
    private void loadTrainQrCode() {
        if(!trainMode){
            ll_train.setVisibility(View.GONE);
            iv_face.setVisibility(View.VISIBLE);
            return;
        }
        iv_face.setVisibility(View.GONE);
        ll_train.setVisibility(View.VISIBLE);
        ll_train.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DialogUtil.showConfirm(mContext, getString(R.string.dialog_save_bitmap), PurchaseSucceedActivity.this);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        ApiServiceFactory.defaultService().getWeChatQrCode(courseId + "", trainSession + "").compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object bean) {
                        // The response is cast to the WeChat QR bean wrapper; its data url goes to
                        // loadQrCode.
                        showQrCode((ObjBean<WeChatQRCodeBean>) bean);
                    }
                    public void showQrCode(ObjBean<WeChatQRCodeBean> bean) {
                        loadQrCode(bean.getData().getUrl());
                    }
                });
    }

    /**
     * Loads the url as a Bitmap with disk and memory caching both off, so every call downloads the
     * image again. An empty url shows a toast before the load starts.
     */
    private void loadQrCode(String url) {
        if(StringUtils.isEmpty(url)){
           ToastUtil.show("");
        }
        Glide.with(this)
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(final Object resource, GlideAnimation transition) {
                        showBitmap((Bitmap) resource, transition);
                    }

                    public void showBitmap(final Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                        // The resize and display run in a Runnable posted to the image view rather
                        // than directly in the Glide callback.
                        iv_qrcode_train.post(new Runnable() {
                            @Override
                            public void run() {
                                ViewGroup.LayoutParams params = iv_qrcode_train.getLayoutParams();
                                // Width is three fifths of the screen width, and height keeps the
                                // bitmap's aspect ratio. On a 1080 px screen a 400x500 bitmap gets
                                // width 648 and height 648 / 400 * 500 = 810.
                                params.width = DensityUtil2.getScreenWidth() * 3 / 5;
                                params.height = (int) (params.width / (float) resource.getWidth() * (float) resource.getHeight());

                                iv_qrcode_train.setImageBitmap(resource);
                                // Minimum sizes match the computed params so the view is not
                                // measured smaller than them.
                                iv_qrcode_train.setMinimumHeight(params.height);
                                iv_qrcode_train.setMinimumWidth(params.width);
                                iv_qrcode_train.requestLayout();

                                // Read right after requestLayout, so these logs can still show the
                                // size from the previous layout pass.
                                LogUtil.logInfo(iv_qrcode_train.getHeight() + "Glide");
                                LogUtil.logInfo(iv_qrcode_train.getWidth() + "Glide");
                            }
                        });
                    }
                });
    }

    /**
     * Called by the confirm dialog shown on long press; which is not checked. The QR view is
     * captured once into shareBitmap, and a null capture ends here. On API 23 and above, both
     * storage permissions must already be granted. Otherwise they are requested with code 1 and
     * the save waits for onRequestPermissionsResult.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(shareBitmap == null){
            shareBitmap = BitmapUtils.captureViewWithBackground(iv_qrcode_train);
        }
        if(shareBitmap == null){
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasStorage1 = ContextCompat.checkSelfPermission(PurchaseSucceedActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int hasStorage2 = ContextCompat.checkSelfPermission(PurchaseSucceedActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasStorage1 != PackageManager.PERMISSION_GRANTED  || hasStorage2 != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                BitmapUtils.saveToGallery(this, shareBitmap);
            }
        } else {
            BitmapUtils.saveToGallery(this, shareBitmap);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    BitmapUtils.saveToGallery(this, shareBitmap);
                    return;
                }
                ToastUtil.showLong("请开启存储权限后再尝试");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (fetchOnResume) {
            fetchCoupon();
        }
    }

    @Override
    public void onBackPressed() {
        if (type == 0) {
            if(!fromGift) {
                CourseHomeActivity.start(mContext, courseId);
            }
        } else {
            SubscribedActivity.start(mContext, courseId);
        }
        super.onBackPressed();
    }


    @Override
    @OnClick({R.id.button})
    public void onClick(View v) {
        super.onClick(v);
        if (type == 0) {
            //大课程
            if(fromGift){
                SimpleBackActivity.start(mContext, SimpleBackPage.MY_AVAILABLE_GIFT, null);
            }else {
                CourseHomeActivity.start(mContext, courseId);
            }
        } else {
            //专栏
            onBackPressed();
        }
    }

    @OnClick(R.id.iv_icon)
    public void onIcon(View view) {
        ViewAnimUtil.animateClick(mIVIcon, new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationStart(View view) {
            }

            @Override
            public void onAnimationEnd(View view) {
                showRedEnvelope(coupon);
                ViewAnimUtil.animate(mIVIcon, null);
            }

            @Override
            public void onAnimationCancel(View view) {

            }
        });
    }

    /**
     * Requests a coupon with argument 2, with error toasts turned off; any error hides the icon.
     * Each success refreshes the icon, and only the first success in this activity instance opens
     * the dialog.
     */
    private void fetchCoupon() {
        ApiServiceFactory.defaultService().obtainCoupon(2).compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object bean) {
                        showCoupon((ObjBean<CouponEntity>) bean);
                    }

                    @Override
                    public void configureBuilder(DispatcherBuilder builder) {
                        super.configureBuilder(builder);
                        builder.setToastEnabled(false);
                    }

                    @Override
                    public void onErrorStart() {
                        super.onErrorStart();
                        mIVIcon.setVisibility(View.GONE);
                    }

                    public void showCoupon(ObjBean<CouponEntity> bean) {
                        showCouponIcon(bean.getData());
                        if (firstCoupon) {
                            firstCoupon = false;
                            showRedEnvelope(bean.getData());
                        }
                    }
                });
    }

    /**
     * Stores the coupon for the icon click. A null coupon or id 0 hides the icon. Otherwise the
     * icon becomes visible and starts animating 500 ms later, but only if it was not already
     * shown, so repeated fetches do not restart the animation.
     */
    private void showCouponIcon(CouponEntity obj) {
        coupon = obj;
        boolean show = !(obj == null || obj.getId() == 0);
        if (show) {
            if (!mIVIcon.isShown()) {
                mIVIcon.setVisibility(View.VISIBLE);
                mIVIcon.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewAnimUtil.animate(mIVIcon, null);
                    }
                }, 500);
            }
        } else {
            mIVIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same null-or-id-0 rule as the icon. The coupon reaches the dialog fragment as a
     * Serializable argument, and the fragment is shown through the support fragment manager.
     */
    private void showRedEnvelope(CouponEntity coupon) {
        boolean show = !(coupon == null || coupon.getId() == 0);
        if (!show) {
            return;
        }

        //显示弹窗
        ShareRedEnvelopeDialogFragment shareRedEnvelopeDialogFragment =
                new ShareRedEnvelopeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("OBJ", coupon);
        shareRedEnvelopeDialogFragment.setArguments(bundle);
        shareRedEnvelopeDialogFragment.show(getSupportFragmentManager(), "DIALOG");
    }
}
