/*
 * Hands a share bean's title, description, cover and link to BaseActivity3.shareMessage; any other
 * context, or a null bean, makes the call do nothing.
 */
package cn.calroto.fszx.util;

import android.content.Context;

import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.model.ShareInfBean;

public class ShareUtil {

    /**
     * 按传入的分享参数弹出分享
     */
    public static void share(Context context, ShareInfBean shareInf) {
        if (context instanceof BaseActivity3 && shareInf != null) {
            ((BaseActivity3) context).shareMessage(shareInf.getTitle(), shareInf.getDesc(), shareInf.getCover(),
                    shareInf.getLink(), null);
        }
    }
}
