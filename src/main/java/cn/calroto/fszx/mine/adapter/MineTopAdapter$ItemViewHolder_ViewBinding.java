/*
 * Looks up the five views of one ranking row by id, stores them in the row holder's fields, and
 * releases them on unbind. findRequiredViewAsType throws when the binding is built if an id is
 * missing or the view has another type. A layout that drops one of these ids therefore fails when
 * the row is created.
 */
package cn.calroto.fszx.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class MineTopAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MineTopAdapter.ItemViewHolder target;

  public MineTopAdapter$ItemViewHolder_ViewBinding(MineTopAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.iv_rank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'iv_rank'", ImageView.class);
    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.iv_portrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'iv_portrait'", ImageView.class);
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
    target.tv_quantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'tv_quantity'", TextView.class);
  }

  @Override
  public void unbind() {
    MineTopAdapter.ItemViewHolder target = this.target;
    // A null target means unbind has already run, so the second call throws rather than clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_rank = null;
    target.tv_rank = null;
    target.iv_portrait = null;
    target.tv_nick_name = null;
    target.tv_quantity = null;
  }
}
