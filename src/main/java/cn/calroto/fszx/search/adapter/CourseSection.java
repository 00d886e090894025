/*
 * Shows course search results (SearchCourseBean) in the item_search_course layout under the course
 * header, at tab index 4. Each row shows the lesson title, summary and author, the enrollment
 * count and the image, plus an optional content block. A click routes by login state: logged-in
 * users first fetch the course detail over the network and then open CourseHomeActivity, while
 * others open it at once. The subscription field is state shared across clicks in one section. A
 * new click cancels any request still running, and a finished request clears the field.
 */
package cn.calroto.fszx.search.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.support.constraint.ConstraintLayout;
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
import cn.calroto.fszx.course.activity.CourseHomeActivity;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.search.model.SearchCourseBean;
import cn.calroto.fszx.util.ActivityUtil;
import cn.calroto.fszx.util.ImageUtils;

import com.trello.rxlifecycle.LifecycleProvider;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseSection extends SectionBase<SearchCourseBean> {

    /**
     * At most one course-detail request per section is tracked here. Null means none is in flight.
     */
    private Subscription subscription;

    public CourseSection() {
        this(null);
    }

    public CourseSection(List<SearchCourseBean> items) {
        super(createConfig(R.layout.item_search_course), items);
        setHeaderRes(R.string.course, R.drawable.search_course_icon);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
        final SearchCourseBean bean = items.get(position);
        ItemViewHolder vh = (ItemViewHolder) holder;
        vh.tv_title.setText(Html.fromHtml(bean.lesson_title));
        vh.tv_subtitle.setText(Html.fromHtml(bean.lesson_summary));
        vh.tv_speaker.setText(Html.fromHtml(bean.lesson_author));

        // The cast assumes the count view's parent is a ConstraintLayout; any other parent makes
        // it throw ClassCastException. The margin is changed in place on the existing params
        // object at every bind.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) vh.tv_registration_number.getLayoutParams();
        lp.bottomMargin = (int) vh.tv_title.getResources().getDimension(R.dimen.two_dp);
        // Each branch sets visibility explicitly because recycled holders keep the state of the
        // previous row. Example: title "X" with empty content shows ll_content but hides
        // tv_content_des. An empty or null title hides the whole block, and content is then
        // ignored.
        if (TextUtils.isEmpty(bean.title)) {
            vh.ll_content.setVisibility(View.GONE);
        } else {
            vh.ll_content.setVisibility(View.VISIBLE);
            vh.tv_content_title.setText(Html.fromHtml(bean.title));
            if (TextUtils.isEmpty(bean.content)) {
                vh.tv_content_des.setVisibility(View.GONE);
            } else {
                vh.tv_content_des.setVisibility(View.VISIBLE);
                vh.tv_content_des.setText(Html.fromHtml(bean.content));
            }
        }

        Resources res = vh.tv_title.getResources();
        // The lesson's enrollment count is formatted into the enroll_num string as text, and
        // placed in the view named for registration number.
        String str = res.getString(R.string.enroll_num, String.valueOf(bean.lesson_applies));
        vh.tv_registration_number.setText(str);


        ImageUtils.loadImage(
                vh.tv_title.getContext(),
                vh.iv_course,
                bean.lesson_image_url);

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login state is read on each click, not at bind time, so logging in or out takes
                // effect without rebinding.
                if (UserManager.isLoggedIn(view.getContext())) {
                    subscribeCourse(ActivityUtil.getActivity(view),bean.lesson_id, bean.id);
                } else {
                    CourseHomeActivity.start(ActivityUtil.getActivity(view),bean.lesson_id);
                }
            }
        });
    }

    /**
     * The caller's Activity must implement rxlifecycle's LifecycleProvider, because the request is
     * tied to its lifecycle through bindToLifecycle. The id argument is accepted but not used in
     * the request; only lessonId is sent.
     */
    private void subscribeCourse(Activity activity, int lessonId, int id) {
        // Cancels a request started by an earlier click, so rapid taps do not stack detail
        // requests or open the course screen several times.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        subscription = ApiServiceFactory.defaultService()
                .getCourseDetail(lessonId)
                .compose(((LifecycleProvider) activity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {

                    @Override
                    public void onNext(Object o) {
                        // The unchecked cast relies on getCourseDetail emitting
                        // ObjBean<CourseListApiBean>; a different type fails here with
                        // ClassCastException.
                        onCourseLoaded((ObjBean<CourseListApiBean>) o);
                    }

                    public void onCourseLoaded(ObjBean<CourseListApiBean> info_obj) {
                        CourseListApiBean course_info = info_obj.getData();
                        // Navigation waits for a successful response, so a logged-in user who gets
                        // no onNext stays on the search screen.
                        CourseHomeActivity.start(activity, lessonId);
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        subscription = null;
                    }
                });
    }

    /**
     * Fixed value read by SectionBase. The other sections here return 2, 5 and 6, so each has its
     * own value.
     */
    @Override
    protected int getTabIndex() {
        return 4;
    }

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

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
