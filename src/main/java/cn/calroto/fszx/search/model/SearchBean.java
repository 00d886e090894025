/*
 * Bundles a path, two name strings, an int type and two flags into a Parcelable so they can be
 * passed between Android components.
 */
package cn.calroto.fszx.search.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchBean implements Parcelable {
    public static final Parcelable.Creator<SearchBean> CREATOR = new Parcelable.Creator<SearchBean>() {
        @Override
        public SearchBean createFromParcel(Parcel source) {
            return new SearchBean(source);
        }

        @Override
        public SearchBean[] newArray(int size) {
            return new SearchBean[size];
        }
    };
    public String path;
    public boolean isMul;
    public String sectionName;
    public String presenterName;
    public int type;
    public boolean isFirstPage;

    public SearchBean() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them: path, isMul,
     * sectionName, presenterName, type, isFirstPage.
     */
    public SearchBean(Parcel in) {
        this.path = in.readString();
        // Booleans travel as one byte each: writeToParcel stores 1 or 0, and any nonzero byte
        // reads back as true.
        this.isMul = in.readByte() != 0;
        this.sectionName = in.readString();
        this.presenterName = in.readString();
        this.type = in.readInt();
        this.isFirstPage = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeByte(this.isMul ? (byte) 1 : (byte) 0);
        dest.writeString(this.sectionName);
        dest.writeString(this.presenterName);
        dest.writeInt(this.type);
        dest.writeByte(this.isFirstPage ? (byte) 1 : (byte) 0);
    }
}
