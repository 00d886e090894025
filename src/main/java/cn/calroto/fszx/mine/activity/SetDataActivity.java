/*
 * Edits one text value: the "title" extra names both the screen and the field, and "content" fills
 * the editor. Save trims the text and rejects an empty result. It sends the value to the team
 * announcement endpoint when the title is the announcement label, and to the profile update
 * otherwise. The screen closes on success.
 */
package cn.calroto.fszx.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.salesman.api.TeamRefreshBean;
import cn.calroto.fszx.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改一项文字资料：个人资料的一栏（extra "title"），或团队公告栏
 */
public class SetDataActivity extends BaseActivity3 {

    private static final String TEAM_ANNOUNCEMENT = "公告栏";

    /**
     * Kept from the intent because save uses it to pick the endpoint and sends it with the profile
     * update.
     */
    String title;
    EditText et_content;

    public static void start(Context context, String title, String content) {
        Intent intent = new Intent(context, SetDataActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("title");
        setTitle(title);
        et_content = findViewById(R.id.et_content);
        et_content.setText(getIntent().getStringExtra("content"));
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save(et_content.getText().toString().trim());
            }
        });
    }

    private void save(String value) {
        // Checked after trimming, so "   " counts as empty and only a toast appears.
        if (value.length() == 0) {
            ToastUtil.show("内容不能为空");
            return;
        }
        showDialog("加载中...", true);
        // One subscriber serves both endpoints, and the loading dialog is hidden on either error
        // or success.
        ApiSubscriber subscriber = new ApiSubscriber() {
            @Override
            public void onErrorStart() {
                super.onErrorStart();
                hideDialog();
            }

            @Override
            public void onNext(Object o) {
                hideDialog();
                if (TEAM_ANNOUNCEMENT.equals(title)) {
                    // Posted only for the announcement, so TeamRefreshBean subscribers hear of the
                    // change.
                    EventBus.getDefault().post(new TeamRefreshBean());
                }
                finish();
            }
        };
        if (TEAM_ANNOUNCEMENT.equals(title)) {
            // 只改文字，公告图片不带上
            ApiServiceFactory.defaultService().saveTeamAnnouncement(value, null)
                    .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider)).subscribe(subscriber);
        } else {
            // The title is sent as the second argument, so the label shown on screen is also what
            // identifies the field being updated.
            ApiServiceFactory.defaultService().updateUserInfo(value, title, "")
                    .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider)).subscribe(subscriber);
        }
    }
}
