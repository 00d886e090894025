package cn.calroto.fszx.ui.dialog;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.k;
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

import com.bumptech.glide.g.a.c;
import com.bumptech.glide.g.b.g;
import com.bumptech.glide.i_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class TrainQRCodeDialogFragment extends BaseDialogFragment implements DialogInterface.OnClickListener {
    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @BindView(R.id.tv_qrcode)
    TextView tv_qrcode;
    @BindView(R.id.btn_close)
    ImageView btn_close;
    String qrCodeUrl = "";
    Bitmap qrBitmap;
    private static final String KEY_SETTING = "KEY_TRAIN_QRCODE";


    public static void show(k fragmentManager, com.trello.rxlifecycle.b lifecycleProvider, String target_id, String target_type) {
        ApiServiceFactory.defaultService()
                .fetchWeChatQrCode(target_id + "", target_type)
                .a(ApiServiceFactory.bindLifecycle(lifecycleProvider))
                .b(new ApiSubscriber() {
                    @Override
                    public void onNext(Object object) {

                        showQrCodeDialog((ObjBean<WeChatQRCodeBean>) object);
                    }

                    public void showQrCodeDialog(ObjBean<WeChatQRCodeBean> objBean) {
                        TrainQRCodeDialogFragment dialog = new TrainQRCodeDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString(KEY_SETTING, objBean.getData().getUrl());
                        dialog.g(bundle);
                        dialog.a(fragmentManager, "DIALOG");
                    }
                });


    }


    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        Bundle bundle = j();
        if (bundle != null) {
            qrCodeUrl = bundle.getString(KEY_SETTING);
        }

    }

    @Override
    public void initView(View view) {
        ButterKnife.a(this, view);
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                DialogUtil.showConfirm(view.getContext(), c(R.string.dialog_save_bitmap), TrainQRCodeDialogFragment.this);
                return false;
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭
                a();
            }
        });
        i_2.a(this)
                .a(qrCodeUrl)
                .j()
                .a(DiskCacheStrategy.NONE)
                .a(true)
                .a(new g<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, c<? super Bitmap> glideAnimation) {
                        showBitmap(resource, glideAnimation);
                    }

                    public void showBitmap(Bitmap resource, c<? super Bitmap> glideAnimation) {
                        iv_qrcode.post(new Runnable() {
                            public void run() {
                                ViewGroup.LayoutParams lp = iv_qrcode.getLayoutParams();
                                int vWidth = DensityUtil2.getScreenWidth() * 3 / 5;
                                lp.width = vWidth;
                                lp.height = (int) (((float) vWidth / resource.getWidth()) * resource.getHeight());
                                iv_qrcode.setImageBitmap(resource);
                                iv_qrcode.setMinimumHeight(lp.height);
                                iv_qrcode.setMinimumWidth(lp.width);
                                iv_qrcode.requestLayout();
                                LogUtil.logInfo(iv_qrcode.getHeight() + "Glide");
                                LogUtil.logInfo(iv_qrcode.getWidth() + "Glide");
                            }
                        });
                    }

                });
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (qrBitmap == null) {
            qrBitmap = BitmapUtils.captureViewWithBackground(iv_qrcode);
        }
        if (qrBitmap == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int readPermission = android.support.v4.content.a_2.b(iv_qrcode.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission = android.support.v4.content.a_2.b(iv_qrcode.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (readPermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED) {
                android.support.v4.app.a_2.a(n(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                BitmapUtils.saveToGallery(iv_qrcode.getContext(), qrBitmap);
            }
        } else {
            BitmapUtils.saveToGallery(iv_qrcode.getContext(), qrBitmap);
        }
    }

    @Override
    public void a(int requestCode, String[] permissions, int[] grantResults) {
        super.a(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (0 == grantResults.length || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showShortToast("请开启存储权限后再尝试");
            } else {
                BitmapUtils.saveToGallery(l(), qrBitmap);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_train_qrcode;
    }

}
