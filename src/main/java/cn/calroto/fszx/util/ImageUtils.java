/*
 * Loads network images into ImageViews with Glide, with placeholders, rounded corners or avatar
 * settings, after first checking that the context can still host a load. It also trims or clears
 * Glide's memory cache, shrinks wide bitmaps, re-encodes a file as JPEG, and turns content and
 * document URIs into file-system paths. The path helpers chain: getRealPathFromUri picks the
 * document route on KitKat and above, that route hands ordinary URIs to getPathFromUri, and both
 * reach queryDataColumn when a provider lookup is needed.
 */
package cn.calroto.fszx.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.ImageView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.glide.transform.RoundedCornersTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.io.FileOutputStream;

public class ImageUtils {

    public static void loadImage(Context context, ImageView imageView, String url) {
        // Each loader returns silently when the context is gone or the view is null; here the
        // default picture shows both while loading and on failure.
        if (!isContextAlive(context) || imageView == null) return;
        Glide.with(context).load(url).placeholder(R.drawable.default_pic_1).error(R.drawable.default_pic_1).into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, String url, ImageView.ScaleType scaleType) {
        if (imageView == null) return;
        // The scale type is set before the delegate's context check, so it changes even when no
        // load starts.
        imageView.setScaleType(scaleType);
        loadImage(context, imageView, url);
    }

    /**
     * radius为圆角的像素值
     */
    public static void loadImage(Context context, ImageView imageView, String url, int radius) {
        if (!isContextAlive(context) || imageView == null) return;
        // The pixel radius is divided by screen density and rounded first: 30 px at density 3.0
        // becomes 10, the same value loadImageWithTransform takes directly in dp. CenterCrop runs
        // before the corner transformation, so corners are cut on the cropped image.
        Glide.with(context).load(url)
                .transform(new BitmapTransformation[]{new CenterCrop(context),
                        new RoundedCornersTransformation(context, Math.round(radius / context.getResources().getDisplayMetrics().density))})
                .placeholder(R.drawable.default_pic_1)
                .into(imageView);
    }

    /**
     * 居中裁剪后加圆角，radius单位为dp
     */
    public static void loadImageWithTransform(Context context, ImageView imageView, String url, int radius) {
        if (!isContextAlive(context) || imageView == null) return;
        Glide.with(context).load(url)
                .transform(new BitmapTransformation[]{new CenterCrop(context), new RoundedCornersTransformation(context, radius)})
                .placeholder(R.drawable.default_pic_1)
                .into(imageView);
    }

    public static void loadAvatar(Context context, ImageView imageView, String url) {
        if (!isContextAlive(context) || imageView == null) return;
        // dontAnimate skips the fade-in, and the default icon covers both loading and failure.
        Glide.with(context).load(url).dontAnimate().placeholder(R.drawable.default_icon).error(R.drawable.default_icon).into(imageView);
    }

    /**
     * Non-Activity contexts such as the application always count as alive; an Activity counts only
     * if it is not finishing and, from API 17 where isDestroyed exists, not destroyed.
     */
    public static boolean isContextAlive(Context context) {
        if (context == null) return false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) return false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) return false;
        }
        return true;
    }

    public static void trimImageMemory(Context context) {
        // Passes the moderate trim level to Glide, which decides how much of its memory cache to
        // release; clearImageMemory below empties it entirely.
        Glide.get(context).trimMemory(ComponentCallbacks2.TRIM_MEMORY_MODERATE);
    }

    public static void clearImageMemory(Context context) {
        // Glide requires clearMemory to be called on the main thread.
        Glide.get(context).clearMemory();
    }

    /**
     * 宽度超过屏幕一半的图片按比例缩小到屏幕一半宽
     */
    public static Bitmap clampBitmapWidth(Context context, Bitmap bitmap) {
        if (bitmap == null) return null;
        // Example: on a 1080 px wide screen the limit is 540, so a 2000 × 1500 bitmap becomes 540
        // × 405 (1500 × 540 / 2000), multiplying before dividing to keep integer precision. Max
        // with 1 keeps very flat images at least one pixel tall, and a bitmap already within the
        // limit is returned as the same object.
        int maxWidth = context.getResources().getDisplayMetrics().widthPixels / 2;
        if (bitmap.getWidth() <= maxWidth) return bitmap;
        int height = Math.max(1, bitmap.getHeight() * maxWidth / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
    }

    /**
     * 按quality压缩为JPEG保存到savePath，返回保存的路径；失败时返回原路径
     */
    public static String compressAndSaveImage(String path, String savePath, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // decodeFile gives null for unreadable or non-image files, and then the original path
        // comes back untouched.
        if (bitmap == null) return path;
        FileOutputStream out = null;
        try {
            // Opening the stream overwrites any file at savePath; a quality outside 0 to 100 makes
            // compress throw, which the catch turns into the original path.
            out = new FileOutputStream(savePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return savePath;
        } catch (Exception e) {
            e.printStackTrace();
            return path;
        } finally {
            // The stream is closed on every path; an error while closing is ignored and the value
            // already chosen is returned.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static String getRealPathFromUri(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The document route hands non-document URIs back to getPathFromUri, so plain content
            // URIs work on both branches.
            return getRealPathFromDocumentUri(context, uri);
        }
        return getPathFromUri(context, uri);
    }

    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) return null;
        // A file URI already holds the path; any other scheme is resolved through the provider's
        // _data column.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return queryDataColumn(context, uri, null, null);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getRealPathFromDocumentUri(Context context, Uri uri) {
        if (uri == null) return null;
        if (!DocumentsContract.isDocumentUri(context, uri)) {
            return getPathFromUri(context, uri);
        }
        String docId = DocumentsContract.getDocumentId(uri);
        String authority = uri.getAuthority();
        if ("com.android.externalstorage.documents".equals(authority)) {
            String[] split = docId.split(":");
            // Example: document ID "primary:DCIM/a.jpg" maps to the external storage directory
            // plus "/DCIM/a.jpg"; IDs on other volumes fall through to the final null, as do
            // unknown authorities.
            if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
        } else if ("com.android.providers.downloads.documents".equals(authority)) {
            try {
                // The download document ID must be a numeric row ID appended to the public
                // downloads URI; a non-numeric ID returns null instead of throwing.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                return queryDataColumn(context, contentUri, null, null);
            } catch (NumberFormatException e) {
                return null;
            }
        } else if ("com.android.providers.media.documents".equals(authority)) {
            // Example: "video:42" queries the video table for _id 42; types other than video and
            // audio use the images table, and an ID without a colon searches with an empty _id.
            String[] split = docId.split(":");
            Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            return queryDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split.length > 1 ? split[1] : ""});
        }
        return null;
    }

    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            // Only the _data column is requested and only the first row read; any exception is
            // logged and becomes null, and the cursor is closed on every path.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }
}
