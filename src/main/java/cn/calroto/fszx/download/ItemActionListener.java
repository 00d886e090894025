/*
 * Callback receiving a clicked view together with the download URL it belongs to.
 */
package cn.calroto.fszx.download;

import android.view.View;

public interface ItemActionListener {
    void onItemAction(View v,String url);
}
