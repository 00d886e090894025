/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method maps one server path and
 * its form fields, JSON body or multipart parts onto a request. It returns an RxJava 1 Observable
 * that sends the call when subscribed and emits the converted reply. Most replies are wrapped in
 * ObjBean with a typed payload or come back as a bare APIBean, while static JSON files such as
 * global.json, index.json and global/advice.json are parsed straight into their own types. Paths
 * are relative to the base URL supplied where the interface is built, except those starting with
 * "/", which resolve from the host root. No state is held, so calls are independent of one
 * another.
 */
package cn.calroto.fszx.common.network.api;

import cn.calroto.fszx.QA.bean.LecturerBean;
import cn.calroto.fszx.QA.bean.QAApiListBean;
import cn.calroto.fszx.QA.bean.QAApiListCommentBean;
import cn.calroto.fszx.QA.bean.QAApiLookBean;
import cn.calroto.fszx.common.network.api.bean.APIBean;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.bean.ObjListBean;
import cn.calroto.fszx.common.network.base.BaseListBeanImp;
import cn.calroto.fszx.course.bean.CheckCouponActBean;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.course.bean.CoursePeriodListApiBean;
import cn.calroto.fszx.course.bean.PackagedCourseBean;
import cn.calroto.fszx.course.bean.SessionDetailBean;
import cn.calroto.fszx.course.bean.ShareDetailsBean;
import cn.calroto.fszx.course.bean.TitleListBean;
import cn.calroto.fszx.course.bean.TopicDetailBean;
import cn.calroto.fszx.course.bean.WeChatQRCodeBean;
import cn.calroto.fszx.fo_active.bean.FakeVIPDetailBean;
import cn.calroto.fszx.live.model.LiveBackBean;
import cn.calroto.fszx.live.model.LiveRewardConfigBean;
import cn.calroto.fszx.mine.api.EditDataBean;
import cn.calroto.fszx.mine.api.FeedBackListBean;
import cn.calroto.fszx.mine.api.GetPersonalDataBean;
import cn.calroto.fszx.mine.api.IntegralListBean;
import cn.calroto.fszx.mine.api.LoginNewBean;
import cn.calroto.fszx.mine.api.MedalListGroupBean;
import cn.calroto.fszx.mine.api.MineHomePageBean;
import cn.calroto.fszx.mine.api.PushSettingsBean;
import cn.calroto.fszx.model.AngelBean;
import cn.calroto.fszx.model.AngelCardBean;
import cn.calroto.fszx.model.ArticleDetailBean;
import cn.calroto.fszx.model.CategoryEntity;
import cn.calroto.fszx.model.CouponEntity;
import cn.calroto.fszx.model.CouponListEntity;
import cn.calroto.fszx.model.ExchangeCodeBean;
import cn.calroto.fszx.model.GlobalConfigBean;
import cn.calroto.fszx.model.IndexBean;
import cn.calroto.fszx.model.IndexDataBean;
import cn.calroto.fszx.model.LiveEntity;
import cn.calroto.fszx.model.MessageListEntity;
import cn.calroto.fszx.model.PayInfoBean;
import cn.calroto.fszx.model.PayRequestBean;
import cn.calroto.fszx.model.RewardRankBean;
import cn.calroto.fszx.model.SubscriptionEntity;
import cn.calroto.fszx.model.uniapp.AGDTokenBean;
import cn.calroto.fszx.salesman.api.TeamBean;
import cn.calroto.fszx.search.model.HotWordList;
import cn.calroto.fszx.study.bean.CollectListApiBean;
import cn.calroto.fszx.study.bean.HistoryBean;
import cn.calroto.fszx.study.bean.StudyApiBean;
import cn.calroto.fszx.welfare.bean.WelfareBean;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Has no implementation of its own: Retrofit's create() builds a proxy that turns each annotated
 * call into a request, and with the RxJava call adapter the request goes out on each subscription,
 * so subscribing twice to one returned Observable sends it twice.
 */
