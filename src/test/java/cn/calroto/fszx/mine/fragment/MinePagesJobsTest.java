package cn.calroto.fszx.mine.fragment;

import static cn.calroto.fszx.mine.MineUi.findText;
import static cn.calroto.fszx.mine.MineUi.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.mine.adapter.MineAdapter;
import cn.calroto.fszx.mine.MineUi;
import cn.calroto.fszx.mine.activity.LawQuotientAngelBuildActivity;
import cn.calroto.fszx.model.AngelBean;
import cn.calroto.fszx.model.SimpleBackPage;

/** Jobs 39, 41, 42 and 43: pages of SimpleBackActivity reached from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MinePagesJobsTest {

    private Application app;

    @Before
    public void loggedIn() {
        app = RuntimeEnvironment.getApplication();
        MineUi.login(app);
    }

    private SimpleBackActivity open(SimpleBackPage page, Bundle args) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleBackActivity.start(from, page, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        SimpleBackActivity activity = Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment shown(SimpleBackActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void messageCentreAndACategoryListOpen() {
        SimpleBackActivity centre = open(SimpleBackPage.MESSAGE_CENTER, null);
        assertEquals("消息中心", centre.getTitle().toString());
        assertTrue(shown(centre) instanceof MessageCenterFragment);

        Bundle args = new Bundle();
        args.putString("message_category_id", "3");
        SimpleBackActivity messages = open(SimpleBackPage.MESSAGE, args);
        assertTrue(shown(messages) instanceof MineMessageFragment);
        assertEquals("member/message/pushList", ((MineMessageFragment) shown(messages)).getApiPath());
        args.putString("message_category_id", "7");
        assertEquals("member/message/categoryMessageList", ((MineMessageFragment) open(SimpleBackPage.MESSAGE, args).getSupportFragmentManager()
                .findFragmentById(R.id.container)).getApiPath());
    }

    @Test
    public void couponCentreOpensFromTheMineMenu() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MineAdapter.handleItemClick(from, 2, true, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SimpleBackPage.RED_ENVELOPE_CENTER.getValue(), intent.getIntExtra("BUNDLE_KEY_PAGE", 0));
        SimpleBackActivity coupons = Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("红包中心", coupons.getTitle().toString());
        assertTrue(shown(coupons) instanceof RedEnvelopeFragment);
    }

    @Test
    public void medalListAsksTheServer() {
        SimpleBackActivity medals = open(SimpleBackPage.MEDAL_LIST, null);
        assertTrue(shown(medals) instanceof MedalListFragment);
        waitForToast("请检查网络");
    }

    @Test
    public void angelPageShowsItsOffersAndGradePageOpens() {
        SimpleBackActivity angel = open(SimpleBackPage.LAW_QUOTIENT_ANGEL, null);
        assertNotNull(findText(angel.getWindow().getDecorView(), "邀请明细"));
        waitForToast("请检查网络");

        SimpleBackActivity grade = open(SimpleBackPage.LAW_QUOTIENT_ANGEL_GRADE, null);
        assertTrue(shown(grade) instanceof LawQuotientGradeFragment);
        assertEquals("法商值等级", grade.getTitle().toString());

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AngelBean bean = new AngelBean();
        bean.setLegals(new String[]{"海报仅供个人分享"});
        LawQuotientAngelBuildActivity.start11(from, bean);
        Activity poster = Robolectric.buildActivity(LawQuotientAngelBuildActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        findText(poster.getWindow().getDecorView(), "法律声明").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog legal = ShadowDialog.getLatestDialog();
        assertEquals("海报仅供个人分享\n", ((TextView) legal.findViewById(R.id.tv_content)).getText().toString());
        legal.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(legal.isShowing());
    }
}
