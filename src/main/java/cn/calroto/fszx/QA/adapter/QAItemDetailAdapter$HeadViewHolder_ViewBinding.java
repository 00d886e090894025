/*
 * Binds every view field of QAItemDetailAdapter.HeadViewHolder to its child in the inflated header
 * layout by resource id, and clears those fields again on unbind. The constructor looks up each id
 * in source through ButterKnife's Utils. Utils throws if a required id is absent or if its view is
 * not of the requested class. The quoted string argument only names the field in that error.
 * unbind may run at most once, because the target reference is both the holder to clear and the
 * sign that the bindings are still live.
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

import cn.calroto.fszx.QA.view.UnfoldRecycleView;
import cn.calroto.fszx.R;

import pl.droidsonroids.gif.GifImageView;

public class QAItemDetailAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is set in the constructor and nulled by unbind, so a non-null value
   * means the bindings are live.
   */
  private QAItemDetailAdapter.HeadViewHolder target;

  /**
   * source is the root of the inflated header view and target is filled in place. HeadViewHolder's
   * constructor reaches this class through ButterKnife.bind(this, itemView).
   */
  public QAItemDetailAdapter$HeadViewHolder_ViewBinding(QAItemDetailAdapter.HeadViewHolder target,
      View source) {
    this.target = target;

    // The question section (ll_detail_head through ll_content_read) is looked up first. If any id
    // below is missing from source, construction stops with an exception and leaves the holder
    // only partly filled.
    target.ll_detail_head = Utils.findRequiredViewAsType(source, R.id.ll_detail_head, "field 'll_detail_head'", LinearLayout.class);
    target.ll_head = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'll_head'", LinearLayout.class);
    target.iv_content_head_portrait = Utils.findRequiredViewAsType(source, R.id.iv_content_head_portrait, "field 'iv_content_head_portrait'", ImageView.class);
    target.iv_content_level = Utils.findRequiredViewAsType(source, R.id.iv_content_level, "field 'iv_content_level'", ImageView.class);
    target.tv_content_nickname = Utils.findRequiredViewAsType(source, R.id.tv_content_nickname, "field 'tv_content_nickname'", TextView.class);
    target.iv_content_more = Utils.findRequiredViewAsType(source, R.id.iv_content_more, "field 'iv_content_more'", ImageView.class);
    target.tv_content_essence = Utils.findRequiredViewAsType(source, R.id.tv_content_essence, "field 'tv_content_essence'", TextView.class);
    target.tv_content_top = Utils.findRequiredViewAsType(source, R.id.tv_content_top, "field 'tv_content_top'", TextView.class);
    target.tv_content_private = Utils.findRequiredViewAsType(source, R.id.tv_content_private, "field 'tv_content_private'", TextView.class);
    target.tv_content_quick = Utils.findRequiredViewAsType(source, R.id.tv_content_quick, "field 'tv_content_quick'", TextView.class);
    target.rl_content_state = Utils.findRequiredViewAsType(source, R.id.rl_content_state, "field 'rl_content_state'", RelativeLayout.class);
    target.tv_content_to_whom = Utils.findRequiredViewAsType(source, R.id.tv_content_to_whom, "field 'tv_content_to_whom'", TextView.class);
    target.tv_content_state = Utils.findRequiredViewAsType(source, R.id.tv_content_state, "field 'tv_content_state'", TextView.class);
    target.tv_content_is_overdue = Utils.findRequiredViewAsType(source, R.id.tv_content_is_overdue, "field 'tv_content_is_overdue'", TextView.class);
    target.tv_content_info = Utils.findRequiredViewAsType(source, R.id.tv_content_info, "field 'tv_content_info'", TextView.class);
    // Requested as RecyclerView. The adapter later gives it a three-column grid of the question's
    // images.
    target.rv_content_images = Utils.findRequiredViewAsType(source, R.id.rv_content_images, "field 'rv_content_images'", RecyclerView.class);
    target.tv_content_time = Utils.findRequiredViewAsType(source, R.id.tv_content_time, "field 'tv_content_time'", TextView.class);
    target.tv_content_read = Utils.findRequiredViewAsType(source, R.id.tv_content_read, "field 'tv_content_read'", TextView.class);
    target.ll_content_praise = Utils.findRequiredViewAsType(source, R.id.ll_content_praise, "field 'll_content_praise'", LinearLayout.class);
    target.iv_content_praise = Utils.findRequiredViewAsType(source, R.id.iv_content_praise, "field 'iv_content_praise'", ImageView.class);
    target.tv_content_praise = Utils.findRequiredViewAsType(source, R.id.tv_content_praise, "field 'tv_content_praise'", TextView.class);
    target.ll_content_read = Utils.findRequiredViewAsType(source, R.id.ll_content_read, "field 'll_content_read'", LinearLayout.class);
    // The reply section starts here. rl_reply_info and the fields after it are filled by the
    // adapter's bindReplyInfo, and the block is only shown when the question has a reply.
    target.rl_reply_info = Utils.findRequiredViewAsType(source, R.id.rl_reply_info, "field 'rl_reply_info'", RelativeLayout.class);
    target.iv_head_portrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'iv_head_portrait'", ImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.rl_reply = Utils.findRequiredViewAsType(source, R.id.rl_reply, "field 'rl_reply'", RelativeLayout.class);
    target.iv_reply = Utils.findRequiredViewAsType(source, R.id.iv_reply, "field 'iv_reply'", ImageView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_look_count = Utils.findRequiredViewAsType(source, R.id.tv_look_count, "field 'tv_look_count'", TextView.class);
    target.ll_praise = Utils.findRequiredViewAsType(source, R.id.ll_praise, "field 'll_praise'", LinearLayout.class);
    target.iv_praise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'iv_praise'", ImageView.class);
    target.tv_praise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tv_praise'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.rl_assign = Utils.findRequiredViewAsType(source, R.id.rl_assign, "field 'rl_assign'", RelativeLayout.class);
    target.iv_detail = Utils.findRequiredViewAsType(source, R.id.iv_detail, "field 'iv_detail'", ImageView.class);
    target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
    target.iv_content = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'iv_content'", ImageView.class);
    // Requested as GifImageView, so the layout must declare that class at this id for the type
    // check to pass.
    target.gif_content = Utils.findRequiredViewAsType(source, R.id.gif_content, "field 'gif_content'", GifImageView.class);
    // Despite the rv_ prefix this view is a RelativeLayout, and the class passed here must match
    // that.
    target.rv_picture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rv_picture'", RelativeLayout.class);
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    target.tv_anew_voice = Utils.findRequiredViewAsType(source, R.id.tv_anew_voice, "field 'tv_anew_voice'", TextView.class);
    target.ll_look_more = Utils.findRequiredViewAsType(source, R.id.ll_look_more, "field 'll_look_more'", LinearLayout.class);
    // Uses the project's UnfoldRecycleView. The adapter gives it a non-scrolling
    // LinearLayoutManager for the reply's child list.
    target.rv_more = Utils.findRequiredViewAsType(source, R.id.rv_more, "field 'rv_more'", UnfoldRecycleView.class);
    target.tv_look_all = Utils.findRequiredViewAsType(source, R.id.tv_look_all, "field 'tv_look_all'", TextView.class);
    // Uses the untyped findRequiredView because view_line is declared as a plain View.
    // bindReplyInfo later sets its height to 8dp.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    // This is the last lookup. rv_tags receives the member's certification tags through
    // HomeMineV2Fragment.setUserTags in bindTags.
    target.rv_tags = Utils.findRequiredViewAsType(source, R.id.rv_tags, "field 'rv_tags'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local first so the field can be nulled before the holder's views are cleared.
    QAItemDetailAdapter.HeadViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is reset to null, so the holder no longer keeps references
    // to the header's views.
    target.ll_detail_head = null;
    target.ll_head = null;
    target.iv_content_head_portrait = null;
    target.iv_content_level = null;
    target.tv_content_nickname = null;
    target.iv_content_more = null;
    target.tv_content_essence = null;
    target.tv_content_top = null;
    target.tv_content_private = null;
    target.tv_content_quick = null;
    target.rl_content_state = null;
    target.tv_content_to_whom = null;
    target.tv_content_state = null;
    target.tv_content_is_overdue = null;
    target.tv_content_info = null;
    target.rv_content_images = null;
    target.tv_content_time = null;
    target.tv_content_read = null;
    target.ll_content_praise = null;
    target.iv_content_praise = null;
    target.tv_content_praise = null;
    target.ll_content_read = null;
    target.rl_reply_info = null;
    target.iv_head_portrait = null;
    target.tv_nickname = null;
    target.rl_reply = null;
    target.iv_reply = null;
    target.tv_state = null;
    target.tv_look_count = null;
    target.ll_praise = null;
    target.iv_praise = null;
    target.tv_praise = null;
    target.tv_content = null;
    target.rl_assign = null;
    target.iv_detail = null;
    target.iv_level = null;
    target.iv_content = null;
    target.gif_content = null;
    target.rv_picture = null;
    target.tv_create_time = null;
    target.tv_anew_voice = null;
    target.ll_look_more = null;
    target.rv_more = null;
    target.tv_look_all = null;
    target.view_line = null;
    target.rv_tags = null;
  }
}
