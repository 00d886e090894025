/*
 * Bottom sheet that loads the gift list from the server into a four-column grid, lets the user
 * pick a gift and a quantity, shows their combined value, and hands the chosen gift with its count
 * to a listener on confirm. selectedGift and count are the shared state: setSelectedGift and
 * setCount each store their value, then call updateGiftValue to refresh the value label. The list
 * load starts in initView after ButterKnife binds the views, and onStart forces the sheet fully
 * expanded.
 */
package cn.calroto.fszx.ui.dialog;

import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.live.adapter.RewardConfigAdapter;
import cn.calroto.fszx.live.adapter.RewardCountAdapter;
import cn.calroto.fszx.live.model.LiveRewardConfigBean;
import cn.calroto.fszx.util.DensityUtil2;
import cn.calroto.fszx.util.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cpiz.android.bubbleview.BubbleFrameLayout;
import com.cpiz.android.bubbleview.BubblePopupWindow;
import com.cpiz.android.bubbleview.BubbleStyle;

import java.util.Arrays;
import java.util.List;

public class LiveRewardBottomSheetFragment extends BaseBottomSheetDialogFragment {

  private OnGiftSelectedListener listener;
  /**
   * Starts at 1, and setCount rejects anything lower, so doReward never reads a count below 1.
   */
  private int count = 1;
  private LiveRewardConfigBean.GiftBean selectedGift;
  private View rootView;

  @BindView(R.id.rv)
  RecyclerView rv;
  @BindView(R.id.iv_close)
  ImageView iv_close;
  @BindView(R.id.tv_gift_value)
  TextView tv_gift_value;
  @BindView(R.id.tv_count)
  TextView tv_count;
  @BindView(R.id.tv_do_reword)
  TextView tv_do_reword;

  public static LiveRewardBottomSheetFragment newInstance() {

    Bundle bundle = new Bundle();
    LiveRewardBottomSheetFragment fragment = new LiveRewardBottomSheetFragment();
    fragment.setArguments(bundle);

    return fragment;
  }

  public void setGiftSelectedListener(OnGiftSelectedListener listener) {
    this.listener = listener;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    getArguments();
  }

  @Override
  public void initView(View view) {
    ButterKnife.bind(this, view);
    rootView = view;

    rv.setLayoutManager(new GridLayoutManager(getContext(), 4));

    loadGiftList();
  }

  @Override
  public void onStart() {
    super.onStart();

    // The parent exists only once the dialog holds the content; expanding here shows the whole
    // grid instead of the collapsed peek height.
    if (rootView != null && rootView.getParent() != null) {
      BottomSheetBehavior behavior = BottomSheetBehavior.from((View) rootView.getParent());
      if (behavior != null)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
  }

  private void loadGiftList() {
    ApiServiceFactory.defaultService().getGiftConfig()
        .compose(ApiServiceFactory.bindLifecycle(lifecycleProvider))
        .subscribe(new ApiSubscriber() {
          @Override
          public void onNext(Object o) {
            loadGifts((ObjBean<LiveRewardConfigBean>) o);
          }

          public void loadGifts(ObjBean<LiveRewardConfigBean> data) {

            // A missing or empty gift list leaves the grid without an adapter and selectedGift
            // unchanged.
            if (data.getData() == null || data.getData().getGift() == null || data.getData().getGift().isEmpty())
              return;

            // Writes the current count (1 on first load) into tv_count; updateGiftValue does
            // nothing yet while selectedGift is null.
            setCount(count);

            final RewardConfigAdapter adapter = new RewardConfigAdapter(data.getData().getGift());
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
              @Override
              public void onItemClick(BaseQuickAdapter adapter2, View view, int position) {
                // adapter2 is the adapter the click came from, so notifying it redraws the
                // selection highlight.
                adapter.setSelectedPosition(position);
                adapter2.notifyDataSetChanged();

                setSelectedGift(adapter.getSelectedGift());
              }

            });

            rv.setAdapter(adapter);

            // Takes whatever the adapter reports as selected before any tap; setSelectedGift
            // ignores null, so nothing changes if there is none.
            setSelectedGift(adapter.getSelectedGift());
          }

          @Override
          public void onFinished() {
            super.onFinished();
          }
        });
  }


  @OnClick(R.id.iv_close)
  public void onClose() {
    dismiss();
  }

  @OnClick(R.id.tv_do_reword)
  public void doReward() {

    // Without a gift, the sheet stays open and shows a toast. Otherwise the gift's count is set
    // before the listener sees it, and the sheet closes even when no listener is set.
    if (selectedGift == null) {
      ToastUtil.show("请选择礼物类型");
      return;
    }

    if (count < 1) {
      ToastUtil.show("最少赠送一件礼物");
    }

    if (listener != null) {
      selectedGift.setCount(count);
      listener.onGiftSelected(selectedGift);
    }
    dismiss();
  }

  @OnClick(R.id.tv_count)
  public void changeCount() {
    View popView = LayoutInflater.from(getContext()).inflate(R.layout.pop_live_reward_count, null);
    RecyclerView rv_pop = (RecyclerView) popView.findViewById(R.id.rv_pop);
    rv_pop.setLayoutManager(new LinearLayoutManager(getContext()));
    // The fixed quantity choices; each is parsed with Integer.valueOf when tapped, so tapping "66"
    // sets count to 66.
    final List<String> datas = Arrays.asList("1", "10", "66", "188", "388", "666");
    RewardCountAdapter adapter = new RewardCountAdapter(datas);

    // The inflated root of popView must be a BubbleFrameLayout, since it is cast to one here.
    final BubblePopupWindow bubbleDialog = new BubblePopupWindow(popView, (BubbleFrameLayout) popView);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String item = datas.get(position);
        setCount(Integer.valueOf(item));
        bubbleDialog.dismiss();
      }
    });
    rv_pop.setAdapter(adapter);

    bubbleDialog.setCancelOnTouch(true);
    bubbleDialog.setCancelOnTouchOutside(true);
    bubbleDialog.setCancelOnLater(0L);
    // The -37 dp value is converted to pixels by DensityUtil2.dp2px for the current screen density
    // before being passed.
    bubbleDialog.showArrowTo(tv_count, BubbleStyle.ArrowDirection.Down, DensityUtil2.dp2px(-37.0F));
  }


  /**
   * 设置当前的礼物类型
   */
  private void setSelectedGift(LiveRewardConfigBean.GiftBean selectedGift) {

    if (selectedGift == null)
      return;

    this.selectedGift = selectedGift;

    updateGiftValue();
  }

  /**
   * 设置数量
   */
  private void setCount(int count) {

    // Values below 1 are ignored, leaving both count and tv_count as they were.
    if (count < 1)
      return;

    this.count = count;

    tv_count.setText(count + "");

    updateGiftValue();
  }

  private double updateGiftValue() {
    if (selectedGift == null)
      return 0;

    // The value is the float parsed from getGiftIcon() times count; for text "5" and count 10, the
    // label reads "法商值 50.0".
    float value = Float.valueOf(selectedGift.getGiftIcon()) * count;
    tv_gift_value.setText("法商值 " + value);

    return value;
  }

  @Override
  public int getLayoutId() {
    return R.layout.bottom_sheet_live_reward_layout;
  }


  /**
   * Receives the chosen gift after its count has been set to the chosen quantity.
   */
  public interface OnGiftSelectedListener {
    void onGiftSelected(LiveRewardConfigBean.GiftBean gift);
  }
}
