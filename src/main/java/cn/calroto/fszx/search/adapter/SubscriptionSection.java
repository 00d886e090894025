/*
 * Search section for subscription columns. It binds SearchSubBean fields into item_search_course
 * rows: an HTML-formatted title and subtitle, an applies count, an optional content block and a
 * cover image. When the user is not logged in, a row click opens the subscription detail screen
 * directly. Otherwise the click fetches the category detail on an IO thread and, back on the main
 * thread, opens the detail or subscribed screen depending on the returned own value. The more
 * footer switches to tab 3.
 */
package cn.calroto.fszx.search.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.model.CategoryEntity;
import cn.calroto.fszx.search.model.SearchSubBean;
import cn.calroto.fszx.subscription.activity.SubscribeDetailActivity;
import cn.calroto.fszx.subscription.activity.SubscribedActivity;
import cn.calroto.fszx.util.ActivityUtil;
import cn.calroto.fszx.util.ImageUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class SubscriptionSection extends SectionBase<SearchSubBean> {

    /**
     * The pending category-detail request; a new click unsubscribes it, and onFinished resets it
     * to null, so at most one request is pending.
     */
    private Subscription subscriptionCall;

    public SubscriptionSection() {
        this(null);
    }

    public SubscriptionSection(List<SearchSubBean> items) {
        super(createConfig(R.layout.item_search_course), items);
        // Header text and icon are fixed at construction, so SectionBase has them before the
        // header is bound.
        setHeaderRes(R.string.column, R.drawable.search_tab_order_nor);
    }

    @Override
    protected int getTabIndex() {
        return 3;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View itemView) {
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder baseViewHolder, final int position) {
        // The super call sets the last-item tag that SectionBase maintains.
        super.onBindItemViewHolder(baseViewHolder, position);
        // No null check is needed here: rows are bound only for positions below
        // getContentItemsTotal, which is 0 when items is null.
        final SearchSubBean item = items.get(position);

        ItemViewHolder holder = (ItemViewHolder) baseViewHolder;
        holder.tv_title.setText(Html.fromHtml(item.sub_name));
        holder.tv_subtitle.setText(Html.fromHtml(item.sub_title));

        String registration = holder.tv_title.getResources().getString(R.string.sub_num, String.valueOf(item.sub_applies));
        holder.tv_registration_number.setText(registration);
        holder.tv_registration_number.setBackgroundColor(0);

        // The content block appears only when a title exists, and its description hides separately
        // when content is empty. Both visibilities are set on every bind because holders are
        // recycled.
        if (TextUtils.isEmpty(item.title)) {
            holder.ll_content.setVisibility(View.GONE);
        } else {
            holder.ll_content.setVisibility(View.VISIBLE);
            holder.tv_content_title.setText(Html.fromHtml(item.title));
            if (TextUtils.isEmpty(item.content)) {
                holder.tv_content_des.setVisibility(View.GONE);
            } else {
                holder.tv_content_des.setVisibility(View.VISIBLE);
                holder.tv_content_des.setText(Html.fromHtml(item.content));
            }
        }

        ImageUtils.loadImage(holder.tv_title.getContext(), holder.iv_course, item.sub_image_url);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.isLoggedIn(v.getContext())) {
                    // Logged-in users go through openCourse, which picks the screen from the
                    // server's answer.
                    openCourse(ActivityUtil.getActivity(v), item.sub_id, item.id);
                } else {
                    SubscribeDetailActivity.start(ActivityUtil.getActivity(v), String.valueOf(item.sub_id));
                }
            }
        });
    }

    private void openCourse(final Activity activity, final int id, int courseId) {
        if (subscriptionCall != null) {
            subscriptionCall.unsubscribe();
        }
        // The activity must implement RxLifecycle's LifecycleProvider, or this cast throws
        // ClassCastException. Binding to the activity's lifecycle ends the request along with the
        // activity.
        subscriptionCall = ApiServiceFactory.defaultService().getCategoryDetail(String.valueOf(id))
                .compose(((com.trello.rxlifecycle.LifecycleProvider) activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object subscription) {
                        showCategory((ObjBean<CategoryEntity>) subscription);
                    }

                    public void showCategory(ObjBean<CategoryEntity> subscription) {
                        // An own value of 0 opens SubscribeDetailActivity with the id as a string;
                        // any other value opens SubscribedActivity with the int id.
                        if (subscription.getData().getOwn() == 0) {
                            SubscribeDetailActivity.start(activity, String.valueOf(id));
                        } else {
                            SubscribedActivity.start(activity, id);
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Cleared once the subscriber reports finished, so a later click does not
                        // unsubscribe a completed call.
                        subscriptionCall = null;
                    }
                });
    }


    /**
     * Fields are package-visible so the generated binding class can assign them; ButterKnife.bind
     * fills them from the row view.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_course)
        ImageView iv_course;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_subtitle)
        TextView tv_subtitle;
        @BindView(R.id.tv_speaker)
        TextView tv_speaker;
        @BindView(R.id.tv_registration_number)
        TextView tv_registration_number;
        @BindView(R.id.tv_content_title)
        TextView tv_content_title;
        @BindView(R.id.tv_content_des)
        TextView tv_content_des;
        @BindView(R.id.ll_content)
        View ll_content;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The speaker line is hidden once at creation, and binding never shows it again.
            tv_speaker.setVisibility(View.GONE);
        }
    }
}
