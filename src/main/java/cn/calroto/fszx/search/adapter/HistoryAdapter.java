/*
 * Shows search-history entries as text rows, each with a delete button. SimpleTextAdapter handles
 * row text and item clicks. This class supplies a holder that also finds the delete view, and it
 * adds a click handler that reports to a RecordPageContract.HistoryClickListener.
 */
package cn.calroto.fszx.search.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.search.contract.RecordPageContract;

public class HistoryAdapter extends SimpleTextAdapter {

    public HistoryAdapter(Context context) {
        super(context);
    }

    /**
     * Set through setDeleteListener; while it is null, delete clicks do nothing.
     */
    private RecordPageContract.HistoryClickListener listener;

    @Override
    protected BaseRecyclerAdapter.BaseViewHolder createItemViewHolder(View view, int viewType) {
        return new HistoryViewHolder(view);
    }

    public void setDeleteListener(RecordPageContract.HistoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItemViewHolder(BaseRecyclerAdapter.BaseViewHolder baseViewHolder, final int position) {
        super.bindItemViewHolder(baseViewHolder, position);
        HistoryViewHolder historyViewHolder = (HistoryViewHolder) baseViewHolder;
        historyViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Hands the row's item, converted with toString, to saveSearchHistory;
                    // position is the value captured when the row was bound.
                    listener.saveSearchHistory(items.get(position).toString());
                }
            }
        });
    }

    @Override
    protected @LayoutRes
    int getItemLayout() {
        // This row layout adds a delete button to each row.
        return R.layout.item_his_record;
    }

    /**
     * Extends TextViewHolder so the cast in the parent's bindItemViewHolder still succeeds;
     * item_his_record must contain a view with id delete.
     */
    private class HistoryViewHolder extends TextViewHolder {

        public View deleteButton;

        public HistoryViewHolder(View view) {
            super(view);
            deleteButton = findViewById(R.id.delete);
        }
    }
}
