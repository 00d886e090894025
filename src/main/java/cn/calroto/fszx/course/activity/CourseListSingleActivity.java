/*
 * Shows one lesson category without tabs. start puts the category into the intent. initViews reads
 * it, uses its name as the title, and picks a fragment by its type string. initQuickControls then
 * places that fragment in the fl container. The type mapping follows CourseListParentActivity's
 * tabs, except that "mylesson" uses StudyCentreFragment. getScrollTarget delegates to the shown
 * fragment, and onResume sends the user to login when no nickname is saved.
 */
package cn.calroto.fszx.course.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseAudioActivity;
import cn.calroto.fszx.common.base.ContentViewProvider;
import cn.calroto.fszx.common.base.LazyFragment;
import cn.calroto.fszx.course.fragment.CourseListFragment2;
import cn.calroto.fszx.login.StatusEvent;
import cn.calroto.fszx.live.fragment.VideoListFragment;
import cn.calroto.fszx.mine.activity.LoginVerifyCodeActivity;
import cn.calroto.fszx.model.IndexDataBean;
import cn.calroto.fszx.study.fragment.StudyCentreFragment;
import cn.calroto.fszx.subscription.fragment.RecommendListFragment;
import cn.calroto.fszx.util.SpHelper;
import cn.calroto.fszx.util.ToastUtil;

public class CourseListSingleActivity extends BaseAudioActivity {
  @BindView(R.id.fl) FrameLayout fl;
  @BindView(R.id.rv_selection) RecyclerView rv_selection;

  /**
   * Stays null when the intent carried no category, in which case no fragment is added and the
   * base scroll target is used.
   */
  LazyFragment contentFragment;
  private IndexDataBean.LessonTypeBean lessonType;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_new_course_v2;
  }

  /**
   * A null context or category shows a toast and starts nothing. The intent is started from the
   * given context as is.
   */
  public static void start(Context context, IndexDataBean.LessonTypeBean lessonType) {
    if (context == null || lessonType == null) {
      ToastUtil.show("参数错误");
      return;
    }
    Intent intent = new Intent(context, CourseListSingleActivity.class);
    intent.putExtra("KEY_TYPES", lessonType);
    context.startActivity(intent);
  }

  private void readSelectedType(Intent intent) {
    if (intent == null) return;
    lessonType = intent.getParcelableExtra("KEY_TYPES");
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    readSelectedType(intent);
  }

  @Override
  public void initViews(Bundle instance) {
    super.initViews(instance);
    registerEventBus();
    readSelectedType(getIntent());
    // Without a category the screen keeps no title and no content, and initQuickControls is not
    // reached.
    if (lessonType == null) return;
    setTitle(lessonType.getName());

    // "lesson" and the default branch build the same CourseListFragment2 with MARK and the
    // category bean. "vod" passes sub_id as a string MARK, and "sub" passes an empty bundle.
    switch (lessonType.getType()) {
      case "lesson":
        Bundle bundle = new Bundle();
        bundle.putString("MARK", "精品课程");
        bundle.putParcelable("KEY_TYPE_DATA", lessonType);
        CourseListFragment2 fragment2 = new CourseListFragment2();
        fragment2.setArguments(bundle);
        contentFragment = fragment2;
        break;
      case "vod":
        VideoListFragment fragment = new VideoListFragment();
        bundle = new Bundle();
        bundle.putString("MARK", lessonType.getSub_id() + "");
        fragment.setArguments(bundle);
        contentFragment = fragment;
        break;
      case "mylesson":
        bundle = new Bundle();
        // The value 1 is passed through to StudyCentreFragment as KEY_PAGE_TYPE.
        bundle.putInt("KEY_PAGE_TYPE", 1);
        StudyCentreFragment studyCentreFragment = new StudyCentreFragment();
        studyCentreFragment.setArguments(bundle);
        contentFragment = studyCentreFragment;
        break;
      case "sub":
        RecommendListFragment homeFragment = new RecommendListFragment();
        homeFragment.setArguments(new Bundle());
        contentFragment = homeFragment;
        break;
      default:
        bundle = new Bundle();
        bundle.putString("MARK", "精品课程");
        bundle.putParcelable("KEY_TYPE_DATA", lessonType);
        CourseListFragment2 fragment1 = new CourseListFragment2();
        fragment1.setArguments(bundle);
        contentFragment = fragment1;
        break;
    }
    initQuickControls();
  }

  public void initQuickControls() {
    // Guards calls made when initViews picked no fragment.
    if (contentFragment == null) return;
    FragmentTransaction transition = getSupportFragmentManager().beginTransaction();
    // replace removes whatever fragment is in the container first. commitAllowingStateLoss lets
    // the commit go through even after state has been saved, at the cost of the transaction
    // possibly not being restored.
    transition.replace(R.id.fl, contentFragment, TAG);
    transition.commitAllowingStateLoss();
    // Posted once the content fragment has been committed.
    StatusEvent.postFailure();
  }

  @Override
  public View getScrollTarget() {
    // The fragment is used as a scroll target only when it provides a content view.
    if (contentFragment != null && contentFragment instanceof ContentViewProvider)
      return ((ContentViewProvider) contentFragment).getContentView();
    return super.getScrollTarget();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // An empty saved nickname counts as logged out. The check runs on every resume, opens login
    // and closes this screen.
    if (TextUtils.isEmpty(SpHelper.getUserNickname(this))) {
      ToastUtil.show("请重新登录");
      LoginVerifyCodeActivity.start(this);
      finish();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterEventBus();
  }
}
