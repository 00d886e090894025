/*
 * Groups hot search words with a type and a default word (JSON key "default"), read by Gson and
 * passed between components as a Parcelable. The Parcel constructor reads the fields in the same
 * order writeToParcel writes them, and restores each HotWordBean with that class's loader.
 */
package cn.calroto.fszx.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HotWordList implements Parcelable {

    public static final Creator<HotWordList> CREATOR = new Creator<HotWordList>() {
        @Override
        public HotWordList createFromParcel(Parcel source) {
            return new HotWordList(source);
        }

        @Override
        public HotWordList[] newArray(int size) {
            return new HotWordList[size];
        }
    };
    public int type;
    @SerializedName("default")
    public String default_word;

    public List<HotWordBean> words;

    public HotWordList() {

    }

    public HotWordList(Parcel in) {
        this.type = in.readInt();
        this.default_word = in.readString();
        // The list is created before readList fills it, so words is a list, not null, once this
        // constructor has run.
        this.words = new ArrayList<HotWordBean>();
        in.readList(this.words, HotWordBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.default_word);
        dest.writeList(this.words);
    }
}