public interface ApiService {
    //首页
    @POST("home/index/index")
    Observable<ObjBean<IndexDataBean>> requestIndexData();

    //勋章列表
    @GET("home/index/medal-list")
    Observable<ObjBean<List<MedalListGroupBean>>> getMedalList();


    //个人中心
    @POST("member/me/home")
    Observable<ObjBean<MineHomePageBean>> getMineHomePage();
    //获取个人资料
    @POST("member/profile/overview")
    Observable<ObjBean<GetPersonalDataBean>> getPersonalData();
    //获取积分列表
    @FormUrlEncoded
    @POST("member/me/point-log")
    Observable<ObjBean<IntegralListBean>> getIntegralList(@Field("page") int page, @Field("page_size") int size);

    //获取选项卡列表
    @GET("lesson/lesson/tab-all")
    Observable<ObjBean<ObjListBean<IndexDataBean.LessonTypeBean>>>getLessonTypes();
    //获取课程列表
    @POST("lesson/lesson/mylist")
    Observable<ObjBean<BaseListBeanImp<CourseListApiBean>>> listMyLessons();
    //获取系列课列表
    @FormUrlEncoded
    @POST("lesson/package/list")
    Observable<ObjBean<ObjListBean<IndexDataBean.SeriesCourseBean>>>getSeriesList(@Field("page") int page,@Field("page_size")int size);
    //获取系列课详情
    @FormUrlEncoded
    @POST("lesson/package/detail")
    Observable<ObjBean<PackagedCourseBean>>getSeriesDetail(@Field("id") String id);

    //获取app配置
    @GET("global.json")
    Observable<GlobalConfigBean> requestGlobalConfig();

    /**
     * Posts mobile and the received code as two form fields; the reply payload is LoginNewBean,
     * the same type the password, WeChat and third-party login calls return.
     */
    @POST("member/login/sms")
    @FormUrlEncoded
    Observable<ObjBean<LoginNewBean>> loginWithSms(@Field("mobile") String mobile, @Field("code") String code);

    /**
     * Returns a bare APIBean rather than a typed ObjBean payload; this and the captcha calls at
     * forgot, third and mobile each use their own path and take only the number.
     */
    @POST("member/captcha/sms")
    @FormUrlEncoded
    Observable<APIBean> getVerifyCode(@Field("mobile") String mobile);

    /**
     * Same reply type as loginWithSms; only the second field differs, carrying password instead of
     * code.
     */
    @POST("member/login/pwd")
    @FormUrlEncoded
    Observable<ObjBean<LoginNewBean>> loginWithPassword(@Field("mobile") String mobile, @Field("password") String pwd);

    /**
     * Uses member/captcha/forgot, a different path from the one getVerifyCode calls, though both
     * take only the mobile number.
     */
    @POST("member/captcha/forgot")
    @FormUrlEncoded
    Observable<APIBean> sendVerifyCode(@Field("mobile") String mobile);

    /**
     * Sends the new password together with the code from sendVerifyCode.
     */
    @POST("member/member/forgot")
    @FormUrlEncoded
    Observable<ObjBean<LoginNewBean>> loginByPassword(@Field("mobile") String mobile, @Field("password") String pwd, @Field("code") String code);

    @FormUrlEncoded
    @POST("member/third/check")
    Observable<ObjBean<LoginNewBean>> mobileLogin(@Field("mobile") String mobile, @Field("code") String code, @Field("env") String env, @Field("open_id") String openId, @Field("union_id") String unionId, @Field("nick_name") String nickName, @Field("avatar_url") String avatarUrl);

    /*数据相关*/
    @GET("index.json")
    Observable<IndexBean> requestIndex();

    /**
     * The top level of advice.json is read as a JSON array, so the reply is an ArrayList with no
     * ObjBean wrapper around it.
     */
    @GET("global/advice.json")
    Observable<ArrayList<FeedBackListBean>> getFeedBackTypes();


