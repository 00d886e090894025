// Stand-in for RongCloud IMLib 2.x (io.rong.common.ParcelUtils), not served by any registry: writes an
// optional Parcelable as a presence flag followed by the object.
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelUtils {

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> cls) {
        int flag = in.readInt();
        if (flag == 1) {
            return in.readParcelable(cls.getClassLoader());
        }
        return null;
    }

    public static void writeToParcel(Parcel out, Parcelable model) {
        if (model != null) {
            out.writeInt(1);
            out.writeParcelable(model, 0);
        } else {
            out.writeInt(0);
        }
    }
}
