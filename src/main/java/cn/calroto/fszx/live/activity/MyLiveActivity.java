/*
 * Shows an introduction screen for a live broadcast before the user starts it. launch packs the
 * live id, title, author, push URL, time, token and admin flag into intent extras. onCreate reads
 * them back in loadExtras, then bindViews fills the name, author and time texts and wires the
 * start and close controls. Start hands the user id, token, push URL, admin flag and live id to
 * CameraV2Activity; close finishes the screen.
 */
package cn.calroto.fszx.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.util.ToastUtil;

/**
 * 直播介绍
 */
public class MyLiveActivity extends BaseActivity3 {

    /**
     * Set once from the intent in loadExtras and read later by bindViews and onClick.
     */
    private String liveId;
    private String token;
    private String pushUrl;
    private boolean admin;
    private String title;
    private String author;
    private String time;

    /**
     * The extra keys here must match those read in loadExtras exactly as written, including
     * "AUTHER" and "PUSHRUL".
     */
    public static void launch(Context context, String liveId, String token, boolean admin, String pushUrl, String title, String author, String time) {
        Intent intent = new Intent(context, MyLiveActivity.class);
        intent.putExtra("ID", liveId);
        intent.putExtra("TITLE", title);
        intent.putExtra("AUTHER", author);
        intent.putExtra("PUSHRUL", pushUrl);
        intent.putExtra("TIME", time);
        intent.putExtra("TOKEN", token);
        intent.putExtra("ADMIN", admin);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("发起直播");

        // loadExtras has to run first, because bindViews puts title, author and time into the text
        // views.
        loadExtras();
        bindViews();
    }

    private void loadExtras() {
        liveId = getIntent().getStringExtra("ID");
        pushUrl = getIntent().getStringExtra("PUSHRUL");
        title = getIntent().getStringExtra("TITLE");
        author = getIntent().getStringExtra("AUTHER");
        time = getIntent().getStringExtra("TIME");
        // A missing ADMIN extra falls back to false. Missing string extras come back null.
        admin = getIntent().getBooleanExtra("ADMIN",false);
        token = getIntent().getStringExtra("TOKEN");

    }

    private void bindViews() {
        TextView liveName=findViewById(R.id.live_name);
        liveName.setText(title);
        TextView liveAuther=findViewById(R.id.live_auther);
        liveAuther.setText(author);
        TextView liveTime=findViewById(R.id.live_time);
        liveTime.setText(time);

        Button  liveStart=findViewById(R.id.live_start);
        // The activity itself is the click listener, so both controls land in onClick and are told
        // apart by id.
        liveStart.setOnClickListener(this);
        ImageView liveClose=findViewById(R.id.live_close);
        liveClose.setOnClickListener(this);

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.live_start:{
                // Only a null push URL is refused with a toast. Any other value, including an
                // empty string, goes on to the camera screen.
                if(pushUrl==null){
                    ToastUtil.show("很抱歉，直播地址有误，请联系后台人员");
                    return;
                }
                // The user id passes through Integer.valueOf and string concatenation, so
                // CameraV2Activity gets it as a decimal string, for example 42 becomes "42".
                CameraV2Activity.launch(mContext,""+Integer.valueOf(UserManager.getUserId(mContext)),token,pushUrl,admin,liveId);
                break;
            }
            case R.id.live_close:{
                finish();
                break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_live;
    }
}
