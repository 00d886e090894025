/*
 * Fills the view fields of SubscriptionSection.ItemViewHolder from a row view and clears them
 * again on unbind. The constructor looks up each field by id with ButterKnife's Utils helpers. The
 * view must exist, and typed fields must also match the given class; the quoted field names label
 * the failure messages. unbind nulls every field and the stored target, so a second call throws
 * IllegalStateException. Each binding can be unbound only once.
 */
package cn.calroto.fszx.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class SubscriptionSection$ItemViewHolder_ViewBinding implements Unbinder {
    private SubscriptionSection.ItemViewHolder target;

    public SubscriptionSection$ItemViewHolder_ViewBinding(SubscriptionSection.ItemViewHolder target, View source) {
        this.target = target;

        target.iv_course = Utils.findRequiredViewAsType(source, R.id.iv_course, "field 'iv_course'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tv_subtitle'", TextView.class);
        target.tv_speaker = Utils.findRequiredViewAsType(source, R.id.tv_speaker, "field 'tv_speaker'", TextView.class);
        target.tv_registration_number = Utils.findRequiredViewAsType(source, R.id.tv_registration_number, "field 'tv_registration_number'", TextView.class);
        target.tv_content_title = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'tv_content_title'", TextView.class);
        target.tv_content_des = Utils.findRequiredViewAsType(source, R.id.tv_content_des, "field 'tv_content_des'", TextView.class);
        // ll_content is bound as a plain View, so no type check applies.
        target.ll_content = Utils.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is cleared so its views can still be
        // nulled.
        SubscriptionSection.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_course = null;
        target.tv_title = null;
        target.tv_subtitle = null;
        target.tv_speaker = null;
        target.tv_registration_number = null;
        target.tv_content_title = null;
        target.tv_content_des = null;
        target.ll_content = null;
    }
}
