/*
 * Binds SearchActivity's view fields to views found in a given root and wires the click handlers.
 * The delete button calls onDelViewClick, and both the back arrow and the cancel text call
 * onCancelClick. The class keeps its own references to the three clickable views so unbind can
 * later clear the fields and detach those listeners.
 */
package cn.calroto.fszx.search.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    private View delView;
    private View backView;
    private View cancelView;

    /**
     * Each findRequired lookup throws with the quoted description if the view is missing from
     * source. Clicks pass through DebouncingOnClickListener, which drops a rapid repeat click.
     */
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_content_et, "field 'mSearchEt'", EditText.class);
        View view1 = Utils.findRequiredView(source, R.id.iv_search_del_all, "field 'mDelView' and method 'onDelViewClick'");
        target.mDelView = view1;
        delView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDelViewClick();
            }
        });

        target.mSearchLayout = Utils.findRequiredView(source, R.id.ll_search_layout, "field 'mSearchLayout'");

        View view2 = Utils.findRequiredView(source, R.id.title_back_iv, "field 'mBackView' and method 'onCancelClick'");
        target.mBackView = view2;
        backView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClick();
            }
        });

        View view3 = Utils.findRequiredView(source, R.id.search_tv_cancel, "field 'mCancelView' and method 'onCancelClick'");

        target.mCancelView = view3;
        cancelView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClick();
            }
        });
    }

    /**
     * Works only once: target is nulled on the first call, so a second call throws
     * IllegalStateException. Afterwards the activity's view fields are all null.
     */
    @Override
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchEt = null;
        target.mDelView = null;
        target.mSearchLayout = null;
        target.mBackView = null;
        target.mCancelView = null;

        delView.setOnClickListener(null);
        delView = null;

        backView.setOnClickListener(null);
        backView = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }

}
