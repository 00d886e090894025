/*
 * Shows a salesman ranking. Position 0 is a header with the user's own avatar, score, rank, gap to
 * the next place and the top three; later positions are ranked rows taken from the base list at
 * position - 1. Header data comes from the base adapter's load-more config, cast to
 * SalesmanRankBean. Taps on avatars or rows post a TeamPosterBean with that entry's poster URL on
 * the default EventBus, and the header's buttons open the team screen and the reward rules image.
 */
package cn.calroto.fszx.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.mine.api.SalesmanRankBean;
import cn.calroto.fszx.salesman.ImageOnlyFragment;
import cn.calroto.fszx.salesman.TeamActivity;
import cn.calroto.fszx.salesman.api.ImageBeam;
import cn.calroto.fszx.salesman.api.TeamPosterBean;

import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SalesmanRankAdapter extends BaseRecyclerAdapter {

    /**
     * View type for ranked rows; headerType marks position 0.
     */
    private int itemType = 0;
    private int headerType = 1;
    private List<SalesmanRankBean.ListBean> rankList;
    /**
     * Last summary kept for the header, reused when a later summary has no user name.
     */
    SalesmanRankBean rankBean;

    public SalesmanRankAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getBaseItemViewType(int position) {
        if (position == 0) {
            return headerType;
        } else {
            return itemType;
        }
    }

    @Override
    public int getDataCount() {
        // Adds one slot for the header, so 10 ranked items give 11 positions.
        return items.size() + 1;
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        if (viewType == headerType) {
            return getInflater(parent.getContext()).inflate(R.layout.item_salesman_rank_header, null, false);
        } else {
            return getInflater(parent.getContext()).inflate(R.layout.item_salesman_rank_item, null, false);
        }
    }

    @Override
    protected BaseRecyclerAdapter.BaseViewHolder createItemViewHolder(View view, int viewType) {
        if (viewType == headerType) {
            return new HeaderHolder(view);
        } else {
            return new ItemHolder(view);
        }
    }

    @Override
    protected void bindItemViewHolder(BaseRecyclerAdapter.BaseViewHolder viewHolder, int position) {
        // Nothing binds, the header included, until the summary object exists.
        if (getLoadMoreConfig() == null) {
            return;
        }
        // Skips positions whose list index position-1 is out of range: with 3 items, position 4
        // checks 3 <= 3 and returns. The header at position 0 never returns here, since size <= -1
        // is always false.
        if (getItems().size() <= position - 1) {
            return;
        }
        SalesmanRankBean data = (SalesmanRankBean) getLoadMoreConfig();
        // The first summary is always kept. Later ones replace it only if they include the user's
        // name, so a summary without the name leaves the header unchanged.
        if (rankBean == null || data.getMy_name() != null) {
            rankBean = data;
        }
        rankList = getItems();
        if (viewHolder instanceof HeaderHolder) {
            HeaderHolder holder = (HeaderHolder) viewHolder;

            holder.iv_head.setImageURI(rankBean.getMy_avatar());
            holder.tv_user_name.setText(rankBean.getMy_name());
            // Rank 0 means unranked and shows 未上榜, while rank 5 gives 第5名, so with score 120 the
            // line reads 120分  第5名.
            String rank = rankBean.getMy_rank() == 0 ? "未上榜" : "第" + rankBean.getMy_rank() + "名";
            holder.tv_user_rank.setText(rankBean.getMy_score() + "分" + "  " + rank);

            // The gap line is hidden for the top-ranked user and whenever no distance is given.
            if (rankBean.getMy_distance() != null && rankBean.getMy_rank() != 1) {
                holder.tv_user_score.setVisibility(View.VISIBLE);
                holder.tv_user_score.setText("距离上一名还差" + rankBean.getMy_distance() + "分");
            } else {
                holder.tv_user_score.setVisibility(View.GONE);
            }
            bindTopThree(holder, rankBean.getTop());

            holder.iv_my_team.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    TeamActivity.start(context);

                }
            });

            holder.iv_reward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    ImageOnlyFragment.launch(context, new ImageBeam(R.drawable.pic_rank_rules_reword, "学分奖励"));
                }
            });
        } else if (viewHolder instanceof ItemHolder) {
            final ItemHolder holder = (ItemHolder) viewHolder;
            // Row positions are offset by one for the header, so position 1 shows rankList index
            // 0.
            final SalesmanRankBean.ListBean item = rankList.get(position - 1);
            holder.iv_team_head.setImageURI(item.getAvatar_url());
            holder.tv_rank.setText(item.getRank() + "");
            holder.tv_name.setText(item.getName());
            holder.count.setText(item.getNum() + "");
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Empty strings and false fill the other TeamPosterBean arguments; only the
                    // poster URL comes from the row.
                    EventBus.getDefault().post(new TeamPosterBean("", "", item.getPost_url(), false));
                }
            });
        }
    }


    /**
     * Fills the podium slots in list order: index 0 goes to rank 1, index 1 to rank 2 and index 2
     * to rank 3. A list shorter than three leaves the extra slots showing whatever they last held,
     * and a null list leaves all three untouched.
     */
    private void bindTopThree(HeaderHolder holder, List<SalesmanRankBean.ListBean> top) {
        if (holder == null || top == null) {
            return;
        }

        if (top.size() > 0) {
            final SalesmanRankBean.ListBean bean = top.get(0);
            holder.iv_rank1_head.setImageURI(bean.getAvatar_url());
            holder.tv_rank1_name.setText(bean.getName());
            holder.tv_rank1_count.setText(bean.getNum() + "");
            holder.iv_rank1_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new TeamPosterBean("", "", bean.getPost_url(), false));
                }
            });

        }
        if (top.size() > 1) {
            final SalesmanRankBean.ListBean bean2 = top.get(1);
            holder.iv_rank2_head.setImageURI(bean2.getAvatar_url());
            holder.tv_rank2_name.setText(bean2.getName());
            holder.tv_rank2_count.setText(bean2.getNum() + "");
            holder.iv_rank2_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new TeamPosterBean("", "", bean2.getPost_url(), false));

                }
            });
        }
        if (top.size() > 2) {
            final SalesmanRankBean.ListBean bean3 = top.get(2);

            holder.iv_rank3_head.setImageURI(bean3.getAvatar_url());
            holder.tv_rank3_name.setText(bean3.getName());
            holder.tv_rank3_count.setText(bean3.getNum() + "");
            holder.iv_rank3_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new TeamPosterBean("", "", bean3.getPost_url(), false));

                }
            });
        }
    }

    /**
     * ButterKnife.bind in the constructor injects these views. The fields stay package-visible so
     * the binding class can assign them.
     */
    class HeaderHolder extends BaseRecyclerAdapter.BaseViewHolder {
        @BindView(R.id.iv_head)
        SimpleDraweeView iv_head;
        @BindView(R.id.tv_user_name)
        TextView tv_user_name;
        @BindView(R.id.tv_user_rank)
        TextView tv_user_rank;
        @BindView(R.id.tv_user_score)
        TextView tv_user_score;
        @BindView(R.id.iv_my_team)
        ImageView iv_my_team;
        @BindView(R.id.iv_reward)
        ImageView iv_reward;
        @BindView(R.id.iv_rank2_head)
        SimpleDraweeView iv_rank2_head;
        @BindView(R.id.tv_rank2_name)
        TextView tv_rank2_name;
        @BindView(R.id.tv_rank2_count)
        TextView tv_rank2_count;
        @BindView(R.id.iv_rank1_head)
        SimpleDraweeView iv_rank1_head;
        @BindView(R.id.tv_rank1_count)
        TextView tv_rank1_count;
        @BindView(R.id.tv_rank1_name)
        TextView tv_rank1_name;
        @BindView(R.id.iv_rank3_head)
        SimpleDraweeView iv_rank3_head;
        @BindView(R.id.tv_rank3_name)
        TextView tv_rank3_name;
        @BindView(R.id.tv_rank3_count)
        TextView tv_rank3_count;

        public HeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Uses the same binding pattern for a ranked row's four views.
     */
    class ItemHolder extends BaseRecyclerAdapter.BaseViewHolder {
        @BindView(R.id.tv_rank)
        TextView tv_rank;
        @BindView(R.id.iv_team_head)
        SimpleDraweeView iv_team_head;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.count)
        TextView count;

        public ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