    /**
     * Returns TeamBean; quitTeam, joinTeam and the two save calls near the end all live under the
     * same member/team path group.
     */
    @GET("member/team/info")
    Observable<ObjBean<TeamBean>> getTeamInfo();

    /**
     * Issued as a parameterless GET, and the raw ObjBean type leaves any payload untyped.
     */
    @GET("member/team/quit")
    Observable<ObjBean> quitTeam();

    @FormUrlEncoded
    @POST("member/team/join")
    Observable<ObjBean> joinTeam(@Field("team_id") String teamId, @Field("invite_id") String inviteId);

    /**
     * Each map entry becomes one multipart part named by its key, with its RequestBody as the
     * content; Retrofit throws if the map holds a null key or value, so empty entries must be left
     * out before the call.
     */
    @Multipart
    @POST("app/file/upload/images")
    Observable<ObjBean> uploadFile(@PartMap Map<String, RequestBody> params);

    /**
     * Same part rules as uploadFile, but sent to the audio upload path.
     */
    @Multipart
    @POST("app/file/upload/audios")
    Observable<ObjBean> uploadAudios(@PartMap Map<String, RequestBody> params);



    /**
     * Edits go through three string fields, value, type and original, rather than one method per
     * attribute; the reply is a bare APIBean.
     */
    @FormUrlEncoded
    @POST("member/member/info")
    Observable<APIBean> updateUserInfo(@Field("value") String value, @Field("type") String type, @Field("original") String original);

    @POST("member/member/options")
    Observable<ObjBean<EditDataBean>> getEditOptions();

    /**
     * is_refresh is a String, so it goes to the server as exactly the text the caller passes,
     * URL-encoded.
     */
    @FormUrlEncoded
    @POST("im/user/token")
    Observable<ObjBean> getImToken(@Field("member_id") String memberId, @Field("is_refresh") String isRefresh);

    @FormUrlEncoded
    @POST("article/content/email")
    Observable<ObjBean> emailArticle(@Field("id") String articleId, @Field("to") String to);

    /**
     * Returns one list wrapped in BaseListBeanImp; no page or page_size field is sent, unlike
     * getIntegralList.
     */
    @FormUrlEncoded
    @POST("member/favorite/lists")
    Observable<ObjBean<BaseListBeanImp<CollectListApiBean>>> listFavorites(@Field("type") int type);

    @FormUrlEncoded
    @POST("member/me/buy-log")
    Observable<ObjBean<HistoryBean>> getShareList(@Field("type") String type);

    /**
     * A null pwd is dropped from the form; getVideoDetail posts the same two fields to
     * video-detail and parses into the same LiveEntity.
     */
    @FormUrlEncoded
    @POST("vod/index/detail")
    Observable<ObjBean<LiveEntity>> getLiveInfo(@Field("id") String id, @Field("pwd") String pwd);

    @FormUrlEncoded
    @POST("vod/index/video-detail")
    Observable<ObjBean<LiveEntity>> getVideoDetail(@Field("id") String id, @Field("pwd") String pwd);

    /**
     * operation is passed through as text; orderLive uses the same id and operation shape but
     * takes an int id.
     */
    @FormUrlEncoded
    @POST("vod/index/favorite")
    Observable<ObjBean> operateLiveCollect(@Field("id") String id, @Field("operation") String operation);

    @FormUrlEncoded
    @POST("vod/index/order")
    Observable<ObjBean> orderLive(@Field("id") int id, @Field("operation") String operation);
    @FormUrlEncoded
    @POST("vod/index/mail")
    Observable<ObjBean> mailVod(@Field("id") String id, @Field("to") String to);
    //    -------直播模块-----------
    @POST("vod/category/list")
    Observable<LiveBackBean> getLiveBackCategories();
    /**
     * Only id is sent and the reply payload stays untyped.
     */
    @FormUrlEncoded
    @POST("vod/index/leave")
    Observable<ObjBean> exitLive(@Field("id") String id);

