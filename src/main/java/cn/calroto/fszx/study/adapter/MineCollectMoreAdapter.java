/*
 * Shows a user's collected items of one collection type as rows, opens an item when its row is
 * tapped, and takes it out of the collection when its check icon is tapped. The type given to the
 * constructor drives every branch: which screen openItem starts, which server call
 * dispatchCheckClick sends, and which StudyRefreshEvent code postRefreshEvent posts. A removal
 * first captures the row's item. It then sends a request bound to the hosting screen's lifecycle.
 * On success it drops that item from the list, redraws all rows and posts the refresh event.
 * editMode only switches each row's checkbox between shown and hidden.
 */
package cn.calroto.fszx.study.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.APIBean;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.course.activity.CourseDetailActivity;
import cn.calroto.fszx.event.toggle.StudyRefreshEvent;
import cn.calroto.fszx.home.activity.NewsDetailActivity;
import cn.calroto.fszx.home.activity.TemplateActivity;
import cn.calroto.fszx.live.activity.VideoActivity;
import cn.calroto.fszx.live.activity.VideoNewsActivity;
import cn.calroto.fszx.study.bean.CollectListApiBean;
import cn.calroto.fszx.ui.view.CustomPorterShapeImageView;
import cn.calroto.fszx.ui.widget.CheckBoxView;
import cn.calroto.fszx.util.ImageUtils;

import com.trello.rxlifecycle.LifecycleProvider;

import org.greenrobot.eventbus.EventBus;

public class MineCollectMoreAdapter extends BaseRecyclerAdapter {

    /**
     * Fixed at construction. Only 1, 2, 4 and 6 are acted on; with any other value, taps open
     * nothing, removals send nothing and no event is posted.
     */
    private int collectType;
    private boolean editMode;


    public MineCollectMoreAdapter(Context context, int collectType) {
        super(context);
        this.collectType = collectType;
    }

