/*
 * Static helpers that start Glide loads into an ImageView. Each returns silently when the view or
 * the context is null, and they differ only in the request options chained before into.
 */
package cn.calroto.fszx.common.glide;

import android.content.Context;
import android.widget.ImageView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.glide.transform.RoundedCornersTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class ImageLoader {

    public static void load(Context context, String url, ImageView imageView) {
        if (imageView == null || context == null) return;
        Glide.with(context).load(url).dontAnimate()
            .into(imageView);
    }

    public static void loadWithPlaceholder(Context context, String url, int placeholderId, ImageView imageView) {
        if (imageView == null || context == null) return;
        Glide.with(context).load(url).dontAnimate()
            .placeholder(placeholderId)
            .into(imageView);
    }

    public static void loadResource(Context context, int resourceId, ImageView imageView) {
        if (imageView == null || context == null) return;
        // Loads the drawable resource as a GIF. dontAnimate turns off Glide's transition effect
        // when the image is set on the view.
        Glide.with(context).load(resourceId)
            .asGif()
            .dontAnimate()
            .into(imageView);
    }

    public static void loadRounded(Context context, String url, ImageView imageView) {
        if (imageView == null || context == null) return;
        // CenterCrop runs before the corner transform, so the corners are cut on the bitmap after
        // it has been cropped to the view's size. The transform converts the 6 dp radius to
        // pixels.
        Glide.with(context).load(url)
            .transform(new BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(context), new RoundedCornersTransformation(context, 6)})
            .placeholder(R.drawable.default_pic_2)
            .into(imageView);
    }
}
