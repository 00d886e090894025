/*
 * Binds tv_delete for HomeStudyFragment. After the base binding runs, it finds the required view,
 * casts it into the fragment's field and sends clicks to onDeleteClick. unbind clears the field
 * and the listener and throws if the bindings were already cleared.
 */
package cn.calroto.fszx.home.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseTabFragment_ViewBinding;

public class HomeStudyFragment_ViewBinding extends BaseTabFragment_ViewBinding {

    private HomeStudyFragment target;

    private View view; //tvDeleteView

    public HomeStudyFragment_ViewBinding(HomeStudyFragment target, View source) {
        super(target, source);
        this.target = target;

        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onDeleteClick'");
        target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'",
                TextView.class);
        // DebouncingOnClickListener ignores a tap that follows another too quickly, so one tap
        // toggles edit mode only once.
        view.setOnClickListener(new DebouncingOnClickListener() { //tvDeleteView
            @Override
            public void doClick(View p0) {
                target.onDeleteClick();
            }
        });
    }

    @Override
    public void unbind() {
        HomeStudyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_delete = null;

        view.setOnClickListener(null); //tvDeleteView
        view = null;

        super.unbind();
    }
}
