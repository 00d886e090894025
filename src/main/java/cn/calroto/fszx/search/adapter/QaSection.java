/*
 * Lists question-and-answer search results (SearchQaBean) in the item_search_qa layout under the
 * anLi header, at tab index 2. Binding renders the question content as HTML. It picks one of four
 * answerer lines from whether a replier nickname exists and whether the comment count is zero. A
 * click opens the QA_DETAIL page in SimpleBackActivity with the question id in a Bundle.
 */
package cn.calroto.fszx.search.adapter;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.search.model.SearchQaBean;
import cn.calroto.fszx.util.ActivityUtil;

import java.util.List;

public class QaSection extends SectionBase<SearchQaBean> {

    public QaSection() {
        this(null);
    }

    public QaSection(List<SearchQaBean> items) {
        super(createConfig(R.layout.item_search_qa), items);
        setHeaderRes(R.string.anLi, R.drawable.search_tab_ask_nor);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        ItemViewHolder vh = (ItemViewHolder) holder;
        final SearchQaBean bean = items.get(position);
        String user = bean.replier_nick_name;
        // Four cases are handled. With no nickname and comments 0, the row shows
        // waiting_for_answer. With no nickname and comments 3, answer_num is formatted with 3.
        // With nickname "A" and comments 0, it shows waiting_for_answerer with "A". With nickname
        // "A" and comments above 0, it shows replier with "A". A null nickname and an empty one
        // are treated alike.
        if (user == null || user.length() == 0) {
            if (bean.comments == 0) {
                vh.tv_answerer.setText(R.string.waiting_for_answer);
            } else {
                Resources res = vh.tv_answerer.getResources();
                // The comment count is passed to the format string as a number, unlike the other
                // sections, which convert counts to text first.
                vh.tv_answerer.setText(res.getString(R.string.answer_num, bean.comments));
            }
        } else {
            if (bean.comments == 0) { //有回答人，无回答
                String string = vh.tv_answerer.getResources().getString(R.string.waiting_for_answerer, user);
                // Only the two named-replier strings go through Html.fromHtml, so those resources
                // may carry markup around the name while the other two are shown as plain text.
                vh.tv_answerer.setText(Html.fromHtml(string));
            } else {
                String string = vh.tv_content.getResources().getString(R.string.replier, user);
                vh.tv_answerer.setText(Html.fromHtml(string));
            }

        }
        vh.tv_content.setText(Html.fromHtml(bean.content));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle data = new Bundle();
                // The id travels as a string under the QA_ID key, so the detail page must read it
                // with getString.
                data.putString("QA_ID", String.valueOf(bean.id));
                SimpleBackActivity.start(ActivityUtil.getActivity(view), SimpleBackPage.QA_DETAIL, data);
            }
        });
    }

    @Override
    protected int getTabIndex() {
        return 2;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_content)
        TextView tv_content;
        @BindView(R.id.tv_item_answerer)
        TextView tv_answerer;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
