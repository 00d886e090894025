/*
 * Connects NewsDetailActivity's view fields to the inflated layout: the constructor looks up each
 * id under source and assigns it to the matching field, cast to that field's type. unbind nulls
 * the same fields, so the activity no longer holds the views.
 */
package cn.calroto.fszx.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.ui.view.CustomActionWebView;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  /**
   * findRequiredViewAsType fails if an id is missing or the view has another type; the quoted
   * string names the field in that error.
   */
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", CustomActionWebView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'bar'", ProgressBar.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    target.ll_collect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'll_collect'", LinearLayout.class);
    target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    target.del_num = Utils.findRequiredViewAsType(source, R.id.del_num, "field 'del_num'", TextView.class);
    target.del_bt_2 = Utils.findRequiredViewAsType(source, R.id.del_bt_2, "field 'del_bt_2'", ImageView.class);
    target.ll_size = Utils.findRequiredViewAsType(source, R.id.ll_size, "field 'll_size'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewsDetailActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.bar = null;
    target.ll_comment = null;
    target.ll_collect = null;
    target.ll_share = null;
    target.del_num = null;
    target.del_bt_2 = null;
    target.ll_size = null;
  }
}
