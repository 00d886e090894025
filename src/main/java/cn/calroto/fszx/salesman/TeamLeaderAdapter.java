/*
 * Shows a team as a list: position 0 is a header with the leader's data, and later positions are
 * member rows. Both parts switch between a leader view and a member view based on is_leader.
 * Header data comes from the load config cast to TeamLeaderBean, while each row reads getItems()
 * at its position minus one. Header taps post a TeamPosterBean, open the award web page, or open
 * the announcement image or announcement editor. In the member view, the quit button on one's own
 * row posts a QuitTeamEvent.
 */
package cn.calroto.fszx.salesman;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.Group;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.QA.activity.ImageWatcherActivity;
import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.network.api.APIHost;
import cn.calroto.fszx.home.activity.WebViewActivity;
import cn.calroto.fszx.mine.activity.SetDataActivity;
import cn.calroto.fszx.salesman.api.TeamLeaderBean;
import cn.calroto.fszx.salesman.api.TeamPosterBean;
import cn.calroto.fszx.util.DensityUtil2;
import cn.calroto.fszx.util.StringUtils;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * description:分销团长信息的adapter
 */
public class TeamLeaderAdapter extends BaseRecyclerAdapter {
    /**
     * Row type for members; headerViewType is used for position 0 only.
     */
    private int itemViewType = 0;
    private int headerViewType = 1;
    private List<TeamLeaderBean.MembersBean> members;
    /**
     * The last accepted header data. It is kept across binds, and the click listeners read it
     * again when they fire.
     */
    TeamLeaderBean leaderBean;
    /**
     * Optional; consulted only when a leader taps the announcement image.
     */
    ImageClickListener listener;

    public TeamLeaderAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getBaseItemViewType(int position) {
        if (position == 0) {
            return headerViewType;
        }
        return itemViewType;
    }

    @Override
    public int getDataCount() {
        // Adds one row for the header, so 3 members give 4 rows.
        return items.size() + 1;
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout's root width is not applied; the header's width
        // is set later in bindItemViewHolder.
        if (viewType == headerViewType) {
            return getInflater(parent.getContext())
                    .inflate(R.layout.item_header_team_leader, null, false);
        } else {
            return getInflater(parent.getContext())
                    .inflate(R.layout.item_team_leader, null, false);
        }
    }

    @Override
    protected BaseViewHolder createItemViewHolder(View view, int viewType) {
        if (viewType == headerViewType) {
            return new HeaderHolder(view);
        } else {
            return new ItemHolder(view);
        }
    }

