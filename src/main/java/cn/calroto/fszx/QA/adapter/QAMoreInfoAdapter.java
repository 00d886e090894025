/*
 * Lists up to three follow-up entries under a parent item. It runs in one of two modes, chosen by
 * constructor: reply children from QAApiListBean, or comment children from QAApiListCommentBean.
 * Each row shows avatar, level, nickname, time and content, with the content filled by
 * QAUtils.bindEmoji. The delete icon shows only on entries whose member id matches the stored user
 * id. Deleting goes from a confirm dialog to the delete API, then a toast, then a
 * QaDetailCommandEvent on EventBus whose code depends on the mode. The context must also be a
 * LifecycleProvider for the delete request to be made.
 */
package cn.calroto.fszx.QA.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.QA.bean.QAApiListBean;
import cn.calroto.fszx.QA.bean.QAApiListCommentBean;
import cn.calroto.fszx.QA.util.QAUtils;
import cn.calroto.fszx.R;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.event.QaDetailCommandEvent;
import cn.calroto.fszx.util.DialogUtil;
import cn.calroto.fszx.util.ImageUtils;
import cn.calroto.fszx.util.ToastUtil;

import com.trello.rxlifecycle.LifecycleProvider;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

public class QAMoreInfoAdapter extends RecyclerView.Adapter {

    /**
     * Set only by the comment-mode constructor and sent with event code 13; in reply mode it stays
     * -1.
     */
    private int parentPosition = -1;
    private Context context;
    private List<QAApiListCommentBean.ListBean.ChildrenBean> comments;
    private List<QAApiListBean.ListBean.ReplyBean.Children> replies;
    /**
     * Picks which list is read; the list for the other mode stays null, so every read is guarded
     * by this flag.
     */
    private boolean isReplyMode;

    /**
     * Comment mode: isReplyMode stays false and replies stays null.
     */
    QAMoreInfoAdapter(Context c, List<QAApiListCommentBean.ListBean.ChildrenBean> comments, int
            parentPosition) {
        this.context = c;
        this.comments = comments;
        this.parentPosition = parentPosition;
    }