    /**
     * num is an int sent as decimal text, for example 5 becomes num=5.
     */
    @FormUrlEncoded
    @POST("vod/index/like")
    Observable<ObjBean> submitLike(@Field("id") String id, @Field("num") int num);

    /**
     * Two int scores plus free text; an empty comment string is still sent as an empty field,
     * while a null one is dropped.
     */
    @FormUrlEncoded
    @POST("vod/index/star")
    Observable<ObjBean> submitRating(@Field("id") String id, @Field("star_content") int starContent, @Field("star_audio") int starAudio, @Field("comment") String comment);

    /**
     * Pages by last_msg_id and page_size rather than a page number; room_type is an int form field
     * sent as decimal text.
     */
    @FormUrlEncoded
    @POST("vod/comment/list")
    Observable<ObjBean<MessageListEntity>> listVodComments(@Field("id") String liveId, @Field("room_type") int roomType, @Field("last_msg_id") int lastMsgId, @Field("page_size") int pageSize);

    @FormUrlEncoded
    @POST("im/chatroom/live")
    Observable<ObjBean> getChatRoom(@Field("id") String liveId);

    /**
     * GET with no parameters; the reply is parsed into LiveRewardConfigBean.
     */
    @GET("vod/index/gift")
    Observable<ObjBean<LiveRewardConfigBean>> getGiftConfig();

    /**
     * Paired with updatePushSwitch, which saves one switch per request.
     */
    @POST("app/push/setting/list")
    Observable<ObjBean<PushSettingsBean>> listPushSettings();

    /**
     * status is sent under the name switch_enable as decimal text, for example 0 becomes
     * switch_enable=0.
     */
    @FormUrlEncoded
    @POST("app/push/setting/save")
    Observable<APIBean> updatePushSwitch(@Field("type") String type, @Field("switch_enable") int status);

    /**
     * The article id is an int here but a String in emailArticle, so callers may need to convert
     * between the two.
     */
    @FormUrlEncoded
    @POST("article/article/detail")
    Observable<ObjBean<ArticleDetailBean>> getArticleDetail(@Field("id") int articleId);

    /**
     * The token is sent as a form field in the body of this request, next to type and id.
     */
    @FormUrlEncoded
    @POST("article/article/collect")
    Observable<APIBean> collectArticle(@Field("type") int type, @Field("id") int articleId, @Field("token") String token);

    /**
     * parent_id, type and star are primitives and so always present: a value of 0 goes out as "0"
     * rather than being left out.
     */
    @FormUrlEncoded
    @POST("comment/comment/comment")
    Observable<ObjBean> postComment(@Field("id") String id, @Field("content") String content, @Field("parent_id") int parentId, @Field("type") int type, @Field("star") int star);

    /**
     * Form encoding percent-escapes characters such as & or = in the URL, so it arrives as one
     * field value.
     */
    @FormUrlEncoded
    @POST("share/outreach/send")
    Observable<APIBean> sendArticleShare(@Field("article_url") String shareUrl, @Field("share_type") String shareType);

    /**
     * Another captcha path, member/captcha/third, taking only the number and returning a bare
     * APIBean.
     */
    @FormUrlEncoded
    @POST("member/captcha/third")
    Observable<APIBean> sendThirdCaptcha(@Field("mobile") String mobile);

    /**
     * Captcha request at member/captcha/mobile, separate from the sms, forgot and third paths.
     */
    @FormUrlEncoded
    @POST("member/captcha/mobile")
    Observable<APIBean> sendSmsCode(@Field("mobile") String mobile);

    /**
     * Same three-field shape as updateUserInfo, with password, type and original.
     */
    @FormUrlEncoded
    @POST("member/member/password")
    Observable<APIBean> updatePassword(@Field("password") String newPassword, @Field("type") String type, @Field("original") String original);

