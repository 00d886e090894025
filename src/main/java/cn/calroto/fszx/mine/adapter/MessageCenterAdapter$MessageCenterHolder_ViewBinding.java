/*
 * Wires the six views of one message-category row into a MessageCenterAdapter.MessageCenterHolder,
 * including the clickable RelativeLayout container and the count badge. The constructor finds each
 * view by id inside the source view and stores it in the matching holder field. unbind() nulls
 * those fields and drops the holder, and it throws if it is called a second time.
 */
package cn.calroto.fszx.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class MessageCenterAdapter$MessageCenterHolder_ViewBinding implements Unbinder {
    private MessageCenterAdapter.MessageCenterHolder target;

    public MessageCenterAdapter$MessageCenterHolder_ViewBinding(MessageCenterAdapter.MessageCenterHolder target,
            View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view is not
        // of the requested class, such as rl_item not being a RelativeLayout.
        target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageCenterAdapter.MessageCenterHolder target = this.target;
        // A null target means the bindings were already cleared by an earlier unbind().
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rl_item = null;
        target.iv_icon = null;
        target.tv_title = null;
        target.tv_content = null;
        target.tv_time = null;
        target.tv_num = null;
    }
}