    /*
    * 编辑模式
    * */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Every row is rebound so that each one picks up the new checkbox visibility.
        notifyDataSetChanged();
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return View.inflate(context, R.layout.item_collect_all_sub,null);
    }

    @Override
    protected BaseViewHolder createItemViewHolder(View view, int viewType) {
        return new ItemViewHolder(view);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, final int position) {
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // The cast requires every list element to be a CollectListApiBean; any other element
        // throws ClassCastException here.
        final CollectListApiBean item = (CollectListApiBean) getItem(position);
        ImageUtils.loadImageWithTransform(context, viewHolder.iv_image
                , item.getImage_url(), 2);

        // If the count is numeric, converting it to a String matters, because setText with an int
        // argument is read as a string resource id.
        viewHolder.tv_read.setText(String.valueOf(item.getClicks()));
        viewHolder.tv_title.setText(item.getTitle());
        viewHolder.tv_time.setText(item.getCreated_at());

        // The listener captures this bind's item, so a recycled row opens whichever item it was
        // last bound to.
        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openItem(collectType, item);
            }
        });

        // Visibility is set in both branches on every bind, because a recycled row otherwise keeps
        // the state its previous item left.
        if(editMode){
            viewHolder.checkbox.show();
        }else{
            viewHolder.checkbox.hide();
        }
        viewHolder.iv_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured at bind time; the row's item is taken before the request
                // and that item, not the index, is removed after the network call.
                dispatchCheckClick(collectType,item.getContent_id(),position,item);
            }
        });

    }

    /**
     * Two switches run in turn: the first handles types 1, 2 and 6, the second handles type 4, so
     * those types make exactly one launch call and other types make none. For example, type 1 with
     * category 10 and content id 57 calls TemplateActivity.launch with "57" and "10". Type 1 with
     * category 3 instead starts NewsDetailActivity with extra ID set to "57".
     */
    private void openItem(int type, CollectListApiBean item) {
        if (item == null) return;
        switch (type) {
            case 1:
                if (item.getCategory_id() == 10) { // 分类 10 用模板页打开
                    TemplateActivity.launch(context, String.valueOf(item.getContent_id()), "10");
                } else {
                    Intent intent = new Intent(context, NewsDetailActivity.class);
                    intent.putExtra("ID", "" + item.getContent_id());
                    context.startActivity(intent);
                }
                break;

            case 2:
                VideoNewsActivity.startWithCategory(context, item.getContent_id(), item.getCategory_id());
                break;

            case 6:
                VideoActivity.start(context, String.valueOf(item.getContent_id()));
                break;
            default:
                break;
        }
        switch (type){
            case 4:
                CourseDetailActivity.startForLesson(context, item.getContent_id(), item.getCategory_id(), null, null, 0, null, Integer.valueOf(item.getSession_id()));
                break;

            default:
                break;
        }
    }


    /**
     * Routes a check-icon tap by type: 1 to cancelCollect, 2 to cancelVideoCollect, 6 to
     * deleteCollect and 4 to cancelCourseCollect. Only type 4 is also handed the item, and every
     * other type sends nothing.
     */
    private void dispatchCheckClick(int type, int contentId, int position, CollectListApiBean item) {
        switch (type) {
            case 1:
                cancelCollect(contentId, position);
                break;

            case 2:
                cancelVideoCollect(contentId, position);
                break;

            case 6:
                deleteCollect(contentId, position);
                break;
            default:
                break;
        }

        switch (type){
            case 4:
                cancelCourseCollect(contentId,position,item);

                break;

            default:
                break;
        }
    }

    /**
     * 取消课程收藏
     */
    private void cancelCourseCollect(int id, final int position,final CollectListApiBean item) {
        // The context must implement LifecycleProvider, or this cast throws ClassCastException.
        // The request is then composed with bindLifecycle on it, which ties the request to the
        // hosting screen.
        LifecycleProvider rxLifecycle = (LifecycleProvider) context;
        String token = UserManager.getToken(context);
        ApiServiceFactory.defaultService().favoriteLesson(id, 2, token,item.getSession_id())
                .compose(ApiServiceFactory.bindLifecycle(rxLifecycle))
                .subscribe(new ApiSubscriber<ObjBean>() {
                    @Override
                    public void onNext(ObjBean objBean) {
                        onDeleteSuccess(objBean);
                    }

                    // Removes the row by its item, so earlier removals do not shift the target.
                    public void onDeleteSuccess(ObjBean objBean) {
                        getItems().remove(item);
                        notifyDataSetChanged();
                        postRefreshEvent();
                    }
                });
    }


    /**
     * 删除收藏
     */
    private void deleteCollect(int id, final int position) {
        // The item is captured before the request is sent; after the response, only this object is
        // used and position is not read again.
        final Object target = getItem(position);
        LifecycleProvider rxLifecycle = (LifecycleProvider) context;
        ApiServiceFactory.defaultService().operateLiveCollect(String.valueOf(id), "delete")
                .compose(ApiServiceFactory.bindLifecycle(rxLifecycle))
                .subscribe(new ApiSubscriber<ObjBean>() {
                    @Override
                    public void onNext(ObjBean objBean) {
                        onDeleteSuccess(objBean);
                    }

                    public void onDeleteSuccess(ObjBean objBean) {
                        // After every successful removal the event is posted, whatever size the
                        // list is left with.
                        getItems().remove(target);
                        // A full redraw rebinds the remaining rows, so their click listeners
                        // capture their new positions.
                        notifyDataSetChanged();
                        postRefreshEvent();
                    }
                });
    }

    /**
     * 取消收藏
     */
    private void cancelCollect(int id, final int position) {
        final Object target = getItem(position);
        LifecycleProvider rxLifecycle = (LifecycleProvider) context;
        ApiServiceFactory.defaultService().collectArticle(2, id, UserManager.getToken(context))
                .compose(ApiServiceFactory.bindLifecycle(rxLifecycle))
                .subscribe(new ApiSubscriber<APIBean>() {
                    @Override
                    public void onNext(APIBean apiBean) {
                        onDeleteSuccess(apiBean);
                    }

                    public void onDeleteSuccess(APIBean apiBean) {
                        getItems().remove(target);
                        notifyDataSetChanged();
                        postRefreshEvent();
                    }
                });
    }

    /**
     * 取消新闻视频收藏
     *
     */
    private void cancelVideoCollect(int id, final int position) {
        final Object target = getItem(position);
        LifecycleProvider rxLifecycle = (LifecycleProvider) context;
        ApiServiceFactory.defaultService().updateVideoCollect(String.valueOf(id), 0)
                .compose(ApiServiceFactory.bindLifecycle(rxLifecycle))
                .subscribe(new ApiSubscriber<APIBean>() {
                    @Override
                    public void onNext(APIBean apiBean) {
                        onDeleteSuccess(apiBean);
                    }

                    public void onDeleteSuccess(APIBean apiBean) {
                        getItems().remove(target);
                        notifyDataSetChanged();
                        postRefreshEvent();
                    }
                });
    }
    /**
     * 按收藏类型发送对应的 StudyRefreshEvent 事件
     *
     * */
    private void postRefreshEvent() {
        // Maps collection type to event code: 4 to 32, 6 to 33, 1 to 34 and 2 to 31. Any other
        // type posts nothing.
        switch (collectType){
            case 4:
                EventBus.getDefault().post(new StudyRefreshEvent(32));
                break;
            case 6:
                EventBus.getDefault().post(new StudyRefreshEvent(33));
                break;
            case 1:
                EventBus.getDefault().post(new StudyRefreshEvent(34));
                break;
            case 2:
                EventBus.getDefault().post(new StudyRefreshEvent(31));
                break;
            default:
                break;
        }
    }
    /**
     * ButterKnife.bind in the constructor fills the annotated fields, so they are set before
     * bindItemViewHolder uses them.
     */
    class ItemViewHolder extends BaseViewHolder{

        @BindView(R.id.iv_image)
        CustomPorterShapeImageView iv_image;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.ll_item)
        LinearLayout ll_item;
        @BindView(R.id.tv_read)
        TextView tv_read;
        @BindView(R.id.checkbox)
        CheckBoxView checkbox;
        @BindView(R.id.iv_checkbox)
        ImageView iv_checkbox;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