    @FormUrlEncoded
    @POST("member/member/verify-password")
    Observable<APIBean> verifyPassword(@Field("password") String password);

    /**
     * No fields and no form annotation; the reply is a bare APIBean.
     */
    @POST("member/message/clear")
    Observable<APIBean> clearAllMessages();

    @FormUrlEncoded
    @POST("member/message/categoryMessageClear")
    Observable<APIBean> readCategoryMessages(@Field("message_category_id") String catId);

    @POST("welfare/sign/home")
    Observable<ObjBean<WelfareBean>> getWelfareInfo();

    /**
     * The code to redeem travels in a field named password.
     */
    @FormUrlEncoded
    @POST("welfare/gift-card/exchange")
    Observable<ObjBean<ExchangeCodeBean>> exchange(@Field("password") String password);

    /**
     * The payload is left as a JsonElement, so the caller reads its fields by hand.
     */
    @POST("welfare/sign/shareCallback")
    Observable<ObjBean<JsonElement>> getSharePoints();

    /**
     * time is a long sent as decimal text; no unit is fixed by this declaration.
     */
    @FormUrlEncoded
    @POST("welfare/sign/study-time")
    Observable<APIBean> uploadStudyTime(@Field("time") long time);

    /**
     * sum is a double turned into text by Java's double formatting: 99.9 goes as 99.9, 100 as
     * 100.0, and 10000000 as 1.0E7.
     */
    @FormUrlEncoded
    @POST("member/coupon/find-can-coupon")
    Observable<ObjBean<CouponListEntity>> getCouponList(@Field("type") String type, @Field("sum") double sum);

    /**
     * feedbackTypeId is sent under the name type, and attachments is a single String field.
     */
    @FormUrlEncoded
    @POST("member/me/advice")
    Observable<APIBean> submitFeedBack(@Field("type") int feedbackTypeId, @Field("content") String detail, @Field("contact") String contactInfo, @Field("attachments") String attachments);

    /**
     * ObjBean<Object> accepts whatever JSON shape the payload has, without a fixed model class.
     */
    @FormUrlEncoded
    @POST("member/qrcode/exchange")
    Observable<ObjBean<Object>> exchangeQrCode(@Field("scheme") String scheme);



    @FormUrlEncoded
    @POST("vod/index/statEntry")
    Observable<ObjBean> reportEntryStat(@Field("id") String liveId);

    /**
     * seconds goes under the field name second; reportSubStudyStat and reportTutorialStudyStat use
     * the same name with a long.
     */
    @FormUrlEncoded
    @POST("vod/index/statWatch")
    Observable<ObjBean<Object>> reportWatchStat(@Field("id") String liveId, @Field("second") long seconds);

    /**
     * Pages by page number with no page size field, unlike listVodComments.
     */
    @FormUrlEncoded
    @POST("vod/index/gift-rank")
    Observable<ObjBean<RewardRankBean>> getRewardRanking(@Field("id") String liveId, @Field("page") int page);


    @FormUrlEncoded
    @POST("lesson/lesson/detail")
    Observable<ObjBean<CourseListApiBean>> getCourseDetail(@Field("id") int id);

    @FormUrlEncoded
    @POST("lesson/session/detail")
    Observable<ObjBean<SessionDetailBean>> getSessionDetail(@Field("id") int sessionId);

    /**
     * sub_id is a String here but an int in buySub.
     */
    @FormUrlEncoded
    @POST("sub/sub/detail")
    Observable<ObjBean<CategoryEntity>> getCategoryDetail(@Field("sub_id") String subId);

    @FormUrlEncoded
    @POST("sub/sub/buy")
    Observable<ObjBean> buySub(@Field("sub_id") int subId);
    /**
     * The subscription id is sent under the name id, not sub_id as in getCategoryDetail and
     * buySub.
     */
    @FormUrlEncoded
    @POST("sub/sub/collect")
    Observable<APIBean> updateVideoCollect(@Field("id") String subId, @Field("type") int type);

