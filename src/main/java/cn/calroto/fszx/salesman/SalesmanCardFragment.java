/*
 * Shows one invite card built from an AngelCardBean passed in the arguments under "OBJ":
 * background and cover images, a multi-colour name line and a QR code for a team invite. onCreate
 * reads the bean. onViewStateRestored fills the bound views and starts the team-info request, and
 * that request's reply draws the QR code. A long press on the content area opens a confirm dialog.
 * The dialog's click handler captures the content view as a bitmap, keeps it in cachedBitmap and
 * saves it to the gallery, checking storage permissions on API 23 and above.
 * onRequestPermissionsResult finishes the save for request code 1.
 */
package cn.calroto.fszx.salesman;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.LazyFragment;
import cn.calroto.fszx.common.glide.ImageLoader;
import cn.calroto.fszx.common.manager.LoginManager;
import cn.calroto.fszx.common.network.api.APIHost;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.model.AngelCardBean;
import cn.calroto.fszx.salesman.api.TeamBean;
import cn.calroto.fszx.util.BitmapUtils;
import cn.calroto.fszx.util.DensityUtil;
import cn.calroto.fszx.util.DialogUtil;
import cn.calroto.fszx.util.ToastUtil;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SalesmanCardFragment extends LazyFragment implements DialogInterface.OnClickListener,View.OnLongClickListener{
    @BindView(R.id.iv_background)
    PorterShapeImageView mIVBG;
    @BindView(R.id.iv_cover)
    PorterShapeImageView mIVCover;
    @BindView(R.id.iv_qrcode)
    ImageView mIVQrcode;
    @BindView(R.id.tv_name)
    TextView mTVName;
    @BindView(R.id.rl_content)
    RelativeLayout mRLContent;

    /**
     * Set in onCreate from the arguments and read without a null check in onViewStateRestored, so
     * the fragment needs an "OBJ" argument.
     */
    private AngelCardBean angelCard;
    /**
     * Filled on the first save confirmation and reused by later confirmations and by the
     * permission callback.
     */
    private Bitmap cachedBitmap;//缓存的当前卡片的图片
    /**
     * Null args leave the fragment without arguments, so angelCard stays null after onCreate.
     */
    public static SalesmanCardFragment newInstance(Bundle args) {
        SalesmanCardFragment fragment = new SalesmanCardFragment();
        if (args!=null) fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            angelCard = (AngelCardBean) bundle.getSerializable("OBJ");
        }
    }

    /**
     * Requests the current user's team info, composed with
     * ApiServiceFactory.bindLifecycle(lifecycle). On a successful reply it renders an invite QR
     * code into imageView, using the card's colours.
     */
    public static void loadInviteQrcode(final ImageView imageView, final AngelCardBean card, com.trello.rxlifecycle.LifecycleProvider lifecycle) {
        ApiServiceFactory.defaultService().getTeamInfo()
                .compose(ApiServiceFactory.bindLifecycle(lifecycle))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The subscriber is untyped, so the reply is cast to ObjBean<TeamBean>
                        // before use.
                        showInviteQrcode((ObjBean<TeamBean>) o);
                    }

                    public void showInviteQrcode(ObjBean<TeamBean> result) {
                        if (result.isOK()) {
                            String invite_id = result.getData().getInvite_id();
                            String team_id = result.getData().getTeam_id();
                            // These stay null if encoding throws; string concatenation then puts
                            // the text null into the URL.
                            String encodeAvatarUrl = null;
                            String encodeNickName = null;
                            try {
                                // URL-encoding keeps spaces, ampersands and non-ASCII characters
                                // in the avatar URL and nickname from splitting the query string;
                                // e.g. a nickname "a&b" becomes "a%26b".
                                encodeAvatarUrl = URLEncoder.encode(LoginManager.getInstance().getAvatarUrl(),"UTF-8");
                                encodeNickName = URLEncoder.encode(LoginManager.getInstance().getNickName(),"UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            String url = APIHost.host + "/front/invite_team?team_id=" + team_id + "&invite_id=" + invite_id + "&avatar_url="+ encodeAvatarUrl +"&nick_name="+encodeNickName;
                            // The QR size is 76 dp converted by DensityUtil.dpToPx with the view's
                            // context. The card's background and foreground colours are passed
                            // through to BitmapUtils.createQrCode.
                            imageView.setImageBitmap(BitmapUtils.createQrCode(url, DensityUtil.dpToPx(imageView.getContext(), 76.0F),card.getBackgroundColor(), card.getForegroundColor()));
                        } else {
                            // On a failed reply only the server message is shown, and the QR view
                            // keeps whatever it showed before.
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lawquotient_angel_card;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs each time view state is restored, so the listener, images, name text and QR request
        // are set up again for each new view.
        mRLContent.setOnLongClickListener(this);
        ImageLoader.load(getActivity(),angelCard.getImageUrl(),mIVBG);
        ImageLoader.loadWithPlaceholder(getActivity(),angelCard.getTopUrl(), R.drawable.default_pic_1,mIVCover);
        String name = angelCard.getName();
        // Three spans split the text at index 2 and at name length. The first two characters get
        // gray_dark, the rest of the name gets the card's name colour, and the invite line gets
        // gray_dark again. E.g. for "ABCDE": gray 0–2, name colour 2–5, gray from 5 to the end.
        // The name needs at least two characters for the middle span's start not to pass its end.
        SpannableString builder = new SpannableString(name + "\n邀请你加入我的团队学习");
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_dark)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Color.parseColor throws IllegalArgumentException unless getNameColor() is a colour
        // string it accepts, such as "#RRGGBB".
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(angelCard.getNameColor())), 2, ("" + name).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_dark)), ("" + name).length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTVName.setText(builder);
        loadInviteQrcode(mIVQrcode,angelCard,lifecycleProvider);
    }

    /**
     * Captures the content view on each call and neither reads nor fills cachedBitmap.
     */
    public Bitmap getCardBitmap() {
        return BitmapUtils.captureViewWithBackground(mRLContent);
    }

    @Override
    public boolean onLongClick(View view) {
        DialogUtil.showConfirm(getActivity(),getString(R.string.dialog_save_bitmap),this);
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The capture happens only once, so later confirmations save the same bitmap. If the
        // capture returns null, nothing is saved and no message is shown.
        if (cachedBitmap == null) cachedBitmap = BitmapUtils.captureViewWithBackground(mRLContent);
        if (cachedBitmap == null) return;
        //6.0以上需要动态获取权限
        if (Build.VERSION.SDK_INT>=23){
            // The card is saved at once only if both read and write are already granted.
            int readPermission = android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission = android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            //检查权限
            if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
                BitmapUtils.saveToGallery(getActivity(),cachedBitmap);
            } else {
                String[] permissions = new String[]{};
                // Request code 1 sends the answer to onRequestPermissionsResult below.
                requestPermissions(permissions,1);
            }
        }else {
            BitmapUtils.saveToGallery(getActivity(),cachedBitmap);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Saves only when the first and second results are both granted; any other answer,
            // including an empty one, shows a long toast asking to enable storage.
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                BitmapUtils.saveToGallery(getActivity(), cachedBitmap);
            } else {
                ToastUtil.showToastLong("请开启存储权限后再尝试");
            }
        }
    }
}
