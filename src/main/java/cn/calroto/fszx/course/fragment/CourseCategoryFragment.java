/*
 * Shows lesson categories in a two-column grid, loaded on first visibility, and opens the tapped
 * category. lazyLoad needs fragment arguments to be present. It then requests the category list
 * and builds the grid only when the response is OK and carries a list.
 */
package cn.calroto.fszx.course.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.LazyFragment;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.bean.ObjListBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.course.adapter.CourseCategoryAdapter;
import cn.calroto.fszx.home.factory.style.LessonType;
import cn.calroto.fszx.model.IndexDataBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class CourseCategoryFragment extends LazyFragment {
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Set first from the "key_category" argument, then replaced by the network list when one
     * arrives. The grid uses only the network list.
     */
    List<IndexDataBean.LessonTypeBean> lessonTypes;

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_course_category;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        Bundle bundle = getArguments();
        // With no arguments nothing is requested and the grid stays empty.
        if (bundle == null)
            return;

        lessonTypes = bundle.getParcelableArrayList("key_category");

        ApiServiceFactory.defaultService().getLessonTypes()
                .compose(ApiServiceFactory.bindLifecycle(lifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleLessonTypes((ObjBean<ObjListBean<IndexDataBean.LessonTypeBean>>) o);
                    }

                    public void handleLessonTypes(ObjBean<ObjListBean<IndexDataBean.LessonTypeBean>> bean) {
                        // A response not marked OK, or one without a list, leaves the grid
                        // untouched.
                        if (!bean.isOK())
                            return;
                        lessonTypes = bean.getData().getList();
                        if (lessonTypes == null)
                            return;

                        // The layout manager and adapter are set inside the response handler, so
                        // the RecyclerView has neither until the first successful response.
                        rv.setLayoutManager(new GridLayoutManager(context, 2));
                        CourseCategoryAdapter adapter = new CourseCategoryAdapter(lessonTypes);
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The item is read from the adapter's own data, so the position
                                // matches what is displayed.
                                List<IndexDataBean.LessonTypeBean> datas = adapter.getData();
                                LessonType.openLessonType(context, datas.get(position));
                            }
                        });
                        rv.setAdapter(adapter);
                    }
                });




    }


}
