/*
 * Posts a new study group topic for one course. The user fills in a title and a body. onSubmit
 * checks both, then sends them with the login token and the mClassId extra as lesson_id. On
 * success it posts TopicCreatedEvent and closes. The submit button is its only trigger.
 */
package cn.calroto.fszx.course.activity;

import android.os.Bundle;
import android.view.View;
import android.text.TextUtils;
import android.widget.EditText;


import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.event.content.TopicCreatedEvent;
import cn.calroto.fszx.util.AppUtils;
import cn.calroto.fszx.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 学习小组发帖：标题与正文。Opened with extra mClassId (the course id as a string).
 */
public class TopicCreateActivity extends BaseActivity3 {
    EditText et_title;
    EditText et_content;

    /**
     * The course id as received, a string; it is sent unchanged as lesson_id.
     */
    private String classId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_create;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        et_title = (EditText) this.findViewById(R.id.et_title);
        et_content = (EditText) this.findViewById(R.id.et_content);
        this.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });
        setTitle("发帖");
        classId = getIntent().getStringExtra("mClassId");
    }
    public void onSubmit() {
        // A tap that isTimeToClick rejects is dropped before any validation.
        if (!AppUtils.isTimeToClick()) {
            return;
        }
        // The trimmed text is both checked and sent, so a title of only spaces counts as empty.
        String title = et_title.getText().toString().trim();
        String content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请输入内容");
            return;
        }
        // The token, lesson_id, title and content keys go out together as one JSON body.
        Map<String, String> body = new HashMap<>();
        body.put("token", UserManager.getToken(mContext));
        body.put("lesson_id", classId);
        body.put("title", title);
        body.put("content", content);
        ApiServiceFactory.defaultService().createPost(ApiServiceFactory.toJsonBody(body))
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean>() {
                    @Override
                    public void onNext(ObjBean objBean) {
                        ToastUtil.show("发布成功");
                        // The event is posted on the default bus before the screen finishes.
                        EventBus.getDefault().post(new TopicCreatedEvent());
                        finish();
                    }
                });
    }
}
