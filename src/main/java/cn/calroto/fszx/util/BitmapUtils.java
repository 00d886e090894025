/*
 * Converts between bitmaps and other forms: it decodes Base64 text, captures views, renders QR
 * codes and writes bitmaps to external storage, the gallery or the app cache. loadImage fetches
 * images through Glide and keeps the last successful result in a one-entry static cache. The cache
 * is shared across all callers through cacheKey and cachedBitmap, and getCachedBitmap reads it.
 */
package cn.calroto.fszx.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import cn.calroto.fszx.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class BitmapUtils {
    /**
     * Each successful loadImage replaces both fields, and a later load of an equal model is served
     * from them without Glide.
     */
    static Object cacheKey;
    static Bitmap cachedBitmap;

    public static Bitmap decodeBase64(String base64Str) {
        Bitmap loadedImage;
        try {
            // A data URI such as "data:image/png;base64,AAAA" keeps only the part after the last
            // comma, "AAAA".
            if (base64Str.contains(",")) {
                String[] strings = base64Str.split(",");
                base64Str = strings[strings.length - 1];
            }
            byte[] bitmapArray = Base64.decode(base64Str, Base64.DEFAULT);
            loadedImage = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
            return loadedImage;
        } catch (Exception e) {
            // Null input or invalid Base64 ends up here and yields null; bytes that are not an
            // image also give null from decodeByteArray.
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap viewToBitmap(View view) {
        // Uses the measured size, so the view must already be measured with non-zero width and
        // height, as createBitmap rejects zero dimensions.
        Bitmap bmp = Bitmap.createBitmap(view.getMeasuredWidth(),
                view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        view.draw(canvas);
        return bmp;
    }

    public static Bitmap captureViewWithBackground(View view) {
        if (view != null) {
            view.setDrawingCacheEnabled(true);
            Bitmap cacheBmp = view.getDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(cacheBmp.getWidth(), cacheBmp.getHeight(), cacheBmp.getConfig());
            Canvas canvas = new Canvas(bitmap);
            // The white fill comes first, so transparent parts of the view come out white rather
            // than transparent.
            canvas.drawColor(Color.WHITE);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            Matrix matrix = new Matrix();
            // A scale of 1 draws the cached image at its original size.
            matrix.setScale(1f, 1f);
            canvas.drawBitmap(cacheBmp, matrix, paint);
            // The drawing cache is turned off again once the copy is made, so the view stops
            // holding it.
            view.setDrawingCacheEnabled(false);
            return bitmap;
        }
        return null;
    }

    public static Bitmap createQrCode(String str, int widthAndHeight,
                                      String colorCode1, String colorCode2) {
        try {
            QRCodeWriter writer = new QRCodeWriter();
            Map<EncodeHintType, String> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Leaves a quiet border one module wide around the code.
            hints.put(EncodeHintType.MARGIN, "1");

            BitMatrix matrix = writer.encode(str, BarcodeFormat.QR_CODE,
                    widthAndHeight, widthAndHeight, hints);
            // Row-major buffer: module (x, y) goes to index y * widthAndHeight + x.
            int[] pixels = new int[widthAndHeight * widthAndHeight];
            for (int y = 0; y < widthAndHeight; y++) {
                for (int x = 0; x < widthAndHeight; x++) {
                    if (matrix.get(x, y)) {
                        // colorCode1 colours the set modules and colorCode2 the rest. Each must
                        // parse in base 16 to an int, so "ff0000" gives 0xFF0000. A parse failure
                        // throws NumberFormatException, which is not caught here.
                        pixels[y * widthAndHeight + x] = Integer.parseInt(
                                colorCode1, 16);
                    } else
                        pixels[y * widthAndHeight + x] = Integer.parseInt(
                                colorCode2, 16);
                }
            }
            // RGB_565 stores no alpha, so only the red, green and blue parts of the parsed colours
            // are kept.
            return Bitmap.createBitmap(pixels, 0, widthAndHeight,
                    widthAndHeight, widthAndHeight, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 保存图片到本地
     *
     * @param bitmap bitmap
     * @param name   图片名称
     */

    public static boolean saveImage(Context context, Bitmap bitmap, String name) {
        // Returns false without writing when external storage is not mounted or bitmap is null.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.show("sd卡不可用");
            return false;
        }
        if (bitmap == null) {
            return false;
        }
        // The file is "<name>.jpg" in a "calroto" folder at the external storage root; an existing
        // file with that name is overwritten.
        name = name + ".jpg";
        File appDir = new File(Environment.getExternalStorageDirectory(), "calroto");
        if (!appDir.exists()) {
            // mkdir creates a single level, which is enough because the parent is the storage
            // root.
            appDir.mkdir();
        }
        File file = new File(appDir, name);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        try {
            // Also copies the image into the MediaStore gallery, in addition to the file under
            // "calroto".
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), name, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        // Asks the media scanner to index the new file so other apps can see it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        Toast.makeText(context, "图片保存成功", Toast.LENGTH_LONG).show();
        return true;
    }


    /**
     * Receives the bitmap from loadImage, either before loadImage returns on a cache hit or later
     * from Glide.
     */
    public interface Callback2 {
        void onLoaded(Bitmap bitmap);
    }


    /**
     * bitmap缓存到文件
     */
    public static String saveToCache(Context context, Bitmap bmp) {
        // Writes into the app's external cache directory under a millisecond timestamp name.
        File sdCardDir = context.getExternalCacheDir();
        File file = new File(sdCardDir, System.currentTimeMillis() + ".jpg");
        FileOutputStream b = null;
        try {
            b = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, b);
            b.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (b != null) {
                    b.close();
                }
            } catch (IOException e) {
                // close failures are ignored
            }
        }
        // The path is returned in every case, including when opening or writing the file failed.
        return file.getAbsolutePath();
    }


    /**
     * Same steps as saveImage, but the file name is the current time in ms plus ".jpg".
     */
    public static boolean saveToGallery(Context context, Bitmap bitmap) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.show("sd卡不可用");
            return false;
        }
        if (bitmap == null) {
            return false;
        }
        final String name = System.currentTimeMillis() + ".jpg";
        File appDir = new File(Environment.getExternalStorageDirectory(), "calroto");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        File file = new File(appDir, name);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), name, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        Toast.makeText(context, "图片保存成功", Toast.LENGTH_LONG).show();
        return true;
    }


    /**
     * Writes like saveToGallery without the gallery insert, the scan or the toast. Returns "" on
     * any failure and the absolute path otherwise.
     */
    public static String saveToFile(Bitmap bitmap) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.show("sd卡不可用");
            return "";
        }
        if (bitmap == null) {
            return "";
        }
        final String name = System.currentTimeMillis() + ".jpg";
        File appDir = new File(Environment.getExternalStorageDirectory(), "calroto");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        File file = new File(appDir, name);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return file.getAbsolutePath();
    }


    /**
     * A hit needs a non-null key equal to the model of the last successful load.
     */
    private static Bitmap getCachedBitmap(Object key) {
        if (key == null) {
            return null;
        }
        if (key.equals(cacheKey) && cachedBitmap != null) {
            return cachedBitmap;
        }
        return null;
    }

    public static void loadImage(final Context context, final Object model, final Callback2 callback) {
        // This local variable shadows the static cachedBitmap field.
        Bitmap cachedBitmap = getCachedBitmap(model);
        if (cachedBitmap != null) {
            if (callback != null) {
                LogUtil.logInfo("BitmapUtils","读取缓存的bitmap:" + cacheKey );
                // On a hit the callback runs before loadImage returns, not asynchronously.
                callback.onLoaded(cachedBitmap);
            }
            return;
        }
        Glide.with(context).load(model).asBitmap().into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                onBitmapReady(resource, animation);
            }

            public void onBitmapReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                if (callback != null) {
                    callback.onLoaded(resource);
                }
                // Stored after the callback, so each successful load replaces the single cached
                // entry.
                BitmapUtils.cacheKey = model;
                BitmapUtils.cachedBitmap = resource;
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                // On failure this method loads the bundled drawable instead. That load goes
                // through the cache check and, once loaded, becomes the cached entry keyed by its
                // resource id.
                loadImage(context, R.drawable.ic_logo_notification2, callback);
            }
        });
    }

}
