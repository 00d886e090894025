/*
 * Lists a team: a header row holds the leader's name, avatar and member count, followed by one row
 * per member with a quit button. Both kinds of row read the load config as TeamMemberBean. The row
 * count comes from items, while the row data comes from the config's list.
 */
package cn.calroto.fszx.salesman;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.salesman.api.TeamMemberBean;
import cn.calroto.fszx.util.ToastUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * description:团队成员信息的adapter
 */
public class TeamMemberAdapter extends BaseRecyclerAdapter {
    /**
     * Defaults to 0, so member rows are type 0 and the header at position 0 is type 1.
     */
    private int itemViewType;
    private int headerViewType = 1;
    private List<TeamMemberBean.MembersBean> members;

    @Override
    protected int getBaseItemViewType(int position) {
        if (position == 0) {
            return headerViewType;
        }
        return itemViewType;
    }

    @Override
    public int getDataCount() {
        // Includes the header row, so 5 items give 6 rows.
        return items.size() + 1;
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        if (viewType == headerViewType) {
            return getInflater(parent.getContext())
                    .inflate(R.layout.item_header_team_member, null, false);
        } else {
            return getInflater(parent.getContext())
                    .inflate(R.layout.item_team_member, null, false);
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
    protected void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
        // Nothing is bound until a config is present; a config of another type fails the cast
        // below.
        if (getLoadMoreConfig() == null) {
            return;
        }
        TeamMemberBean bean = (TeamMemberBean) getLoadMoreConfig();
        // Row data comes from the config's list, not from items. This list must therefore have at
        // least items.size() entries, or get(position - 1) throws.
        members = bean.getList();
        if (viewHolder instanceof HeaderHolder) {
            HeaderHolder holder = (HeaderHolder) viewHolder;
            holder.tv_name.setText(bean.getLeader_name());
            holder.iv_head.setImageURI(bean.getLeader_avatar());
            holder.tv_members.setText("团队人数：" + bean.getMember_count());
        } else if (viewHolder instanceof ItemHolder) {
            ItemHolder holder = (ItemHolder) viewHolder;
            // Minus one skips the header, so position 1 reads list index 0.
            TeamMemberBean.MembersBean bean1 = members.get(position - 1);
            holder.tv_nick_name.setText("用户：" + bean1.getNick_name());
            holder.iv_head.setImageURI(bean1.getAvatar_url());
            // Each tap sends a quitTeam request. onNext casts the result to ObjBean and shows its
            // message as a toast, whatever the outcome.
            holder.iv_quit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ApiServiceFactory.defaultService().quitTeam().subscribe(new ApiSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleResult((ObjBean) o);
                        }

                        public void handleResult(ObjBean bean) {
                            ToastUtil.show(bean.getMsg());
                            bean.isOK();
                        }
                    });
                }
            });
        }
    }

    /**
     * Passes null to the base constructor, so the base receives no context from here.
     */
    protected TeamMemberAdapter() {
        super(null);
    }

    /**
     * Header views, bound by ButterKnife through the generated binding class.
     */
    class HeaderHolder extends BaseViewHolder {

        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.iv_head)
        SimpleDraweeView iv_head;
        @BindView(R.id.tv_members)
        TextView tv_members;
        @BindView(R.id.iv_quit)
        ImageView iv_quit;

        public HeaderHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class ItemHolder extends BaseViewHolder {

        @BindView(R.id.tv_nick_name)
        TextView tv_nick_name;
        @BindView(R.id.iv_quit)
        ImageView iv_quit;
        @BindView(R.id.iv_head)
        SimpleDraweeView iv_head;

        public ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
