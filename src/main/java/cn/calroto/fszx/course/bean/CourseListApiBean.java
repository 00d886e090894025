/*
 * Carries one course record from the course API. Most values stay in the text form they arrived in
 * and are converted when read: numeric getters such as getId, getType and getPrice parse that text
 * on every call, display getters turn codes and prices into label strings, and flag getters turn
 * "1"/0 codes into booleans. Nested Session and TeachersBean objects hold the course's periods and
 * teachers. Three session methods filter the period list by can_buy, in_session and the current
 * clock, and each returns a new list. The own field ties together canBuy, resetOwn and
 * PackagedCourseBean's owned-course filter.
 */
package cn.calroto.fszx.course.bean;

import android.text.TextUtils;

import cn.calroto.fszx.model.inf.ResourceInf;
import cn.calroto.fszx.util.DateUtil;
import cn.calroto.fszx.util.StringUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Its ResourceInf id comes from getId(), which parses the id text, so id must hold integer text.
 */
public class CourseListApiBean implements ResourceInf, Serializable {
    private String id;
    private String title;
    private String share_title;
    private String share_summary;
    private String subtitle;
    private String summary;
    private String tab;
    private String type;
    private int is_new;// 是否最新： 0-否，1-是
    private String cover_url;
    private String ad_url;
    private String ad_link;
    /**
     * Text flag: isVipOnly() is true only for exactly "1"; null, empty or any other text reads as
     * false.
     */
    private String vip_only;
    private int buy_gift;
    private String buy_gift_user_at;

    public int getBuy_gift() {
        return buy_gift;
    }

    public void setBuy_gift(int buy_gift) {
        this.buy_gift = buy_gift;
    }

    public String getBuy_gift_user_at() {
        return buy_gift_user_at;
    }

    public void setBuy_gift_user_at(String buy_gift_user_at) {
        this.buy_gift_user_at = buy_gift_user_at;
    }

    public String getGraduated_session_id() {
        return graduated_session_id;
    }

    public void setGraduated_session_id(String graduated_session_id) {
        this.graduated_session_id = graduated_session_id;
    }

    public String getIs_debate() {
        return is_debate;
    }

    public void setIs_debate(String is_debate) {
        this.is_debate = is_debate;
    }

    private String is_debate;
    /**
     * A null value comes back as "", so callers can compare it with "0" or "1" without a null
     * check.
     */
    public String getShare_get() {
        return share_get==null?"":share_get;
    }

    public void setShare_get(String share_get) {
        this.share_get = share_get;
    }

    private String share_get;//是否可分享得返现 0-否； 1-是

    /**
     * Turns the corner code into its display label: "preorder" gives 预售 (presale), "hot" gives 热门
     * (hot) and "new" gives 最新 (newest). Null or empty gives "", and any other code is returned as
     * is, e.g. "xyz" stays "xyz".
     */
    public String getCorner_type() {
        if (TextUtils.isEmpty(corner_type)) return "";
        switch (corner_type){
            case "preorder":
                return "预售";
            case "hot":
                return "热门";
            case "new":
                return "最新";
            default:
                return corner_type;
        }
    }

    public void setCorner_type(String corner_type) {
        this.corner_type = corner_type;
    }

    private String corner_type;// 预售标识，有此字段表示是“预售” ， 值：热门：hot ; 预售 ：preorder

    public int getSession_id() {
        return session_id;
    }

    public void setSession_id(int session_id) {
        this.session_id = session_id;
    }

