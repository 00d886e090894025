/*
 * Shares content to WeChat friends or Moments through ShareSDK. shareMessage and shareMessagePath
 * build ShareParams; share then either goes straight to a named platform or asks the user with a
 * two-item dialog, and shareTo registers this activity as the platform's listener, runs the
 * onShare hook and sends. The optional extra listener is kept in a field and each result callback
 * is forwarded to it, so a newer share replaces the listener of an earlier one.
 */
package cn.calroto.fszx.common.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

/**
 * 分享基类：通过ShareSDK分享到微信好友或朋友圈
 */
public abstract class BaseShareActivity extends BaseActivity implements PlatformActionListener {

    /**
     * Set on every share call, to null when none is given; read by the three result callbacks.
     */
    private PlatformActionListener shareListener;

    public void shareMessage(String title, String summary, String imageUrl, String url, Bitmap bitmap) {
        shareMessage(title, summary, imageUrl, url, bitmap, 0, null, null);
    }

    /**
     * @param shareType    0 时按内容决定：只有图片没有链接时分享图片，否则分享网页
     * @param listener     额外的分享结果监听，可为空
     * @param platformName 为空时让用户选择微信好友或朋友圈
     */
    public void shareMessage(String title, String summary, String imageUrl, String url, Bitmap bitmap,
                             int shareType, PlatformActionListener listener, String platformName) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(summary);
        if (!TextUtils.isEmpty(imageUrl)) {
            params.setImageUrl(imageUrl);
        }
        if (bitmap != null) {
            params.setImageData(bitmap);
        }
        params.setUrl(url);
        // With shareType 0 the type follows the content: a bitmap with an empty or null URL gives
        // SHARE_IMAGE, while a URL, or no bitmap, gives SHARE_WEBPAGE.
        if (shareType == 0) {
            shareType = bitmap != null && TextUtils.isEmpty(url) ? Platform.SHARE_IMAGE : Platform.SHARE_WEBPAGE;
        }
        params.setShareType(shareType);
        share(params, listener, platformName);
    }

    /**
     * 分享本地图片
     */
    public void shareMessagePath(String title, String summary, String imageUrl, String url, String imagePath) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(summary);
        params.setImagePath(imagePath);
        params.setShareType(Platform.SHARE_IMAGE);
        // No extra listener is passed here, so any listener from an earlier share is cleared, and
        // the user always chooses the platform.
        share(params, null, null);
    }

    private void share(final Platform.ShareParams params, PlatformActionListener listener, String platformName) {
        shareListener = listener;
        if (platformName != null) {
            shareTo(platformName, params);
            return;
        }
        // If the dialog is dismissed without a choice nothing is shared, although the listener
        // field has already been replaced.
        new AlertDialog.Builder(this)
                .setItems(new String[]{"微信好友", "微信朋友圈"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item index 0 maps to WeChat friends; any other index maps to Moments.
                        shareTo(which == 0 ? Wechat.NAME : WechatMoments.NAME, params);
                    }
                })
                .show();
    }

    private void shareTo(String platformName, Platform.ShareParams params) {
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(this);
        // Runs before share, so an override can still change the params or the platform.
        onShare(platform, params);
        platform.share(params);
    }

    /**
     * 分享发出之前调用
     */
    protected void onShare(Platform platform, Platform.ShareParams shareParams) {
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        if (shareListener != null) {
            shareListener.onComplete(platform, action, result);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        if (shareListener != null) {
            shareListener.onError(platform, action, throwable);
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (shareListener != null) {
            shareListener.onCancel(platform, action);
        }
    }
}
