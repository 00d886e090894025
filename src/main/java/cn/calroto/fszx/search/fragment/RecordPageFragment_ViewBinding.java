/*
 * Binds RecordPageFragment's six annotated view fields by id, and sends a click on the history
 * delete icon through a debouncing listener to onHisDeleteClick and then onClearHisClick. unbind
 * may run only once; it nulls the fields and removes that click listener.
 */
package cn.calroto.fszx.search.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

import com.zhy.view.flowlayout.TagFlowLayout;

public class RecordPageFragment_ViewBinding implements Unbinder {
    private RecordPageFragment target;

    /**
     * Kept so unbind can remove the delete icon's click listener after the fragment's field is
     * nulled.
     */
    private View deleteView;

    /**
     * Each required lookup throws when the id is missing or the view has the wrong type, naming
     * the field in the message.
     */
    public RecordPageFragment_ViewBinding(final RecordPageFragment target, View source) {
        this.target = target;

        target.mHotWordTf = Utils.findRequiredViewAsType(source, R.id.tf_hot_word, "field 'mHotWordTf'", TagFlowLayout.class);
        target.mHisRecRv = Utils.findRequiredViewAsType(source, R.id.rv_history_record, "field 'mHisRecRv'", RecyclerView.class);
        target.mMatchRv = Utils.findRequiredViewAsType(source, R.id.rv_match, "field 'mMatchRv'", RecyclerView.class);
        target.mHisTitleView = Utils.findRequiredView(source, R.id.ll_hot_word_title, "field 'mHisTitleView'");
        View view;
        view = Utils.findRequiredView(source, R.id.iv_his_delete, "field 'mHisDeleteView', method 'onHisDeleteClick', and method 'onClearHisClick'");
        target.mHisDeleteView = view;
        deleteView = view;
        // The debouncing listener ignores further clicks until the next frame, so one quick double
        // tap produces a single pair of handler calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHisDeleteClick();
                target.onClearHisClick();
            }
        });
        target.mHotTitleView = Utils.findRequiredView(source, R.id.tv_hot_search_title, "field 'mHotTitleView'");
    }

    @Override
    public void unbind() {
        RecordPageFragment target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // With these fields null, the fragment's null checks, for example in postToHotWords,
        // showMatchView and hideMatchView, treat the views as unbound.
        target.mHotWordTf = null;
        target.mHisRecRv = null;
        target.mMatchRv = null;
        target.mHisTitleView = null;
        target.mHisDeleteView = null;
        target.mHotTitleView = null;

        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
