/*
 * Screen for a single column item. It shows the title, author, time, comment count and favorite
 * state, loads the body URL into the web view, and uses canBuy to show either a buy bar or the
 * comment, favorite and share footer. A passed-in entity is shown at once, and the server's detail
 * then replaces it through the same showEntity. Clicks act on the current entity, and favoriting
 * changes local state only after the server replies.
 */
package cn.calroto.fszx.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.APIBean;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.download.view.MineProgressCircleView;
import cn.calroto.fszx.model.SubscriptionEntity;
import cn.calroto.fszx.subscription.activity.CommentActivity;
import cn.calroto.fszx.subscription.activity.SubscribeDetailActivity;
import cn.calroto.fszx.ui.view.CustomActionWebView;
import cn.calroto.fszx.ui.view.FoNestedScrollView;

/**
 * 专栏单篇内容（图文/视频）：标题、作者、时间、正文网页，底部评论、收藏、分享；未购买时显示购买栏。
 */
public class VideoNewsActivity extends BaseActivity3 {
    /**
     * Extra keys shared by the two start methods and initViews.
     */
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_CATEGORY_ID = "categoryId";
    private static final String EXTRA_ENTITY = "OBJ";

    TextView tvTitle;
    TextView tvAuthor;
    TextView tvTime;
    CustomActionWebView webView;
    FrameLayout fullscreen_container;
    RelativeLayout rl_container;
    FoNestedScrollView scrollView;
    ImageView del_bt_1;
    TextView commentNum;
    ImageView del_bt_2;
    TextView text2;
    ImageView del_bt_3;
    LinearLayout ll_comment;
    LinearLayout ll_collect;
    LinearLayout ll_share;
    LinearLayout ll_detail_footer;
    LinearLayout ll_down;
    TextView tv_down_state;
    LinearLayout mine_toast_layout;
    MineProgressCircleView mine_progress;
    FrameLayout mFLBuy;
    TextView mTVBuy;
    LinearLayout ll_size;

    private int contentId;
    private int categoryId;
    private SubscriptionEntity entity;

    public static void startWithCategory(Context context, int id, int categoryId) {
        Intent intent = new Intent(context, VideoNewsActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startWithEntity(Context context, SubscriptionEntity entity, int categoryId) {
        Intent intent = new Intent(context, VideoNewsActivity.class);
        intent.putExtra(EXTRA_ID, entity.getId());
        intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
        // The entity travels serialized so the page can render before the network reply.
        intent.putExtra(EXTRA_ENTITY, entity);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_news;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // A missing id or category reads as 0.
        contentId = getIntent().getIntExtra(EXTRA_ID, 0);
        categoryId = getIntent().getIntExtra(EXTRA_CATEGORY_ID, 0);
        ll_comment.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        mFLBuy.setOnClickListener(this);
        // A cached entity is shown immediately, but loadDetail still runs and overwrites it with
        // server data.
        Object extra = getIntent().getSerializableExtra(EXTRA_ENTITY);
        if (extra instanceof SubscriptionEntity) {
            showEntity((SubscriptionEntity) extra);
        }
        loadDetail();
    }

    private void loadDetail() {
        startLoading();
        // Stopping the spinner in onFinished rather than onNext keeps it independent of whether
        // the data was non-null.
        ApiServiceFactory.defaultService().getSubscriptionDetail(contentId)
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        SubscriptionEntity data = ((ObjBean<SubscriptionEntity>) o).getData();
                        if (data != null) {
                            showEntity(data);
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        stopLoading();
                    }
                });
    }

    private void showEntity(SubscriptionEntity data) {
        entity = data;
        setTitle(data.getTitle());
        tvTitle.setText(data.getTitle());
        tvAuthor.setText(data.getAuthor());
        tvTime.setText(data.getPublished());
        commentNum.setText(String.valueOf(data.getComments()));
        del_bt_2.setSelected(data.isFavorited());
        // The body loads on every call that has a URL, so the cached entity and then the server
        // entity each trigger a load.
        if (data.getDetailUrl() != null) {
            webView.loadUrl(data.getDetailUrl());
        }
        // When canBuy is true the buy bar shows and the footer hides; when it is false, the
        // reverse.
        mFLBuy.setVisibility(data.canBuy() ? View.VISIBLE : View.GONE);
        ll_detail_footer.setVisibility(data.canBuy() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks do nothing until an entity has been shown.
        if (entity == null) {
            return;
        }
        if (v == ll_comment) {
            CommentActivity.start(this, String.valueOf(entity.getId()), 3, entity.getCommentUrl());
        } else if (v == ll_collect) {
            toggleCollect();
        } else if (v == ll_share) {
            shareMessage(entity.getShareTitle(), entity.getShareSummary(), entity.getImageUrl(), entity.getShareUrl(), null);
        } else if (v == mFLBuy) {
            // Buying opens the subscription detail for categoryId, which is 0 when no category was
            // passed.
            SubscribeDetailActivity.start(this, String.valueOf(categoryId));
        }
    }

    private void toggleCollect() {
        // When requireLogin returns false, no request is sent.
        if (!UserManager.requireLogin(this)) {
            return;
        }
        // Example: an unfavorited item gives collect true, so 1 is sent; a favorited one sends 0.
        final boolean collect = !entity.isFavorited();
        ApiServiceFactory.defaultService().updateVideoCollect(String.valueOf(entity.getId()), collect ? 1 : 0)
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<APIBean>() {
                    @Override
                    public void onNext(APIBean bean) {
                        // The entity and the icon change only in onNext, after the server replies,
                        // not when the request is sent.
                        entity.setFavorited(collect);
                        del_bt_2.setSelected(collect);
                    }
                });
    }
}
