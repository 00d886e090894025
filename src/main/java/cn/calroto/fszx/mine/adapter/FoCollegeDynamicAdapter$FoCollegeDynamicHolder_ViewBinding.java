/*
 * Connects a FoCollegeDynamicHolder to the six views of a message row: the container, the unread
 * dot, title, summary, time and the details link. The constructor looks each one up by id and
 * fails at once if any is missing or of the wrong type. unbind clears every field and throws on a
 * second call. These ids must match the @BindView annotations on the holder and the
 * item_fo_college_dynamic layout.
 */
package cn.calroto.fszx.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class FoCollegeDynamicAdapter$FoCollegeDynamicHolder_ViewBinding implements Unbinder {
    private FoCollegeDynamicAdapter.FoCollegeDynamicHolder holder;

    public FoCollegeDynamicAdapter$FoCollegeDynamicHolder_ViewBinding(FoCollegeDynamicAdapter.FoCollegeDynamicHolder holder, View source) {
        this.holder = holder;
        holder.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
        holder.iv_prompt = Utils.findRequiredViewAsType(source, R.id.iv_prompt, "field 'iv_prompt'", ImageView.class);
        holder.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        holder.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        holder.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        holder.ll_check_details = Utils.findRequiredViewAsType(source, R.id.ll_check_details, "field 'll_check_details'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FoCollegeDynamicAdapter.FoCollegeDynamicHolder holder = this.holder;
        // The null check on the stored holder is what lets unbind run only once.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            holder.rl_item = null;
            holder.iv_prompt = null;
            holder.tv_title = null;
            holder.tv_content = null;
            holder.tv_time = null;
            holder.ll_check_details = null;
        }
    }
}
