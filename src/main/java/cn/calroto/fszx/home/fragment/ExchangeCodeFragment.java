package cn.calroto.fszx.home.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.base.LazyFragment;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.course.activity.CourseHomeActivity;
import cn.calroto.fszx.mine.activity.LoginVerifyCodeActivity;
import cn.calroto.fszx.model.ExchangeCodeBean;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.subscription.activity.AgencyActivity;
import cn.calroto.fszx.util.DialogUtil;
import cn.calroto.fszx.util.ToastUtil;
import cn.calroto.fszx.util.NavigationUtils;
import cn.calroto.fszx.zxing.android.CaptureActivity;

public class ExchangeCodeFragment extends LazyFragment {
    @BindView(R.id.et_exchange)
    EditText et_exchange;
    @BindView(R.id.iv_scan)
    ImageView iv_scan;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.tv_desc)
    TextView tv_desc;


    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // A logged-out user gets a warning toast and is sent to the verify-code login screen. Only
        // a logged-in user reaches openScanner.
        iv_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserManager.isLoggedIn(context)) {
                    //提示登录
                    ToastUtil.showWarning("");
                    LoginVerifyCodeActivity.start(getActivity());
                } else {
                    openScanner();
                }
            }
        });
        // A typed code is sent as entered, without the prefix check or hyphen stripping that
        // scanned codes get. An empty field only shows a toast and makes no request.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_exchange.getText() != null && !TextUtils.isEmpty(et_exchange.getText().toString())) {
                    exchangeCode(context, et_exchange.getText().toString(), lifecycleProvider);
                } else {
                    ToastUtil.showToast("");
                }
            }
        });
    }

    /**
     * When camera permission is already granted, the scanner launches at once. Otherwise the
     * permission is requested with code 1, and the launch happens later in
     * onRequestPermissionsResult.
     */
    public void openScanner() {
        int checkCamera = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        if (checkCamera != PackageManager.PERMISSION_GRANTED) {
            String[] permissionArray = new String[]{Manifest.permission.CAMERA};
            requestPermissions(permissionArray, 1);
        } else {
            Intent intent = new Intent(context, CaptureActivity.class);
            // onActivityResult matches request code 2 to pick up the scan result.
            startActivityForResult(intent, 2);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // An empty grantResults array, as when the request is interrupted, is handled like a
            // denial and only shows the toast.
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(context, CaptureActivity.class);
                startActivityForResult(intent, 2);
            } else {
                Toast.makeText(context, "\u8bf7\u5f00\u542f\u76f8\u673a\u6743\u9650\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is used only when it comes from the scanner with RESULT_OK, carries a
        // "codedContent" extra and passes isExchangeCode. Any other scanned text is dropped
        // without feedback.
        if (requestCode == 2) {//处理扫描结果
            if (resultCode == Activity.RESULT_OK) {//扫码成功
                if (data == null) {
                    return;
                }
                String result = data.getStringExtra("codedContent");
                if (result == null) {
                    return;
                }
                if (isExchangeCode(result)) {//兑换码
                    handleScannedCode(context, result, lifecycleProvider);
                }
            }
        }
    }

    /**
     * 校验
     */
    public static boolean isExchangeCode(String code) {
        if (code == null) {
            return false;
        }
        if (code.startsWith("focdkey://")) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 处理兑换码
     */
    public static void handleScannedCode(final Context context, final String code, final com.trello.rxlifecycle.LifecycleProvider lifecycleProvider) {
        String split[] = code.replace("-", "").split("/");
        String title = "";
        // Fewer than four segments means there is no code at index 3, so only a toast is shown.
        // Segments after index 3 are ignored.
        if (null != split && split.length > 3) {
            final String[] finalSplit = split;
            String mark = finalSplit[2];
            int type;
            //按兑换类型标记区分提示文案
            switch (mark.hashCode()) {
                case 2167:
                    type = mark.equals("") ? 0 : -1;
                    break;
                case 2439:
                    type = mark.equals("") ? 1 : -1;
                    break;
                case 2157:
                    type = mark.equals("") ? 2 : -1;
                    break;
                case 79276:
                    type = mark.equals("PKG") ? 3 : -1;
                    break;
                case 64733:
                    type = mark.equals("") ? 4 : -1;
                    break;
                case 1928540079:
                    type = mark.equals("") ? 5 : -1;
                    break;
                default:
                    type = -1;
                    break;
            }
            // Each type selects its own confirmation prompt. Type -1 leaves the title empty, but
            // the confirm dialog is still shown.
            switch (type) {
                case 0:
                    title = "\u662f\u5426\u8981\u5151\u6362\u6cd5\u5546\u503c\uff1f";
                    break;
                case 1:
                    title = "\u662f\u5426\u8981\u5151\u6362\u8bfe\u7a0b\uff1f";
                    break;
                case 2:
                    title = "\u662f\u5426\u8981\u5151\u6362\u4f18\u60e0\u5238\uff1f";
                    break;
                case 3:
                    title = "\u662f\u5426\u8981\u5151\u300a\u7545\u5b66\u7ecf\u5178\u8bfe\u7a0b\u300b?";
                    break;
                case 4:
                    title = "\u662f\u5426\u8981\u5151\u6362\u673a\u6784\u4e13\u533a\u8bfe\u7a0b\uff1f";
                    break;
                case 5:
                    title = "\u662f\u5426\u8981\u5151\u6362\u673a\u6784\u793c\u5305?";
                    break;
                default:
                    break;
            }
            DialogUtil.showConfirm(context, title, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The exchange request is sent only after the user accepts the confirm dialog,
                    // using the code segment captured in finalSplit.
                    exchangeCode(context, finalSplit[3], lifecycleProvider);
                }
            });


        } else {
            ToastUtil.showToast("");
        }

    }

    /**
     * 交换值
     */
    private static void exchangeCode(final Context context, String code, final com.trello.rxlifecycle.LifecycleProvider lifecycleProvider) {
        //取code 上送
        final Dialog loadingDialog = DialogUtil.createLoadingDialog(context, "", false);
        // The loading dialog is shown before the request starts and is dismissed in the
        // subscriber's onFinished.
        loadingDialog.show();
        ApiServiceFactory.defaultService().exchange(code).compose(ApiServiceFactory.bindLifecycle(lifecycleProvider)).subscribe(new ApiSubscriber() {
            @Override
            public void onNext(Object result) {
                // Each result arrives untyped and is cast to ObjBean<ExchangeCodeBean> before it
                // is inspected.
                handleResult((ObjBean<ExchangeCodeBean>) result);

            }

            public void handleResult(ObjBean<ExchangeCodeBean> bean) {
                // A response that is not OK, or is OK but has no data, shows the server's message
                // as a toast instead of a result dialog.
                if (bean.isOK() && bean.getData() != null) {
                    showExchangeResult(context, bean.getData());
                } else {
                    ToastUtil.showToast(bean.getMsg());
                }

            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Closing the dialog here ties it to the subscriber finishing rather than to a
                // successful onNext.
                loadingDialog.dismiss();
            }
        });

    }

    /**
     * Checks the reward fields in a fixed order: agency package, coupon, lesson, positive sum,
     * lesson package, sub agency. It shows a dialog only for the first one present and returns
     * right after it. When none is present, nothing is shown.
     */
    private static void showExchangeResult(final Context context, final ExchangeCodeBean exchangeCode) {
        if (exchangeCode == null) return;
        if (exchangeCode.getAgency_package() != null) {//机构礼包兑换成功
            DialogUtil.showConfirm(context, "\u673a\u6784\u793c\u5305\u5151\u6362\u6210\u529f", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            return;
        }
        if (exchangeCode.getCoupon() != null) {//优惠券
            DialogUtil.showConfirm(context, exchangeCode.getCoupon().getTitle() + "\u5151\u6362\u6210\u529f\uff0c\u662f\u5426\u524d\u5f80\uff1f", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The coupon's JSON payload is handed to NavigationUtils.redirect, which picks
                    // the destination.
                    NavigationUtils.redirect(context, exchangeCode.getCoupon().getJson());
                }
            });
            return;
        }
        if (exchangeCode.getLesson() != null) {//课程
            DialogUtil.showConfirm(context, exchangeCode.getLesson().getTitle() + "\u5151\u6362\u6210\u529f, \u662f\u5426\u524d\u5f80\uff1f", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    CourseHomeActivity.start(context, exchangeCode.getLesson().getId());
                }
            });
            return;
        }
        // The sum is a string that must parse as an integer. An empty sum, or a value of zero or
        // less, falls through to the lesson-package check.
        if (!TextUtils.isEmpty(exchangeCode.getSum()) && Integer.parseInt(exchangeCode.getSum()) > 0) {//法商值
            DialogUtil.showConfirm(context, exchangeCode.getSum() + "\u6cd5\u5546\u503c\u5151\u6362\u6210\u529f", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();

                }
            });
            return;
        }
        if (exchangeCode.getLesson_package() != null) {//课程套餐
            DialogUtil.showConfirm(context, exchangeCode.getLesson_package().getTitle() + "", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // A lesson package opens the series list page rather than a page for that
                    // package.
                    SimpleBackActivity.start(context, SimpleBackPage.SERIES_ALL);
                    dialogInterface.dismiss();
                }
            });
            return;
        }
        if (exchangeCode.getSub_agency() != null) {//机构课程专区
            DialogUtil.showConfirm(context, exchangeCode.getSub_agency().getTitle() + "\u5151\u6362\u6210\u529f, \u662f\u5426\u524d\u5f80\uff1f", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Opens the agency screen for the sub agency's id, then closes the dialog.
                    AgencyActivity.start(context, exchangeCode.getSub_agency().getId());
                    dialogInterface.dismiss();
                }
            });
            return;
        }

    }


    /**
     * Adds nothing beyond the base class; this screen requests nothing until the user acts.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain the four ids that the view binding looks up.
        return R.layout.fragment_exchange_code_layout;
    }

}