    /**
     * Defaults to -1 until setSession_id or deserialization assigns a value.
     */
    private int session_id= -1;//列表中要购买的期次id
    private String home_cover_url;
    private String list_url;
    private String player_poster_url;
    private String applies;
    /**
     * Price arrives as text. getPrice() and getPriceDisplay() parse it on each call, so it must
     * hold numeric text such as "199" or "0.00", otherwise the parse throws.
     */
    private String price;
    private int is_vip_price;
    private double vip_price;
    private String original_price;
    private String pay_type;
    private String tips;
    private String target;
    private String suitable;
    private String group_open;
    private String group_name;
    private String group_image;
    private String group_background;
    /**
     * Ownership code: 0 means not owned and makes canBuy() true; resetOwn() writes 0, and
     * PackagedCourseBean treats 1 as owned.
     */
    private int own;
    private String reward;//可以是固定的金额可以是比例
    private List<String> type_name;
    private String star_comment;
    private String my_star;
    /**
     * Course periods read by getSessionAvailable, getSessionUIAvailable and getMySessionList; a
     * null or empty list makes each of them return a new empty list.
     */
    private List<Session> sessions;
    private String is_train;
    private String commission_rate;//作为介绍人的佣金返利比例
    private String commission_unit;
    private int clicks;
    private String star_avg;
    private String lesson_detail_share_url;
    private String wechat;
    private String detail_url;
    private int comment_count;
    private String comment_url;
    private List<CoursePeriodListApiBean.ListBean> test_study;
    private String lesson_way;
    private String buy_time;
    private String graduated_at;// 毕业时间

    public String getHome_cover_url() {
        return home_cover_url;
    }

    public void setHome_cover_url(String home_cover_url) {
        this.home_cover_url = home_cover_url;
    }

    public List<Session> getSessions() {
        return sessions;
    }

    public void setSessions(List<Session> sessions) {
        this.sessions = sessions;
    }

    public String getAd_url() {
        return ad_url;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }

    public String getAd_link() {
        return ad_link;
    }

    public void setAd_link(String ad_link) {
        this.ad_link = ad_link;
    }

    public boolean isVipOnly() {
        if (TextUtils.isEmpty(vip_only)) {
            return false;
        }
        return vip_only.equals("1");
    }

    public String getCommission_rate() {
        return commission_rate;
    }

    public void setCommission_rate(String commission_rate) {
        this.commission_rate = commission_rate;
    }

    public String getCommission_unit() {
        return commission_unit;
    }

    public void setCommission_unit(String commission_unit) {
        this.commission_unit = commission_unit;
    }

    public List<String> getType_name() {
        return type_name;
    }

    public void setType_name(List<String> type_name) {
        this.type_name = type_name;
    }

    public String getStar_comment() {
        return star_comment;
    }

    public void setStar_comment(String star_comment) {
        this.star_comment = star_comment;
    }

    /**
     * Parses my_star as an int. Null, empty or non-integer text (e.g. "4.5") is caught, its stack
     * trace is printed, and 0 is returned instead of an exception.
     */
    public int getMy_star() {
        int star;
        try {
            star = Integer.parseInt(my_star);
        } catch (Exception e) {
            e.printStackTrace();
            star = 0;
        }
        return star;
    }

    /**
     * Returns "" for any value StringUtils.isEmpty reports as empty; otherwise returns the stored
     * text.
     */
    public String getIs_train() {
        if (StringUtils.isEmpty(is_train)) {
            return "";
        }
        return is_train;
    }

    public void setIs_train(String is_train) {
        this.is_train = is_train;
    }

    public void setMy_star(String my_star) {
        this.my_star = my_star;
    }

    public int getIs_vip_price() {
        return is_vip_price;
    }

    public void setIs_vip_price(int is_vip_price) {
        this.is_vip_price = is_vip_price;
    }

    public double getVip_price() {
        return vip_price;
    }

    public void setVip_price(double vip_price) {
        this.vip_price = vip_price;
    }

    public int getClicks() {
        return clicks;
    }

    public void setClicks(int clicks) {
        this.clicks = clicks;
    }

    public String getStar_avg() {
        return star_avg;
    }

    public void setStar_avg(String star_avg) {
        this.star_avg = star_avg;
    }

    public String getLesson_detail_share_url() {
        return lesson_detail_share_url;
    }

