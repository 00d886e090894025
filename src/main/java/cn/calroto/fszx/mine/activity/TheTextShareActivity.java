/*
 * Renders a shareable excerpt card: the user's nickname, the passed-in text, its source and
 * article title, and a QR code for the share URL drawn in the current theme colors. Two checkboxes
 * act as a white/black theme switch that recolors the QR code and the card backgrounds. Sharing
 * captures the ScrollView into a bitmap, saves it to the cache on an IO thread and passes the path
 * to shareMessagePath on the main thread. The screen is subscribed to EventBus and closes on
 * UpdateEvent.
 */
package cn.calroto.fszx.mine.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.login.UpdateEvent;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.BitmapUtils;
import cn.calroto.fszx.util.EventBusUtil;
import cn.calroto.fszx.util.SpHelper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TheTextShareActivity extends BaseActivity3 {
    @BindView(R.id.sclv_share)
    ScrollView sclv_share;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_reference)
    TextView tv_reference;
    @BindView(R.id.tv_article)
    TextView tv_article;
    @BindView(R.id.tv_text)
    TextView tv_text;
    @BindView(R.id.tv_app)
    TextView tv_app;
    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @BindView(R.id.chk_white)
    CheckBox chk_white;
    @BindView(R.id.chk_black)
    CheckBox chk_blank;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.line)
    View line;
    /**
     * Set whenever the QR code must be regenerated; onWindowFocusChanged clears it after drawing,
     * so each request draws once.
     */
    boolean needRedraw = true;

    /**
     * All four come from intent extras; fillViews gives subTitle a default when it is empty.
     */
    String content, title, shareUrl, subTitle;


    /**
     * Pixel colors for dark and light QR modules; both theme handlers replace the pair before
     * asking for a redraw.
     */
    int textColor = 0x998a74, backgroundColor = 0xfffefbf6;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_the_text_share;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before fillViews, which displays them.
        loadIntentExtras();
        // Registered so onEvent can close the screen on UpdateEvent; onDestroy unregisters.
        EventBusUtil.register(this);
        fillViews();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The toolbar is hidden, so the screen shows only the card and its buttons.
        if (mToolbar != null) {
            mToolbar.setVisibility(View.GONE);
        }
    }

    /**
     * 加载需要的数据
     */
    private void loadIntentExtras() {
        content = getIntent().getStringExtra("content");
        title = getIntent().getStringExtra("title");
        shareUrl = getIntent().getStringExtra("share_url");
        subTitle = getIntent().getStringExtra("sub_title");
    }

    /**
     * 展示传入的数据
     */
    private void fillViews() {
        // The header shows the user's nickname, followed by the suffix meaning "excerpt".
        tv_title.setText(SpHelper.getNickName(mContext) + "的摘录");
        tv_content.setText(content);
        if (TextUtils.isEmpty(subTitle)) {
            // The fallback is stored in the field itself, so onShare's analytics also report it.
            subTitle = "FO学院";
        }
        tv_reference.setText("引自：" + subTitle);
        // Fake bold thickens the reference line without needing a bold font.
        tv_reference.getPaint().setFakeBoldText(true);
        if (TextUtils.isEmpty(title)) {
            // With no title, the article line is removed from the layout instead of left blank.
            tv_article.setVisibility(View.GONE);
        } else {
            tv_article.setText(title);
            tv_article.setVisibility(View.VISIBLE);
        }

    }

    /*
     * 生成二维码
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The image's height is only known after layout, so the first focus gain is the point to
        // draw; that height serves as both sides, giving a square code.
        if (needRedraw) {
            int width = iv_qrcode.getHeight();
            updateQrCode(width);
            needRedraw = false;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    private void updateQrCode(int width) {
        // A null bitmap from a failed encode leaves the image view empty.
        Bitmap bitmap = encodeQrBitmap(shareUrl, width, width);
        iv_qrcode.setImageBitmap(bitmap);
    }

    /**
     * 利用zxing库生成二维码
     */
    private Bitmap encodeQrBitmap(String url, int width, int height) {
        BitMatrix result = null;
        int[] pixels = null;
        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, String> hintsMap = new HashMap<>();
        // UTF-8 lets non-ASCII URLs be encoded; a margin of 1 keeps a one-module quiet zone around
        // the code.
        hintsMap.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hintsMap.put(EncodeHintType.MARGIN, "1");

        try {
            // The writer scales the matrix to the requested width and height.
            result = writer.encode(url, BarcodeFormat.QR_CODE, width, height, hintsMap);
            pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (result.get(x, y)) {
                        // Row-major index: with width 300, the module at x=5, y=2 lands at 2*300+5
                        // = 605.
                        pixels[y * width + x] = textColor;
                    } else {
                        pixels[y * width + x] = backgroundColor;
                    }
                }
            }
            // RGB_565 stores no alpha, so only the red, green and blue parts of the two colors
            // show.
            return Bitmap.createBitmap(pixels, 0, width, width, height,
                    Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            // On an encoding failure the trace is printed and null is returned.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 勾选白色背景时监听
     */
    @OnClick(R.id.chk_white)
    public void onSelectWhite() {
        // Both boxes are set by hand so exactly one is checked, as in a radio group; this must
        // come before captureScrollView, which reads chk_white to pick the background.
        chk_white.setChecked(true);
        chk_blank.setChecked(false);
        textColor = 0x998a74;
        backgroundColor = 0xfffefbf6;
        needRedraw = true;
        // Calls the focus handler directly so the QR code is redrawn in the new colors without
        // waiting for a real focus change.
        onWindowFocusChanged(true);
        // Called for its side effect of repainting each child's background; the returned bitmap is
        // discarded.
        captureScrollView(sclv_share);
        line.setBackgroundResource(R.drawable.share_white_gradient);
        tv_content.setTextColor(Color.parseColor("#777777"));
    }

    /**
     * 勾选黑色背景时监听
     */
    @OnClick(R.id.chk_black)
    public void onSelectBlack() {
        chk_white.setChecked(false);
        chk_blank.setChecked(true);
        // Dark theme: the card's modules and background colors switch together before the redraw
        // below.
        textColor = 0x000000;
        backgroundColor = 0x998a74;
        needRedraw = true;
        onWindowFocusChanged(true);
        captureScrollView(sclv_share);
        line.setBackgroundResource(R.drawable.share_black_gradient);
        tv_content.setTextColor(Color.parseColor("#dadada"));
    }

    /**
     * 关闭分享界面时监听
     */
    @OnClick(R.id.tv_cancel)
    public void onCancel() {
        onBackPressed();
    }

    /**
     * 点击分享按钮时截图并分享
     */
    @OnClick(R.id.tv_share)
    public void onShare() {
        HashMap<String, String> remarks = new HashMap<>();
        // Analytics remarks carry the source and the title under their display labels.
        remarks.put("引自", subTitle);
        remarks.put("标题", title);
        Analytics.track("分享卡片",remarks);
        // Observable.just takes an already built value, so the capture runs here on the calling
        // main thread; only the saving step goes to the IO scheduler.
        Observable.just(captureScrollView(sclv_share))
                .subscribeOn(Schedulers.io())
                .map(new Func1<Bitmap, String>() {
                    @Override
                    public String call(Bitmap bitmap) {
                        return saveBitmap(bitmap);
                    }

                    private String saveBitmap(Bitmap bitmap) {
                        // Returns the path of the image written to the cache, which is passed on
                        // to the share step.
                        String imagePaths = BitmapUtils.saveToCache(mContext, bitmap);
                        return imagePaths;
                    }

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String imagePaths) {
                        // Runs on the main thread because of observeOn above.
                        shareImage(imagePaths);
                    }

                    private void shareImage(String imagePaths) {
                        shareMessagePath("分享文字", "分享文字", "", "", imagePaths);
                    }

                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only printed; the user sees no message.
                        printError(throwable);
                    }

                    private void printError(Throwable e) {
                        e.printStackTrace();
                    }

                });

    }

    /**
     * 对ScrollView进行截图
     */
    public Bitmap captureScrollView(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap = null;
        // Heights of all children are summed so the bitmap covers the full scrolled content, not
        // just the visible viewport.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // The background is painted before drawing so the theme color fills the captured
            // image: light when chk_white is checked, dark otherwise.
            if (chk_white.isChecked()) {
                scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#fefbf6"));
            } else {
                scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#333333"));
            }
        }
        // Bitmap.createBitmap throws if the width or the summed height is 0, as it is before
        // layout.
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        // draw renders the whole view tree into the bitmap through the canvas.
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 收到事件时关闭界面
     */
    @Subscribe
    public void onEvent(UpdateEvent updateEvent) {
        // Any UpdateEvent closes this screen.
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy, pairing with the registration in onCreate.
        EventBusUtil.unregister(this);
    }
}
