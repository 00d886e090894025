/*
 * Feeds a ranking screen. Position 0 is a header card for the signed-in user, and every later
 * position is one entry from the ranking list. Both come from the base adapter: the whole ranking
 * response is read back through getLoadMoreConfig and the entries through getItems, so both must
 * be set before rows are bound. userRole decides whether each figure shows as an invite count or
 * as points, and which header background is used.
 */
package cn.calroto.fszx.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.glide.transform.CircleCropTransform;
import cn.calroto.fszx.mine.api.RankingListBean;
import cn.calroto.fszx.util.SpHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import java.util.List;

public class MineTopAdapter extends BaseRecyclerAdapter {
    /**
     * Reloaded from getItems on every bind, so it only mirrors the base adapter's list.
     */
    private List<RankingListBean.ListBean> rankList;
    /**
     * View type codes; getBaseItemViewType gives the head code to position 0 only.
     */
    private int viewTypeItem = 0;
    private int viewTypeHead = 1;
    private String userRole;


    public MineTopAdapter(Context context, String userRole) {
        super(context);
        this.userRole = userRole;
    }

    @Override
    protected int getBaseItemViewType(int position) {
        if (position == 0) {
            return viewTypeHead;
        }
        return viewTypeItem;
    }


    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        if (viewType == viewTypeHead) {
            return getInflater(parent.getContext()).inflate(R.layout.item_my_top_head, null, false);
        } else {
            return getInflater(parent.getContext()).inflate(R.layout.item_my_top, null, false);
        }
    }

    @Override
    protected BaseViewHolder createItemViewHolder(View view, int viewType) {
        if (viewType == viewTypeHead) {
            return new HeadViewHolder(view);
        } else {
            return new ItemViewHolder(view);
        }
    }

    @Override
    public int getDataCount() {
        // One extra slot for the header. With 3 ranked entries the adapter reports 4 rows, and row
        // 3 maps to entry index 2.
        return items.size() + 1;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
        // If no ranking response is set, binding does nothing for any row, header included.
        if (getLoadMoreConfig() == null) return;
        RankingListBean rankingListBean = (RankingListBean) getLoadMoreConfig();
        rankList = (List<RankingListBean.ListBean>) getItems();
        if (viewHolder instanceof HeadViewHolder) {
            HeadViewHolder headViewHolder = (HeadViewHolder) viewHolder;

            //头像
            if (rankingListBean.getMy() == null) {
                // With no own-ranking data the header shows the default avatar, cropped to a
                // circle like a loaded one.
                Glide.with(context).load(Integer.valueOf(R.drawable.user_icon)).bitmapTransform(new Transformation[]{new CircleCropTransform(context)}).into(headViewHolder.iv_portrait);
            } else {
                Glide.with(context).load(rankingListBean.getMy().getAvatar_url()).placeholder(R.drawable.user_icon).bitmapTransform(new Transformation[]{new CircleCropTransform(context)}).into(headViewHolder.iv_portrait);

            }

            //排名和排名图标
            if (rankingListBean.getMy() != null) {
                // A rank of exactly "10000+" is shown as the not-ranked label. Any other value
                // gets a prefix, so "7" becomes "NO.7". getRank must be non-null here.
                String rank =rankingListBean.getMy().getRank().equals("10000+") ? "未上榜" : "NO." + rankingListBean.getMy().getRank();
                // Angel users see their invite total with a people unit. Every other role sees
                // total points with a points unit.
                String total_points = userRole.equals("Angel") ? (rankingListBean.getMy().getTotal_invite() + "人") : rankingListBean.getMy().getTotal_points() + "分";
                // A rank of "0" hides the rank text and centres the score line; any other rank
                // shows it and aligns the score to the start.
                headViewHolder.tv_rank.setVisibility("0".equals(rankingListBean.getMy().getRank()) ? View.GONE : View.VISIBLE);
                headViewHolder.tv_grade.setGravity("0".equals(rankingListBean.getMy().getRank()) ? Gravity.CENTER : Gravity.START);
                headViewHolder.tv_rank.setText(rank);//排名
                headViewHolder.tv_grade.setText(total_points);//分数或者邀请人数
                // The first-place badge shows only when the rank string is exactly "1".
                headViewHolder.iv_top.setVisibility(rankingListBean.getMy().getRank().equals("1") ? View.VISIBLE : View.GONE);//第一名图标
            }

            //总布局的背景图片
            int background = userRole.equals("Angel") ? R.drawable.mine_img_bg01 : R.drawable.mine_img_bg02;

            // The header background is picked by role, one image for Angel and another for every
            // other role.
            Glide.with(context).load(Integer.valueOf(background)).into(headViewHolder.iv_tank_bg);
        } else if (viewHolder instanceof ItemViewHolder) {

            ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            // Subtract one because position 0 is the header, so position 1 shows list index 0.
            RankingListBean.ListBean info = rankList.get(position - 1);
            //头像
            Glide.with(context).load(info.getAvatar_url()).placeholder(R.drawable.user_icon).bitmapTransform(new Transformation[]{new CircleCropTransform(context)}).into(itemViewHolder.iv_portrait);
            //排名，以及排名旁边得图标
            switch (info.getRank()) {
                // Ranks "1" to "3" swap the text rank for a medal image. Every case sets the
                // visibility of both views because rows are recycled between medal and plain
                // entries.
                case "1":
                    itemViewHolder.tv_rank.setVisibility(View.GONE);
                    itemViewHolder.iv_rank.setVisibility(View.VISIBLE);
                    Glide.with(context).load(Integer.valueOf(R.drawable.mine_img_no1)).into(itemViewHolder.iv_rank);
                    break;
                case "2":
                    itemViewHolder.tv_rank.setVisibility(View.GONE);
                    itemViewHolder.iv_rank.setVisibility(View.VISIBLE);
                    Glide.with(context).load(Integer.valueOf(R.drawable.mine_img_no2)).into(itemViewHolder.iv_rank);
                    break;
                case "3":
                    itemViewHolder.tv_rank.setVisibility(View.GONE);
                    itemViewHolder.iv_rank.setVisibility(View.VISIBLE);
                    Glide.with(context).load(Integer.valueOf(R.drawable.mine_img_no3)).into(itemViewHolder.iv_rank);
                    break;
                default:
                    itemViewHolder.tv_rank.setVisibility(View.VISIBLE);
                    itemViewHolder.iv_rank.setVisibility(View.GONE);
                    itemViewHolder.tv_rank.setText(info.getRank() + "");
                    break;
            }
            //昵称，以及昵称得颜色
            String nickName = (info.getId() + "").equals(SpHelper.getUserId(context)) ? "我" : info.getNick_name();
            // The row whose id, as a string, equals the stored user id shows a fixed self label
            // instead of the nickname. Its name and figure also use an accent colour in place of
            // the default colours.
            itemViewHolder.tv_nick_name.setText(nickName);
            itemViewHolder.tv_nick_name.setTextColor(Color.parseColor((info.getId() + "").equals(SpHelper.getUserId(context)) ? "#FF8533" : "#555555"));
            //积分或者推荐得数量，以及他的颜色
            String total_points = userRole.equals("Angel") ? info.getTotal_invite() + "人" : info.getTotal_points() + "分";
            // As in the header, the figure shows invites for Angel and points for any other role.
            itemViewHolder.tv_quantity.setText(total_points);
            itemViewHolder.tv_quantity.setTextColor(Color.parseColor((info.getId() + "").equals(SpHelper.getUserId(context)) ? "#FF8533" : "#EEC900"));
        }
    }

    /**
     * Holder for the header card; ButterKnife fills its fields from the given view.
     */
    class HeadViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_tank_bg)
        ImageView iv_tank_bg;
        @BindView(R.id.iv_portrait)
        ImageView iv_portrait;
        @BindView(R.id.tv_rank)
        TextView tv_rank;
        @BindView(R.id.iv_top)
        ImageView iv_top;
        @BindView(R.id.tv_grade)
        TextView tv_grade;

        public HeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for one ranked row below the header.
     */
    class ItemViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_rank)
        ImageView iv_rank;
        @BindView(R.id.tv_rank)
        TextView tv_rank;
        @BindView(R.id.iv_portrait)
        ImageView iv_portrait;
        @BindView(R.id.tv_nick_name)
        TextView tv_nick_name;
        @BindView(R.id.tv_quantity)
        TextView tv_quantity;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
