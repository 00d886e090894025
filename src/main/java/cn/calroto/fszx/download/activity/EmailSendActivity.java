/*
 * Lets the user mail an item's attachment to an email address. start packs the item's details into
 * Intent extras, and initViews reads them back to fill the header and pre-fill the address from
 * the login state. The send button leads to onSend, which drops taps that come too fast and checks
 * the address. It then picks one of two API calls by type, and closes the screen once the server
 * answers.
 */
package cn.calroto.fszx.download.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.manager.LoginManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.util.AppUtils;
import cn.calroto.fszx.util.FileSizeUtil;
import cn.calroto.fszx.util.ToastUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import rx.Observable;

/**
 * 发送到邮箱：把直播课件（type 1）或文章附件发到填写的邮箱
 */
public class EmailSendActivity extends BaseActivity3 {

    /**
     * The only type value that sends through mailVod; every other value sends through
     * emailArticle.
     */
    public static final int TYPE_LIVE = 1;
    SimpleDraweeView iv_pic;
    TextView tv_title;
    TextView tv_size;
    EditText et_email;

    private int type;
    private String id;

    /**
     * The extra keys must match the ones initViews reads. size is put as a long, so it has to be
     * read back with getLongExtra.
     */
    public static void start(Context context, int type, String pageTitle, String title, String imageUrl, long size, String id) {
        Intent intent = new Intent(context, EmailSendActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("pageTitle", pageTitle);
        intent.putExtra("title", title);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("size", size);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_email_send;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        iv_pic = (SimpleDraweeView) this.findViewById(R.id.iv_pic);
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_size = (TextView) this.findViewById(R.id.tv_size);
        et_email = (EditText) this.findViewById(R.id.et_email);
        this.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSend();
            }
        });
        // If the type extra is missing, this falls back to TYPE_LIVE, so such a launch mails
        // through mailVod.
        type = getIntent().getIntExtra("type", TYPE_LIVE);
        id = getIntent().getStringExtra("id");
        setTitle(getIntent().getStringExtra("pageTitle"));
        tv_title.setText(getIntent().getStringExtra("title"));
        iv_pic.setImageURI(getIntent().getStringExtra("imageUrl"));
        long size = getIntent().getLongExtra("size", 0L);
        // A size of 0, which is also the default when the extra is missing, hides the label. For
        // example, 0 gives GONE and 2048 gives VISIBLE with the formatted text.
        tv_size.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        tv_size.setText(FileSizeUtil.formatFileSize(size));
        String email = LoginManager.getInstance().getEmail();
        // The field is filled only when a stored address exists; otherwise it keeps what the
        // layout gives it.
        if (!TextUtils.isEmpty(email)) {
            et_email.setText(email);
        }
    }
    public void onSend() {
        // Returns without sending whenever AppUtils.isTimeToClick returns false.
        if (!AppUtils.isTimeToClick()) {
            return;
        }
        // Trimming keeps stray leading or trailing spaces from failing the email pattern below.
        String to = et_email.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(to).matches()) {
            ToastUtil.show("请输入正确的邮箱地址");
            return;
        }
        // The same id and address go to either endpoint; only type decides which one is used.
        Observable<ObjBean> request = type == TYPE_LIVE
                ? ApiServiceFactory.defaultService().mailVod(id, to)
                : ApiServiceFactory.defaultService().emailArticle(id, to);
        request.compose(ApiServiceFactory.<ObjBean>bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<ObjBean>() {
                    @Override
                    public void onNext(ObjBean objBean) {
                        ToastUtil.show("已发送，请查收邮件");
                        finish();
                    }
                });
    }
}