    @FormUrlEncoded
    @POST("sub/sub/stat-study")
    Observable<ObjBean<Object>> reportSubStudyStat(@Field("id") String subId, @Field("second") long seconds);

    /**
     * All four int fields are always sent, so a session_id of 0 goes as session_id=0.
     */
    @FormUrlEncoded
    @POST("lesson/tutorial/list")
    Observable<ObjBean<CoursePeriodListApiBean>> getCoursePeriodList(@Field("lesson_id") int lessonId, @Field("session_id") int sessionId, @Field("page") int page, @Field("page_size") int pageSize);

    /**
     * session_id is a String here, although getLessonDetail sends it as an int; a null String is
     * dropped from the form.
     */
    @FormUrlEncoded
    @POST("lesson/tutorial/collect")
    Observable<ObjBean<Object>> favoriteLesson(@Field("id") int tutorialId, @Field("type") int type, @Field("token") String token, @Field("session_id") String sessionId);

    /**
     * Same path and field as obtainCouponList; only the reply type differs. Here data must be one
     * JSON object, and if the server returns an array, conversion fails and the Observable ends in
     * onError.
     */
    @FormUrlEncoded
    @POST("member/coupon/obtain-coupon")
    Observable<ObjBean<CouponEntity>> obtainCoupon(@Field("type") int type);

    /**
     * Reads the same reply as a list of CouponEntity, for when data is a JSON array.
     */
    @FormUrlEncoded
    @POST("member/coupon/obtain-coupon")
    Observable<ObjBean<List<CouponEntity>>> obtainCouponList(@Field("type") int type);


    @FormUrlEncoded
    @POST("lesson/tutorial/detail")
    Observable<ObjBean<CoursePeriodListApiBean.ListBean>> getLessonDetail(@Field("id") int tutorialId, @Field("lesson_id") int lessonId, @Field("session_id") int sessionId);

    @FormUrlEncoded
    @POST("member/coupon/share-callback")
    Observable<ObjBean> couponShareCallback(@Field("coupon_share_id") int shareId);

    @POST("member/coupon/findReceiveShareCoupon")
    Observable<ObjBean<CouponEntity>> getShareCoupon();
    @POST("pay/common/payInfo")
    Observable<ObjBean<PayInfoBean>> getPayInfo(@Body RequestBody body);
    @FormUrlEncoded
    @POST("pay/common/check")
    Observable<ObjBean>checkPayment(@Field("code") String code);

    /**
     * Same stat shape as reportSubStudyStat, plus an int session_id.
     */
    @FormUrlEncoded
    @POST("lesson/tutorial/stat-study")
    Observable<ObjBean<Object>> reportTutorialStudyStat(@Field("id") String id, @Field("second") long studyTime, @Field("session_id") int sessionId);

    @FormUrlEncoded
    @POST("lesson/lesson/study")
    Observable<ObjBean<StudyApiBean>> studyLesson(@Field("is_train") int isTrain);
    /**
     * t, id and cid go as three form fields; both ints are always present.
     */
    @FormUrlEncoded
    @POST("lesson/lesson/buy")
    Observable<ObjBean> buyLesson(@Field("t") String t,@Field("id") int lessonId,@Field("cid") int cid);

    /**
     * Shares the t field with buyLesson.
     */
    @FormUrlEncoded
    @POST("lesson/exercise/list")
    Observable<ObjBean<TitleListBean>> getLessonTitleList(@Field("t") String t,@Field("tutorial_id") int tutorialId,@Field("session_id") int sessionId);