    public void setLesson_detail_share_url(String lesson_detail_share_url) {
        this.lesson_detail_share_url = lesson_detail_share_url;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public String getComment_url() {
        return comment_url;
    }

    public void setComment_url(String comment_url) {
        this.comment_url = comment_url;
    }

    public List<CoursePeriodListApiBean.ListBean> getTest_study() {
        return test_study;
    }

    public void setTest_study(List<CoursePeriodListApiBean.ListBean> test_study) {
        this.test_study = test_study;
    }

    public String getLesson_way() {
        return lesson_way;
    }

    public void setLesson_way(String lesson_way) {
        this.lesson_way = lesson_way;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public String getBuy_time() {
        return buy_time;
    }

    public void setBuy_time(String buy_time) {
        this.buy_time = buy_time;
    }

    public String getGraduated_at() {
        return graduated_at;
    }

    public void setGraduated_at(String graduated_at) {
        this.graduated_at = graduated_at;
    }

    private String graduated_session_id;//毕业的期次id

    private int has_exercise;//该课程章节是否有练习 0：没有， 1：有

    /****************时间表********************/
    private String num;
    private String created_at;
    private String updated_at;
    private List<TeachersBean> teachers;

    /**
     * Parses price, so non-numeric or null text throws here. The parsed value and the label 限时免费
     * (limited-time free) go to StringUtils.formatPriceWithText, whose string is returned.
     */
    public String getPriceDisplay() {
        return StringUtils.formatPriceWithText("限时免费",Double.parseDouble(price));
    }

    /**
     * Builds the lesson-count label from num, e.g. num "12" gives 共12课时 (12 lessons in all). A
     * StringBuilder is returned so the caller can keep appending.
     */
    public StringBuilder makeNumString() {
        return new StringBuilder().append("共").append(num).append("课时");
    }

    //格式化原价，如：218.0变为218 原价为218.9就不变
    public String getOriginPriceDisplay() {
        // Formats to one decimal place using DecimalFormat's default rounding, so 218.94 becomes
        // "218.9" and an empty original_price becomes "0.0".
        String newstr = new DecimalFormat( "#0.0").format(getOriginal_price());
        if (newstr.endsWith(".0")) {
            // The pattern always leaves exactly one digit after the point, so the only ".0" is the
            // trailing one and replace strips just that. "218.0" becomes "218" and "0.0" becomes
            // "0", while "218.9" is left alone.
            newstr = newstr.replace(".0", "");
            return newstr;
        } else {
            return newstr;
        }
    }

    /**
     * 可否购买 false为已经拥有
     */
    public boolean canBuy() {
        // Purchase is offered only while own is 0; any other value, such as 1, means the course is
        // already owned.
        return getOwn() == 0;
    }

    @Override
    public int getId() {
        // Parses the id text on each call; null or non-integer text throws NumberFormatException
        // out of this method.
        return Integer.parseInt(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_summary() {
        return share_summary;
    }

    public void setShare_summary(String share_summary) {
        this.share_summary = share_summary;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getType() {
        // Parses type on each call with Integer.valueOf and unboxes it; null or non-integer text
        // throws NumberFormatException.
        return Integer.valueOf(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public String getList_url() {
        return list_url;
    }

    public void setList_url(String list_url) {
        this.list_url = list_url;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getPlayer_poster_url() {
        return player_poster_url;
    }

    public void setPlayer_poster_url(String player_poster_url) {
        this.player_poster_url = player_poster_url;
    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public int getApplies() {
        // Empty text or the literal word "null" counts as 0; anything else is parsed as an
        // integer, e.g. "35" gives 35.
        if (applies.isEmpty()||applies.equals("null")) {
            return 0;
        }
        return Integer.valueOf(applies);
    }

    public void setApplies(String applies) {
        this.applies = applies;
    }

    public double getPrice() {
        // Parses on every call. Unlike getOriginal_price there is no empty-text fallback, so price
        // must hold numeric text.
        return Double.valueOf(price);
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public double getOriginal_price() {
        // Null or empty original_price reads as 0, which getOriginPriceDisplay then shows as "0".
        if (TextUtils.isEmpty(original_price)) return 0;
        return Double.valueOf(original_price);
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public int getPay_type() {
        // Parsed the same way as getType: integer text is required, otherwise
        // NumberFormatException.
        return Integer.valueOf(pay_type);
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getSuitable() {
        return suitable;
    }

    public void setSuitable(String suitable) {
        this.suitable = suitable;
    }

    public int getGroup_open() {
        // Parsed the same way as getType: integer text is required, otherwise
        // NumberFormatException.
        return Integer.valueOf(group_open);
    }

    public void setGroup_open(String group_open) {
        this.group_open = group_open;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_image() {
        return group_image;
    }

    public void setGroup_image(String group_image) {
        this.group_image = group_image;
    }

    public int getOwn() {
        return own;
    }

    public void setOwn(int own) {
        this.own = own;
    }

    public String getGroup_background() {
        return group_background;
    }

    public void setGroup_background(String group_background) {
        this.group_background = group_background;
    }

    /**
     * Returns reward exactly as stored, whether it is an amount or a rate. The boolean does not
     * change the result. Text such as "0.15", which getReward() cannot parse, is still returned
     * here.
     */
    public String getReward(boolean isRate) {
        return reward;
    }

    public int getReward() {
        // Integer.valueOf accepts only whole-number text, so a rate such as "0.15" throws
        // NumberFormatException here.
        return Integer.valueOf(reward);
    }

    /**是否为比例奖 是true 否false
     */
    public boolean isRateReword() {
        // True only when commission_unit and commission_rate both hold text and the rate parses to
        // a number above 0. E.g. rate "0.1" gives true, while "0", "-1" or unparsable "abc" give
        // false.
        if (StringUtils.isEmpty(getCommission_unit())){
            return false;
        }
        if (StringUtils.isEmpty(getCommission_rate())){
            return false;
        }
        // Starts at 0, so a NumberFormatException leaves it there and the check below returns
        // false.
        double rate = 0;
        try {
            rate = Double.parseDouble(getCommission_rate());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (rate <= 0) {
            return false;
        }
        return true;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public int getHas_exercise() {
        return has_exercise;
    }

    public void setHas_exercise(int has_exercise) {
        this.has_exercise = has_exercise;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public List<TeachersBean> getTeachers() {
        // A null list yields a new empty ArrayList on each call, so items added to that result are
        // not kept on this bean.
        return teachers==null?new ArrayList<TeachersBean>():teachers;
    }

    public void setTeachers(List<TeachersBean> teachers) {
        this.teachers = teachers;
    }

    /**
     * One teacher of the course, with every value kept as text.
     */
    public static class TeachersBean implements Serializable {
        private String id;
        private String nick_name;
        private String avatar_url;
        private String level;
        private String summary;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        private String title;

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
        /**
         * Alias of getSummary; getIntro and setIntro read and write the same summary field.
         */
        public String getIntro() {
            return summary;
        }

        public void setIntro(String summary) {
            this.summary = summary;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }
    }


    /**将课程标记为未拥有
     */
    public void resetOwn() {
       // After this, canBuy() returns true again.
       own=0;
    }
    /**
     * Joins teacher nick names in list order and skips null entries. split goes before each entry
     * after index 0, and only when it is non-empty. E.g. teachers A, B, C with ", " give "A, B,
     * C", and an empty split gives "ABC". It reads the teachers field directly rather than through
     * getTeachers(), so a list must have been set.
     */
    public String getTeachersStr(String split)
    {
        StringBuilder teachersList= new StringBuilder();
        for (int i=0;i<teachers.size();i++)
        {
            if (teachers.get(i)==null)
            {
                continue;
            }
            if (i!=0&& StringUtils.isNotEmpty(split))
            teachersList.append(split);
            CourseListApiBean.TeachersBean teacher=teachers.get(i);
            teachersList.append(teacher.getNick_name());
        }
        return teachersList.toString();

    }
    /**
     *  客户端选择期次要加可以购买和即将开课两个条件
     获得即将开课期次列表（参数为true） 或 正常可以报名的期次列表（参数为false）
     */
    public List<Session> getSessionAvailable(boolean isSoonAvailable) {
        // With true, keeps sessions whose open_date parses to a moment after now; with false,
        // keeps sessions whose can_buy equals 1. Either way it returns a new list in the original
        // order, empty when there are no sessions. E.g. with open dates of yesterday and next
        // week, true keeps only the second.
        if (getSessions()==null||sessions.isEmpty()){
            return new ArrayList<>();
        }
        List<Session> sessions=new ArrayList<>();
        for (int i = 0; i < getSessions().size(); i++) {
            Session session = getSessions().get(i);
            if (isSoonAvailable) {
                // A date that fails to parse (null) is skipped, and so is one at or before the
                // current moment.
                Date date = DateUtil.parseDefault(session.getOpen_date());
                if (date!=null&&date.after(new Date())) {
                    sessions.add(session);
                }
            } else {
                if (session.getCan_buy()==1) {
                    sessions.add(session);
                }
            }
        }
        return sessions;
    }

    /**
     * Sessions the user is in (in_session 1) are kept whatever their date. The rest are kept only
     * if open_date parses to a time after now, the same test getSessionAvailable(true) applies.
     * E.g. an owned past session and a future unowned one both appear, but a past unowned one does
     * not.
     */
    public List<Session> getSessionUIAvailable() {
        //自己的期次，就不管是否毕业，都显示在上面
        //非自己的期次，需要same with getSessionAvailable
        if (getSessions()==null||sessions.isEmpty()){
            return new ArrayList<>();
        }
        List<Session> sessions=new ArrayList<>();

        for (int i = 0; i < getSessions().size(); i++) {
            Session session = getSessions().get(i);
            if (session.getIn_session()==1){
                sessions.add(session);
            }else {
                Date date = DateUtil.parseDefault(session.getOpen_date());
                if (date!=null&&date.after(new Date())) {
                    sessions.add(session);
                }
            }
        }
        return sessions;
    }

    /**
     * Keeps only sessions whose in_session equals 1, in order, as a new list; dates and can_buy
     * are not checked.
     */
    public List<Session> getMySessionList() {
        if (getSessions()==null||sessions.isEmpty()){
            return new ArrayList<>();
        }
        List<Session> sessionss=new ArrayList<>();
        for (int i = 0; i < getSessions().size(); i++) {
            Session session = getSessions().get(i);
            if (session.getIn_session()==1){
               sessionss.add(session);
            }
        }
        return sessionss;
    }

    /**
     * One course period. open_date is text that the session filters above parse with
     * DateUtil.parseDefault.
     */
    public static class Session implements Serializable {
        /**
         * id : 30
         * name : 第一期
         * open_date : 2016-12-15
         * in_session : 1
         */

        private int id;
        private String name;
        private String open_date;
        private int in_session;//购买后是否在期次内： 0否，1是。
        private int can_buy;//0当前期次不可以购买 1当前期次可购买

        /**
         * Prints every field, with name and open_date in quotes.
         */
        @Override
        public String toString() {
            return "Session{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", open_date='" + open_date + '\'' +
                    ", in_session=" + in_session +
                    ", can_buy=" + can_buy +
                    '}';
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOpen_date() {
            return open_date;
        }

        public void setOpen_date(String open_date) {
            this.open_date = open_date;
        }

        public int getIn_session() {
            return in_session;
        }

        public void setIn_session(int in_session) {
            this.in_session = in_session;
        }

        public int getCan_buy() {
            return can_buy;
        }

        public void setCan_buy(int can_buy) {
            this.can_buy = can_buy;
        }
    }
}
