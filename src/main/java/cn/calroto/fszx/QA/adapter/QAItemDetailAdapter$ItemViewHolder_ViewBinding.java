/*
 * Fills the sixteen view fields of QAItemDetailAdapter.ItemViewHolder, one comment row, from the
 * inflated comment layout by id, and clears them on unbind. Lookups run in field order through
 * ButterKnife's Utils, which throws when an id is missing or has the wrong class. unbind then
 * nulls the same fields and refuses a second call.
 */
package cn.calroto.fszx.QA.adapter;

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

public class QAItemDetailAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private QAItemDetailAdapter.ItemViewHolder target;

  public QAItemDetailAdapter$ItemViewHolder_ViewBinding(QAItemDetailAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // These ids are the same as those of the header's reply section (iv_head_portrait, tv_nickname
    // and so on), so both holders read the same child ids, each from its own layout.
    target.iv_head_portrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'iv_head_portrait'", ImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
    target.iv_content = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'iv_content'", ImageView.class);
    // The GifImageView and the RelativeLayout rv_picture are later passed to QAUtils.bindEmoji
    // together with tv_content and iv_content.
    target.gif_content = Utils.findRequiredViewAsType(source, R.id.gif_content, "field 'gif_content'", GifImageView.class);
    target.rv_picture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rv_picture'", RelativeLayout.class);
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    target.ll_praise = Utils.findRequiredViewAsType(source, R.id.ll_praise, "field 'll_praise'", LinearLayout.class);
    target.iv_praise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'iv_praise'", ImageView.class);
    target.tv_praise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tv_praise'", TextView.class);
    target.iv_detail = Utils.findRequiredViewAsType(source, R.id.iv_detail, "field 'iv_detail'", ImageView.class);
    // rl_item exists only in this holder. The adapter makes the whole row open the comment's
    // detail page.
    target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
    target.ll_look_more = Utils.findRequiredViewAsType(source, R.id.ll_look_more, "field 'll_look_more'", LinearLayout.class);
    target.rv_more = Utils.findRequiredViewAsType(source, R.id.rv_more, "field 'rv_more'", UnfoldRecycleView.class);
    target.tv_look_all = Utils.findRequiredViewAsType(source, R.id.tv_look_all, "field 'tv_look_all'", TextView.class);
  }

  @Override
  public void unbind() {
    QAItemDetailAdapter.ItemViewHolder target = this.target;
    // Throws on a second call because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets exactly the fields the constructor set, in the same order.
    target.iv_head_portrait = null;
    target.tv_nickname = null;
    target.tv_content = null;
    target.iv_level = null;
    target.iv_content = null;
    target.gif_content = null;
    target.rv_picture = null;
    target.tv_create_time = null;
    target.ll_praise = null;
    target.iv_praise = null;
    target.tv_praise = null;
    target.iv_detail = null;
    target.rl_item = null;
    target.ll_look_more = null;
    target.rv_more = null;
    target.tv_look_all = null;
  }
}
