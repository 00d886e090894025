/*
 * Shows a column's detail page for a user who has not subscribed: cover, name, title, author,
 * subscriber count, price, a list of free trial items and a buy button. start passes the column id
 * and, optionally, a CategoryEntity. initViews shows any passed entity at once; loadCategory then
 * fetches the detail and either redraws the page or, if the column is owned, opens
 * SubscribedActivity and finishes. Buying goes through the inherited getProductInfo with the
 * column id and "sub", and paySucceed then opens the content page. Tapping a trial item opens it
 * in VideoNewsActivity.
 */
package cn.calroto.fszx.subscription.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.live.activity.VideoNewsActivity;
import cn.calroto.fszx.model.CategoryEntity;
import cn.calroto.fszx.model.PayRequestBean;
import cn.calroto.fszx.model.SubscriptionEntity;
import cn.calroto.fszx.subscription.adapter.FreeTrialsAdapter;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.util.ImageUtils;
import cn.calroto.fszx.util.StringUtils;

import java.util.ArrayList;

/**
 * 专栏详情（未订阅时）：封面、名称、简介、作者、订阅人数、价格和试读内容，可订阅购买；已订阅的转到专栏内容页。
 */
public class SubscribeDetailActivity extends BaseActivity3 implements BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Intent keys written by start and read back in initViews.
     */
    private static final String EXTRA_CATEGORY_ID = "categoryId";
    private static final String EXTRA_CATEGORY = "OBJ";

    private ImageView ivCover;
    private TextView tvName;
    private TextView tvTitle;
    private TextView tvAuthor;
    private TextView tvApplies;
    private TextView tvPrice;
    private TextView tvBuy;
    private RecyclerView rvFree;
    private FreeTrialsAdapter freeAdapter;

    private String categoryId;
    /**
     * Null until showCategory runs; buying and opening trial items do nothing until then.
     */
    private CategoryEntity category;

    public static void start(Context context, String categoryId) {
        start(context, categoryId, null);
    }

    /**
     * The entity is put in the intent only when given, so initViews can draw the page before the
     * network reply.
     */
    public static void start(Context context, String categoryId, CategoryEntity category) {
        Intent intent = new Intent(context, SubscribeDetailActivity.class);
        intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
        if (category != null) {
            intent.putExtra(EXTRA_CATEGORY, category);
        }
        cn.calroto.fszx.util.LoginUtil.addNewTaskFlagIfNeeded(context, intent);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscribe_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        ivCover = (ImageView) findViewById(R.id.iv_cover);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvAuthor = (TextView) findViewById(R.id.tv_author);
        tvApplies = (TextView) findViewById(R.id.tv_applies);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvBuy = (TextView) findViewById(R.id.tv_buy);
        rvFree = (RecyclerView) findViewById(R.id.rv_free);
        freeAdapter = new FreeTrialsAdapter(this);
        freeAdapter.setOnItemClickListener(this);
        rvFree.setLayoutManager(new LinearLayoutManager(this));
        rvFree.setAdapter(freeAdapter);
        // The activity handles this click itself, in onClick.
        tvBuy.setOnClickListener(this);

        categoryId = getIntent().getStringExtra(EXTRA_CATEGORY_ID);
        // Checked with instanceof, so a missing extra or one of another type is skipped and the
        // page waits for loadCategory.
        Object extra = getIntent().getSerializableExtra(EXTRA_CATEGORY);
        if (extra instanceof CategoryEntity) {
            showCategory((CategoryEntity) extra);
        }
        // Always fetched, even when an entity was passed, so the page ends up with the server's
        // data and ownership state.
        loadCategory();
    }

    private void loadCategory() {
        startLoading();
        ApiServiceFactory.defaultService().getCategoryDetail(categoryId)
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The untyped ApiSubscriber delivers an Object, which is cast here to the
                        // expected bean. Null data leaves the current display unchanged.
                        CategoryEntity data = ((ObjBean<CategoryEntity>) o).getData();
                        if (data == null) return;
                        // 已订阅的专栏直接进入内容页
                        if (data.getOwn() == 1) {
                            SubscribedActivity.start(SubscribeDetailActivity.this, data.getId());
                            finish();
                            return;
                        }
                        showCategory(data);
                    }

                    @Override
                    public void onFinished() {
                        // stopLoading runs in onFinished and pairs with the startLoading call
                        // before the request.
                        super.onFinished();
                        stopLoading();
                    }
                });
    }

    private void showCategory(CategoryEntity data) {
        // Stored first so that onClick, getTitleText, paySucceed and onItemClick act on the column
        // being shown.
        category = data;
        setTitle(data.getName());
        ImageUtils.loadImage(this, ivCover, data.getCover_url(), ImageView.ScaleType.CENTER_CROP);
        tvName.setText(data.getName());
        tvTitle.setText(data.getTitle());
        tvAuthor.setText(data.getAuthor());
        tvApplies.setText(data.displaySubscribes());
        tvPrice.setText(StringUtils.formatPrice(data.getPrice()));
        // An entity passed through the intent may already be owned; in that case the button stays
        // hidden until the reply redirects.
        tvBuy.setVisibility(data.getOwn() == 1 ? View.GONE : View.VISIBLE);
        // Cleared before adding, so drawing twice (first the intent entity, then the reply) does
        // not duplicate the trial list.
        freeAdapter.clearItems();
        if (data.getEntities() != null) {
            freeAdapter.addItems(new ArrayList<>(data.getEntities()));
        }
        freeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ignored until a column is shown, since the product id comes from it.
        if (v == tvBuy && category != null) {
            getProductInfo(getTitleText(), getSubtitle(), this);
        }
    }

    public String getTitleText() {
        // Uses the shown column's id and falls back to the id from the intent.
        return category != null ? String.valueOf(category.getId()) : categoryId;
    }

    public String getSubtitle() {
        return "sub";
    }

    @Override
    public void paySucceed(PayRequestBean result) {
        super.paySucceed(result);
        // Without a shown column, the page stays open after payment.
        if (category != null) {
            SubscribedActivity.start(this, category.getId());
            finish();
        }
    }

    @Override
    public void onItemClick(android.view.ViewGroup parent, View view, int position) {
        Object item = freeAdapter.getItem(position);
        // Only SubscriptionEntity items open a page; other item types, and clicks before a column
        // is shown, do nothing.
        if (item instanceof SubscriptionEntity && category != null) {
            VideoNewsActivity.startWithEntity(this, (SubscriptionEntity) item, category.getId());
        }
    }
}
