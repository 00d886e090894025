/*
 * Shows one paged question list whose endpoint and flags come from the MARK argument. The 问答 mark
 * loads all questions with a sort_type parameter, and the 关注 and 我的 marks load followed or own
 * questions and set personalList. The base list fragment fetches through getUrl, getParams and
 * getBeanType, and the first automatic refresh runs when the page is first shown. A row tap opens
 * the detail page and remembers the row so onResume can reload only that row, while a teacher-area
 * tap either opens the detail or asks to buy first. EventBus events refresh the list, stop audio
 * playback and report scroll direction.
 */
package cn.calroto.fszx.QA.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.calroto.fszx.QA.adapter.QAListAdapter;
import cn.calroto.fszx.QA.bean.QAApiListBean;
import cn.calroto.fszx.QA.bean.QAListBean;
import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.base.BaseListFragment;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.ListProvider;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.common.network.base.BaseListBeanImp;
import cn.calroto.fszx.event.QaListScrollEvent;
import cn.calroto.fszx.event.StopQaAudioEvent;
import cn.calroto.fszx.event.QaListRefreshEvent;
import cn.calroto.fszx.model.PayParamsBean;
import cn.calroto.fszx.model.PayRequestBean;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.util.DensityUtil2;
import cn.calroto.fszx.util.DialogUtil;
import cn.calroto.fszx.util.LoginUtil;
import cn.calroto.fszx.util.SpHelper;
import cn.calroto.fszx.util.ToastUtil;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
*  问答首页各个列表页，包括：问答,关注,我的列表页
* */
public class QAListFragment extends BaseListFragment
    implements QAListAdapter.OnViewClickListener {

  /**
   * Price labels of the last tapped teacher area, here and in the next field, kept so the purchase
   * callback can hide the lock label and show the price label.
   */
  private TextView                 lockPriceView;
  private TextView                 voicePriceView;

  /**
   * List kind from the MARK argument: it picks the URL in buildUrl, decides whether getParams
   * sends sort_type, and is matched against the name of a QaListRefreshEvent.
   */
  private String                   mark;
  /**
   * Question id awaiting the purchase confirmation; purchaseQa sends it as the product id.
   */
  private String                   pendingQaId;

  private boolean                  skipNextRefresh;

  /**
   * Static, so shared by all instances; when null, no id counts as bought and only the user's own
   * questions skip the purchase.
   */
  public static List<String>       purchasedIds;

  /**
   * Row of the last child click; the purchase callback reads that row's reply_type.
   */
  private int                      clickedPosition;
  private boolean                  scrolled;
  /**
   * Row opened by onItemClick, or -1 for none; refreshItem sets it back to -1 when its request
   * finishes.
   */
  private int                      pendingPosition = -1;
  /**
   * Sort order sent as sort_type for the 问答 list only; starts at 2.
   */
  private int                      sortType        = 2;
  private boolean                  personalList;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments mark stays null and setFollowMode is not called.
    if (getArguments() != null) {
      mark = getArguments().getString("MARK"); 
      setFollowMode();
    }
    // Registers for the handlers below; onDestroy unregisters.
    EventBus.getDefault().register(this);
  }
  
  private void setPersonalMode(boolean personal) {
    personalList = personal;
  }

  private void setFollowMode(){
    // The 问答 mark and any other value leave personalList unchanged.
    switch (mark){
      case "关注":
      case "我的":
        personalList = true;
        break;
    }
  }
  
   
  
  @Override
  public void onViewCreated(Bundle savedInstanceState) {
    super.onViewCreated(savedInstanceState);

    float  paddingFloat = activity.getResources().getDimension(R.dimen.section_height);
    recyclerView.setBackgroundColor(activity.getResources().getColor(R.color.gray_window_color));

    // Puts 10dp of padding, converted to pixels, on each side of the list.
    recyclerView.setPadding(DensityUtil2.dip2px(10.0F), DensityUtil2.dip2px(10.0F), DensityUtil2.dip2px(10.0F),
            DensityUtil2.dip2px(10.0F));

    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // QaListScrollEvent is posted only when the direction changes, not on every scroll frame. dy >= 1
        // is scrolling down, dy <= 0 is back up.
        if (dy >= 1 && !scrolled) {
          scrolled = true;
          EventBus.getDefault().post(new QaListScrollEvent(true));
        } else if (dy <= 0 && scrolled) {
          scrolled = false;
          EventBus.getDefault().post(new QaListScrollEvent(false));
        }
      }
    });
  }

  @Override
  protected void onFirstShow() {
    super.onFirstShow();
    // The list first loads when the page is first shown, not when it is created.
    autoRefresh();
  }

  protected boolean hasFooter() {
    return false;
  }


  @Override
  protected BaseRecyclerAdapter createAdapter() {
    // The fragment passes itself as the click listener, so taps on a row's child views arrive in
    // onItemChildClick.
    return new QAListAdapter(getActivity(), this);
  }

  @Override
  public void onItemChildClick(View view) {

    String nickName = SpHelper.getUserNickname(activity);
    // A null or empty nickname counts as logged out: the login page opens, playback stops and the
    // click is dropped.
    if (null == nickName || "".equals(nickName)) {
      LoginUtil.login(activity);
      stopAudio();
      return;
    }

    // The tapped view carries its row position as an Integer tag, and the row bean is read at that
    // position.
    clickedPosition = (Integer) view.getTag();
    QAApiListBean.ListBean info = (QAApiListBean.ListBean) adapter.getData()
        .get(clickedPosition);

    switch (view.getId()) {
    case R.id.wenda_zan:
      // Passes the current state so toggleLike can send the opposite action.
      boolean liked = info.getLiked() == 1;
      toggleLike(info
              .getId(), liked,
              clickedPosition);
      break;

    case R.id.wenda_teacher_rl:

      // A question needs buying unless its id appears in purchasedIds or it belongs to the current
      // user.
      boolean needBuy = true;
      if (purchasedIds != null) {
        for (String id : purchasedIds) {
          if (id.equals(info.getId())) {
              needBuy = false;
          }
        }
      }
      // member_id is turned into a string so it can be compared with the stored user id.
      String  memberId = info.getMember_id() + "";
      String uid = SpHelper.getUserId(activity);

      // the current user's own question never has to be bought
      if (memberId.equals(uid)) {
          needBuy = false;
      }

      // The labels are found inside the tapped view and kept for purchaseQa's callback.
      lockPriceView = (TextView) view.findViewById(R.id.wenda_voice_price_lock);
      voicePriceView = (TextView) view.findViewById(R.id.wenda_voice_price);

      // Questions that need buying first show a confirm dialog; the others open the detail page
      // with both the id and the whole row bean.
      if (needBuy) {
        pendingQaId = info.getId();
        showPurchaseDialog();
      } else {
        Bundle bundle = new Bundle();
        bundle.putString("QA_ID", info.getId());
        bundle.putSerializable("QA_INFO", info);
        SimpleBackActivity.start(activity,SimpleBackPage.QA_DETAIL, bundle);
        stopAudio();
      }
      break;
    }

  }

  @Override
  public void onResume() {
    super.onResume();
    // Every return to this page, such as closing the detail page opened by onItemClick, reloads
    // the pending row.
    refreshItemOnResume();
  }

  private void refreshItemOnResume() {
    // Does nothing when no row is pending (-1) or the list has shrunk below the saved position.
    if (pendingPosition >= 0 && pendingPosition < adapter.getData().size()) {
      String qaId = ((QAApiListBean.ListBean) adapter.getData().get(pendingPosition)).getId();
      // An QaListRefreshEvent event with a name sets skipNextRefresh. It skips one per-item refresh, and the
      // flag is then cleared.
      if (!skipNextRefresh) {
        refreshItem(qaId, pendingPosition);
      } else {
        skipNextRefresh = false;
      }
    }
  }

  @Override
  public void onItemClick(ViewGroup parent, View view, int position) {
    QAApiListBean.ListBean info = (QAApiListBean.ListBean) adapter.getData().get(position);
    // Saved so onResume reloads this row; unlike the teacher-area tap, this path passes only the
    // id and makes no purchase check.
    pendingPosition = position;
    Bundle bundle = new Bundle();
    bundle.putString("QA_ID", info.getId());
    SimpleBackActivity.start(activity,SimpleBackPage.QA_DETAIL, bundle);
    stopAudio();
    super.onItemClick(parent, view, position);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  private void showPurchaseDialog() {
    // Confirming the dialog calls purchaseQa, which buys the question in pendingQaId.
    DialogUtil.showConfirm(getActivity(),
        "您确定要围观吗？将扣除相应法商值",
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            purchaseQa();
          }
        });
  }

  /**
   * stopAudio also calls this with a null event, so the event is not read.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopPlay(StopQaAudioEvent event) {
      if (adapter != null) {
        ((QAListAdapter) adapter).stopPlayback();
      }
    }

  /**
   * An empty name refreshes every registered list. A named event sets skipNextRefresh in each list
   * that receives it but refreshes only the list whose mark matches; for example name 关注 refreshes
   * the 关注 list, while the 问答 and 我的 lists just skip their next per-item reload.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPostRefreshQAEvent(QaListRefreshEvent event) {

      String name = event.getName();
      if (TextUtils.isEmpty(name)) {
          refresh();
      } else {
          skipNextRefresh = true;
          if(name.equals(mark)){
              refresh();
          }
      }
  }

  private void stopAudio() {
      stopPlay(null);
  }

  public int getSortType() {
      return sortType;
  }

  public void setSortType(int sortType) {
      this.sortType = sortType;
      // Shows the refresh spinner and reloads, so the new sort_type goes into the next request.
      refreshLayout.setRefreshing(true);
      refresh();
  }

  private void toggleLike(String qaId, final boolean like, final int position) {
    // Sends "1" to like when the question is not liked and "2" when it is; the request is bound to
    // the fragment lifecycle.
    ApiServiceFactory.defaultService().likeQuestion(qaId, !like ? "1" : "2")
        .compose(ApiServiceFactory.bindLifecycle(lifecycleProvider)).subscribe(new ApiSubscriber() {
      @Override
      public void onNext(Object result) {
        onSuccess((ObjBean) result);
      }

      public void onSuccess(ObjBean result) {
        // On success the row is updated locally instead of being reloaded: the flag flips and the
        // count moves by one, so liked 1 with likes "5" becomes liked 0 with likes "4". The size
        // check skips this if the list shrank meanwhile.
        if(adapter != null && adapter.getData() != null &&  adapter.getData().size() > position){
          int liked = ((QAApiListBean.ListBean)(adapter.getData().get(position))).getLiked() == 1 ? 1 : 0;
          int num = Integer.valueOf(((QAApiListBean.ListBean)(adapter.getData().get(position))).getLikes()) + (liked == 1 ? -1 : 1);
          ((QAApiListBean.ListBean)(adapter.getData().get(position))).setLiked(liked == 1 ? 0 : 1);
          ((QAApiListBean.ListBean)(adapter.getData().get(position))).setLikes(String.valueOf(num));
          // The payload is handed to the adapter's bind call for this row only.
          adapter.notifyItemChanged(position,false);
        }
      }
    });
  }

  private void purchaseQa() {
    // Buys pendingQaId through the hosting activity, which the cast requires to be a
    // BaseActivity3.
    PayParamsBean bean = new PayParamsBean(6, "qa_look", pendingQaId);
    ((BaseActivity3)activity).buyProduct(bean, new ApiSubscriber() {
      @Override
      public void onNext(Object result) {
        onSuccess((ObjBean) result);
      }

      public void onSuccess(ObjBean<PayRequestBean> result) {
        ToastUtil.show("围观成功，请点击查看");
        // The tapped row changes in place with no reload: the lock label hides and the price label
        // shows text chosen by reply_type "0" or "1"; any other type keeps its old text.
        voicePriceView.setVisibility(View.VISIBLE);
        switch (((QAApiListBean.ListBean) adapter.getData().get(clickedPosition)).getReply_type()) {
        case "0":
          voicePriceView.setText("立即查看");
          break;
        case "1":
          voicePriceView.setText("立即收听");
          break;
        }
        lockPriceView.setVisibility(View.GONE);
      }
    });
  }

  private void refreshItem(String qaId, final int refreshPosition) {
    // Fetches one question and merges it into the existing row bean with syncDataBean, then
    // rebinds that row.
    ApiServiceFactory.defaultService().getQuestionDetail(qaId)
        .compose(ApiServiceFactory.bindLifecycle(lifecycleProvider)).subscribe(new ApiSubscriber() {
      @Override
      public void onNext(Object result) {
        onSuccess((ObjBean) result);
      }

      public void onSuccess(ObjBean<QAApiListBean.ListBean> result) {
        // Skips the merge when the row no longer exists.
        if(adapter != null && adapter.getData() != null &&  adapter.getData().size() > refreshPosition) {
          QAApiListBean.ListBean data = result.getData();
          ((QAApiListBean.ListBean)adapter.getData().get(refreshPosition)).syncDataBean(data);
          adapter.notifyItemChanged(refreshPosition,false);
        }
      }

      // Clearing pendingPosition here stops later resumes from reloading the row until another row
      // is opened.
      @Override
      public void onFinished() {
        super.onFinished();
        pendingPosition = -1;
      }
    });
  }

  @Override public String getUrl() {
    return buildUrl();
  }

  private String buildUrl() {
    String url = "";
    // An unknown mark gives an empty path; the 关注 and 我的 cases also set personal mode.
    switch (mark) {
      case "问答":
        url = "qa/index/list/all";
        break;
      case "关注":
        url = "qa/index/list/follow";
        setPersonalMode(true);
        break;
      case "我的":
          url = "qa/index/list/own";
          setPersonalMode(true);
          break;
    }
    return url;
  }

  @Override public TypeToken<? extends ListProvider> getBeanType() {
    // The anonymous subclass keeps the generic type, so Gson parses the response into
    // QAApiListBean.ListBean items.
    return new TypeToken<BaseListBeanImp<QAApiListBean.ListBean>>() {
    };
  }

  @Override
  public HashMap<String, String> getParams() {
    HashMap<String, String> map = new HashMap<>();
    // Only the 问答 list sends a sort order; the other lists send an empty map.
    if("问答".equals(mark)){
      map.put("sort_type", String.valueOf(sortType));
    }
    return map;
  }
}
