/*
 * Generic host that shows one SimpleBackPage's fragment. start packs the page value and optional
 * arguments into the intent; onCreate resolves the page, sets the title, instantiates the page
 * class by reflection and places it in the container, keeping only a weak reference that the
 * scroll-target lookup and back handling read. The event bus registration made in onCreate is
 * undone in onDestroy.
 */
package cn.calroto.fszx.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.calroto.fszx.R;
import cn.calroto.fszx.model.SimpleBackPage;

import java.lang.ref.WeakReference;

/**
 * 显示一个SimpleBackPage对应的Fragment的通用页面
 */
public class SimpleBackActivity extends BaseAudioActivity {

    /**
     * Weak, so it never keeps the fragment alive; once cleared, getScrollTarget returns null and
     * back presses go straight to super.
     */
    private WeakReference<Fragment> fragmentRef;

    public static void start(Context context, SimpleBackPage page) {
        start(context, page, null);
    }

    public static void start(Context context, SimpleBackPage page, Bundle args) {
        Intent intent = new Intent(context, SimpleBackActivity.class);
        // Only the page's int value travels in the intent; onCreate maps it back with
        // getPageByValue.
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        if (null != args) {
            intent.putExtra("BUNDLE_KEY_ARGS", args);
        }
        cn.calroto.fszx.util.LoginUtil.addNewTaskFlagIfNeeded(context, intent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A missing extra reads as 0, and a value with no matching page throws.
        int value = intent.getIntExtra("BUNDLE_KEY_PAGE", 0);
        SimpleBackPage pageByValue = SimpleBackPage.getPageByValue(value);
        if (null == pageByValue) throw new IllegalArgumentException("can not find page by value:" + value);

        // A title of 0 or less means no title resource, so the title is cleared; otherwise it is
        // passed as a resource id.
        if (pageByValue.getTitle() <= 0) {
            setTitle("");
        } else {
            setTitle(pageByValue.getTitle());
        }
        setInitOnCreate(false);

        try {
            // Needs an accessible no-argument constructor; any failure here, including a class
            // that is not a Fragment, becomes an IllegalArgumentException naming the value.
            Fragment targetFragment = (Fragment) pageByValue.getClazz().newInstance();
            Bundle args = intent.getBundleExtra("BUNDLE_KEY_ARGS");
            if (null != args) {
                targetFragment.setArguments(args);
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, targetFragment, TAG);
            // Allows the commit even after state has been saved; a fresh fragment replaces the
            // container on every onCreate, recreation included.
            transaction.commitAllowingStateLoss();
            fragmentRef = new WeakReference<>(targetFragment);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException("generate fragment error. by value:" + value);
        }

        registerEventBus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    /**
     * 返回当前 Fragment 提供的内容 View，没有则返回 null
     */
    @Override
    public View getScrollTarget() {
        Fragment fragment = null;
        if (null != fragmentRef) fragment = fragmentRef.get();
        if (fragment instanceof ContentViewProvider) {
            return ((ContentViewProvider) fragment).getContentView();
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = fragmentRef == null ? null : fragmentRef.get();
        if (fragment instanceof BaseFragment2 && ((BaseFragment2) fragment).isCacheable()) {
            return;
        }
        // A list fragment can consume the back press by returning true.
        if (fragment instanceof BaseListFragment && ((BaseListFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_back;
    }
}
