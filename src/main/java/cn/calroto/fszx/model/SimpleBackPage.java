/*
 * Maps each page to an integer value, a title string resource and the Fragment class shown for it,
 * so a page can travel as a plain int and be turned back into its title and class. getPageByValue
 * does that reverse lookup by scanning all constants. Values are not ordinals: they skip 14 and
 * 25, so QA_DETAIL has ordinal 14 but value 15, and stored pages must use getValue rather than
 * ordinal. Some simple class names exist in two packages, which is why those entries use fully
 * qualified names.
 */
package cn.calroto.fszx.model;

import cn.calroto.fszx.QA.fragment.QACommentFragment;
import cn.calroto.fszx.QA.fragment.QADetailFragment;
import cn.calroto.fszx.QA.fragment.QAMoreFragment;
import cn.calroto.fszx.R;
import cn.calroto.fszx.course.fragment.AvailableGiftFragment;
import cn.calroto.fszx.course.fragment.CourseCategoryFragment;
import cn.calroto.fszx.course.fragment.InviteDetailFragment;
import cn.calroto.fszx.course.fragment.CourseListFragment;
import cn.calroto.fszx.course.fragment.CourseSubscribeFragment;
import cn.calroto.fszx.course.fragment.GroupListFragment;
import cn.calroto.fszx.course.fragment.MemberListFragment;
import cn.calroto.fszx.course.fragment.SeriesDetailFragment;
import cn.calroto.fszx.course.fragment.SeriesTabFragment;
import cn.calroto.fszx.course.fragment.ShareDetailsFragment;
import cn.calroto.fszx.course.fragment.StudyGroupFragment;
import cn.calroto.fszx.course.fragment.TrainSessionListFragment;
import cn.calroto.fszx.home.fragment.ExchangeCodeFragment;
import cn.calroto.fszx.home.fragment.LawListFragment;
import cn.calroto.fszx.home.fragment.LawToolsTabFragment;
import cn.calroto.fszx.live.fragment.LiveBackTabFragment;
import cn.calroto.fszx.live.fragment.LiveVideoListFragment;
import cn.calroto.fszx.live.fragment.RewardRankingFragment;
import cn.calroto.fszx.mine.fragment.LawQuotientAngelFragment;
import cn.calroto.fszx.mine.fragment.MedalDetailsFragment;
import cn.calroto.fszx.mine.fragment.MedalListFragment;
import cn.calroto.fszx.mine.fragment.MedalShareFragment;
import cn.calroto.fszx.mine.fragment.LawQuotientGradeFragment;
import cn.calroto.fszx.mine.fragment.MessageCenterFragment;
import cn.calroto.fszx.mine.fragment.MineMessageFragment;
import cn.calroto.fszx.mine.fragment.RedEnvelopeFragment;
import cn.calroto.fszx.mine.fragment.RedEnvelopeSelectFragment;
import cn.calroto.fszx.salesman.HowToInviteFragment;
import cn.calroto.fszx.salesman.ImageOnlyFragment;
import cn.calroto.fszx.salesman.SalesmanAngelFragment;
import cn.calroto.fszx.study.fragment.HistoryAllFragment;
import cn.calroto.fszx.study.fragment.MineCollectFragment;
import cn.calroto.fszx.study.fragment.MineDownloadFragment;
import cn.calroto.fszx.subscription.fragment.BaseListFragment;
import cn.calroto.fszx.subscription.fragment.PlayListFragment;
import cn.calroto.fszx.subscription.fragment.PlayingFragment;
import cn.calroto.fszx.subscription.fragment.RecommendListFragment;

