/*
 * Shows a review list of answered questions, with an optional header view at adapter position 0.
 * getItemViewType tells the header apart from question rows. buildViewHolder reuses the single
 * headerView for the header type and inflates a question row otherwise. bindItemViewHolder skips
 * the header and turns the adapter position into a list index. bindQuestion then fills in the
 * title, the options, the explanation and the highlighting. headerView is state shared by
 * getItemViewType, getItemCount, buildViewHolder and the holder constructor, so setting it
 * refreshes the whole list.
 */
package cn.calroto.fszx.course.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.course.bean.TitleListBean;
import cn.calroto.fszx.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ResolveAdapter extends RecyclerView.Adapter {
    /**
     * The constructor replaces this empty list with the caller's list by reference, so later
     * changes to that list show up only after a notify call.
     */
    private List<TitleListBean.ListBean> items = new ArrayList<>();
    private View headerView;
    private Context context;
    /**
     * Header and item type codes; 0 is returned only when a header is set.
     */
    private int headerViewType = 0;
    private int itemViewType = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because buildViewHolder builds a ResolveViewHolder for every type.
        bindItemViewHolder((ResolveViewHolder) holder, position);
    }

    public ResolveAdapter(Context context, List<TitleListBean.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // With a header and 5 questions, position 0 is the header and positions 1 to 5 are
        // questions; without a header, every position is a question.
        if (headerView == null) {
            return itemViewType;
        } else {
            return position == 0 ? headerViewType : itemViewType;
        }
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public ResolveViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        if (headerView != null && viewType == headerViewType) {
            // The same header instance is wrapped each time, so only one header row can exist.
            return new ResolveViewHolder(headerView);
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_my_resolve, parent, false);
        return new ResolveViewHolder(itemView);
    }

    public void bindItemViewHolder(ResolveViewHolder viewHolder, int position) {
        int type = getItemViewType(position);
        // Header holders leave their view fields null, so binding must stop here.
        if (type == headerViewType) return;
        // Converts adapter position to list index: with a header, adapter position 3 is items
        // index 2. Without a header the position is already the list index.
        if (headerView != null) position--;
        TitleListBean.ListBean listBean = items.get(position);
        bindQuestion(listBean, viewHolder, position);
    }

    /**
     * Here position is the list index, so the title shows index 0 as "1." and index 4 as "5.".
     */
    private void bindQuestion(TitleListBean.ListBean listBean, ResolveViewHolder holder, int position) {

        if (listBean == null) return;

        final String title = listBean.getTitle();
        holder.titleView.setText((position + 1) + "." + title);

        // Holders are recycled, so colours and bold are set back to the layout's own values before
        // any highlighting.
        holder.answerAView.setTextColor(holder.defaultAColors);
        holder.answerBView.setTextColor(holder.defaultBColors);
        holder.answerCView.setTextColor(holder.defaultCColors);
        holder.answerAView.getPaint().setFakeBoldText(false);
        holder.answerBView.getPaint().setFakeBoldText(false);
        holder.answerCView.getPaint().setFakeBoldText(false);

        // Type "2" is a free-text question. Only the first answer view is used, and it shows the
        // user's reply from getTest(). When the test's reply is empty, the explanation falls back
        // to fixed placeholder text.
        if (listBean.getType().equals("2")) {
            holder.answerBView.setVisibility(View.GONE);
            holder.answerCView.setVisibility(View.GONE);

            holder.answerAView.setText("回答：" + listBean.getTest().getAnswer());
            String explain = StringUtils.isEmpty(listBean.getTest().getReply()) ? "暂无解析" : listBean.getTest().getReply();
            holder.explainView.setText("解析：" + explain);
        } else {
            // B and C are shown again because a recycled holder may have hidden them for a type
            // "2" question.
            holder.answerBView.setVisibility(View.VISIBLE);
            holder.answerCView.setVisibility(View.VISIBLE);
            String answer_a;
            String answer_b;
            String answer_c;
            String explain;
            answer_a = listBean.getA();
            answer_b = listBean.getB();
            answer_c = listBean.getC();
            explain = listBean.getExplain();

            holder.answerAView.setText("A: " + answer_a);
            holder.answerBView.setText("B: " + answer_b);
            holder.answerCView.setText("C: " + answer_c);
            holder.explainView.setText("解析：" + explain);

            //最后一项显示占位条目
            if (position == items.size() - 1) {
                holder.blankView.setVisibility(View.VISIBLE);
            } else {
                holder.blankView.setVisibility(View.GONE);
            }
            // The correct option comes from the bean and the user's choice from its test. Both are
            // matched as lower-case "a", "b" or "c", and any other value leaves that option
            // unhighlighted.
            String answer = listBean.getAnswer();
            String user_choose;
            user_choose = listBean.getTest().getAnswer();
            // User's choice is painted orange first, then the correct answer green, so when both
            // match the same option it ends up green. Colours and bold are reset to the layout
            // defaults at the start of each bind.
            switch (user_choose) {
                case "a":
                    holder.answerAView.setTextColor(Color.rgb(255, 133, 51));
                    holder.answerAView.getPaint().setFakeBoldText(true);
                    break;
                case "b":
                    holder.answerBView.setTextColor(Color.rgb(255, 133, 51));
                    holder.answerBView.getPaint().setFakeBoldText(true);
                    break;
                case "c":
                    holder.answerCView.setTextColor(Color.rgb(255, 133, 51));
                    holder.answerCView.getPaint().setFakeBoldText(true);
                    break;
                default:
                    break;
            }
            // Example: the user chose "b" and the answer is "c". B stays orange and bold, and C
            // turns green and bold.
            switch (answer) {
                case "a":
                    holder.answerAView.setTextColor(Color.rgb(155, 222, 86));
                    holder.answerAView.getPaint().setFakeBoldText(true);
                    break;
                case "b":
                    holder.answerBView.setTextColor(Color.rgb(155, 222, 86));
                    holder.answerBView.getPaint().setFakeBoldText(true);
                    break;
                case "c":
                    holder.answerCView.setTextColor(Color.rgb(155, 222, 86));
                    holder.answerCView.getPaint().setFakeBoldText(true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Five questions plus a header give a count of 6.
        return headerView == null ? items.size() : items.size() + 1;
    }

    /**
     * An inner class, so the constructor can compare its view against the adapter's headerView.
     */
    class ResolveViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView answerAView;
        TextView answerBView;
        TextView answerCView;
        TextView explainView;
        View blankView;
        ColorStateList defaultAColors;
        ColorStateList defaultBColors;
        ColorStateList defaultCColors;

        public ResolveViewHolder(View itemView) {
            super(itemView);
            // For the header the view lookups are skipped, leaving every field null.
            if (itemView == headerView) return;

            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            answerAView = (TextView) itemView.findViewById(R.id.tv_answer1);
            answerBView = (TextView) itemView.findViewById(R.id.tv_answer2);
            answerCView = (TextView) itemView.findViewById(R.id.tv_answer3);
            explainView = (TextView) itemView.findViewById(R.id.tv_answerkeys);
            blankView = itemView.findViewById(R.id.blank);
            // These are the layout's initial colours, saved so that bindQuestion can restore them
            // on each rebind.
            defaultAColors = answerAView.getTextColors();
            defaultBColors = answerBView.getTextColors();
            defaultCColors = answerCView.getTextColors();
        }
    }
}
