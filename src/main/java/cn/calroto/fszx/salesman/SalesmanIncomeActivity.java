/*
 * Hosts one fragment chosen by a SimpleBackPage value in the starting Intent, and adds a menu
 * entry that opens TeamActivity. start() puts the page value and optional arguments into the
 * Intent. onCreate looks up the page, sets its title, creates its fragment class by reflection,
 * passes on the arguments and places the fragment in the container, keeping only a weak reference.
 * That reference is used by getScrollTarget and onBackPressed. The activity registers with the
 * event bus in onCreate and unregisters in onDestroy. onRequestPermissionsResult turns denied
 * permissions into a toast, or into a dialog that leads to the app's settings page.
 */
package cn.calroto.fszx.salesman;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.calroto.fszx.QA.util.CustomToast;
import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseAudioActivity;
import cn.calroto.fszx.common.base.BaseFragment2;
import cn.calroto.fszx.common.base.ContentViewProvider;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.util.DialogUtil;
import cn.calroto.fszx.util.LogUtil;

import java.lang.ref.WeakReference;

public final class SalesmanIncomeActivity extends BaseAudioActivity {

    /**
     * Weak, so the activity holds no strong link to the fragment. When it is cleared,
     * getScrollTarget returns null and back presses go to the superclass.
     */
    private WeakReference<Fragment> fragmentRef;

    /**
     * Same as the three-argument form with no arguments.
     */
    public static void start(Context context, SimpleBackPage page) {
        start(context, page, null);
    }

