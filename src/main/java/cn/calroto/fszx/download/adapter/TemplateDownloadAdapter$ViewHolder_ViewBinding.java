/*
 * Wires the row views of a TemplateDownloadAdapter.ViewHolder to the views inside one inflated
 * item layout, and later detaches them. The constructor runs when the holder calls
 * ButterKnife.bind and fills each holder field from its view id. unbind sets those fields back to
 * null and can run only once per binding object.
 */
package cn.calroto.fszx.download.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.download.view.DownloadCircleView;
import cn.calroto.fszx.ui.widget.CheckBoxView;

public class TemplateDownloadAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TemplateDownloadAdapter.ViewHolder target;

    public TemplateDownloadAdapter$ViewHolder_ViewBinding(TemplateDownloadAdapter.ViewHolder target, View view) {
        this.target = target;
        target.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.progress_download = Utils.findRequiredViewAsType(view, R.id.progress_download, "field 'progress_download'", DownloadCircleView.class);
        target.tv_size = Utils.findRequiredViewAsType(view, R.id.tv_size, "field 'tv_size'", TextView.class);
        target.tv_progress = Utils.findRequiredViewAsType(view, R.id.tv_progress, "field 'tv_progress'", TextView.class);
        target.iv_checkbox = Utils.findRequiredViewAsType(view, R.id.iv_checkbox, "field 'iv_checkbox'", ImageView.class);
        target.iv_mail = Utils.findRequiredViewAsType(view, R.id.iv_mail, "field 'iv_mail'", ImageView.class);
        target.iv_share = Utils.findRequiredViewAsType(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
        target.ll_progress = Utils.findRequiredViewAsType(view, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
        target.ll_more = Utils.findRequiredViewAsType(view, R.id.ll_more, "field 'll_more'", LinearLayout.class);
        target.checkbox = Utils.findRequiredViewAsType(view, R.id.checkbox, "field 'checkbox'", CheckBoxView.class);
        target.rl_content = Utils.findRequiredViewAsType(view, R.id.ll_content, "field 'rl_content'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        TemplateDownloadAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws rather than silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes any later unbind hit the check above.
        this.target = null;
        target.tv_title = null;
        target.progress_download = null;
        target.tv_size = null;
        target.tv_progress = null;
        target.iv_checkbox = null;
        target.iv_mail = null;
        target.iv_share = null;
        target.ll_progress = null;
        target.ll_more = null;
        target.checkbox = null;
        target.rl_content = null;
    }
}
