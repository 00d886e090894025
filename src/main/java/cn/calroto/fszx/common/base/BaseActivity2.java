/*
 * Adds fragment switching to BaseActivity3 by remembering the fragment last shown in a container.
 * switchFragment hides that fragment and, in the same transaction, shows the target or adds it.
 * Switched fragments therefore keep their views and state instead of being recreated. Commits
 * allow state loss, so a switch after onSaveInstanceState does not throw.
 */
package cn.calroto.fszx.common.base;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

/**
 * 自己设置布局的页面基类：带ShareSDK分享，在同一容器中切换Fragment
 */
public abstract class BaseActivity2 extends BaseActivity3 {

    private Fragment currentFragment;

    protected void addFragment(Fragment fragment, int containerId, String tag) {
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, tag)
                .commitAllowingStateLoss();
        // Recording the first fragment here lets a later switchFragment hide it.
        currentFragment = fragment;
    }

    /**
     * 隐藏当前Fragment，显示目标Fragment（未添加时先添加）
     */
    protected void switchFragment(Fragment fragment, int containerId) {
        // Switching to the fragment already shown would hide and show it in one transaction, so it
        // returns early.
        if (fragment == currentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // An already added fragment is only shown; adding it again would throw because it is
        // already added.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    protected void showDialogFragment(DialogFragment fragment, String tag) {
        fragment.show(getSupportFragmentManager(), tag);
    }
}
