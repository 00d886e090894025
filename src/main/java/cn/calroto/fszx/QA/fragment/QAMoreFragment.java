/*
 * Shows the comment thread under one question or comment, with an input bar for replies.
 * onViewCreated reads the arguments before calling super.onViewCreated: assign mode takes the
 * question id, parent id and view right directly, and the other mode derives the ids from a
 * serialized comment bean. Sent comments go out as JSON, after which the list reloads. EventBus
 * events reload the list, reopen the input bar or reload after logout.
 */
package cn.calroto.fszx.QA.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.calroto.fszx.QA.adapter.QAItemMoreAdapter;
import cn.calroto.fszx.QA.bean.QAApiListCommentBean;
import cn.calroto.fszx.QA.bean.QASendCommentBean;
import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseListFragment;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.ListProvider;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.common.network.base.BaseListBeanImp;
import cn.calroto.fszx.login.LogoutEvent;
import cn.calroto.fszx.event.QaDetailCommandEvent;
import cn.calroto.fszx.event.QaCommentListEvent;
import cn.calroto.fszx.input.fragment.InputFragment;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QAMoreFragment extends BaseListFragment {

  /**
   * Root layout handed to the input bar through setRootView.
   */
  @BindView(R.id.rl_info) RelativeLayout rl_info;

  private QAApiListCommentBean.ListBean   info;
  /**
   * This and canLook matter only when isQaAssign is set: then the input bar shows only if the
   * thread is not overdue and can be viewed.
   */
  private boolean                         isOverdue = false;
  /**
   * Stays true unless assign mode reads IS_CAN_LOOK.
   */
  private boolean                         canLook   = true;
  /**
   * Chooses which arguments are read and which adapter constructor runs, and whether a sent
   * comment posts QaDetailCommandEvent.
   */
  private boolean                         isAssign;
  private boolean                         isQaAssign;
  private String                          qaId;
  private String                          isPublic;
  private String                          parentId;
  /**
   * Latest input bar made by showInputBox, or null if none was shown; back presses and successful
   * sends go through it.
   */
  private InputFragment                   inputFragment;

  @Override
  protected BaseRecyclerAdapter createAdapter() {
    // Assign mode builds the adapter from the two ids; otherwise it gets the parent id, the
    // comment bean and the public flag.
    return isAssign ? new QAItemMoreAdapter(activity, qaId, parentId) :
            new QAItemMoreAdapter(activity, parentId, info, isPublic);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_input_recycle;
  }

  @Override
  protected void initData() {

  }

  @Override
  public void onViewCreated(Bundle savedInstanceState) {

    Bundle bundle = getArguments();
    if (null != bundle) {
      isAssign = bundle.getBoolean("IS_ASSIGN");
      isQaAssign = bundle.getBoolean("QA_IS_ASSIGN");
      if (isAssign) {
        qaId = bundle.getString("QA_ID");
        parentId = bundle.getString("QA_PARENT_ID");
        canLook = bundle.getBoolean("IS_CAN_LOOK");

      } else {
        info = (QAApiListCommentBean.ListBean) bundle.getSerializable("INFO");
        // Without a bean both ids fall back to "0".
        qaId = info != null ? "" + info.getQa_id() : "0";
        parentId = info != null ? "" + info.getId() : "0";
        isPublic = bundle.getString("IS_PUBLIC");
      }
      isOverdue = bundle.getBoolean("IS_OVERDUE");
    }
    // Without isQaAssign the input bar is shown in every case.
    if (isQaAssign) {
      if (!isOverdue && canLook) {
        showInputBox();
      }
    } else {
      showInputBox();
    }

    // Registered here and unregistered in onDestroyView, so events are handled only while the view
    // exists.
    EventBus.getDefault().register(this);
    super.onViewCreated(savedInstanceState);
    // Pull to refresh reloads the comments and also has the adapter reload the question by qaId.
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
          refresh();
        if (adapter != null) {
          ((QAItemMoreAdapter) adapter).loadQuestion(qaId);
        }
      }
    });

  }

  @Override
  public String getUrl() {
    return "qa/comment/list";
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRefreshEvent(QaCommentListEvent event){
      // Index 101 reopens the input bar; any other index reloads the comments.
      if(event.getIndex() == 101) {
          showInputBox();
      } else {
          refresh();
      }
  }

  @Override
  public boolean onBackPressed() {
      boolean superValue;

      //先收起输入框,再返回上层
      if (inputFragment != null) {
          // A false result consumes the back press here, and a true one passes it to the base
          // fragment.
          boolean resetUI = inputFragment.closeInputPanel();
          if (!resetUI) {
              superValue = true;
          } else {
              superValue = super.onBackPressed();
          }
      } else {
          superValue = super.onBackPressed();
      }
      return superValue;
  }

  @Override
  public void onDestroyView() {
      ((QAItemMoreAdapter) adapter).release();
      EventBus.getDefault().unregister(this);
      super.onDestroyView();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLoginStateChange(LogoutEvent event) {
      // After a LogoutEvent both the comment list and the question are loaded again.
      refresh();
      if (adapter != null) {
          ((QAItemMoreAdapter) adapter).loadQuestion(qaId);
      }
  }

  private void showInputBox() {
      // Each call makes a new input bar with send and emotion input on and voice off, attaches it
      // to fl_bar and keeps only the newest in inputFragment.
      FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
      Bundle args = new Bundle();
      args.putBoolean("INPUT_TYPE_SEND", true);
      args.putBoolean("INPUT_TYPE_VOICE", false);
      args.putBoolean("INPUT_TYPE_EMOTION", true);
      inputFragment = (InputFragment) InputFragment.newInstance(InputFragment.class, args);
      inputFragment.attachTo(R.id.fl_bar, ft).setRootView(rl_info).setSendListener(
              new InputFragment.SendListener() {
                  @Override
                  public void onSend(String content, boolean hasEmotion) {
                          // Sending stops when login is required and missing; the analytics event
                          // is tracked only when a comment bean exists, that is, outside assign
                          // mode.
                          if (!UserManager.requireLogin(activity)) return;
                          if (info != null) {
                              Analytics.trackItem(qaId, info.getContent(), "问答-评论");
                          }
                          sendComment(content, hasEmotion);
                  }
              });
  }

  private void sendComment(String content, boolean hasEmotion) {
      // The comment bean is serialized by Gson and sent as a JSON request body.
      QASendCommentBean commentBean  = new QASendCommentBean(content,qaId,parentId);
      String            strEntity    = new Gson().toJson(commentBean);
      RequestBody       requestBody  = okhttp3.RequestBody
              .create(MediaType.parse("application/json; charset=utf-8"), strEntity);
      ApiServiceFactory.defaultService().sendComment(requestBody)
              .compose(ApiServiceFactory.bindLifecycle(lifecycleProvider)).subscribe(new ApiSubscriber() {
          @Override
          public void onNext(Object result) {
              onSuccess((ObjBean) result);
          }

          public void onSuccess(ObjBean result) {
              ToastUtil.show("发送成功");
              // After success the list reloads and the input bar is reset.
              refresh();
              inputFragment.resetInput(hasEmotion);
              // The QaDetailCommandEvent(1) count event is posted only in assign mode.
              if (isAssign) {
                  EventBus.getDefault().post(new QaDetailCommandEvent(1));
              }
          }
      });
  }

    @Override public TypeToken<? extends ListProvider> getBeanType() {
    return new TypeToken<BaseListBeanImp<QAApiListCommentBean.ListBean>>() {
    };
    }

    @Override public HashMap<String, String> getParams(){
       HashMap<String,String> map = new HashMap<>();
        // The question id and parent id select the thread whose replies are listed.
        map.put("qa_id",qaId + "");
        map.put("parent_id",parentId + "");
       return map ;
    }
}
