/*
 * Fetches a training QR code image URL from the API and shows it in a dialog. The static show
 * binds the request to the caller's lifecycle, then opens a new fragment with the URL in its
 * arguments. onCreate reads the URL, and initView loads the image through Glide and sizes it to
 * the screen. A long press asks for confirmation. Confirming captures the image view as a bitmap
 * and saves it to the gallery, asking for storage permission first on Android M and later.
 */
package cn.calroto.fszx.ui.dialog;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.course.bean.WeChatQRCodeBean;
import cn.calroto.fszx.util.BitmapUtils;
import cn.calroto.fszx.util.DensityUtil2;
import cn.calroto.fszx.util.DialogUtil;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class TrainQRCodeDialogFragment extends BaseDialogFragment implements DialogInterface.OnClickListener {
    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @BindView(R.id.tv_qrcode)
    TextView tv_qrcode;
    @BindView(R.id.btn_close)
    ImageView btn_close;
    /**
     * Stays empty when the fragment is created without arguments.
     */
    String qrCodeUrl = "";
    /**
     * Captured once on the first confirmed save and reused by later saves and by the permission
     * callback.
     */
    Bitmap qrBitmap;
    /**
     * Argument key under which show passes the QR code URL.
     */
    private static final String KEY_SETTING = "KEY_TRAIN_QRCODE";


    /**
     * The dialog appears only after the request succeeds; if the lifecycle ends first, the request
     * is unbound and nothing is shown.
     */
    public static void show(FragmentManager fragmentManager, com.trello.rxlifecycle.LifecycleProvider lifecycleProvider, String target_id, String target_type) {
        ApiServiceFactory.defaultService()
                .getWeChatQrCode(target_id + "", target_type)
                .compose(ApiServiceFactory.bindLifecycle(lifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object object) {

                        // The API result is cast unchecked to an ObjBean holding a
                        // WeChatQRCodeBean.
                        showQrCodeDialog((ObjBean<WeChatQRCodeBean>) object);
                    }

                    public void showQrCodeDialog(ObjBean<WeChatQRCodeBean> objBean) {
                        TrainQRCodeDialogFragment dialog = new TrainQRCodeDialogFragment();
                        Bundle bundle = new Bundle();
                        // Only the URL from the response is passed on to the new fragment.
                        bundle.putString(KEY_SETTING, objBean.getData().getUrl());
                        dialog.setArguments(bundle);
                        dialog.show(fragmentManager, "DIALOG");
                    }
                });


    }


    /**
     * Runs before onCreateDialog, so qrCodeUrl is set before initView starts the image load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            qrCodeUrl = bundle.getString(KEY_SETTING);
        }

    }

    @Override
    public void initView(View view) {
        // Binding must come first, since btn_close and iv_qrcode are used below.
        ButterKnife.bind(this, view);
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The confirm dialog reports its button clicks to this fragment's
                // onClick(DialogInterface, int). Returning false leaves the long press unconsumed.
                DialogUtil.showConfirm(view.getContext(), getString(R.string.dialog_save_bitmap), TrainQRCodeDialogFragment.this);
                return false;
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭
                dismiss();
            }
        });
        // Both disk and memory caching are skipped, so each opening downloads the image again.
        Glide.with(this)
                .load(qrCodeUrl)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        showBitmap(resource, glideAnimation);
                    }

                    public void showBitmap(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Posting defers the resize to the UI thread after iv_qrcode's pending
                        // layout.
                        iv_qrcode.post(new Runnable() {
                            public void run() {
                                ViewGroup.LayoutParams lp = iv_qrcode.getLayoutParams();
                                int vWidth = DensityUtil2.getScreenWidth() * 3 / 5;
                                lp.width = vWidth;
                                // Height keeps the bitmap's aspect ratio at three fifths of the
                                // screen width; for example, on a 1080 px screen the width is 648,
                                // and a 400x500 bitmap gets a height of 810.
                                lp.height = (int) (((float) vWidth / resource.getWidth()) * resource.getHeight());
                                iv_qrcode.setImageBitmap(resource);
                                iv_qrcode.setMinimumHeight(lp.height);
                                iv_qrcode.setMinimumWidth(lp.width);
                                iv_qrcode.requestLayout();
                                // These sizes are read before the requested layout pass, so they
                                // can still show the old dimensions.
                                LogUtil.logInfo(iv_qrcode.getHeight() + "Glide");
                                LogUtil.logInfo(iv_qrcode.getWidth() + "Glide");
                            }
                        });
                    }

                });
    }

    /**
     * The which argument is not examined, so any button that reports a click here starts the save.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (qrBitmap == null) {
            qrBitmap = BitmapUtils.captureViewWithBackground(iv_qrcode);
        }
        // If capture yields no bitmap, nothing is saved.
        if (qrBitmap == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int readPermission = android.support.v4.content.ContextCompat.checkSelfPermission(iv_qrcode.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission = android.support.v4.content.ContextCompat.checkSelfPermission(iv_qrcode.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (readPermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 is the one onRequestPermissionsResult checks.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                BitmapUtils.saveToGallery(iv_qrcode.getContext(), qrBitmap);
            }
        } else {
            BitmapUtils.saveToGallery(iv_qrcode.getContext(), qrBitmap);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Indexes 0 and 1 follow the order of the request: read, then write storage.
            if (0 == grantResults.length || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showShortToast("请开启存储权限后再尝试");
            } else {
                // Saves the bitmap captured before the permission prompt.
                BitmapUtils.saveToGallery(getContext(), qrBitmap);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_train_qrcode;
    }

}
