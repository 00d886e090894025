/*
 * Shows a course list whose endpoint and query depend on the "MARK" string passed in the
 * arguments. The "我的课程" mark selects the personal list URL, turns on loginEnabled and sends no
 * type parameter, while other marks use the general list with a type code. Between onCreate and
 * onDestroyView the fragment is registered on EventBus and reloads the first page on each
 * RefreshMarker event. The first data load starts from lazyLoad through refreshDelayed.
 */
package cn.calroto.fszx.course.fragment;

import android.os.Bundle;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseListFragment;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.ListProvider;
import cn.calroto.fszx.common.network.base.BaseListBeanImp;
import cn.calroto.fszx.course.adapter.CourseListLoadMoreAdapter;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.event.content.RefreshMarker;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseListFragment extends BaseListFragment {

  private String mark;

  @Override
  public void onCreate(Bundle args) {
    super.onCreate(args);
    Bundle arguments = getArguments();
    if (null != arguments) {
      mark = arguments.getString("MARK");
      // mark must be non-null here because checkMyCourseMode, getUrl and getParams all call equals
      // on it.
      checkMyCourseMode();
    }
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  private void checkMyCourseMode() {
    if (mark.equals("我的课程")) loginEnabled = true;
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    // onDestroyView unregisters, so a view rebuilt for a fragment that stayed alive must register
    // again. The isRegistered check avoids a second registration when onCreate already made one.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    int padding = (int) context.getResources().getDimension(R.dimen.section_height);
    recyclerView.setBackgroundColor(context.getResources().getColor(R.color.gray_window_color));
    // Only the top padding changes, to the section_height dimension; left, right and bottom keep
    // their current values.
    recyclerView.setPadding(recyclerView.getPaddingLeft(),
        padding,
        recyclerView.getPaddingRight(),
        recyclerView.getPaddingBottom());
  }

  @Override
  protected BaseRecyclerAdapter createAdapter() {
    return new CourseListLoadMoreAdapter(getActivity());
  }

  @Override
  protected void lazyLoad() {
    super.lazyLoad();
    refreshDelayed();
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(RefreshMarker event) {
    loadFirstPage(); // 重新加载第一页
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public String getUrl() {
    // The personal list URL is used only for the "我的课程" mark; every other mark, including an
    // unknown one, gets the general list.
    return mark.equals("我的课程") ? "lesson/lesson/mylist" : "lesson/lesson/list";
  }

  @Override
  public TypeToken<? extends ListProvider> getTypeToken() {
    return new TypeToken<BaseListBeanImp<CourseListApiBean>>() {
    };
  }

  @Override
  public HashMap<String, String> getParams() {
    String type = "0";
    // Example: mark "大师课程" gives {type=1}, and "精品课程" or any unlisted mark keeps "0".
    switch (mark) {
      case "精品课程":
        type = "0";
        break;
      case "大师课程":
        type = "1";
        break;
      default:
        break;
    }
    HashMap<String, String> params = new HashMap<String, String>();
    if (!mark.equals("我的课程")) params.put("type", type);
    return params;
  }

  @Override
  protected boolean isPagingEnabled() {
    return false;
  }
}
