/*
 * RecyclerView adapter that shows each item's toString in one TextView and reports row clicks to
 * its own item listener. createBaseViewHolder makes a footer holder for view type 257; otherwise
 * it inflates getItemLayout into the holder from createItemViewHolder. Subclasses change the
 * layout, holder or binding through these hooks. The overridden listener setters keep the
 * listeners in this class and do not call the BaseRecyclerAdapter versions.
 */
package cn.calroto.fszx.search.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;

public class SimpleTextAdapter extends BaseRecyclerAdapter {

    public SimpleTextAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        // Subclasses override getItemLayout to change the row.
        return getInflater(parent.getContext()).inflate(getItemLayout(), parent, false);
    }

    @Override
    protected BaseViewHolder createItemViewHolder(View view, int viewType) {
        return new TextViewHolder(view);
    }

    @Override
    public BaseViewHolder createBaseViewHolder(ViewGroup parent, int viewType) {
        // 257 is the footer view type
        if (viewType == 257) {
            // Inflated with a null parent, so item_footer's root layout parameters are not applied
            // against the list.
            View footerView = getInflater(parent.getContext()).inflate(R.layout.item_footer, null, false);
            return new FooterViewHolder(footerView);
        } else {
            return createItemViewHolder(createItemView(parent, viewType), viewType);
        }
    }

    protected class TextViewHolder extends BaseViewHolder {

        public TextView textView;

        public TextViewHolder(View view) {
            super(view);
            // Every row layout used with this holder needs a TextView with id text.
            textView = (TextView) findViewById(R.id.text);
        }
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder baseViewHolder, final int position) {
        TextViewHolder textViewHolder = (TextViewHolder) baseViewHolder;
        // A null item is shown as an empty string.
        Object object = getItem(position);
        textViewHolder.textView.setText(object == null ? "" : object.toString());
        textViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener2 != null) {
                    // The row's parent is passed as the ViewGroup; position is the value captured
                    // at bind time.
                    itemClickListener2.onItemClick((ViewGroup) v.getParent(), v, position);
                }
            }
        });
    }

    private BaseRecyclerAdapter.OnItemClickListener itemClickListener2;
    /**
     * Protected so subclass footers can report clicks, as MatchAdapter does.
     */
    protected BaseRecyclerAdapter.OnFooterClickListener childClickListener;

    @Override
    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        this.itemClickListener2 = listener;
    }

    @Override
    public void setOnFooterClickListener(BaseRecyclerAdapter.OnFooterClickListener listener) {
        this.childClickListener = listener;
    }

    protected @LayoutRes
    int getItemLayout() {
        return R.layout.item_simple_text;
    }

    /**
     * All holder creation goes through createBaseViewHolder, so the footer and item paths share
     * one entry point.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, viewType);
    }
}
