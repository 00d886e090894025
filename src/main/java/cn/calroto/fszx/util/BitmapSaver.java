/*
 * Writes a Bitmap as a PNG file on external storage and reports where it was written. The target
 * directory is created if it is missing. The image is compressed at full quality into picName plus
 * ".png". The path comes back only when storage is mounted, the bitmap is non-null and compression
 * succeeds; otherwise the result is null.
 */
package cn.calroto.fszx.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @Description Bitmap SDCard保存
 */

public class BitmapSaver {

    /**
     * 保存Bitmap到sdcard
     *
     * @return 保存的文件路径，未保存时为null
     */
    public static String saveBitmapPng(Bitmap b, String picPath, String picName) {
        String rootPath = null;
        // Nothing is written unless external storage is mounted, and rootPath then stays null.
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            FileOutputStream fout = null;
            File file = new File(picPath);
            // Creates the directory and any missing parents before the file inside it is opened.
            if (!file.exists()) {
                file.mkdirs();
            }

            try {
                file = new File(picPath, picName + ".png");
                fout = new FileOutputStream(file);
                // A null bitmap or a false result from compress leaves rootPath null, even though
                // the output file was already opened.
                if (b != null && b.compress(Bitmap.CompressFormat.PNG, 100, fout)) {
                    fout.flush();
                    rootPath = file.getPath();
                }
            } catch (FileNotFoundException e) {
                // If the stream fails, the partly created file is deleted and null is returned.
                file.delete();
                e.printStackTrace();
            } catch (IOException e) {
                file.delete();
                e.printStackTrace();
            } finally {
                // The stream is closed on every path that opened it, including a failed
                // compression.
                if (fout != null) {
                    try {
                        fout.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return rootPath;
    }
}
