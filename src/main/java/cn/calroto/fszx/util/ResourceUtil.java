/*
 * Looks up a drawable's resource id by name in the app's own package; getIdentifier returns 0 when
 * no such drawable exists.
 */
package cn.calroto.fszx.util;

import android.content.Context;

public class ResourceUtil {

    public static int getDrawableId(Context context, String name){
        int result=  context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return result;
    }
}