    public static void start(Context context, SimpleBackPage page, Bundle args) {
        Intent intent = new Intent(context, SalesmanIncomeActivity.class);
        // Only the page's int value goes into the Intent; onCreate maps it back with
        // SimpleBackPage.getPageByValue.
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        if (null != args) {
            intent.putExtra("BUNDLE_KEY_ARGS", args);
        }
        context.startActivity(intent);
    }
    @Override    public boolean onPrepareOptionsMenu(Menu    menu) {
        menu.findItem(R.id.action_batch);
        return super.onPrepareOptionsMenu(menu);
    }
    @Override    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_batch_download, menu);
        MenuItem menuItem = menu.findItem(R.id.action_batch);
        // The batch item's title is built through colorize with the theme_light colour.
        SpannableStringBuilder title = colorize("", mContext.getResources().getColor(R.color.theme_light));
        menuItem.setTitle(title);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * colorId is handed straight to ForegroundColorSpan, so it must be a resolved colour value,
     * not a resource id. A value of 0 skips the span and leaves the text unstyled; any other value
     * colours the whole text.
     */
    private SpannableStringBuilder colorize(CharSequence text, int colorId) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        if (colorId != 0) {
            ForegroundColorSpan fgcspan = new ForegroundColorSpan(colorId);
            ssb.setSpan(fgcspan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Opens TeamActivity, then still passes the item to the superclass.
        if (item.getItemId() == R.id.action_batch) {
            TeamActivity.start(mContext);
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (null == intent) throw new RuntimeException("you must provide a page guide_mine_grade to display");

        // A missing extra reads as 0, which then goes through the same lookup and throws if no
        // page matches.
        int value = intent.getIntExtra("BUNDLE_KEY_PAGE", 0);
        SimpleBackPage pageByValue = SimpleBackPage.getPageByValue(value);
        if (null == pageByValue) throw new IllegalArgumentException("can not find page by value:" + value);

        // Title values of zero or less are treated as having no title and give an empty title.
        if (pageByValue.getTitle() <= 0) {
            setTitle("");
        } else {
            setTitle(pageByValue.getTitle());
        }
        setInitOnCreate(false);

        try {
            // The page's class must be a Fragment that newInstance() can create. Any failure here,
            // including the cast, is rethrown as IllegalArgumentException naming the page value.
            Fragment targetFragment = (Fragment) pageByValue.getClazz().newInstance();
            Bundle args = intent.getBundleExtra("BUNDLE_KEY_ARGS");
            if (null != args) {
                targetFragment.setArguments(args);
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, targetFragment, TAG);
            // commitAllowingStateLoss lets the transaction go through even after state has been
            // saved; the change may then be lost if the activity is later restored from that
            // state.
            transaction.commitAllowingStateLoss();
            // Set only after the commit, so the reference always points at the fragment placed in
            // the container.
            fragmentRef = new WeakReference<>(targetFragment);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException("generate fragment error. by value:" + value);
        }

        // Paired with unregisterEventBus in onDestroy.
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
        if (null != fragment && fragment instanceof ContentViewProvider) {
            return ((ContentViewProvider) fragment).getContentView();
        }
        return null;
    }
    @Override    public void onBackPressed() {
        // Back goes to the superclass unless the hosted fragment is a BaseFragment2 whose
        // isCacheable() returns true; that press is consumed here and nothing happens. No
        // fragment, a cleared reference or any other fragment type lets back through.
        boolean canDispatchBackKey = false;
        if (fragmentRef == null || fragmentRef.get() == null) {
            canDispatchBackKey = true;
        } else if (fragmentRef.get() instanceof BaseFragment2) {
            // get() is called again here, and the reference can be cleared between calls; the null
            // check covers that.
            BaseFragment2 fragment = (BaseFragment2) fragmentRef.get();
            if (fragment != null) {
                canDispatchBackKey = !fragment.isCacheable();
            }
        } else {
            canDispatchBackKey = true;
        }

        if (canDispatchBackKey) {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_back;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //拒绝时, 弹框提醒
        if (grantResults.length != 0) {
            // askAgain turns false on API 23+ when a denied permission no longer gets a rationale,
            // which is the case once the user has chosen not to be asked again. allGranted records
            // whether anything was denied. hasOther marks a denied permission outside the three
            // listed cases.
            boolean askAgain = true;
            boolean allGranted = true;
            boolean hasOther = false;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    LogUtil.logWarn("TAG-A", " " + permissions[i] + "权限获取成功");
                } else {
                    allGranted = false;
                    //是否勾选用不再询问
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(permissions[i])) {
                        askAgain = false;
                    }
                    String permission = permissions[i];
                    String content = "";
                    // Both storage permissions map to the same label, so denying both gives
                    // "读写手机存储,读写手机存储". Camera and unlisted permissions add no label.
                    switch (permission) {
                        case Manifest.permission.CAMERA:
                            content = "";
                            break;
                        case Manifest.permission.READ_EXTERNAL_STORAGE:
                            content = "读写手机存储";
                            break;
                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            content = "读写手机存储";
                            break;
                        default:
                            hasOther = true;
                            break;

                    }
                    // A comma is added only between two non-empty labels, so permissions without a
                    // label add nothing to sb.
                    if (!TextUtils.isEmpty(sb) && !TextUtils.isEmpty(content)) {
                        sb.append(",");
                    }
                    if (!TextUtils.isEmpty(content)) {
                        sb.append(content);
                    }
                }
            }
            if (!allGranted) {
                String s = sb + "";
                s += hasOther ? "" : "";

                // If every denied permission can still be requested, only a toast is shown.
                // Otherwise the settings dialog is offered, with a suffix appended to the labels.
                if (askAgain) {
                    CustomToast.INSTANCE.showToast("" + s);
                } else {
                    showPermissionSettingsDialog(sb + "\"权限，是否前往授权");
                }
            }
        }
    }

    /**
     * 显示前往设置授权的提醒框
     */
    private void showPermissionSettingsDialog(String message) {
        // The confirm button opens this app's details page in system settings, through a package:
        // URI built from getPackageName(), where permissions can be granted by hand.
        DialogUtil.showConfirm(mContext, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 打开应用详情页，以便用户开启权限
                Intent gotoSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                gotoSettingsIntent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(gotoSettingsIntent);
            }
        });
    }


}
