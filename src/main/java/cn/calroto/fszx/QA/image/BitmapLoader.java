/*
 * Reads a picture's size first, then decodes it shrunk by a power of two.
 */
package cn.calroto.fszx.QA.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a picture file as a small thumbnail.
 */
public class BitmapLoader {
    private static final int MAX_SIZE = 200;

    public static Bitmap decodeScaledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles while both halved sides stay at least 200. For 1000x800 it goes to 2, then 4
        // (250x200), and stops before 8. If the size pass reads nothing, the loop is skipped and
        // the sample size stays 1.
        while (options.outWidth / (sampleSize * 2) >= MAX_SIZE && options.outHeight / (sampleSize * 2) >= MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
