/*
 * Lists saved lessons, each showing its title, the time it was saved, its class and lesson names,
 * and an icon for video or audio. A tap on the row opens the lesson page. The delete icon, shown
 * only in edit mode, sends a request to remove the saved lesson. On success it removes that row
 * from the base adapter's item list and redraws. That request needs the context to be a lifecycle
 * provider, so it is cut off when the screen ends.
 */
package cn.calroto.fszx.study.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.course.activity.CourseDetailActivity;
import cn.calroto.fszx.study.bean.CollectListApiBean;
import cn.calroto.fszx.util.ToastUtil;

/**
 * 收藏课程 Adapter
 */

public class CollectCourseAdapter extends BaseRecyclerAdapter {

    /**
     * editMode controls only the delete icon's visibility; it is private and never changed in this
     * class, so the icon stays hidden.
     */
    private boolean editMode = false;

    public CollectCourseAdapter(Context cx) {
        super(cx);
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The row is inflated against the parent without attaching it, so its layout sizes apply
        // while the RecyclerView adds the view itself.
        return inflater.inflate(R.layout.item_enshrine_course, parent, false);
    }

    @Override
    protected BaseViewHolder createItemViewHolder(View view, int viewType) {
        return new CourseHolder(view);
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, final int position) {
        CourseHolder myHolder = (CourseHolder) holder;
        final CollectListApiBean item = (CollectListApiBean) getItem2(position);

        myHolder.tv_title.setText(item.getTitle());
        String time = "收藏时间：";
        myHolder.tv_time.setText(time + item.getCreated_at());

        myHolder.tv_class_title.setText(item.getClass_title());
        myHolder.tv_lesson_title.setText(item.getLesson_title());

        int res;
        // A video resource_type gets the video icon; null, empty or any other type gets the sound
        // icon.
        if (TextUtils.isEmpty(item.getResource_type()) || !item.getResource_type().equals("video")) {
            res = R.drawable.icon_course_sound;
        } else {
            res = R.drawable.icon_course_video;
        }
        myHolder.img_type.setImageResource(res);

        int i = editMode ? View.VISIBLE : View.GONE;
        myHolder.myImageView_delete.setVisibility(i);
        myHolder.myImageView_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured here is the one at bind time. After a removal the full
                // refresh rebinds rows, so later clicks carry fresh positions.
                deleteCollect(item.getContent_id(), item.getCategory_id(), position,item);
            }
        });

        myHolder.fl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null item list stops the click before the lesson page is opened.
                if (getItems() == null) return;
                CourseDetailActivity.startForLesson(context,
                        item.getContent_id(),
                        item.getCategory_id(), null,
                        null, 0, null,Integer.valueOf(item.getSession_id()));
            }
        });
    }


    class CourseHolder extends BaseViewHolder {
        @BindView(R.id.img_type)
        ImageView img_type;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.myImageView_delete)
        ImageView myImageView_delete;
        @BindView(R.id.fl_all)
        FrameLayout fl_all;
        @BindView(R.id.tv_class_title)
        TextView tv_class_title;
        @BindView(R.id.tv_lesson_title)
        TextView tv_lesson_title;

        CourseHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The context must implement the lifecycle interface b, or the cast throws ClassCastException.
     * The request sends the content id, the constant 2, the token and the session id.
     */
    private void deleteCollect(int id, int type, final int position,CollectListApiBean bean) {
        com.trello.rxlifecycle.LifecycleProvider context2 = (com.trello.rxlifecycle.LifecycleProvider) context;
        String token = UserManager.getToken(context);
        // The call sends the content id, 2, the token and the session id. Binding it to the
        // lifecycle drops the result once the screen ends.
        ApiServiceFactory.defaultService()
                .favoriteLesson(id, 2,token,bean.getSession_id())
                .compose(ApiServiceFactory.bindLifecycle(context2))
                .subscribe(new ApiSubscriber<ObjBean>() {
                    @Override
                    public void onNext(ObjBean value) {
                        // Each emitted value is handled as a successful removal.
                        onSuccess(value);
                    }

                    public void onSuccess(ObjBean value) {
                        // The size check skips the removal if the list has shrunk so that the
                        // stored position is now past its end.
                        if (getItems().size() > position) {
                            getItems().remove(position);
                            // A full refresh, not a single-item removal, rebinds every row so each
                            // delete listener gets its new position.
                            notifyDataSetChanged();
                            ToastUtil.show("删除成功");
                        }
                    }
                });
    }





}
