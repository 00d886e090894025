/*
 * Holds the result of a sign-in: total points granted, a list of tiered reward values, share-card
 * data and a coupon list, so it can be passed between Android components as a Parcelable. Only
 * sendPoints, rewards and share are written to and read from the parcel; newyear2020Coupons is not
 * part of the parcel form. Share is parcelled as a nested Parcelable with its own field order.
 */
package cn.calroto.fszx.welfare.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.calroto.fszx.model.CouponEntity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SignResultBean implements Parcelable {
    public int sendPoints;//赠送的总积分
    public ArrayList<Integer> rewards;//阶梯奖励
    public Share share;//分享信息
    public ArrayList<CouponEntity> newyear2020Coupons;

    public SignResultBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: the int, then the list, then the Share;
     * changing one side without the other misreads every later value.
     */
    public SignResultBean(Parcel in) {
        sendPoints = in.readInt();
        rewards = new ArrayList<>();
        // readList appends into the fresh list; its elements are Integer values, so the class
        // loader of ArrayList is enough to restore them.
        in.readList(rewards, ArrayList.class.getClassLoader());
        share = in.readParcelable(Share.class.getClassLoader());
    }

    public static final Creator<SignResultBean> CREATOR = new Creator<SignResultBean>() {
        @Override
        public SignResultBean createFromParcel(Parcel in) {
            return new SignResultBean(in);
        }

        @Override
        public SignResultBean[] newArray(int size) {
            return new SignResultBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sendPoints);
        dest.writeList(rewards);
        dest.writeParcelable(share, flags);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public static class Share implements Parcelable {
        /**
         * Gson maps the JSON key shareClassicLine to title, and shareClassicLineAuthor to author
         * below.
         */
        @SerializedName("shareClassicLine")
        public String title;//分享文字标题内容
        @SerializedName("shareClassicLineAuthor")
        public String author;//分享文字作者
        public String code_url;//二维码URL
        public String background_url;//整张图片背景
        public String nick_name;//昵称
        public String avatar_url;//头像URL
        public int signCount;//连续签到天数
        public int sharePoints;//分享积分
        public String signLastTime;//最后签到日期
        public long studyDuration;//学习总时长

        public Share() {
        }

        /**
         * The parcel order puts background_url before code_url, unlike the declaration order, and
         * writeToParcel must match it.
         */
        public Share(Parcel in) {
            title = in.readString();
            author = in.readString();
            background_url = in.readString();
            code_url = in.readString();
            nick_name = in.readString();
            avatar_url = in.readString();
            signCount = in.readInt();
            sharePoints = in.readInt();
            signLastTime = in.readString();
            studyDuration = in.readLong();
        }

        public static final Creator<Share> CREATOR = new Creator<Share>() {
            @Override
            public Share createFromParcel(Parcel in) {
                return new Share(in);
            }

            @Override
            public Share[] newArray(int size) {
                return new Share[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(author);
            dest.writeString(background_url);
            dest.writeString(code_url);
            dest.writeString(nick_name);
            dest.writeString(avatar_url);
            dest.writeInt(signCount);
            dest.writeInt(sharePoints);
            dest.writeString(signLastTime);
            dest.writeLong(studyDuration);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
