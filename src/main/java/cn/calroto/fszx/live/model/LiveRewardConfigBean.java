/*
 * Gift configuration for live-room rewards: a list of GiftBean entries, each with a name, icon, id
 * and count. Gson fills giftName and giftIcon from the JSON keys "0" and "1". Each gift's id
 * selects a bundled drawable, and its fields are joined into a comma-separated reward string.
 */
package cn.calroto.fszx.live.model;

import cn.calroto.fszx.R;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 直播间打赏配置
 */
public class LiveRewardConfigBean {
    private List<GiftBean> gift;

    public static class GiftBean {
        /**
         * Gson reads this field from the key "0" and giftIcon from "1", not from the field names.
         */
        @SerializedName(value = "0")
        private String giftName;
        @SerializedName(value = "1")
        private String giftIcon;

        private int id;
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public String getGiftIcon() {
            return giftIcon;
        }

        public void setGiftIcon(String giftIcon) {
            this.giftIcon = giftIcon;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Looks up the local drawable for this gift's id through getImgById.
         */
        public int getImgResource(){
            return getImgById(id);
        }

        /**
         * 获取本地礼物图片
         */
        public static int getImgById(int id) {
            // Ids 1 to 8 map one to one to the bundled reward pictures. Any other id, including 0,
            // returns 0, which is not a valid resource id, so callers can check for 0 before using
            // it.
            switch (id) {
                case 1:
                    return R.drawable.pic_live_reward_1;

                case 2:
                    return R.drawable.pic_live_reward_2;

                case 3:
                    return R.drawable.pic_live_reward_3;

                case 4:
                    return R.drawable.pic_live_reward_4;

                case 5:
                    return R.drawable.pic_live_reward_5;

                case 6:
                    return R.drawable.pic_live_reward_6;

                case 7:
                    return R.drawable.pic_live_reward_7;

                case 8:
                    return R.drawable.pic_live_reward_8;

                default:
                    return 0;
            }
        }

        //giftId,giftName,count
        public String getRewardContent() {
            // For example id 3, name "rose" and count 2 give "3,rose,2". A null name appears as
            // the text "null".
            return getId() + "," + getGiftName() + "," + getCount();
        }
    }


    public List<GiftBean> getGift() {
        return gift;
    }

    public void setGift(List<GiftBean> gift) {
        this.gift = gift;
    }
}