import cn.calroto.fszx.mine.fragment.MineTabFragment;
import cn.calroto.fszx.mine.fragment.IntegralListFragment;
import cn.calroto.fszx.mine.fragment.AngelPosterFragment;
import cn.calroto.fszx.mine.fragment.CategoryMessageFragment;
import cn.calroto.fszx.download.fragment.DownloadTabFragment;
import cn.calroto.fszx.study.fragment.MineCollectMoreFragment;
import cn.calroto.fszx.subscription.fragment.SubscribedListFragment;
import cn.calroto.fszx.subscription.fragment.SubscriptionTabFragment;
import cn.calroto.fszx.salesman.SalesmanIncomeListFragment;
import cn.calroto.fszx.salesman.TeamMemberFragment;
import cn.calroto.fszx.salesman.PosterBuildFragment;
import cn.calroto.fszx.salesman.RankTabFragment;

public enum  SimpleBackPage {

    FREE_TRIALS(0, R.string.free_trials, BaseListFragment.class),
    /**
     * A title of 0 means no title resource; LAW_LIST uses it too.
     */
    AUDIO_PLAYING(1, 0, PlayingFragment.class),
    PLAY_LIST(2, R.string.play_list, PlayListFragment.class),
    LAW_LIST(3, 0, LawListFragment.class),
    MEMBER_LIST(4, R.string.member_list, MemberListFragment.class),
    COURSE_SUBSCRIBE(5, R.string.list_play, CourseSubscribeFragment.class),
    STUDY_GROUP(6, R.string.study_group, StudyGroupFragment.class),
    GROUP_LIST(7, R.string.group_list, GroupListFragment.class),
    LIVE_LIST(8, R.string.live_list, LiveVideoListFragment.class),
    VIDEO_LIST(9, R.string.video_list, LiveBackTabFragment.class),
    QA_MORE(10, R.string.title_more, QAMoreFragment.class),
    LAW_QUOTIENT(11, R.string.law_quotient_headline, LawToolsTabFragment.class),
    INVITE_DETAIL(12, R.string.invite_detail, InviteDetailFragment.class),
    LAW_QUOTIENT_ANGEL(13, R.string.law_quotient_angel, LawQuotientAngelFragment.class),
    /**
     * Value 14 is skipped, so getPageByValue(14) returns null.
     */
    QA_DETAIL(15, R.string.title_details, QADetailFragment.class),
    MESSAGE(16, R.string.my_message, MineMessageFragment.class),
    LAW_QUOTIENT_ANGEL_BUILD(17, R.string.law_quotient_angel_build_poster, AngelPosterFragment.class),
    LAW_QUOTIENT_ANGEL_GRADE(18, R.string.law_quotient_grade, LawQuotientGradeFragment.class),
    /**
     * Fragment from the mine package, not the course class used by INVITE_DETAIL, though both
     * pages share the invite_detail title.
     */
    LAW_QUOTIENT_ANGEL_INVITE(19, R.string.invite_detail, cn.calroto.fszx.mine.fragment.InviteDetailFragment.class),
    RED_ENVELOPE_CENTER(20, R.string.red_envelope_center, RedEnvelopeFragment.class),
    RED_ENVELOPE_CONSUMER(21, R.string.red_envelope_consume, RedEnvelopeSelectFragment.class),
    COLLECT(22, R.string.title_collect, MineTabFragment.class),
    DOWNLOAD(23, R.string.title_download, DownloadTabFragment.class),
    INTEGRAL_LIST(24, R.string.integral_list, IntegralListFragment.class),
    /**
     * Value 25 is skipped as well.
     */
    SUBSCRIBE(26, R.string.sub, SubscriptionTabFragment.class),
    BUY_HISTORY(27, R.string.buy_history, HistoryAllFragment.class),
    BUY_HISTORY_COURSE(28,R.string.my_course, CourseListFragment.class),
    BUY_HISTORY_SUB(29,R.string.my_sub, SubscribedListFragment.class),
    COLLECT_MORE(30, R.string.my_collect, MineCollectMoreFragment.class),
    QA_COMMIT(31, R.string.title_qa_commit, QACommentFragment.class),
    MESSAGE_CENTER(32, R.string.message_center, MessageCenterFragment.class),
    FO_COLLEGE_DYNAMIC(33, R.string.fo_college_dynamic, CategoryMessageFragment.class),
    MY_AVAILABLE_GIFT(34, R.string.gift_share_center, AvailableGiftFragment.class),
    MY_AVAILABLE_GIFT_MORE(35, R.string.gift_share_center_more, cn.calroto.fszx.course.fragment.BuyRecordFragment.class),
    GIFT_SHARE_DETAILS(36, R.string.gift_share_details, ShareDetailsFragment.class),
    /**
     * The home package's CourseListFragment, distinct from the course one under
     * BUY_HISTORY_COURSE; its title resource is the same as GIFT_SHARE_DETAILS.
     */
    HOME_COURSE_MORE(37, R.string.gift_share_details, cn.calroto.fszx.home.fragment.CourseListFragment.class),
    REWARD_RANKING(38, R.string.reward_ranking, RewardRankingFragment.class),
    MEDAL_LIST(39, R.string.medal_list, MedalListFragment.class),
    MEDAL_DETAILS(40, R.string.medal_details, MedalDetailsFragment.class),
    MEDAL_SHARE(41, R.string.medal_share, MedalShareFragment.class),
    COURSE_CATEGORY(42, R.string.course_category, CourseCategoryFragment.class),
    SALESMAN_INCOME(43, R.string.salesman_income, SalesmanIncomeListFragment.class),
    SALESMAN_TEAM(44, R.string.salesman_team, TeamMemberFragment.class),
    SALESMAN_ANGLE(45, R.string.salesman_angle, SalesmanAngelFragment.class),
    SALESMAN_POSTER_BUILDER(46, R.string.team_poster_builder, PosterBuildFragment.class),
    IMAGE_ONLY(47, R.string.empty_title, ImageOnlyFragment.class),
    RANK_RULES_AND_REWORD(48, R.string.rank_rules_and_reword, RankTabFragment.class),
    SALESMAN_HOW_TO_INVITE(49, R.string.how_to_invite, HowToInviteFragment.class),
    TRAIN_LIST(50, R.string.train_list, TrainSessionListFragment.class),
    EXCHANGE_CODE(51,R.string.exchange_code, ExchangeCodeFragment.class),
    SERIES_ALL(52, R.string.series_all_title, SeriesTabFragment.class),
    /**
     * Shares series_all_title with SERIES_ALL; only value and fragment differ.
     */
    SERIES_DETAILS(53, R.string.series_all_title, SeriesDetailFragment.class),
    /**
     * DOWNLOAD_V2 and COLLECT_V2 reuse the titles of DOWNLOAD and COLLECT, so the two generations
     * are told apart only by value and fragment class.
     */
    DOWNLOAD_V2(54, R.string.title_download, MineDownloadFragment.class),
    COLLECT_V2(55, R.string.title_collect, MineCollectFragment.class),
    /**
     * Highest value is 56; a new page needs an unused value, since getPageByValue returns the
     * first match.
     */
    SUBSCRIPTION_AGENCY_LIST(56, R.string.subscription_agency, RecommendListFragment.class);

    /**
     * External id matched by getPageByValue; each constant currently has a distinct one.
     */
    private int value;
    private Class<?> clazz;
    /**
     * String resource id, or 0 when the page has none.
     */
    private int title;

    SimpleBackPage(int value, int title, Class<?> clazz) {
        this.value = value;
        this.title = title;
        this.clazz = clazz;
    }

    public int getTitle() {
        return title;
    }

    /**
     * Enum constants are single shared instances, so this and the other setters change the page
     * for every caller until the process ends; setValue also changes which value getPageByValue
     * matches.
     */
    public void setTitle(int title) {
        this.title = title;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public void setClazz(Class<?> clazz) {
        this.clazz = clazz;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Linear scan over values(), which copies the constant array on each call. Returns the first
     * constant with the value, or null for any unused value such as 14, 25, negatives or anything
     * above 56, so callers must check for null.
     */
    public static SimpleBackPage getPageByValue(int value) {
        for (SimpleBackPage page : values()) {
            if (page.getValue() == value) {
                return page;
            }
        }
        return null;
    }

}
