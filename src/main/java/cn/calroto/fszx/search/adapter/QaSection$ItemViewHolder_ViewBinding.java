/*
 * Connects the two text views of a question-and-answer search row to a QaSection.ItemViewHolder
 * and releases them. The holder fields tv_content and tv_answerer map to the layout ids
 * tv_item_content and tv_item_answerer, so field names and ids differ. unbind nulls both and
 * throws if called twice.
 */
package cn.calroto.fszx.search.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class QaSection$ItemViewHolder_ViewBinding implements Unbinder {

  private QaSection.ItemViewHolder target;

  public QaSection$ItemViewHolder_ViewBinding(QaSection.ItemViewHolder target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_item_content, "field 'tv_content'", TextView.class);
    target.tv_answerer = Utils.findRequiredViewAsType(source, R.id.tv_item_answerer, "field 'tv_answerer'", TextView.class);
  }

  @Override
  public void unbind() {
    QaSection.ItemViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target before the fields makes any later unbind hit the check above.
    this.target = null;

    target.tv_content = null;
    target.tv_answerer = null;
  }
}
