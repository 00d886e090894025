/*
 * Holds welfare center state: consecutive sign-in counts, whether today is signed, make-up sign-in
 * costs, ad links, points and an exchange list, with nested types for sign-in rewards and sign-in
 * records.
 */
package cn.calroto.fszx.welfare.bean;

import android.support.annotation.IntDef;

import java.util.List;

/**
 * desc : (福利Bean)
 */

public class WelfareBean {

    public int agin_continuity_num;
    public int continuity_num;
    public boolean is_sign;
    public String today;
    public int repair_coins;
    public int repair_sum;
    public String ad_url;
    public List<SignCityBean> point_exchange;
    public String points;
    public String sign_ad_url;
    public int is_sign_push;
    public String signBuStartDate;

    //签到奖励
    public static class Reward {
        //本次奖励积分数量
        public int points;
        /**
         * The State annotation limits is_receive to the three constants below only for lint
         * checks; any int, such as one parsed from JSON, can still be stored.
         */
        @Reward.State
        //签到状态
        public int is_receive;
        //签到天数
        public int day;

        @IntDef({STATE_UNFINISHED, STATE_FINISHED, STATE_RECEIVED})
        public @interface State {
        }

        public static final int STATE_UNFINISHED = 0;//未完成
        public static final int STATE_FINISHED = 1;//已完成
        public static final int STATE_RECEIVED = 2;//已领取

        //奖励唯一ID
        public int reward_id;
    }

    //签到记录
    public static class SignBean {
        //签到类型
        public int type;
        //签到日期
        public String date;
    }
}
