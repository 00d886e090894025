/*
 * Looks up every view HomeMineV2Fragment needs in the inflated layout, stores each one in the
 * fragment's fields, and attaches click handlers to four of them. The constructor does all the
 * binding and unbind() undoes it. That makes the order construct, then unbind exactly once. The
 * four clickable views are also kept in this object's own fields, so unbind() can detach their
 * listeners after the fragment's fields have been cleared. The avatar, the user name and the edit
 * icon all call onPortrait(), and the sign-in row calls onSignEntranceClick().
 */
package cn.calroto.fszx.home.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class HomeMineV2Fragment_ViewBinding implements Unbinder {
    /**
     * Bound fragment. It is set to null by unbind() and so also records that unbinding already
     * happened.
     */
    private HomeMineV2Fragment target;

    /**
     * Views that carry click listeners. They are held here separately because unbind() nulls the
     * fragment's copies before it clears the listeners.
     */
    private View viewIvUserHead;
    private View viewTvUserName;
    private View viewIvEditUser;
    private View viewLlSign;

    /**
     * Each lookup fails with an exception if the id is missing from the layout. The typed lookups
     * also fail if the view has the wrong class, so a layout change is caught here. The quoted
     * description names the field, and the method where there is one, for that error message.
     */
    public HomeMineV2Fragment_ViewBinding(final HomeMineV2Fragment target, View source) {
        this.target = target;

        View view;
        target.status_bar = Utils.findRequiredView(source, R.id.status_bar, "field 'status_bar'");
        target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        target.cl_top = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'cl_top'", ConstraintLayout.class);
        // The view is fetched once and used for both the field and the click binding, so the field
        // and the listener always refer to the same instance.
        view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'iv_user_head' and method 'onPortrait'");
        target.iv_user_head = Utils.castView(view, R.id.iv_user_head, "field 'iv_user_head'", SimpleDraweeView.class);
        viewIvUserHead = view;
        // ButterKnife's debouncing listener drops rapid repeat taps, so a double tap does not call
        // onPortrait() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPortrait();
            }
        });
        // This is the same handler as the avatar's, so tapping the name also calls onPortrait().
        view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name' and method 'onPortrait'");
        target.tv_user_name = Utils.castView(view, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        viewTvUserName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPortrait();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_edit_user, "field 'iv_edit_user' and method 'onPortrait'");
        target.iv_edit_user = Utils.castView(view, R.id.iv_edit_user, "field 'iv_edit_user'", ImageView.class);
        viewIvEditUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPortrait();
            }
        });
        target.tv_user_desc = Utils.findRequiredViewAsType(source, R.id.tv_user_desc, "field 'tv_user_desc'", TextView.class);
        target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
        // Only this row routes to onSignEntranceClick(). The other views bound below get a field
        // and no listener.
        view = Utils.findRequiredView(source, R.id.ll_sign, "field 'll_sign' and method 'onSignEntranceClick'");
        target.ll_sign = Utils.castView(view, R.id.ll_sign, "field 'll_sign'", LinearLayout.class);
        viewLlSign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSignEntranceClick();
            }
        });
        target.tv_income = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tv_income'", TextView.class);
        target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
        target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
        target.iv_vip_banner = Utils.findRequiredViewAsType(source, R.id.iv_vip_banner, "field 'iv_vip_banner'", ImageView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.ll_page_title = Utils.findRequiredViewAsType(source, R.id.ll_page_title, "field 'll_page_title'", LinearLayout.class);
        target.iv_msg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'iv_msg'", ImageView.class);
        target.v_msg_dot = Utils.findRequiredView(source, R.id.v_msg_dot, "field 'v_msg_dot'");
        target.btn_logout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btn_logout'", Button.class);
        target.rv_tags = Utils.findRequiredViewAsType(source, R.id.rv_tags, "field 'rv_tags'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // A local copy lets this.target be cleared first. A second call then finds null and throws
        // instead of clearing again.
        HomeMineV2Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.status_bar = null;
        target.nsv = null;
        target.srl = null;
        target.cl_top = null;
        target.iv_user_head = null;
        target.tv_user_name = null;
        target.iv_edit_user = null;
        target.tv_user_desc = null;
        target.iv_vip = null;
        target.ll_sign = null;
        target.tv_income = null;
        target.tv_account = null;
        target.tv_point = null;
        target.iv_vip_banner = null;
        target.rv = null;
        target.ll_page_title = null;
        target.iv_msg = null;
        target.v_msg_dot = null;
        target.btn_logout = null;
        target.rv_tags = null;

        // Removing the listeners drops the anonymous classes' hold on the fragment, since each one
        // calls back into target.
        viewIvUserHead.setOnClickListener(null);
        viewIvUserHead = null;
        viewTvUserName.setOnClickListener(null);
        viewTvUserName = null;
        viewIvEditUser.setOnClickListener(null);
        viewIvEditUser = null;
        viewLlSign.setOnClickListener(null);
        viewLlSign = null;
    }
}