    @Override
    protected void bindItemViewHolder(final BaseViewHolder viewHolder, int position) {
        // Nothing is bound until a config is present.
        if (getLoadMoreConfig() == null) {
            return;
        }
        // Skips rows with no backing item. With 2 items, position 3 maps to index 2 and returns,
        // while position 2 maps to index 1 and binds. The header's index of -1 always passes.
        if (getItems().size() <= position - 1) {
            return;
        }
        TeamLeaderBean bean = (TeamLeaderBean) getLoadMoreConfig();
        // The first config is always taken. After that, a config with a null leader_name does not
        // replace the cached one.
        if (leaderBean == null || bean.getLeader_name() != null) {
            leaderBean = bean;
        }
        members = getItems();
        // Only the value 1 counts as leader.
        boolean isLeader = leaderBean.getIs_leader() == 1 ? true : false;
        if (viewHolder instanceof HeaderHolder) {
            if (!viewHolder.itemView.isShown()) {
                viewHolder.itemView.setVisibility(View.VISIBLE);
            }
            // Runs after the current layout pass and stretches the header to the full screen
            // width.
            viewHolder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
                    layoutParams.width = DensityUtil2.getScreenWidth();
                    viewHolder.itemView.setLayoutParams(layoutParams);
                }
            });
            HeaderHolder holder = (HeaderHolder) viewHolder;
            // In the leader view the name is shown bare; in the member view it follows a label.
            String name = isLeader ? leaderBean.getLeader_name() : "团长：" + leaderBean.getLeader_name();
            holder.tv_name.setText(name);
            holder.iv_head.setImageURI(leaderBean.getLeader_avatar());
            holder.tv_members.setText("团队人数：" + leaderBean.getMember_count() + "人");
            holder.tv_balance_today.setText("当日收益\n￥" + StringUtils.formatMoney(leaderBean.getIncome_today()));
            holder.tv_balance_total.setText("累计收益\n￥" + StringUtils.formatMoney(leaderBean.getIncome_total()));
            holder.tv_team_score.setText("团队学分：" + leaderBean.getScore());
            // This flag is captured at bind time, while the listeners read leaderBean when
            // clicked, so they use whatever header data is cached at that moment.
            final boolean leaderFlag = isLeader;
            holder.iv_poster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new TeamPosterBean(leaderBean.getTeam_name(), leaderBean.getPost_text(), leaderBean.getPost_url(), leaderFlag));
                }
            });
            holder.iv_reword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The query value is the reverse of is_leader: 1 sends "0", and anything else
                    // sends "1".
                    String s = leaderBean.getIs_leader() == 1 ? "0" : "1";

                    WebViewActivity.start(context, APIHost.host + "/front/team/team_award?leader=" + s);
                }
            });
            // TextUtils.isEmpty treats null and "" alike. When the text is empty, a leader sees an
            // input prompt and a member sees a placeholder line.
            String content = TextUtils.isEmpty(leaderBean.getAnnounce_text()) ?
                    (leaderBean.getIs_leader() == 1 ? "请输入公告内容" : "团长很懒什么都没有留下") : leaderBean.getAnnounce_text();
            holder.tv_content.setText(content);
            // The error drawable is shown when the announcement image cannot be loaded.
            Glide.with(context).load(leaderBean.getAnnounce_url()).error(R.drawable.ic_pic_team_camera).into(holder.iv_qrcode);
            holder.iv_qrcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A leader with a registered listener gets the callback; everyone else opens
                    // the image viewer on the announcement URL.
                    if (listener != null && leaderFlag) {
                        listener.onImageClick((ImageView) view);
                    } else {
                        ImageWatcherActivity.start(context, leaderBean.getAnnounce_url());
                    }
                }
            });
            holder.tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only a leader can edit, and the editor opens with the current announcement
                    // text.
                    if (leaderFlag) {
                        SetDataActivity.start(context, "公告栏", leaderBean.getAnnounce_text());
                    }
                }
            });
            // group3 and both income figures are visible only in the leader view.
            if (isLeader) {
                holder.group.setVisibility(View.VISIBLE);
                holder.tv_balance_total.setVisibility(View.VISIBLE);
                holder.tv_balance_today.setVisibility(View.VISIBLE);
            } else {
                holder.group.setVisibility(View.GONE);
                holder.tv_balance_total.setVisibility(View.GONE);
                holder.tv_balance_today.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof ItemHolder) {
            ItemHolder holder = (ItemHolder) viewHolder;
            // Minus one skips the header row.
            TeamLeaderBean.MembersBean bean1 = members.get(position - 1);
            holder.iv_head.setImageURI(bean1.getAvatar_url());
            holder.tv_title.setText(bean1.getNick_name());
            // The leader view shows full member statistics and hides the quit button.
            if (isLeader) {
                holder.group2.setVisibility(View.VISIBLE);

                holder.iv_quit.setVisibility(View.GONE);
                // Keeps only the first ten characters, so a non-null value shorter than ten
                // characters throws StringIndexOutOfBoundsException.
                if (bean1.getTeam_join_at() != null) {
                    String format = "入团时间\n" + bean1.getTeam_join_at().substring(0, 10);
                    SpannableString spannableString = new SpannableString(format);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#4ac82f"));
                    // Colours only the four-character label before the line break, the span [0,
                    // 4).
                    spannableString.setSpan(foregroundColorSpan, 0, "入团时间".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tv_date.setText(spannableString);
                }

                // Uses the same label-then-value layout as the join time, with its own colour on
                // the label; the study time is shown as returned.
                String format2 = "学习时长\n" + bean1.getStudy_time();
                SpannableString spannableString2 = new SpannableString(format2);
                ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#EE8756"));
                spannableString2.setSpan(foregroundColorSpan2, 0, "学习时长".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_start_time.setText(spannableString2);
                holder.tv_tody_income.setText("今日分销金额：￥" + StringUtils.formatMoney(bean1.getIncome_today()));
                holder.tv_total_income.setText("累计分销金额：￥" + StringUtils.formatMoney(bean1.getIncome_total()));
            } else {
                holder.group2.setVisibility(View.GONE);
                // In the member view, the quit button appears only on the row flagged is_me == 1.
                if (bean1.getIs_me() == 1) {
                    holder.iv_quit.setVisibility(View.VISIBLE);
                    holder.iv_quit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            quitTeam();
                        }
                    });
                } else {
                    holder.iv_quit.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Header views, filled by ButterKnife through TeamLeaderAdapter$HeaderHolder_ViewBinding.
     */
    class HeaderHolder extends BaseViewHolder {

        @BindView(R.id.iv_head)
        SimpleDraweeView iv_head;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_members)
        TextView tv_members;
        @BindView(R.id.tv_balance_today)
        TextView tv_balance_today;
        @BindView(R.id.tv_balance_total)
        TextView tv_balance_total;
        @BindView(R.id.tv_team_score)
        TextView tv_team_score;
        @BindView(R.id.iv_reword)
        ImageView iv_reword;
        @BindView(R.id.iv_poster)
        ImageView iv_poster;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.iv_qrcode)
        ImageView iv_qrcode;
        @BindView(R.id.group3)
        Group group;

        public HeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A single member row; its views are bound the same way as the header's.
     */
    class ItemHolder extends BaseViewHolder {

        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_tody_income)
        TextView tv_tody_income;
        @BindView(R.id.tv_total_income)
        TextView tv_total_income;
        @BindView(R.id.iv_head)
        SimpleDraweeView iv_head;
        @BindView(R.id.iv_quit)
        ImageView iv_quit;
        @BindView(R.id.group2)
        Group group2;
        @BindView(R.id.tv_start_time)
        TextView tv_start_time;

        public ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Must be set before a leader taps the announcement image for the callback to run instead of
     * the viewer.
     */
    public void setListener(ImageClickListener listener) {
        this.listener = listener;
    }

    public interface ImageClickListener {
        void onImageClick(ImageView imageView);
    }

    /**
     * The event carries no data, so receivers act on its arrival alone.
     */
    private void quitTeam() {
        EventBus.getDefault().post(new QuitTeamEvent());
    }
}
