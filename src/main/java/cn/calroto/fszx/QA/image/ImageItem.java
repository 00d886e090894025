package cn.calroto.fszx.QA.image;

import android.graphics.Bitmap;

/**
 * One picture attached to a question: its thumbnail, local path, uploaded url and upload state
 * (0 uploading, 1 uploaded, -2 too large, -3 upload failed).
 */
public class ImageItem {
    /**
     * Thumbnail for the grid. path and bitmap are fixed at construction; url is replaced through
     * setUrl and state through setState, using the values listed above.
     */
    private Bitmap bitmap;
    private String path;
    private String url;
    private int state;

    public ImageItem(Bitmap bitmap, String path, String url, int state) {
        this.bitmap = bitmap;
        this.path = path;
        this.url = url;
        this.state = state;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
