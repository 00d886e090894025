/*
 * Shows the reward ranking of one live room. initViews reads the room id from the "KEY_LIVE_ID"
 * argument and requests the ranking with a second argument of 0; without arguments no request is
 * made. The response fills the viewer's own row and the ranking list only when its code is 1000
 * and its data is not null; any other code leaves the views unchanged.
 */
package cn.calroto.fszx.live.fragment;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.LazyFragment;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.live.adapter.RewardRankAdapter;
import cn.calroto.fszx.model.RewardRankBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

//直播间打赏排行榜
public class RewardRankingFragment extends LazyFragment {

    @BindView(R.id.rv_ranking)
    RecyclerView rv_ranking;
    @BindView(R.id.cl_my_rank)
    ConstraintLayout cl_my_rank;
    @BindView(R.id.tv_pos)
    TextView tv_pos;
    @BindView(R.id.iv_head)
    SimpleDraweeView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_gift)
    TextView tv_gift;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;

    String liveId;


    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The layout manager is set before the argument check, so the list is configured even if
        // no request follows.
        rv_ranking.setLayoutManager(new LinearLayoutManager(context));
        Bundle bundle = getArguments();
        if (null == bundle) return;
        liveId = bundle.getString("KEY_LIVE_ID");
        loadRankData();
    }


    private void loadRankData() {
        ApiServiceFactory.defaultService()
                .getRewardRanking(liveId, 0)
                .compose(ApiServiceFactory.bindLifecycle(lifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object datas) {
                        // An unchecked cast: the response is taken to be an ObjBean wrapping
                        // RewardRankBean.
                        ObjBean<RewardRankBean> data = (ObjBean<RewardRankBean>) datas;
                        showRankData(data);
                    }

                    public void showRankData(ObjBean<RewardRankBean> datas) {
                        if (datas.getCode() == 1000) {
                            if (null == datas.getData()) {
                                return;
                            }
                            RewardRankBean.RankBean my = datas.getData().getMyrank();
                            // When the response has no own-rank entry, the whole own-rank row is
                            // hidden instead of being filled.
                            if (null != my) {
                                iv_head.setImageURI(my.getAvatar_url());
                                tv_name.setText(my.getNick_name());
                                // A rank of 0 shows "未入榜"; any other rank shows as a number, so
                                // rank 3 becomes "3".
                                String pos = my.getRank() == 0 ? "未入榜" : my.getRank() + "";
                                tv_pos.setText(pos);
                                // Points are followed by a label, so 120 becomes "120 打赏值".
                                tv_gift.setText(my.getPoint() + " 打赏值");
                                iv_vip.setVisibility(my.isVip() ? View.VISIBLE : View.GONE);
                            } else {
                                cl_my_rank.setVisibility(View.GONE);
                            }

                            List<RewardRankBean.RankBean> rankBeans = datas.getData().getRank();
                            // A null or empty list returns before any adapter is set, so the list
                            // shows nothing.
                            if (null == rankBeans || rankBeans.isEmpty()) return;
                            RewardRankAdapter rewardRankAdapter = new RewardRankAdapter(rankBeans);
                            rv_ranking.setAdapter(rewardRankAdapter);
                        }
                    }
                });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reward_ranking_layout;
    }
}
