/*
 * Shows a giftable item for friends (picture, title and remaining count) from a ShareBean that
 * start() passes as the "share" extra. Its link is shared only while the count is above zero.
 * Without the extra the screen closes during initViews.
 */
package cn.calroto.fszx.course.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;


import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.model.PayRequestBean;
import cn.calroto.fszx.util.ToastUtil;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 赠送好友：展示可赠送的课程、订阅或会员卡，分享领取链接给好友
 */
public class ShareGiftActivity extends BaseActivity3 {
    SimpleDraweeView iv_pic;
    TextView tv_title;
    TextView tv_count;

    private PayRequestBean.ShareBean share;

    public static void start(Context context, PayRequestBean.ShareBean share) {
        Intent intent = new Intent(context, ShareGiftActivity.class);
        intent.putExtra("share", share);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_gift;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        iv_pic = (SimpleDraweeView) this.findViewById(R.id.iv_pic);
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_count = (TextView) this.findViewById(R.id.tv_count);
        this.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShare();
            }
        });
        setTitle("赠送好友");
        share = (PayRequestBean.ShareBean) getIntent().getSerializableExtra("share");
        // A missing share bean finishes the screen before any view is filled.
        if (share == null) {
            finish();
            return;
        }
        iv_pic.setImageURI(share.getPic_url());
        tv_title.setText(share.getShareTitle());
        // A share_count of 2 shows "可赠送数量：2".
        tv_count.setText("可赠送数量：" + share.getShare_count());
    }
    public void onShare() {
        // The count comes from the intent, and nothing here changes it after a share, so this
        // blocks only when it started at zero or below.
        if (share.getShare_count() <= 0) {
            ToastUtil.show("已没有可赠送的数量");
            return;
        }
        // Shares the gift's title, subtitle, picture and link.
        shareMessage(share.getShareTitle(), share.getShareSubTitle(), share.getPic_url(), share.getShareLink(), null);
    }
}
