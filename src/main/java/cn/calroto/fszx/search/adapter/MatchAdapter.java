/*
 * Lists keyword matches as text rows, with a footer that offers to show search results for the
 * current keyword. setKeyword stores the keyword and switches the footer state. bindFooter styles
 * and labels the footer; on click, it tags the view with the keyword and then notifies the footer
 * listener.
 */
package cn.calroto.fszx.search.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;

import cn.calroto.fszx.R;

public class MatchAdapter extends SimpleTextAdapter {

    public MatchAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindFooter(BaseViewHolder baseViewHolder, final int position) {
        super.bindFooter(baseViewHolder, position);
        FooterViewHolder footerViewHolder = (FooterViewHolder) baseViewHolder;
        // Fixed orange text; setTextSize with one argument treats 12 as scaled pixels.
        footerViewHolder.footerText.setTextColor(0xFFFF8533);
        footerViewHolder.footerText.setTextSize(12);
        String search = footerViewHolder.footerText.getResources().getString(R.string.show_search_result, this.keyword);
        footerViewHolder.footerText.setText(search);
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword travels as the clicked view's tag because onFooterClick is given a
                // null parent.
                v.setTag(keyword);
                if (childClickListener != null) {
                    childClickListener.onFooterClick(null, v, position);
                }
            }
        });
    }

    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // 3 hides the footer, 2 shows it
        if (keyword == null || keyword.isEmpty()) {
            this.setState(3);
        } else {
            setState(2);
        }
    }

    @Override
    protected @LayoutRes
    int getItemLayout() {
        return R.layout.item_match;
    }
}