    /**
     * The fixed Content-Type header replaces whatever media type the RequestBody carries, so the
     * body must hold JSON text. Every body-taking call here uses this header pair except
     * getPayInfo, createPayOrder and postToPath.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("lesson/exercise/submit")
    Observable<ObjBean> submitLessonExercise(@Body RequestBody requestBody);

    /**
     * Both ids are Strings here, unlike the int ids used by getLessonTitleList.
     */
    @FormUrlEncoded
    @POST("lesson/lesson/train-wechat")
    Observable<ObjBean<WeChatQRCodeBean>> getWeChatQrCode(@Field("id") String id,@Field("session_id") String sessionId);

    /**
     * Only page_size is sent, with no page number.
     */
    @FormUrlEncoded
    @POST("sub/sub/my-sub")
    Observable<ObjBean<BaseListBeanImp<CategoryEntity>>> listMySubs(@Field("page_size") int pageSize);

    /**
     * content_id is an int here, while submitExercise posts its ids as Strings.
     */
    @FormUrlEncoded
    @POST("sub/exercise/list")
    Observable<ObjBean<TitleListBean>> getAgencyTitleList(@Field("content_id") int contentId, @Field("page_size") int pageSize);

    @FormUrlEncoded
    @POST("sub/sub/content-detail")
    Observable<ObjBean<SubscriptionEntity>> getSubscriptionDetail(@Field("id") int contentId);

    /**
     * answers is one String field, so all answers must be packed into a single text value before
     * the call.
     */
    @FormUrlEncoded
    @POST("sub/exercise/submit")
    Observable<ObjBean> submitExercise(@Field("sub_id") String subId, @Field("content_id") String contentId, @Field("answers") String answers);

    /**
     * The payload is typed as Object; shareLesson below sends lesson_id and leaves its payload
     * raw.
     */
    @FormUrlEncoded
    @POST("lesson/tutorial/share")
    Observable<ObjBean<Object>> addShareRecord(@Field("id") String tutorialId);
    @FormUrlEncoded
    @POST("lesson/lesson/share")
    Observable<ObjBean> shareLesson(@Field("lesson_id") String lessonId);


    /**
     * Like getPayInfo, takes a prebuilt body without forced headers.
     */
    @POST("pay/common/order")
    Observable<ObjBean<PayRequestBean>> createPayOrder(@Body RequestBody orderInfo);
    /**
     * path fills member/me/{path} without encoded=true, so a "/" in it is escaped as %2F and the
     * value stays a single segment; share_id goes in the form.
     */
    @FormUrlEncoded
    @POST("member/me/{path}")
    Observable<ObjBean<ShareDetailsBean>>fetchShareDetails(@Path("path") String path, @Field("share_id") String shareId);

    /**
     * A single code field; the reply is the same LoginNewBean as the other login calls.
     */
    @FormUrlEncoded
    @POST("member/third/wechat")
    Observable<ObjBean<LoginNewBean>> loginWithWechat(@Field("code")String code);

    //修改绑定微信
    @FormUrlEncoded
    @POST("member/member/wechat-modify")
    Observable<ObjBean<LoginNewBean>> wechatBind(@Field("code")String code, @Field("type")String type);

    /**
     * The reply is parsed as LoginNewBean, like the login calls, though the path is
     * member/member/captcha.
     */
    @FormUrlEncoded
    @POST("member/member/captcha")
    Observable<ObjBean<LoginNewBean>> changeMobile(@Field("mobile")String mobile, @Field("code")String code);

    @FormUrlEncoded
    @POST("qa/lecturer/list")
    Observable<ObjBean<LecturerBean>> getLecturers(@Field("type")String type);

    /**
     * Unlike most QA calls, which are form posts, this takes a JSON body and returns
     * QAApiLookBean.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("qa/comment/commit")
    Observable<ObjBean<QAApiLookBean>> sendComment(@Body RequestBody body);

    @FormUrlEncoded
    @POST("qa/index/like")
    Observable<ObjBean> likeQuestion(@Field("id")String id, @Field("type")String op);

    /**
     * As with likeQuestion, op travels under the field name "type".
     */
    @FormUrlEncoded
    @POST("qa/index/follow")
    Observable<ObjBean> followQa(@Field("id")String id, @Field("type")String op);

