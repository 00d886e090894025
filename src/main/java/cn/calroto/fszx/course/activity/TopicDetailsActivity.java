/*
 * Shows one study-group topic with its replies and lets the user post a reply. start passes the
 * topic id in the "id" extra. initViews reads it back, binds the views and the reply adapter, then
 * calls loadTopic, which fills the header and replaces the shared replies list that the adapter
 * reads. onSend posts the trimmed reply text with the user's token. On success it clears the
 * input, posts TopicReplyPostedEvent and calls loadTopic again, so the new reply comes from the
 * server's copy. Both requests are bound to the activity lifecycle through mLifecycleProvider.
 */
package cn.calroto.fszx.course.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.course.bean.TopicDetailBean;
import cn.calroto.fszx.event.content.TopicReplyPostedEvent;
import cn.calroto.fszx.util.AppUtils;
import cn.calroto.fszx.util.ToastUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帖子详情：正文、回复列表，底部可回复
 */
public class TopicDetailsActivity extends BaseActivity3 {
    SimpleDraweeView iv_head;
    TextView tv_name;
    TextView tv_time;
    TextView tv_title;
    TextView tv_content;
    RecyclerView rv_reply;
    EditText et_reply;

    private String topicId;
    /**
     * Backing list for ReplyAdapter. It is only changed in place (clear, then addAll), so the
     * adapter keeps reading the same instance.
     */
    private final List<TopicDetailBean.ReplyBean> replies = new ArrayList<>();
    private ReplyAdapter adapter;

    public static void start(Context context, String topicId) {
        Intent intent = new Intent(context, TopicDetailsActivity.class);
        intent.putExtra("id", topicId);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // activity; the helper decides whether to add it.
        cn.calroto.fszx.util.LoginUtil.addNewTaskFlagIfNeeded(context, intent);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        iv_head = (SimpleDraweeView) this.findViewById(R.id.iv_head);
        tv_name = (TextView) this.findViewById(R.id.tv_name);
        tv_time = (TextView) this.findViewById(R.id.tv_time);
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_content = (TextView) this.findViewById(R.id.tv_content);
        rv_reply = (RecyclerView) this.findViewById(R.id.rv_reply);
        et_reply = (EditText) this.findViewById(R.id.et_reply);
        this.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSend();
            }
        });
        setTitle("帖子详情");
        // Same key that start writes. topicId is then sent both in the detail request and in the
        // reply body.
        topicId = getIntent().getStringExtra("id");
        // The adapter must exist before loadTopic runs, because its callback calls
        // notifyDataSetChanged on it.
        adapter = new ReplyAdapter();
        rv_reply.setLayoutManager(new LinearLayoutManager(mContext));
        rv_reply.setAdapter(adapter);
        loadTopic();
    }

    private void loadTopic() {
        ApiServiceFactory.defaultService().getTopicDetail(topicId)
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean<TopicDetailBean>>() {
                    @Override
                    public void onNext(ObjBean<TopicDetailBean> bean) {
                        TopicDetailBean topic = bean.getData();
                        // A response without data leaves the page as it was and only toasts the
                        // server's message.
                        if (topic == null) {
                            ToastUtil.show(bean.getMsg());
                            return;
                        }
                        iv_head.setImageURI(topic.getAvatar_url());
                        tv_name.setText(topic.getNick_name());
                        tv_time.setText(topic.getCreated_at());
                        tv_title.setText(topic.getTitle());
                        tv_content.setText(topic.getContent());
                        // Replace, not append: every reload, including the one after a reply,
                        // rebuilds the list from the server, so replies never show twice. A null
                        // replies field gives an empty list.
                        replies.clear();
                        if (topic.getReplies() != null) {
                            replies.addAll(topic.getReplies());
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }
    public void onSend() {
        // The checks short-circuit: the login check runs only when the click is allowed.
        if (!AppUtils.isTimeToClick() || !UserManager.requireLogin(mContext)) {
            return;
        }
        // Trimmed so that input of only spaces counts as empty; for example "  " becomes "" and is
        // rejected.
        String content = et_reply.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请输入回复内容");
            return;
        }
        Map<String, String> body = new HashMap<>();
        body.put("token", UserManager.getToken(mContext));
        body.put("id", topicId);
        body.put("content", content);
        ApiServiceFactory.defaultService().replyPost(ApiServiceFactory.toJsonBody(body))
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean>() {
                    @Override
                    public void onNext(ObjBean objBean) {
                        // The input is cleared only after the server answers, so a request that
                        // errors leaves the text in place.
                        et_reply.setText("");
                        // Tells other screens that a reply was posted, then reloads this topic
                        // instead of inserting the reply locally.
                        EventBus.getDefault().post(new TopicReplyPostedEvent());
                        loadTopic();
                    }
                });
    }

    /**
     * An inner, non-static class, so it reads the activity's replies list and mContext directly.
     */
    private class ReplyAdapter extends RecyclerView.Adapter<ReplyHolder> {

        @Override
        public ReplyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ReplyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_topic_reply, parent, false));
        }

        @Override
        public void onBindViewHolder(ReplyHolder holder, int position) {
            TopicDetailBean.ReplyBean reply = replies.get(position);
            holder.iv_head.setImageURI(reply.getAvatar_url());
            holder.tv_name.setText(reply.getNick_name());
            holder.tv_content.setText(reply.getContent());
            holder.tv_time.setText(reply.getCreated_at());
        }

        @Override
        public int getItemCount() {
            // Follows replies, so the count is 0 until the first load completes.
            return replies.size();
        }
    }

    /**
     * Looks up each row view once per holder, so binding only sets values.
     */
    static class ReplyHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iv_head;
        TextView tv_name;
        TextView tv_content;
        TextView tv_time;

        ReplyHolder(View view) {
            super(view);
            iv_head = view.findViewById(R.id.iv_head);
            tv_name = view.findViewById(R.id.tv_name);
            tv_content = view.findViewById(R.id.tv_content);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }
}
