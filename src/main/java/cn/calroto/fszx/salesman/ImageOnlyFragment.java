/*
 * Shows one full-width image described by an ImageBeam passed in the arguments under KEY_DATA.
 * Both launch and newInstance put the bean there. initViews reads it back and sets the activity
 * title. lazyLoad then calls showImage. If the bean has a link, Glide downloads it as a bitmap
 * with no disk or memory cache; otherwise the bean's drawable resource id is decoded locally. In
 * both cases the view is sized to the screen width, and its height is scaled to keep the aspect
 * ratio.
 */
package cn.calroto.fszx.salesman;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.base.LazyFragment;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.salesman.api.ImageBeam;
import cn.calroto.fszx.util.DensityUtil2;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.StringUtil;
import cn.calroto.fszx.util.ToastUtil;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageOnlyFragment extends LazyFragment {
    ImageBeam beam;

    @BindView(R.id.iv)
    ImageView iv;
    String imageUrl = "https://img.example/images/vipinfo.jpg";

    public static void launch(Context context, ImageBeam beam) {
        // Both arguments are required; if either is null, a toast is shown and nothing starts.
        if (beam == null || context == null) {
            ToastUtil.show("参数错误");
            return;
        }
        Bundle bundle = new Bundle();
        // Stored under the same key that initViews reads back.
        bundle.putSerializable("KEY_DATA", beam);

        SimpleBackActivity.start(context, SimpleBackPage.IMAGE_ONLY, bundle);
    }

    /**
     * Uses the same argument layout as launch, but returns the fragment instead of starting an
     * activity.
     */
    public static ImageOnlyFragment newInstance(ImageBeam beam) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_DATA", beam);
        ImageOnlyFragment fragment = new ImageOnlyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_only_layout;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            beam = (ImageBeam) bundle.getSerializable("KEY_DATA");
            if (beam.getTitle() != null) {
                ((BaseActivity3) getActivity()).setTitle(beam.getTitle());
            }
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        showImage();
    }

    private void showImage() {
        // Without a bean there is neither a link nor a resource id, so nothing is shown.
        if (beam == null) {
            return;
        }

        // A non-empty link takes priority over the bean's resource id.
        if (StringUtil.isNotEmpty(beam.getLink())) {
            // Caching is disabled both on disk and in memory, so each display fetches the image
            // again.
            Glide.with(this).load(beam.getLink()).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(new SimpleTarget() {
                @Override
                public void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation transition) {
                    showBitmap((Bitmap) resource, transition);
                }

                public void showBitmap(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                    // Posting to the view runs the resizing on the UI thread, where layout params
                    // may be changed.
                    iv.post(new Runnable() {
                        @Override
                        public void run() {
                            ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                            layoutParams.width = DensityUtil2.getScreenWidth();
                            // The height keeps the bitmap's aspect ratio; e.g. screen width 1080
                            // and a 540x900 bitmap give 1080 / 540 * 900 = 1800.
                            layoutParams.height = (int) ((float) layoutParams.width / resource.getWidth() * resource.getHeight());
                            iv.setImageBitmap(resource);
                            // The minimum sizes repeat the computed size, and requestLayout
                            // applies the new params.
                            iv.setMinimumHeight(layoutParams.height);
                            iv.setMinimumWidth(layoutParams.width);
                            iv.requestLayout();
                            // getHeight and getWidth still report the previous layout here,
                            // because the requested relayout has not run yet.
                            LogUtil.logInfo(iv.getHeight() + "Glide");
                            LogUtil.logInfo(iv.getWidth() + "Glide");
                        }
                    });
                }
            });
        } else {
            iv.post(new Runnable() {
                @Override
                public void run() {
                    Resources r = getResources();
                    // The resource id from the bean is decoded at full size on the UI thread.
                    int resId = beam.getResource();
                    Bitmap resource = BitmapFactory.decodeResource(r, resId);

                    ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                    layoutParams.width = DensityUtil2.getScreenWidth();
                    // Uses the same aspect-ratio rule as the downloaded image: the width fills the
                    // screen and the height is scaled to match.
                    layoutParams.height = (int) ((float) layoutParams.width / resource.getWidth() * resource.getHeight());
                    iv.setImageBitmap(resource);
                    iv.setMinimumHeight(layoutParams.height);
                    iv.setMinimumWidth(layoutParams.width);
                    iv.requestLayout();
                    LogUtil.logInfo(iv.getHeight() + "Glide");
                    LogUtil.logInfo(iv.getWidth() + "Glide");
                }
            });
        }
    }
}
