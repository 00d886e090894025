/*
 * Lists at most the first ten collected items of one collection type. Tapping a row opens the
 * item, and tapping its check icon removes it from the collection. The adapter works directly on
 * the List passed to its constructor, so removals also change the caller's list. A removal looks
 * up the item's current index at tap time and sends the type-specific request, tied to the hosting
 * screen's lifecycle. On success it removes that item, redraws, shows a toast and, only once the
 * list is empty, posts a StudyRefreshEvent for the type.
 */
package cn.calroto.fszx.study.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.QA.util.CustomToast;
import cn.calroto.fszx.R;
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

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MineCollectSubAdapter extends RecyclerView.Adapter {

	/**
	 * This is the caller's list object, not a copy; the removals below mutate it in place.
	 */
	private List<CollectListApiBean> items;
	private int collectType;
	private Context context;
	/**
	 * Cast once here, so construction throws ClassCastException when the context does not
	 * implement LifecycleProvider.
	 */
	private LifecycleProvider lifecycle;
	private boolean editMode;

	/**
	 * Package-private, so only code in this package can create the adapter.
	 */
	MineCollectSubAdapter(Context context,List<CollectListApiBean> items,int collectType){
		this.items = items;
		this.collectType = collectType;
		this.context = context;
		lifecycle = (LifecycleProvider) context;
	}
	/*
	* 编辑模式
	* */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		notifyDataSetChanged();
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(context, R.layout.item_collect_all_sub,null);
		return new ItemViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final ItemViewHolder viewHolder = (ItemViewHolder) holder;
		// position is always below getItemCount, which never exceeds 10, so get never reads past
		// the tenth element.
		final CollectListApiBean item = items.get(position);
		ImageUtils.loadImageWithTransform(this.context, viewHolder.iv_image
				, item.getImage_url(), 2);

		viewHolder.tv_read.setText(String.valueOf(item.getClicks()));
		viewHolder.tv_title.setText(item.getTitle());
		viewHolder.tv_time.setText(item.getCreated_at());

		viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openItem(collectType, item);
			}
		});

		// Set in both branches on every bind, because recycled rows keep the checkbox state left
		// by their previous item.
		if(editMode){
			viewHolder.checkbox.show();
		}else{
			viewHolder.checkbox.hide();
		}
		viewHolder.iv_checkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The current position of the item is looked up at click time, and the item itself
				// is removed later, after the network call.
				int current = items.indexOf(item);
				// indexOf returns -1 once the item is no longer in the list; the tap is then
				// ignored instead of acting on a wrong index.
				if (current >= 0) {
					dispatchCheckClick(collectType,item.getContent_id(),current,item);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// Caps the row count at ten. With 15 items, 10 rows show; with 4 items, 4 show; an empty
		// list shows none. If one of 15 is removed, 14 remain, 10 rows still show, and the
		// eleventh item moves up into view.
		return items.size()<=10?items.size():10;
	}

	class ItemViewHolder extends RecyclerView.ViewHolder{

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

	/**
	 * Types 1, 2 and 6 go through the first switch and type 4 through the second; any other type
	 * opens nothing.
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
				CourseDetailActivity.startForLesson(context, item.getContent_id(), item.getCategory_id(), null, null, 0, null,Integer.valueOf(item.getSession_id()));
				break;

			default:
				break;
		}
	}


	/**
	 * Only type 4 is handed the item itself; the other handlers read it back from the list at the
	 * index found when the icon was tapped.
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
		LifecycleProvider rxLifecycle = (LifecycleProvider) context;
		String token = UserManager.getToken(context);
		ApiServiceFactory.defaultService().favoriteLesson(id, 2, token,item.getSession_id())
				.compose(ApiServiceFactory.bindLifecycle(rxLifecycle))
				.subscribe(new ApiSubscriber<ObjBean>() {
					@Override
					public void onNext(ObjBean objBean) {
						onDeleteSuccess(objBean);
					}

					public void onDeleteSuccess(ObjBean objBean) {
						items.remove(item);
						notifyDataSetChanged();
						CustomToast.INSTANCE.showToast("删除成功");
						// The event fires only when this removal empties the list; for example,
						// removing the last of three items posts it, while the first two removals
						// only redraw and toast.
						if(items.size()==0){
							postRefreshEvent();
						}
					}
				});
	}


	/**
	 * 删除收藏
	 */
	private void deleteCollect(int id, final int position) {
		// The object at the tap-time index is kept, so the removal on success targets it even if
		// the list shifts while the request is pending.
		final CollectListApiBean target = items.get(position);
		LifecycleProvider rxLifecycle = (LifecycleProvider) context;
		ApiServiceFactory.defaultService().operateLiveCollect(String.valueOf(id), "delete")
				.compose(ApiServiceFactory.bindLifecycle(rxLifecycle))
				.subscribe(new ApiSubscriber<ObjBean>() {
					@Override
					public void onNext(ObjBean objBean) {
						onDeleteSuccess(objBean);
					}

					public void onDeleteSuccess(ObjBean objBean) {
						items.remove(target);
						notifyDataSetChanged();
						CustomToast.INSTANCE.showToast("删除成功");
						if(items.size()==0){
							postRefreshEvent();
						}
					}
				});
	}

	/**
	 * 取消收藏
	 */
	private void cancelCollect(int id, final int position) {
		final CollectListApiBean target = items.get(position);
		LifecycleProvider rxLifecycle = (LifecycleProvider) context;
		ApiServiceFactory.defaultService().collectArticle(2, id, UserManager.getToken(context))
				.compose(ApiServiceFactory.bindLifecycle(rxLifecycle))
				.subscribe(new ApiSubscriber<APIBean>() {
					@Override
					public void onNext(APIBean apiBean) {
						onDeleteSuccess(apiBean);
					}

					public void onDeleteSuccess(APIBean apiBean) {
						items.remove(target);
						notifyDataSetChanged();
						CustomToast.INSTANCE.showToast("删除成功");
						if(items.size()==0){
							postRefreshEvent();
						}
					}
				});
	}

	/**
	 * 取消新闻视频收藏
	 *
	 */
	private void cancelVideoCollect(int id, final int position) {
		final CollectListApiBean target = items.get(position);
		// The lifecycle field holds the same object that the other handlers get by casting context
		// again.
		ApiServiceFactory.defaultService().updateVideoCollect(String.valueOf(id), 0)
				.compose(ApiServiceFactory.bindLifecycle(lifecycle))
				.subscribe(new ApiSubscriber<APIBean>() {
					@Override
					public void onNext(APIBean apiBean) {
						onDeleteSuccess(apiBean);
					}

					public void onDeleteSuccess(APIBean apiBean) {
						items.remove(target);
						notifyDataSetChanged();
						CustomToast.INSTANCE.showToast("删除成功");
						if(items.size()==0){
							postRefreshEvent();
						}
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
}
