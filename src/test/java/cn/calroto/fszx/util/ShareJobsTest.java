/*
 * Opens sign cards from a fixed SignResultBean and checks what they pass to ShareSDK, whose
 * getRecordedShares entries lastShare reads as platform name plus ShareParams. The first test
 * checks the card's text, the image share to Moments and the failed share-points request. It also
 * runs the save-to-gallery dialog twice, once before external storage is set to mounted and once
 * after. The second test opens the older card through its "sign" extra. The third calls
 * ShareUtil.share directly, first with null and then with a page link. Native graphics mode and
 * fixed size and density qualifiers give the card image real drawing at a fixed screen size.
 */
package cn.calroto.fszx.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.Finger;
import cn.calroto.fszx.model.ShareInfBean;
import cn.calroto.fszx.welfare.activity.SignedActivity;
import cn.calroto.fszx.welfare.activity.SignedV2Activity;
import cn.calroto.fszx.welfare.bean.SignResultBean;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 60: sharing the sign card image to WeChat Moments, saving it to the gallery, and sharing a page link. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareJobsTest {

    /**
     * Only the share part is filled; signCount 12 is what the card shows as its day count.
     */
    private static SignResultBean signResult() {
        SignResultBean result = new SignResultBean();
        result.share = new SignResultBean.Share();
        result.share.signCount = 12;
        result.share.sharePoints = 2;
        result.share.title = "法不阿贵";
        result.share.author = "韩非";
        result.share.nick_name = "nick";
        result.share.studyDuration = 7200;
        return result;
    }

    private SignedV2Activity openSignCard() {
        SignResultBean result = signResult();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // start records its intent on the home activity, and the card is built from that intent so
        // it receives the bean the way the app passes it.
        SignedV2Activity.start(home, result);
        Intent intent = shadowOf(home).getNextStartedActivity();
        SignedV2Activity card = Robolectric.buildActivity(SignedV2Activity.class, intent).setup().get();
        // Runs work posted during setup before the test reads the card's views.
        shadowOf(Looper.getMainLooper()).idle();
        return card;
    }

    private static Object[] lastShare() {
        List<Object[]> shares = ShareSDK.getRecordedShares();
        // Takes the newest entry; with no share recorded, get(-1) throws and the test fails there.
        return shares.get(shares.size() - 1);
    }

    @Test
    public void signCardIsSharedAsAnImageToMomentsAndSavedToTheGallery() throws Exception {
        SignedV2Activity card = openSignCard();
        assertEquals("12", ((TextView) card.findViewById(R.id.tv_sign_day)).getText().toString());
        assertEquals("2", ((TextView) card.findViewById(R.id.tv_sign_study_time)).getText().toString());
        // The author is shown after a dash prefix.
        assertEquals("——韩非", ((TextView) card.findViewById(R.id.tv_soundbite_author)).getText().toString());

        card.findViewById(R.id.btn_share).performClick();
        Object[] share = lastShare();
        // Entry 0 is the platform name and entry 1 its ShareParams.
        assertEquals(WechatMoments.NAME, share[0]);
        Platform.ShareParams params = (Platform.ShareParams) share[1];
        assertEquals(Platform.SHARE_IMAGE, params.getShareType());
        // The card goes out as image bytes and not as a link.
        assertNotNull(params.getImageData());
        // the share-points request fails: "领取积分失败", then the subscriber's network hint over it
        for (int i = 0; i < 100 && !"请检查网络".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());

        // Grants storage permissions first, so the save tap goes on past any permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(Looper.getMainLooper()).idle();
        card.findViewById(R.id.btn_down).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("保存图片到相册？", shadowOf(confirm).getMessage().toString());
        // The positive button confirms the save; before the state is set to mounted, this ends in
        // the "sd卡不可用" toast.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("sd卡不可用", ShadowToast.getTextOfLatestToast());

        // Once storage is mounted, the same two taps write the image.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        card.findViewById(R.id.btn_down).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        // The image lands in a calroto folder on external storage; at least one file must be
        // there.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "calroto").listFiles();
        assertTrue(saved != null && saved.length > 0);
    }

    @Test
    public void olderSignCardIsSharedAsAnImageToMomentsToo() {
        // nothing in the app starts the older card; Android would start it with its "sign" extra
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignedActivity.class).putExtra("sign", signResult());
        // Built directly from the hand-made intent, since no start call in the app opens this
        // card.
        SignedActivity card = Robolectric.buildActivity(SignedActivity.class, intent).setup().get();
        Finger.tap(card.findViewById(R.id.btn_share));
        Object[] share = lastShare();
        assertEquals(WechatMoments.NAME, share[0]);
        assertNotNull(((Platform.ShareParams) share[1]).getImageData());
    }

    @Test
    public void pageLinkIsSharedToTheChosenWechatTargetAndNothingWithoutShareInfo() {
        SignedV2Activity activity = openSignCard();
        // Robolectric resets its shadow state between tests, so a null latest dialog means this
        // call opened nothing.
        ShareUtil.share(activity, null);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        // Only title, summary and URL are filled; the other fields are empty.
        ShareInfBean info = new ShareInfBean("课程", "简介", "", "https://example.com/page", "");
        ShareUtil.share(activity, info);
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is Moments; item 0, clicked below, must map to the Wechat friends platform.
        assertEquals("微信朋友圈", choose.getListView().getAdapter().getItem(1).toString());
        shadowOf(choose).clickOnItem(0);
        Object[] share = lastShare();
        assertEquals(Wechat.NAME, share[0]);
        Platform.ShareParams params = (Platform.ShareParams) share[1];
        assertEquals(Platform.SHARE_WEBPAGE, params.getShareType());
        // A link share carries the URL and title straight from the bean.
        assertEquals("https://example.com/page", params.getUrl());
        assertEquals("课程", params.getTitle());
    }
}
