/*
 * Lazily loaded fragment that renders a card from an AngelCardBean passed in its arguments:
 * background and cover images, a two-color name and a QR code. onCreate reads "OBJ" and "TEXT" and
 * adds the card id to the QR text, and initViews fills the bound views. A long press shows a
 * confirm dialog. Its onClick captures the card container into cachedBitmap and saves it to the
 * gallery. On API 23 and above, a runtime storage-permission request may come first, and
 * onRequestPermissionsResult finishes the save.
 */
package cn.calroto.fszx.mine.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.LazyFragment;
import cn.calroto.fszx.common.glide.ImageLoader;
import cn.calroto.fszx.model.AngelCardBean;
import cn.calroto.fszx.util.BitmapUtils;
import cn.calroto.fszx.util.DensityUtil;
import cn.calroto.fszx.util.DialogUtil;
import cn.calroto.fszx.util.ToastUtil;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;

/**
 * 法商天使卡，长按可保存为图片
 */

public class LawQuotientAngelCardFragment extends LazyFragment implements DialogInterface.OnClickListener, View.OnLongClickListener {

    /**
     * These view fields are assigned by LawQuotientAngelCardFragment_ViewBinding and set back to
     * null on unbind.
     */
    @BindView(R.id.rl_content)
    RelativeLayout mRLContent;
    @BindView(R.id.iv_background)
    PorterShapeImageView mIVBG;
    @BindView(R.id.iv_cover)
    PorterShapeImageView mIVCover;
    @BindView(R.id.iv_qrcode)
    ImageView mIVQrcode;
    @BindView(R.id.tv_name)
    TextView mTVName;

    private AngelCardBean angelCard;
    private String qrContent;
    /**
     * Once captured, the bitmap is reused, so repeated saves and the save after a permission grant
     * do not capture again.
     */
    private Bitmap cachedBitmap; // 存储本地的Bitmap对象

    /**
     * Null args are simply not set, so the fragment then has no arguments.
     */
    public static LawQuotientAngelCardFragment newInstance(Bundle args) {
        LawQuotientAngelCardFragment fragment = new LawQuotientAngelCardFragment();
        if (args != null)
            fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lawquotient_angel_card;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The caller supplies the card under "OBJ" and the base QR text under "TEXT"; text
            // "abc" with card id 7 gives "abc&theme_id=7".
            angelCard = (AngelCardBean) bundle.getSerializable("OBJ");
            qrContent = bundle.getString("TEXT");
            qrContent += "&theme_id=" + angelCard.getId();
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // A long press anywhere on the card container, the same view that is captured for saving,
        // triggers the save prompt.
        mRLContent.setOnLongClickListener(this);
        ImageLoader.load(getActivity(), angelCard.getImageUrl(), mIVBG);
        ImageLoader.loadWithPlaceholder(getActivity(), angelCard.getTopUrl(), R.drawable.default_pic_1, mIVCover);
        String name = angelCard.getName();
        // The first two characters are drawn in gray_dark and the rest in the card's name color; a
        // five-character name gets characters 0–1 gray and 2–4 in the card color. The name needs
        // at least two characters, or setSpan throws IndexOutOfBoundsException.
        SpannableString spannableString = new SpannableString("" + name);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_dark)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // getNameColor must be a string Color.parseColor accepts, such as "#RRGGBB", or it throws
        // IllegalArgumentException.
        spannableString.setSpan(new ForegroundColorSpan(android.graphics.Color.parseColor(angelCard.getNameColor())), 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTVName.setText(spannableString);
        // The QR side of 76dp is converted to pixels for the screen density, and the card supplies
        // the QR's background and foreground colors.
        Bitmap bitmap = BitmapUtils.createQrCode(qrContent, DensityUtil.dp2px(getActivity(), 76.0F),
                angelCard.getBackgroundColor(), angelCard.getForegroundColor());
        mIVQrcode.setImageBitmap(bitmap);
    }

    /**
     * Each call makes a fresh capture and leaves cachedBitmap untouched.
     */
    public Bitmap captureCard() {
        return BitmapUtils.captureViewWithBackground(mRLContent);
    }

    @Override
    public boolean onLongClick(View v) {
        DialogUtil.showConfirm(getActivity(), getString(R.string.dialog_save_bitmap), this);
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The container is captured only the first time; if capture still yields null, nothing is
        // saved.
        if (cachedBitmap == null) // 对象null,尝试截屏
            cachedBitmap = BitmapUtils.captureViewWithBackground(mRLContent);
        if (cachedBitmap == null) return;

        // 存储到本地
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23 and above, both read and write storage must already be granted to save at
            // once. Otherwise a request with code 1 is made and the save resumes in
            // onRequestPermissionsResult. Below API 23 the bitmap is saved straight away.
            int readPermission = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED)
                BitmapUtils.saveToGallery(getActivity(), cachedBitmap);
            else
                requestPermissions(
                        new String[]{},
                        1);
        } else
            BitmapUtils.saveToGallery(getActivity(), cachedBitmap);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the request made in onClick. The cached bitmap is saved only when the
        // results are non-empty and the first two are granted; otherwise a toast asks the user to
        // enable storage permission.
        if (requestCode == 1) {
            if (grantResults.length != 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED)
                BitmapUtils.saveToGallery(getActivity(), cachedBitmap);
            else
                ToastUtil.show("请开启存储权限后再尝试");
        }
    }
}
