/*
 * Carries a list of URL strings, a toast flag and an int type code, such as TYPE_COURSE (1) or
 * TYPE_UNKOWN (0), through plain getters and setters.
 */
package cn.calroto.fszx.download.bean;

import java.util.ArrayList;

public class DeletedUrlsBean {
    public static final int TYPE_COURSE = 1;
    public static final int TYPE_UNKOWN = 0;
    private ArrayList<String> urls;
    private boolean hasToast;
    private int type;

    public DeletedUrlsBean(ArrayList<String> list, boolean toast,int type) {
        // Keeps the caller's list object itself rather than a copy, so later changes to that list
        // show here.
        urls = list;
        hasToast = toast;
        this.type=type;
    }

    public ArrayList<String> getUrls() {
        return urls;
    }

    public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }

    public boolean isHasToast() {
        return hasToast;
    }

    public void setHasToast(boolean hasToast) {
        this.hasToast = hasToast;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
