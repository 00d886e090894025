/*
 * Shows one question-and-answer item with its paged comment list, loading comments from
 * "qa/comment/list" with the id passed in the arguments. The detail bean comes either from the
 * arguments or from loadDetail, and applyQaDetail then pushes it to the adapter, the follow icon
 * and updateBottomPanel. updateBottomPanel picks a refund panel or an embedded InputFragment. The
 * input callbacks send voice uploads, replies and comments, all guarded by the shared sending
 * flag, which the handler or the request callbacks clear. EventBus commands and login changes
 * trigger reloads, list edits and single-comment refreshes, and commentPosition links a comment
 * chosen by an event to the sync that onResume runs.
 */
package cn.calroto.fszx.QA.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.QA.activity.QARefundActivity;
import cn.calroto.fszx.QA.adapter.QAItemDetailAdapter;
import cn.calroto.fszx.QA.bean.AudioCommitAnewBean;
import cn.calroto.fszx.QA.bean.QAApiCommentReplyBean;
import cn.calroto.fszx.QA.bean.QAApiListBean;
import cn.calroto.fszx.QA.bean.QAApiListCommentBean;
import cn.calroto.fszx.QA.bean.QASendCommentBean;
import cn.calroto.fszx.QA.util.CustomToast;
import cn.calroto.fszx.login.LogoutEvent;
import cn.calroto.fszx.event.QaDetailCommandEvent;
import cn.calroto.fszx.event.QaListRefreshEvent;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.base.BaseListBean;
import cn.calroto.fszx.common.base.BaseListFragment;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.common.network.base.BaseListBeanImp;
import cn.calroto.fszx.input.fragment.InputFragment;
import cn.calroto.fszx.model.CouponEntity;
import cn.calroto.fszx.model.CouponListEntity;
import cn.calroto.fszx.model.PayParamsBean;
import cn.calroto.fszx.subscription.player.AudioPlayer;
import cn.calroto.fszx.util.DialogUtil;
import cn.calroto.fszx.util.ToastUtil;
import cn.calroto.fszx.util.Analytics;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QADetailFragment extends BaseListFragment {
    @BindView(R.id.fl_bar)
    FrameLayout fl_bar;
    @BindView(R.id.rl_info)
    RelativeLayout rl_info;
    @BindView(R.id.rl_refund)
    RelativeLayout rl_refund;
    @BindView(R.id.tv_refund_look)
    TextView tv_refund_look;
    @BindView(R.id.tv_refund_anew)
    TextView tv_refund_anew;
    @BindView(R.id.tv_refund_delete)
    TextView tv_refund_delete;
    /**
     * Id of the shown item, read from the arguments and sent with the detail, comment-list, reply,
     * follow, delete and reask requests.
     */
    private String qaId;
    private QAItemDetailAdapter adapter;
    /**
     * Set in onCreateOptionsMenu and null until the menu exists, which is why applyQaDetail checks
     * it before changing the icon.
     */
    MenuItem favoriteMenuItem;
    /**
     * Index into the adapter items of the comment chosen by a command event with count 12; -1
     * means none, and refreshComment puts it back to -1 when its request finishes.
     */
    private int commentPosition = -1;
    /**
     * Set from getFollowed() == 1 in applyQaDetail and flipped after each successful follow
     * request; it picks the menu icon and which follow action is sent next.
     */
    private boolean followed;
    /**
     * Built once by showInputPanel and stays null while only the refund panel is shown, so every
     * caller checks it first.
     */
    private InputFragment inputFragment;
    /**
     * Set after event 11 removes a comment, so the next onResume skips refreshing the selected
     * comment once.
     */
    private boolean skipCommentSync;
    //进度条
    private ProgressDialog progressDialog;
    AlertDialog.Builder dialogBuilder;
    AlertDialog alertDialog;
    /**
     * May arrive through the arguments and is replaced by each loadDetail response; most panel and
     * send logic reads it.
     */
    private QAApiListBean.ListBean qaInfo;
    /**
     * Blocks a second send while one is running; the input listeners set it, and the handler, the
     * onFinished callbacks or the early return in submitComment clear it.
     */
    private boolean sending;
    /**
     * Makes the detail analytics item fire once per fragment instance, even though loadDetail runs
     * again on every refresh and event.
     */
    private boolean detailLogged;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            sending = false;
            switch (msg.what) {
                case 200:
                    break;
                case 201:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycle_qa;
    }

    @Override
    protected void initData() {
    }

    /**
     * Reads the keys "QA_ID" and "QA_INFO"; without arguments both fields stay null.
     */
    private void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) return;
        qaId = arguments.getString("QA_ID");
        qaInfo = (QAApiListBean.ListBean) arguments.getSerializable("QA_INFO");
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Uses the host activity's inflater. The icon shows the follow state known at this moment;
        // if the detail has not arrived yet, it shows not followed until applyQaDetail updates it.
        getActivity().getMenuInflater().inflate(R.menu.menu_qa_detail, menu);
        favoriteMenuItem = menu.findItem(R.id.action_favorite);
        favoriteMenuItem.setIcon(followed
                ? R.drawable.ask_icon_attention_selected
                : R.drawable.ask_icon_attention_nor);
    }

    /**
     * Both actions need a login; when requireLogin returns false neither runs, and the item is
     * passed to super in every case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (!UserManager.requireLogin(activity)) {
            return super.onOptionsItemSelected(item);
        }

        if (item.getItemId() == R.id.action_favorite) {
            toggleFavorite();
        } else if (item.getItemId() == R.id.action_share) {
            shareAndLog();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Passes the current follow state so toggleFollow sends the opposite action; the analytics
     * item is recorded only once the detail is loaded.
     */
    public void toggleFavorite() {
        if (UserManager.requireLogin(activity)) {
            toggleFollow(qaId, followed);
            if (qaInfo != null) {
                Analytics.trackItem(qaId, qaInfo.getContent(), "问答-收藏");
            }
        }
    }

    /**
     * shareQa returns without sharing when qaInfo is null, but the generic share event is still
     * recorded.
     */
    public void shareAndLog() {
        shareQa();
        if (qaInfo != null) {
            Analytics.trackItem(qaId, qaInfo.getContent(), "问答-分享");
        }
        Analytics.trackEvent("分享");
    }

    /**
     * The host activity must be a BaseActivity3, or the cast throws ClassCastException; title,
     * summary and URL all come from the loaded detail.
     */
    public void shareQa() {
        if (qaInfo == null) return;
        String path = qaInfo.getShare_url();
        ((BaseActivity3) getActivity()).shareMessage(qaInfo.getShare_title(), qaInfo.getShare_summary(), "", path, null);
    }


    /**
     * The list base class requests this path with the map from getParams to fill the comment list.
     */
    @Override
    public String getUrl() {
        return "qa/comment/list";
    }

    @Override
    public HashMap<String, String> getParams() {
        // qaId is null here if no arguments were given, and then the key is sent with a null
        // value.
        HashMap<String, String> map = new HashMap<>();
        map.put("qa_id", qaId);
        return map;
    }

    /**
     * Comments are parsed as QAApiListCommentBean.ListBean, and the casts of adapter items
     * elsewhere in this class rely on that.
     */
    @Override
    public TypeToken<? extends BaseListBean> getTypeToken() {
        return new TypeToken<BaseListBeanImp<QAApiListCommentBean.ListBean>>() {
        };
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        // The field keeps the adapter so events, lifecycle methods and callbacks can reach it; it
        // gets qaId when it is built.
        adapter = new QAItemDetailAdapter(activity, qaId);
        return adapter;
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        ((BaseActivity3) activity).isNotLoad(false);
        // Registered before any load starts so no command event is missed; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        // Runs before super.onViewCreated so anything the base setup calls, such as createAdapter
        // or getParams, already sees qaId and qaInfo.
        loadArguments();
        super.onViewCreated(savedInstanceState);

        // A bean passed in the arguments fills the screen at once without a request; otherwise the
        // detail is fetched.
        if (qaInfo == null)
            loadDetail(qaId);
        else
            applyQaDetail();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh stops the spinner at once and reloads only the detail here.
                stopRefresh();
                loadDetail(qaId);
            }
        });
    }

    @Override
    public void onResume() {
        // Runs before super.onResume, so the chosen comment is re-fetched when the user comes back
        // to this screen.
        syncSelectedComment();
        super.onResume();
    }

    private void syncSelectedComment() {
        // Guards against -1 and stale indexes; for example, commentPosition 3 with only 2 items
        // returns without a request.
        if (commentPosition < 0 || commentPosition >= adapter.getItems().size())
            return;

        String commentId = ((QAApiListCommentBean.ListBean) adapter.getItems().get(commentPosition)).getId();

        // After a delete the flag uses up one resume: the refresh is skipped and the flag cleared,
        // while commentPosition keeps its value.
        if (!skipCommentSync) {
            refreshComment(commentId, commentPosition);
        } else {
            skipCommentSync = false;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Stops the adapter's playback so audio does not go on after the fragment is destroyed.
        adapter.stopPlayback();
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        if (inputFragment != null) {
            // When the panel exists and closeInputPanel returns false, the back press is consumed
            // (true) without calling super; when it returns true, super decides.
            return !inputFragment.closeInputPanel() || super.onBackPressed();
        }
        return super.onBackPressed();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void QADetailEvent(QaDetailCommandEvent event) {
        // The event count selects the action, and getTotal carries a list position for counts 12
        // and 13.
        switch (event.getCount()) {
            case 0:
                loadDetail(qaId);
                stopRefresh();
                break;
            case 1:
                loadDetail(qaId);
                break;
            case 2:
                stopRefresh();
                break;
            case 10:
                if (inputFragment != null)
                    inputFragment.showVoicePanel();
                break;
            case 11:
                // Removes the comment at the index saved by an earlier count-12 event; the full
                // notify is used because every later index shifts.
                adapter.getItems().remove(commentPosition);
                adapter.notifyDataSetChanged();
                skipCommentSync = true;
                //删除一条评论
                break;
            case 12:
                commentPosition = event.getTotal();
                //保存选中评论的位置
                break;
            case 13:
                // Refreshes the comment at the event's position, apart from commentPosition,
                // though refreshComment still resets commentPosition to -1 when it finishes.
                int position = event.getTotal();
                //刷新某条评论
                refreshComment(((QAApiListCommentBean.ListBean) adapter.getItems().get(position)).getId(), position);
                break;
            case 21:
                int like = event.isChecked() ? 1 : 0;
                // Changes the like count locally by one instead of reloading: likes "5" becomes
                // "6" when checked and "4" when unchecked. parseInt throws if the count is not
                // numeric.
                int likeNum = Integer.parseInt(qaInfo.getReply().getLikes()) + (like == 0 ? -1 : 1);
                qaInfo.getReply().setLiked(like);
                qaInfo.getReply().setLikes(String.valueOf(likeNum));
                adapter.setQaItem(qaInfo);
                //点赞后更新问答详情

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChange(LogoutEvent event) {
        // A login change reloads the detail so user-dependent values such as followed are fetched
        // again.
        stopRefresh();
        loadDetail(qaId);
    }


    private void updateBottomPanel() {
        if (qaInfo == null) return;
        // Refund is possible only for an assigned question with no reply whose remaining time is
        // zero or less. For example, assigned, unreplied, remain_time 0 and viewed by its owner
        // gives the refund panel.
        boolean canRefund = qaInfo.isAssign() && !qaInfo.isReply() && (qaInfo.getRemain_time() <= 0);
        if (qaInfo.isMine(activity) && canRefund) {
            showRefundPanel();
        } else if (!canRefund || qaInfo.isAssignTeather(activity)) {
            showInputPanel();
        }
    }

    //输入按钮
    private void showInputPanel() {
        // Only the first call builds the panel, so its voice options reflect the detail as it was
        // then; later reloads do not rebuild it.
        if (inputFragment != null)
            return;

        FragmentTransaction transaction =
                getActivity().getSupportFragmentManager().beginTransaction();
        fl_bar.setVisibility(View.VISIBLE);
        // Compares the user id with the replier id turned into a string.
        boolean replayer = UserManager.getUserId(activity).equals(String.valueOf(qaInfo.getReplier_id()));
        // Voice input is offered only to the replier of an assigned, unrefunded question with
        // reply type "1"; the re-record option also needs an existing reply.
        boolean showVoice = qaInfo.isAssign() && qaInfo.getReply_type().equals("1") && replayer && !qaInfo.isRefund();
        Bundle searchBundle = new Bundle();
        searchBundle.putString("TAG", qaId);
        searchBundle.putBoolean("INPUT_TYPE_SEND", true);
        searchBundle.putBoolean("INPUT_TYPE_EMOTION", true);
        searchBundle.putBoolean("INPUT_TYPE_VOICE", showVoice);
        searchBundle.putBoolean("INPUT_TYPE_ANEW_VOICE", showVoice && qaInfo.isReply());
        inputFragment = (InputFragment) InputFragment.newInstance(InputFragment.class, searchBundle);
        // The text listener gets a recorded file path, which uploadVoice opens as a File; the send
        // listener checks the login and then the sending flag before submitComment.
        inputFragment.attachTo(R.id.fl_bar, transaction).setRootView(rl_info).setTextListener(new InputFragment.TextListener() {
            @Override
            public void onTextChange(String content) {
                if (sending) {
                    ToastUtil.show("正在发送哦~");
                } else {
                    sending = true;
                    uploadVoice(content);//上传语音
                }
            }
        }).setSendListener(new InputFragment.SendListener() {
            @Override
            public void onSend(String text, boolean showVoice) {
                if (!UserManager.requireLogin(activity)) {
                    return;
                }
                if (sending) {
                    ToastUtil.show("正在发送哦~");
                } else {
                    sending = true;
                    submitComment(text, showVoice);//评论
                }
            }
        }).setPageChangeListener(new InputFragment.PageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Changing input pages stops the adapter's voice and pauses the shared player, so
                // two audio sources do not play at once.
                if (adapter != null) adapter.stopVoice();
                AudioPlayer.getInstance().getController().pause();
            }
        });

        //回答问题返回提示
        if (qaInfo.isAssign() && replayer && !qaInfo.isReply() && !qaInfo.isRefund()) {
            // Prompts the assigned replier who has not answered yet; the message names the asker's
            // nickname, and reply type "1" picks voice over text.
            showAlert(qaInfo.getMember_info().getNick_name() + "请您进行" + (qaInfo.getReply_type().equals("1") ? "语音" : "文字") + "回复");
        }
    }

    //退款区域
    private void showRefundPanel() {
        // Hides the input bar and shows the refund area; the view-refund link appears only when
        // the refund state is not 0.
        fl_bar.setVisibility(View.GONE);
        rl_refund.setVisibility(View.VISIBLE);
        tv_refund_look.setVisibility(qaInfo.getRefund_state() == 0?View.GONE:View.VISIBLE);
        tv_refund_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QARefundActivity.start(activity,qaId,qaInfo.getRefund_url());//查看退款详情
            }
        });
        tv_refund_anew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmReask(qaId);//确认重新提问
            }
        });
        tv_refund_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete(qaId);//确认删除提问
            }
        });
    }

    private void showAlert(String data){
        // Reuses one builder; from the second call on, the previous dialog is dismissed before the
        // new one is shown, so one prompt shows at a time.
        if (dialogBuilder == null) {
            dialogBuilder = new AlertDialog.Builder(activity);
        } else {
            alertDialog.dismiss();
        }
        dialogBuilder.setIcon(R.drawable.index_logo);
        dialogBuilder.setTitle("系统提示");
        dialogBuilder.setMessage(data);
        dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog = dialogBuilder.show();
    }

    private void confirmReask(final String qaId) {
        DialogUtil.showConfirm(activity, "您确定要重新提问吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A quick flag equal to "1" sends the reask through the coupon lookup; null or any
                // other value pays without a coupon.
                reaskWithCoupon(qaId, qaInfo.getIs_quick() != null && qaInfo.getIs_quick().equals("1"));
            }
        });
    }

    private void reaskWithCoupon(final String qaId, final boolean isQuickQa) {
        // Non-quick reasks pay at once without a coupon.
        if (!isQuickQa) {
            payReask(qaId, null);
            return;
        }
        //查询可用的优惠券
        ApiServiceFactory.defaultService().getCouponList("qa_ask", 1.0d)
                .compose(ApiServiceFactory.bindLifecycle(lifecycle))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        ObjBean<CouponListEntity> bean = (ObjBean<CouponListEntity>) o;
                        CouponListEntity data = bean.getData();
                        // No data, no list or an empty list pays without a coupon, as does a
                        // failed lookup in onErrorStart, so the payment goes ahead in every case.
                        if (data == null || data.getEntities() == null || data.getEntities().isEmpty()) {
                            payReask(qaId, null);//如果没有可使用的优惠券，直接使用原价提交
                            return;
                        }
                        CouponEntity entity = (CouponEntity) data.getEntities().get(0);
                        payReask(qaId, entity.getId() + "");
                    }

                    @Override
                    public void onErrorStart() {
                        super.onErrorStart();
                        payReask(qaId, null);
                    }


                });
    }


    private void payReask(String qaId, String couponId) {
        // Built with the reask type and the item id; the arguments are passed as they stand.
        PayParamsBean payBean = new PayParamsBean(6, "qa_reask", qaId);
        // The coupon id arrives as a string and is parsed back to an int; null or empty leaves the
        // coupon unset.
        if (couponId != null && !couponId.isEmpty()) {
            payBean.setCoupon_id(Integer.parseInt(couponId));
        }

        ((BaseActivity3) activity).buyProduct(payBean, new ApiSubscriber() {
            @Override
            public void onNext(Object o) {
                ToastUtil.show("提交成功！");
                // On success this screen closes and the list screens are told to refresh.
                getActivity().finish();
                EventBus.getDefault().post(new QaListRefreshEvent(null));
            }

        });
    }

    private void confirmDelete(final String qaId) {
        // The delete request runs only after the user confirms.
        DialogUtil.showConfirm(activity, "您确定要删除提问吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteQa(qaId);
            }
        });
    }

    //上传语音
    private void uploadVoice(String path) {
        // The spinner cannot be cancelled and stays open until the handler gets message 200 or
        // 201.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("正在发送...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        final File file = new File(path);
        // 创建 Map

        Map<String, RequestBody> map = new HashMap<>();
        // The map key puts a filename into the multipart part header, so the part is named "file"
        // and carries the recording's file name.
        map.put("file\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("voice/*"), file));
        ApiServiceFactory.defaultService().uploadFile(map)

                .compose(ApiServiceFactory.bindLifecycle(lifecycle))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        ObjBean<LinkedTreeMap<Object, Object>> objBean = (ObjBean<LinkedTreeMap<Object, Object>>) o;
                        // Reads "url" from the response map; message 200 closes the dialog and
                        // clears the sending flag before the reply post starts. An existing reply
                        // sends a re-recorded audio reply, otherwise a first reply with the file.
                        String url = objBean.getData().get("url").toString();
                        handler.sendEmptyMessage(200);
                        if (qaInfo.isReply()) {
                            postAudioReply(url);
                        } else {
                            postReply(url, "");
                        }
                    }

                    @Override
                    public void onErrorStart() {
                        handler.sendEmptyMessage(201);

                    }

                });
    }

    private void postReply(final String fileUrl, String content) {
        QAApiCommentReplyBean bean = new QAApiCommentReplyBean();
        bean.setContent(content);
        // An empty fileUrl makes a text reply with file_type "0"; otherwise file_type is "3". For
        // example, submitComment calls postReply("", text), which sends type "0" with that text.
        bean.setFile_type(TextUtils.isEmpty(fileUrl) ? "0" : "3");
        bean.setFile_url(TextUtils.isEmpty(fileUrl) ? "" : fileUrl);
        bean.setQa_id(qaId + "");
        String json = new Gson().toJson(bean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        ApiServiceFactory.defaultService().replyQa(body)
                .compose(ApiServiceFactory.bindLifecycle(lifecycle))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // On success the detail reloads so the reply shows and the bottom panel is
                        // rechecked; the input is reset and told the voice state changed.
                        loadDetail(qaId);
                        stopRefresh();
                        ToastUtil.show("发送成功");
                        inputFragment.resetInput(TextUtils.isEmpty(fileUrl));
                        inputFragment.onVoiceStateChanged(qaId);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Clears the sending flag when the request ends, after success or failure.
                        sending = false;
                    }

                });
    }

    private void postAudioReply(String fileUrl) {
        // Posts a replacement audio reply to the same reply endpoint, used by uploadVoice when a
        // reply already exists.
        AudioCommitAnewBean bean = new AudioCommitAnewBean();
        bean.setContent("");
        bean.setFile_type("3");
        bean.setQa_id(qaId + "");
        bean.setFile_url(fileUrl);
        String json = new Gson().toJson(bean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        ApiServiceFactory.defaultService().replyQa(body)
                .compose(ApiServiceFactory.bindLifecycle(lifecycle))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        loadDetail(qaId);
                        stopRefresh();
                        ToastUtil.show("发送成功");
                        inputFragment.resetInput(false);
                        inputFragment.onVoiceStateChanged(qaId);
                    }


                });
    }

    private void submitComment(String text, boolean showVoice) {
        // Blocks an unrefunded question's replier from commenting before answering when the reply
        // type is "1" or showVoice is false; the flag is cleared because no request follows.
        if (qaInfo != null && !qaInfo.isReply() && !qaInfo.isRefund() && qaInfo.getReplier_id().equals(UserManager.getUserId(activity)) && (qaInfo.getReply_type().equals("1") || !qaInfo.getReply_type().equals("1") && !showVoice)) {
            CustomToast.INSTANCE.showToast("请回答后再进行评论哦~");
            sending = false;
            return;
        }
        // An unanswered replier with a reply type other than "1" and showVoice true has the text
        // sent as the reply instead of a comment.
        if (qaInfo != null && !qaInfo.isReply() && qaInfo.getReplier_id().equals(UserManager.getUserId(activity)) && !qaInfo.getReply_type().equals("1") && showVoice) {
            postReply("", text);
        } else {
            if (qaInfo != null)
                Analytics.trackItem(qaId, qaInfo.getContent(), "问答-评论");
            // Anything else is posted as an ordinary comment and recorded in analytics when the
            // detail is loaded.
            postComment(text, showVoice);
        }
    }


    private void postComment(String content, final boolean showVoice) {
        // The bean takes the text, the item id and "0", passed as they stand.
        QASendCommentBean bean = new QASendCommentBean(content, qaId, "0");
        String json = new Gson().toJson(bean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        ApiServiceFactory.defaultService().sendComment(body)

                .compose(ApiServiceFactory.bindLifecycle(lifecycle))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        ToastUtil.show("发送成功");
                        loadDetail(qaId);
                        stopRefresh();
                        // showVoice is passed through to resetInput after success.
                        inputFragment.resetInput(showVoice);

                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        sending = false;
                    }

                });
    }


    private void loadDetail(String qaId) {
        ApiServiceFactory.defaultService().getQuestionDetail(qaId)
                .compose(ApiServiceFactory.bindLifecycle(lifecycle))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The response replaces qaInfo and is applied at once; the analytics item
                        // fires only on the first non-null detail.
                        ObjBean<QAApiListBean.ListBean> objBean = (ObjBean<QAApiListBean.ListBean>) o;
                        qaInfo = objBean.getData();
                        applyQaDetail();
                        if (qaInfo != null && !detailLogged) {
                            detailLogged = true;
                            // Uses the field qaId because the parameter of the same name hides it.
                            Analytics.trackItem(QADetailFragment.this.qaId, qaInfo.getContent(), "问答-详情");
                        }
                    }

                    @Override
                    public void onErrorStart() {
                        super.onErrorStart();
                        // A failed detail load closes the host activity if the fragment is still
                        // attached.
                        if (getActivity() != null)
                            getActivity().finish();

                    }

                });
    }

    private void applyQaDetail() {
        // A null bean changes nothing, so earlier UI state stays.
        if (qaInfo == null)
            return;

        // Order: adapter header data first, then the follow state and icon, then the bottom panel.
        if (adapter != null)
            adapter.setQaItem(qaInfo);
        followed = qaInfo.getFollowed() == 1;
        if (favoriteMenuItem != null) {
            favoriteMenuItem.setIcon(followed
                    ? R.drawable.ask_icon_attention_selected
                    : R.drawable.ask_icon_attention_nor);
        }
        updateBottomPanel();
    }

    private void deleteQa(String qaId) {
        ApiServiceFactory.defaultService().deleteQuestion(qaId)
                .compose(ApiServiceFactory.bindLifecycle(lifecycle))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // On success the list screens are told to refresh and this screen closes.
                        ToastUtil.show("删除成功");
                        EventBus.getDefault().post(new QaListRefreshEvent(null));
                        getActivity().finish();

                    }

                });
    }

    private void toggleFollow(String qaId, boolean followed) {
        // Sends "1" to follow when not followed and "2" to unfollow.
        ApiServiceFactory.defaultService().followQa(qaId, !followed ? "1" : "2")
                .compose(ApiServiceFactory.bindLifecycle(lifecycle))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // Flips the field when the response arrives instead of using the
                        // parameter, so the icon and the toast match the state at that moment.
                        QADetailFragment.this.followed = !QADetailFragment.this.followed;
                        if (!QADetailFragment.this.followed) {
                            ToastUtil.show("取消关注");
                        } else {
                            ToastUtil.show("已关注");
                        }
                        favoriteMenuItem.setIcon(QADetailFragment.this.followed
                                ? R.drawable.ask_icon_attention_selected
                                : R.drawable.ask_icon_attention_nor);
                        // Posts a list refresh tagged with the follow action so list screens can
                        // update.
                        EventBus.getDefault().post(new QaListRefreshEvent("关注"));
                    }
                });
    }

    private void refreshComment(String commentId, final int position) {
        // Fetches a single comment so only that row changes instead of the whole list.
        ApiServiceFactory.defaultService().getComment(commentId)
                .compose(ApiServiceFactory.bindLifecycle(lifecycle))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        ObjBean<QAApiListCommentBean.ListBean> objBean = (ObjBean<QAApiListCommentBean.ListBean>) o;
                        QAApiListCommentBean.ListBean data = objBean.getData();
                        // The position is checked again because the list can change while the
                        // request is in flight.
                        if (adapter == null || adapter.getItems() == null || adapter.getItems().size() <= position)
                            return;
                        QAApiListCommentBean.ListBean oldCommentBean = (QAApiListCommentBean.ListBean) adapter.getItems().get(position);

                        // Copies the fresh data into the existing bean, so the adapter keeps the
                        // same object.
                        oldCommentBean.syncDataBean(data);
                        // The adapter row is position + 1, one more than the comment's index in
                        // the items list.
                        adapter.notifyItemChanged(position + 1);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Runs after success or failure, so one refresh always ends the current
                        // selection.
                        commentPosition = -1;
                    }

                });
    }


}
