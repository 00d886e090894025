/*
 * Fills every view field of a QAListAdapter.QAViewHolder from an inflated row, and later clears
 * those fields again. The constructor finds each field by its resource id inside the row's root
 * view and casts it to the field's declared type. unbind drops the holder reference and then nulls
 * each field. ButterKnife.bind in the holder's constructor finds this class by the holder's name
 * and runs its constructor, so each binding serves one holder. The assignments here must match the
 * holder's @BindView fields: a holder field missing here stays null, and a field named here but
 * not on the holder does not compile.
 */
package cn.calroto.fszx.QA.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

/**
 * Implements ButterKnife's Unbinder, whose single method releases the views this class assigned.
 */
public class QAListAdapter$QAViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. It becomes null after unbind, which marks this binding as
   * used up.
   */
  private QAListAdapter.QAViewHolder target;

  /**
   * Runs once per holder. source is the row root given to ButterKnife.bind, so every lookup
   * searches only that row's view tree.
   */
  public QAListAdapter$QAViewHolder_ViewBinding(QAListAdapter.QAViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the row or the view is not of the requested
    // class. The quoted field description appears in that error, so a layout mismatch shows up
    // when the row is created rather than later as a null field.
    target.wenda_teacher_rl = Utils.findRequiredViewAsType(source, R.id.wenda_teacher_rl, "field 'wenda_teacher_rl'", RelativeLayout.class);
    target.wenda_huifu = Utils.findRequiredViewAsType(source, R.id.wenda_huifu, "field 'wenda_huifu'", RelativeLayout.class);
    target.wenda_huifu_text = Utils.findRequiredViewAsType(source, R.id.wenda_huifu_text, "field 'wenda_huifu_text'", RelativeLayout.class);
    target.wenda_detail = Utils.findRequiredViewAsType(source, R.id.wenda_detail, "field 'wenda_detail'", RelativeLayout.class);
    target.rl_tip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rl_tip'", RelativeLayout.class);
    target.wenda_iv = Utils.findRequiredViewAsType(source, R.id.wenda_iv, "field 'wenda_iv'", ImageView.class);
    target.iv_wenda_teacher = Utils.findRequiredViewAsType(source, R.id.iv_wenda_teacher, "field 'iv_wenda_teacher'", ImageView.class);
    target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
    target.wenda_name = Utils.findRequiredViewAsType(source, R.id.wenda_name, "field 'wenda_name'", TextView.class);
    target.wenda_tag = Utils.findRequiredViewAsType(source, R.id.wenda_tag, "field 'wenda_tag'", TextView.class);
    target.wenda_top = Utils.findRequiredViewAsType(source, R.id.wenda_top, "field 'wenda_top'", TextView.class);
    target.wenda_free = Utils.findRequiredViewAsType(source, R.id.wenda_free, "field 'wenda_free'", TextView.class);
    target.wenda_price = Utils.findRequiredViewAsType(source, R.id.wenda_price, "field 'wenda_price'", TextView.class);
    target.wenda_vip = Utils.findRequiredViewAsType(source, R.id.wenda_vip, "field 'wenda_vip'", TextView.class);
    target.wenda_content = Utils.findRequiredViewAsType(source, R.id.wenda_content, "field 'wenda_content'", TextView.class);
    target.wenda_text_detail = Utils.findRequiredViewAsType(source, R.id.wenda_text_detail, "field 'wenda_text_detail'", TextView.class);
    target.wenda_teacher_name = Utils.findRequiredViewAsType(source, R.id.wenda_teacher_name, "field 'wenda_teacher_name'", TextView.class);
    target.wenda_look = Utils.findRequiredViewAsType(source, R.id.wenda_look, "field 'wenda_look'", TextView.class);
    target.wenda_time = Utils.findRequiredViewAsType(source, R.id.wenda_time, "field 'wenda_time'", TextView.class);
    target.wenda_si = Utils.findRequiredViewAsType(source, R.id.wenda_si, "field 'wenda_si'", TextView.class);
    target.wenda_quick = Utils.findRequiredViewAsType(source, R.id.wenda_quick, "field 'wenda_quick'", TextView.class);
    target.wenda_clicks = Utils.findRequiredViewAsType(source, R.id.wenda_clicks, "field 'wenda_clicks'", TextView.class);
    target.wenda_zan = Utils.findRequiredViewAsType(source, R.id.wenda_zan, "field 'wenda_zan'", TextView.class);
    target.wenda_voice_price_lock = Utils.findRequiredViewAsType(source, R.id.wenda_voice_price_lock, "field 'wenda_voice_price_lock'", TextView.class);
    target.wenda_voice_price = Utils.findRequiredViewAsType(source, R.id.wenda_voice_price, "field 'wenda_voice_price'", TextView.class);
    target.to_teacher_name = Utils.findRequiredViewAsType(source, R.id.to_teacher_name, "field 'to_teacher_name'", TextView.class);
    target.tv_free_hour = Utils.findRequiredViewAsType(source, R.id.tv_free_hour, "field 'tv_free_hour'", TextView.class);
    target.tv_read_or_listen = Utils.findRequiredViewAsType(source, R.id.tv_read_or_listen, "field 'tv_read_or_listen'", TextView.class);
    target.wenda_vip_tag = Utils.findRequiredViewAsType(source, R.id.wenda_vip_tag, "field 'wenda_vip_tag'", ImageView.class);
    target.wenda_voice_iv = Utils.findRequiredViewAsType(source, R.id.wenda_voice_iv, "field 'wenda_voice_iv'", ImageView.class);
    target.wenda_text_iv = Utils.findRequiredViewAsType(source, R.id.wenda_text_iv, "field 'wenda_text_iv'", ImageView.class);
    target.wenda_have_iv = Utils.findRequiredViewAsType(source, R.id.wenda_have_iv, "field 'wenda_have_iv'", ImageView.class);
    target.have_voice = Utils.findRequiredViewAsType(source, R.id.have_voice, "field 'have_voice'", ImageView.class);
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    // Looked up without a class because the holder declares this field as a plain View, so any
    // view type under this id is accepted.
    target.wenda_teacher = Utils.findRequiredView(source, R.id.wenda_teacher, "field 'wenda_teacher'");
    target.wenda_reply_tv = Utils.findRequiredViewAsType(source, R.id.wenda_reply_tv, "field 'wenda_reply_tv'", TextView.class);
    target.wenda_is_reply_tv = Utils.findRequiredViewAsType(source, R.id.wenda_is_reply_tv, "field 'wenda_is_reply_tv'", TextView.class);
    // This field and ll_refund are cast to LinearLayout, so the layout must declare both with that
    // class or the lookup throws.
    target.wenda_is_reply_rl = Utils.findRequiredViewAsType(source, R.id.wenda_is_reply_rl, "field 'wenda_is_reply_rl'", LinearLayout.class);
    target.tv_time_over = Utils.findRequiredViewAsType(source, R.id.tv_time_over, "field 'tv_time_over'", TextView.class);
    target.ll_refund = Utils.findRequiredViewAsType(source, R.id.ll_refund, "field 'll_refund'", LinearLayout.class);
    target.tv_refund_details = Utils.findRequiredViewAsType(source, R.id.tv_refund_details, "field 'tv_refund_details'", TextView.class);
    target.tv_refund_anew = Utils.findRequiredViewAsType(source, R.id.tv_refund_anew, "field 'tv_refund_anew'", TextView.class);
    target.tv_refund_delete = Utils.findRequiredViewAsType(source, R.id.tv_refund_delete, "field 'tv_refund_delete'", TextView.class);
    // rv_teacher_list gets a new adapter on each bind of a row with official repliers; rv_tags is
    // filled through the user-tag helper the adapter calls.
    target.rv_teacher_list = Utils.findRequiredViewAsType(source, R.id.rv_teacher_list, "field 'rv_teacher_list'", RecyclerView.class);
    target.rv_tags = Utils.findRequiredViewAsType(source, R.id.rv_tags, "field 'rv_tags'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copied into a local first so the fields can still be cleared after the member reference is
    // dropped.
    QAListAdapter.QAViewHolder target = this.target;
    // A second call finds the reference already null and throws here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the row's views be released while the holder object is still
    // referenced. No holder field may be used after this point.
    target.wenda_teacher_rl = null;
    target.wenda_huifu = null;
    target.wenda_huifu_text = null;
    target.wenda_detail = null;
    target.rl_tip = null;
    target.wenda_iv = null;
    target.iv_wenda_teacher = null;
    target.iv_level = null;
    target.wenda_name = null;
    target.wenda_tag = null;
    target.wenda_top = null;
    target.wenda_free = null;
    target.wenda_price = null;
    target.wenda_vip = null;
    target.wenda_content = null;
    target.wenda_text_detail = null;
    target.wenda_teacher_name = null;
    target.wenda_look = null;
    target.wenda_time = null;
    target.wenda_si = null;
    target.wenda_quick = null;
    target.wenda_clicks = null;
    target.wenda_zan = null;
    target.wenda_voice_price_lock = null;
    target.wenda_voice_price = null;
    target.to_teacher_name = null;
    target.tv_free_hour = null;
    target.tv_read_or_listen = null;
    target.wenda_vip_tag = null;
    target.wenda_voice_iv = null;
    target.wenda_text_iv = null;
    target.wenda_have_iv = null;
    target.have_voice = null;
    target.iv_left = null;
    target.wenda_teacher = null;
    target.wenda_reply_tv = null;
    target.wenda_is_reply_tv = null;
    target.wenda_is_reply_rl = null;
    target.tv_time_over = null;
    target.ll_refund = null;
    target.tv_refund_details = null;
    target.tv_refund_anew = null;
    target.tv_refund_delete = null;
    target.rv_teacher_list = null;
    target.rv_tags = null;
  }
}
