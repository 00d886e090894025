/*
 * Shows a sales team poster in a dialog. The poster bean arrives through the fragment arguments,
 * and Glide loads its image link into the image view while a progress bar is shown. The save
 * handler captures that image view as a bitmap and writes it to the gallery. On Android 6.0 and
 * above, saving first checks both storage permissions; if either is missing it requests them with
 * code 1, and onRequestPermissionsResult retries the save with the bitmap captured earlier. The
 * edit button is shown only to team leaders and opens the poster building screen.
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
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.salesman.PosterBuildFragment;
import cn.calroto.fszx.salesman.api.TeamPosterBean;
import cn.calroto.fszx.util.BitmapUtils;
import cn.calroto.fszx.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/*
  销售团队海报显示，可以保存到本地

 */
public class SalesTeamPosterFragment extends BaseDialogFragment implements DialogInterface.OnClickListener {

    /**
     * Filled by binding in initView; it holds the loaded poster and is also the view that is
     * captured when saving.
     */
    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @BindView(R.id.btn_close)
    ImageView btn_close;
    @BindView(R.id.btn_edit)
    ImageView btn_edit;
    @BindView(R.id.progress)
    ProgressBar progress;


    /**
     * Read from the "KEY_DATA" argument in onCreate; initView and goEdit dereference it, so the
     * dialog must be opened through show with a non-null bean.
     */
    TeamPosterBean teamPoster;

    /**
     * Packs the bean under "KEY_DATA", the same key onCreate reads, then shows the dialog with the
     * tag "DIALOG".
     */
    public static void show(FragmentManager fm, TeamPosterBean data) {

        SalesTeamPosterFragment dialog = new SalesTeamPosterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_DATA", data);
        dialog.setArguments(bundle);
        dialog.show(fm, "DIALOG");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            teamPoster =(TeamPosterBean) bundle.getSerializable("KEY_DATA");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_rank_poster;
    }

    @Override
    public void initView(View contentView) {
        ButterKnife.bind(this, contentView);

        // The leader flag decides whether the edit button is visible, and goEdit checks the same
        // flag again before acting.
        btn_edit.setVisibility(teamPoster.isLeader() ? View.VISIBLE:View.GONE);
        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so it passes on to any other
                // handling.
                return false;
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SalesTeamPosterFragment.this.dismiss();
            }
        });
        // Loading into a plain target instead of straight into the view lets the same callback
        // hide the progress bar and set the drawable; only a successful load hides the bar.
        Glide.with(this).load(teamPoster.getPoster_link()).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource,
                    GlideAnimation<? super GlideDrawable> glideAnimation) {
                progress.setVisibility(View.GONE);
                iv_qrcode.setImageDrawable(resource);
            }
        });

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        //设置海报和二维码内存
        if (posterBitmap == null) {
            // The capture runs once and is cached in posterBitmap, so repeated saves and the
            // permission callback reuse the same bitmap.
            posterBitmap = BitmapUtils.captureViewWithBackground(iv_qrcode);
        }
        // Nothing is saved when the capture yields no bitmap.
        if (posterBitmap == null) {
            return;
        }
        //兼容android6.0保存图片，需要允许访问SD卡权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int READ_EXTERNAL = android.support.v4.content.ContextCompat.checkSelfPermission(iv_qrcode.getContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            int WRITE_EXTERNAL = android.support.v4.content.ContextCompat.checkSelfPermission(iv_qrcode.getContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // Both read and write must be granted to save at once; otherwise both are requested,
            // and the result comes back with request code 1.
            if (READ_EXTERNAL == PackageManager.PERMISSION_GRANTED &&
                    WRITE_EXTERNAL == PackageManager.PERMISSION_GRANTED) {
                BitmapUtils.saveToGallery(iv_qrcode.getContext(), posterBitmap);
            } else {
                requestPermissions(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 1);

            }
        }else{
            // Below Android 6.0, storage permissions are granted at install time, so the bitmap is
            // saved directly.
            BitmapUtils.saveToGallery(iv_qrcode.getContext(), posterBitmap);

        }
    }

    /**
     * 去编辑海报页面
     */
    @OnClick(R.id.btn_edit)
    public void goEdit(){
        // Only leaders can open the editor, and the dialog closes after the editor is started.
        if (teamPoster.isLeader()) {
            PosterBuildFragment.start(getContext(),teamPoster);
            this.dismiss();
        }
    }

    /**
     *  处理权限需要请求
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            //Android 6.0  保存图片到sd
            case 1:
                // Saves only when the first two results, read and then write in request order, are
                // both granted; otherwise a toast asks the user to turn on storage permission.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    BitmapUtils.saveToGallery(getContext(), posterBitmap);
                } else {
                    ToastUtil.show("请开启存储权限后再尝试");
                }
                break;

            default:
        }
    }

    /**
     * Cached capture of iv_qrcode; it stays null until the first save attempt.
     */
    Bitmap posterBitmap;
}
