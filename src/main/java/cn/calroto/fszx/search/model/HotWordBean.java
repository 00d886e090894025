/*
 * Holds one hot search word read by Gson, where the JSON key "name" fills word, and passes it
 * between Android components as a Parcelable; toString returns just the word.
 */
package cn.calroto.fszx.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HotWordBean implements Parcelable {
    public static final Creator<HotWordBean> CREATOR = new Creator<HotWordBean>() {
        @Override
        public HotWordBean createFromParcel(Parcel source) {
            return new HotWordBean(source);
        }

        @Override
        public HotWordBean[] newArray(int size) {
            return new HotWordBean[size];
        }
    };

    @SerializedName("name")
    public String word;
    public int is_default;

    public HotWordBean() {

    }

    public HotWordBean(Parcel in) {
        // Reads must mirror the order in writeToParcel, string first and then int, or the restored
        // bean gets scrambled fields.
        this.word = in.readString();
        this.is_default = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.word);
        dest.writeInt(this.is_default);
    }

    @Override
    public String toString() {
        return word;
    }
}
