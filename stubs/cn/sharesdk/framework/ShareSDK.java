// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK), not served by any registry: hands out the
// platforms by name and keeps the share requests they received.
package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private static final List<Object[]> sShares = new ArrayList<>();

    /** Wechat or WechatMoments by NAME; null for platforms this stand-in does not have. */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        }
        return null;
    }

    static synchronized void record(String platformName, Platform.ShareParams params) {
        sShares.add(new Object[]{platformName, params});
    }

    /** Each share request so far as {platform name, ShareParams} (stand-in only). */
    public static synchronized List<Object[]> getRecordedShares() {
        return Collections.unmodifiableList(new ArrayList<>(sShares));
    }
}
