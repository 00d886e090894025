/*
 * Binds HomeQAFragment's own views onto its fields and wires the sort bar's click to onSortWindow,
 * after the superclass constructor has bound the base tab fragment's views. unbind clears these
 * fields and the sort listener, then hands over to the superclass.
 */
package cn.calroto.fszx.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseTabFragment_ViewBinding;

public class HomeQAFragment_ViewBinding extends BaseTabFragment_ViewBinding {
  private HomeQAFragment target;

  private View viewSort;

  public HomeQAFragment_ViewBinding(final HomeQAFragment target, View source) {
    // The base class is bound first, so inherited fields exist before this class's fields are set.
    super(target, source);
    this.target = target;

    target.mQaIv = Utils.findRequiredViewAsType(source, R.id.qa_iv, "field 'mQaIv'", ImageView.class);
    target.mQaHaveNews = Utils.findRequiredViewAsType(source, R.id.qa_have_news, "field 'mQaHaveNews'", TextView.class);
    View view;
    // One lookup supplies both the cast mLLSort field and the plain View kept in viewSort for
    // detaching the listener.
    view = Utils.findRequiredView(source, R.id.ll_sort, "field 'mLLSort' and method 'onSortWindow'");
    target.mLLSort = Utils.castView(view, R.id.ll_sort, "field 'mLLSort'", LinearLayout.class);
    viewSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSortWindow();
      }
    });
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.status_bar = Utils.findRequiredView(source, R.id.status_bar, "field 'status_bar'");
  }

  @Override
  public void unbind() {
    HomeQAFragment target = this.target;
    // A second unbind throws before the subclass fields or super.unbind() are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQaIv = null;
    target.mQaHaveNews = null;
    target.mLLSort = null;
    target.ll_search = null;
    target.iv_search = null;
    target.tv_search = null;
    target.status_bar = null;

    viewSort.setOnClickListener(null);
    viewSort = null;

    // The superclass is unbound last, after this class has cleared its own fields and listener.
    super.unbind();
  }
}