    @FormUrlEncoded
    @POST("qa/index/report")
    Observable<ObjBean> reportQuestion(@Field("id")String id);

    /**
     * Looks up one comment but reuses the list item class QAApiListCommentBean.ListBean.
     */
    @FormUrlEncoded
    @POST("qa/comment/detail")
    Observable<ObjBean<QAApiListCommentBean.ListBean>> getComment(@Field("id") String qaId);

    /**
     * Returns one question as the list item class QAApiListBean.ListBean.
     */
    @FormUrlEncoded
    @POST("qa/index/detail")
    Observable<ObjBean<QAApiListBean.ListBean>> getQuestionDetail(@Field("id") String qaId);

    @FormUrlEncoded
    @POST("qa/index/delete")
    Observable<ObjBean> deleteQuestion(@Field("id")String id);

    @FormUrlEncoded
    @POST("qa/comment/delete")
    Observable<ObjBean> deleteQAComment(@Field("id")String id);

    @FormUrlEncoded
    @POST("qa/comment/like")
    Observable<ObjBean> likeComment(@Field("id") String id, @Field("type") String type);


    //-----------论坛----------------
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("lesson/post/create")
    Observable<ObjBean> createPost(@Body RequestBody body);
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("lesson/post/reply")
    Observable<ObjBean> replyPost(@Body RequestBody body);
    @FormUrlEncoded
    @POST("lesson/post/detail")
    Observable<ObjBean<TopicDetailBean>> getTopicDetail(@Field("id")String id);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("qa/answer/reply")
    Observable<ObjBean> replyQa(@Body RequestBody body);

    /**
     * Takes a whole JSON body rather than a single id field.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("qa/answer/retract")
    Observable<ObjBean> retractAnswer(@Body RequestBody body);

    //---------------uniapp------
    @GET("member/member/get-fov-token")
    Observable<ObjBean<AGDTokenBean>>getAgdToken();


    @GET("activity/grab-coupon/info")
    Observable<ObjBean<CheckCouponActBean>> getGrabCouponInfo();

    /**
     * With encoded = true the value is inserted as given, so slashes split it into segments. A
     * value starting with "/" resolves from the host root instead of under the base URL path. The
     * reply data is a raw JsonElement.
     */
    @POST("{path}")
    Observable<ObjBean<JsonElement>> postToPath(@Path(value = "path", encoded = true) String path, @Body RequestBody requestBody);

    @POST("activity/angle/themes")
    Observable<ObjBean<AngelBean>> getAngelInfo();

    /**
     * One top_url field; the reply is AngelCardBean.
     */
    @FormUrlEncoded
    @POST("activity/angle/save")
    Observable<ObjBean<AngelCardBean>> updateAngelImage(@Field("top_url") String url);

    //获取转盘分享信息
    @GET("/activity/wheel/share")
    Observable<ObjBean> getWheelShare();

    /**
     * The leading "/" makes Retrofit resolve this path from the host root, ignoring any path part
     * of the base URL; getWheelShare above does the same.
     */
    @GET("/activity/act/shareInvite")
    Observable<ObjBean<FakeVIPDetailBean>> getShareInvite();

    //保存团队公告
    @FormUrlEncoded
    @POST("member/team/save-announce")
    Observable<ObjBean<Object>> saveTeamAnnouncement(@Field("text") String text, @Field("url") String url);

    /**
     * Three string fields, while saveTeamAnnouncement above sends only text and url.
     */
    @FormUrlEncoded
    @POST("member/team/save-post")
    Observable<ObjBean<Object>> saveTeamPoster(@Field("name") String name, @Field("text") String text, @Field("url") String url);

    @FormUrlEncoded
    @POST("search/hotword/list")
    Observable<ObjBean<HotWordList>>getHotWords(@Field("type")String type);


}
