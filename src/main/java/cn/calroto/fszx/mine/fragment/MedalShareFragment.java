/*
 * Renders a shareable card for one medal level and shares it as an image through the host
 * activity. The card shows the medal name with the level number, the medal icon, the signed-in
 * user's avatar, the level's description and a QR code for shareUrl. Sharing runs automatically
 * 200 ms after the view is created, and again each time the share button is tapped.
 */
package cn.calroto.fszx.mine.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.base.BaseFragment2;
import cn.calroto.fszx.common.manager.LoginManager;
import cn.calroto.fszx.mine.api.MedalListGroupBean;
import cn.calroto.fszx.util.BitmapUtils;
import cn.calroto.fszx.util.DensityUtil2;

import com.facebook.drawee.view.SimpleDraweeView;

public class MedalShareFragment extends BaseFragment2 {
    @BindView(R.id.tv_medal)
    TextView tv_medal;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.iv_medal)
    SimpleDraweeView iv_medal;
    @BindView(R.id.iv_head)
    SimpleDraweeView iv_head;
    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @BindView(R.id.btn_share)
    Button btn_share;
    @BindView(R.id.cl_share)
    ConstraintLayout cl_share;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_medal_share;
    }

    /**
     * medal and level come from the arguments, and item is the entry of the medal's list at index
     * level.
     */
    MedalListGroupBean.ListBeanX medal;
    MedalListGroupBean.ListBeanX.ListBean item;
    String shareUrl = "https://a.app.qq.com/o/simple.jsp?pkgname=cn.calroto.fszx&from=singlemessage&isappinstalled=0";
    int level;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            medal = (MedalListGroupBean.ListBeanX) arguments.getSerializable("KEY_MEDAL");
            // key_level is an index into the medal's list, not the level number that is displayed.
            // Bundle.getInt returns 0 when the key is absent, which selects the first entry.
            level = arguments.getInt("key_level");
            item = (MedalListGroupBean.ListBeanX.ListBean) medal.getList().get(level);
        }
        // The label uses the item's own level, giving for example the medal name followed by "
        // Lv.2".
        tv_medal.setText(medal.getName() + " Lv." + item.getLv());
        iv_medal.setImageURI(medal.getIcon());
        iv_head.setImageURI(LoginManager.getInstance().getAvatarUrl());
        tv_desc.setText(item.getInfo());
        // The QR code is drawn at a size of 76 dp converted to pixels.
        Bitmap qrcode = BitmapUtils.createQrCode(shareUrl, DensityUtil2.dpToPx(76),"000000","ffffff");
        iv_qrcode.setImageBitmap(qrcode);

        // Delayed so the card is laid out before it is captured.
        cl_share.postDelayed(new Runnable() {
            @Override
            public void run() {
                shareMedal();
            }
        }, 200);

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareMedal();
            }
        });
    }

    private void shareMedal() {
        // The whole cl_share layout, QR code included, is drawn into one bitmap. The host must be
        // a BaseActivity3 for the cast below to succeed.
        Bitmap bigBitmap = BitmapUtils.viewToBitmap(cl_share);
        BaseActivity3 currentActivity = ((BaseActivity3) getActivity());
        currentActivity.shareMessage("勋章分享","这算是一个勋章，那我要了有什么用","","",bigBitmap);
    }
}