    /**
     * Reply mode: parentPosition stays -1 and comments stays null; passing false here would make
     * every read hit the null comments list.
     */
    QAMoreInfoAdapter(Context c, List<QAApiListBean.ListBean.ReplyBean.Children> replies, boolean
            isReplyMode) {
        this.isReplyMode = isReplyMode;
        this.context = c;
        this.replies = replies;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the parent's layout params are not applied to the row.
        View view = View.inflate(context, R.layout.item_qa_more, null);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // These settings are reset on every bind because holders are recycled; content is cut to
        // three lines with an ellipsis at the end.
        viewHolder.view_line.setVisibility(View.VISIBLE);
        viewHolder.tv_content.setMaxLines(3);
        viewHolder.tv_content.setEllipsize(TextUtils.TruncateAt.END);

        if (isReplyMode) {
            //回复中的追问
            final QAApiListBean.ListBean.ReplyBean.Children child = replies.get(position);
            QAApiListBean.ListBean.ReplyBean.MemberInfoBeanX info = child.getMember_info();
            //头像
            ImageUtils.loadAvatar(context, viewHolder.iv_head_portrait, info.getAvatar_url());
            //会员等级
            QAUtils.bindVipLevel(context, viewHolder.iv_level, info.getLevel());
            //追问内容
            QAUtils.bindEmoji(context, viewHolder.iv_content, viewHolder.gif_content, viewHolder
                    .tv_content, viewHolder.rv_picture, child.getContent());
            //昵称
            viewHolder.tv_nickname.setText(info.getNick_name());
            //时间
            viewHolder.tv_time.setText(child.getCreated_at());

            //显示删除，只显示自己的追问的删除
            String s_uid = UserManager.getUserId(context);
            // The numeric member id is turned into a string before comparing, e.g. a user id of
            // "42" and a member id of 42 match, which shows the icon.
            boolean isMine = s_uid.equals(String.valueOf(info.getId()));
            //详情图标
            viewHolder.iv_detail.setVisibility(isMine ? View.VISIBLE : View.GONE);
            // The listener is set in every case, but a GONE icon receives no taps, so only the
            // user's own entries can start a delete; the numeric id becomes a string by
            // concatenation.
            viewHolder.iv_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete(child.getId() + "");
                }
            });
        } else {
            final QAApiListCommentBean.ListBean.ChildrenBean comment = comments.get(position);
            QAApiListCommentBean.ListBean.ChildrenBean.MemberInfoBeanX info = comment
                    .getMember_info();
            //头像
            ImageUtils.loadAvatar(context, viewHolder.iv_head_portrait, info.getAvatar_url());
            //会员等级
            QAUtils.bindVipLevel(context, viewHolder.iv_level, info.getLevel());
            //追问内容
            QAUtils.bindEmoji(context, viewHolder.iv_content, viewHolder.gif_content, viewHolder
                    .tv_content, viewHolder.rv_picture, comment.getContent());
            //昵称
            viewHolder.tv_nickname.setText(info.getNick_name());
            //时间
            viewHolder.tv_time.setText(comment.getCreated_at());

            //显示删除，只显示自己的追问的删除
            String s_uid = UserManager.getUserId(context);
            // Same own-entry check as in reply mode, applied to the comment's member info.
            boolean isMine = s_uid.equals(String.valueOf(info.getId()));
            //详情图标
            viewHolder.iv_detail.setVisibility(isMine ? View.VISIBLE : View.GONE);
            viewHolder.iv_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comment's id is passed on as returned, without converting it.
                    confirmDelete(comment.getId());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (isReplyMode) {
            // At most three rows are shown: five replies give 3 rows, while two replies give 2.
            return replies.size() > 3 ? 3 : replies.size();
        } else {
            return comments.size() > 3 ? 3 : comments.size();
        }
    }

    /**
     * The delete request runs only from the dialog's click listener, never straight from the icon
     * tap.
     */
    private void confirmDelete(final String commentId) {
        DialogUtil.showConfirm(context, "您确定要删除该条评论吗？",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteComment(commentId);
                    }
                });
    }

    private void deleteComment(final String commentId) {
        // The cast throws ClassCastException unless the adapter was built with a context that is a
        // LifecycleProvider; bindLifecycle ties the request to that lifecycle.
        LifecycleProvider compat = (LifecycleProvider) context;
        ApiServiceFactory.defaultService()
                .deleteQAComment(commentId)
                .compose(ApiServiceFactory.bindLifecycle(compat))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The result is cast to ObjBean, so the service must emit that type.
                        onDeleted((ObjBean) o);
                    }

                    public void onDeleted(ObjBean result) {
                        ToastUtil.show("删除成功！");

                        if (isReplyMode) {
                            // Reply mode and comment mode post different QaDetailCommandEvent codes. Comment
                            // mode also sends the parent position so the listener can refresh that
                            // entry.
                            EventBus.getDefault().post(new QaDetailCommandEvent(1));
                        } else {
                            EventBus.getDefault().post(new QaDetailCommandEvent(13, parentPosition));
                        }
                    }
                });
    }

    /**
     * Its fields are filled by ButterKnife through the matching generated binding.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head_portrait)
        ImageView iv_head_portrait;
        @BindView(R.id.tv_nickname)
        TextView tv_nickname;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.rv_picture)
        RelativeLayout rv_picture;
        @BindView(R.id.iv_content)
        ImageView iv_content;
        @BindView(R.id.gif_content)
        GifImageView gif_content;
        @BindView(R.id.iv_detail)
        ImageView iv_detail;
        @BindView(R.id.iv_level)
        ImageView iv_level;
        @BindView(R.id.view_line)
        View view_line;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
