/*
 * Collects the phone number for a login tied to a third-party account and requests a verification
 * code for it. The account fields (openId, nickName, avatarUrl, unionId) arrive as intent extras
 * and are passed on unchanged. The area-code list arrives asynchronously from the global config,
 * and its first entry becomes the default. A text watcher and the area popup's dismiss listener
 * share phoneNumber, phoneEmpty and areaPrefix to recompute canProceed, which only recolours the
 * next button. toNext runs its own checks, puts areaPrefix in front of the number, requests the
 * code and opens EnterVerifyCodeActivity with the combined number and the account fields.
 */
package cn.calroto.fszx.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.event2.CountryCodeSelectedEvent;
import cn.calroto.fszx.common.manager.ConfigManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.APIBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.common.network.api.callback.ConfigSubscriber;
import cn.calroto.fszx.mine.adapter.CountryCodeAdapter;
import cn.calroto.fszx.model.GlobalConfigBean;
import cn.calroto.fszx.ui.view.OverlayPopupWindow;
import cn.calroto.fszx.util.StatusBarUtil;
import cn.calroto.fszx.util.ToastUtil;
import cn.calroto.fszx.util.AppUtils;
import cn.calroto.fszx.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 输入手机号的界面
 */
public class EnterPhoneNumberActivity extends LoginResultActivity {

    @BindView(R.id.ll_area_code)
    LinearLayout ll_area_code; // 点击区号选择
    @BindView(R.id.tv_area_code)
    TextView tv_area_code; // 区号显示
    @BindView(R.id.et_enter_phone_number)
    EditText et_enter_phone_number; // 手机号输入框
    @BindView(R.id.iv_delete_phone_number)
    ImageView iv_delete_phone_number; // 删除输入好的手机号
    @BindView(R.id.tv_next)
    TextView tv_next; // 下一步

    /**
     * Null until the first text change. Both readiness checks test phoneEmpty first, and it starts
     * true, so Pattern.matches never receives a null phoneNumber.
     */
    String phoneNumber; // 输入的手机号
    boolean phoneEmpty = true; // 手机号输入框是否为空

    /**
     * Stays empty until the config supplies a default. While it is empty, validation demands an
     * 11-digit number starting with 1. Once it is set, any non-empty text passes.
     */
    String areaPrefix = ""; // 区号前缀
    String openId; // 微信第三方账号openId
    String nickName; // 微信第三方账号呢称
    String avatarUrl; // 微信第三方账号头像url
    String unionId; // 微信第三方账号unionId
    boolean canProceed; // 根据最后的输入状态决定能否点击下一步

    // 区号弹窗相关
    List<GlobalConfigBean.AreaBean> areaList = new ArrayList<>(); // 可选区号列表
    CountryCodeAdapter countryCodeAdapter;
    RecyclerView areaRecyclerView;
    /**
     * Handed to each new adapter as the preselected row, and updated from the chosen area's getI()
     * when the popup closes.
     */
    int areaIndex = 0; // 选择区号对应的序列
    boolean pendingDismiss;
    /**
     * Together with scrollTop, this holds the adapter position and pixel top offset of the first
     * visible row. They are saved on scroll-state changes and reapplied when the popup reopens.
     * Both start at 0, so the first open shows the top of the list.
     */
    int scrollPosition;
    int scrollTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init so that ButterKnife.bind can find the views.
        setContentView(R.layout.activity_enter_phone_number);
        init();
    }

    private void init() {
        ButterKnife.bind(this);

        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setColor(this, R.color.transparent);

        readIntentExtras();
        loadAreaConfig();
        et_enter_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example with no prefix: "13812345678" is 1 followed by 10 digits and matches the
                // whole-string pattern, while "1381234567" (10 digits) and "23812345678" do not.
                // With a non-empty prefix, even "123" counts as ready.
                phoneNumber = et_enter_phone_number.getText().toString().trim();
                phoneEmpty = phoneNumber.equals("");
                boolean phoneNumberOkWithoutArea = !phoneEmpty && areaPrefix.equals("") && Pattern.matches("^1[\\d]{10}", phoneNumber);
                boolean phoneNumberOkWithArea = !phoneEmpty && !areaPrefix.equals("");
                canProceed =  phoneNumberOkWithoutArea || phoneNumberOkWithArea;
                iv_delete_phone_number.setVisibility(phoneEmpty? View.GONE:View.VISIBLE);
                tv_next.setBackground(canProceed? getResources().getDrawable(R.drawable.btn_bg):getResources().getDrawable(R.drawable.login));
            }
        });
    }

    private void readIntentExtras() {
        openId = getIntent().getStringExtra("open_id");
        nickName = getIntent().getStringExtra("nick_name");
        avatarUrl = getIntent().getStringExtra("avatar_url");
        unionId = getIntent().getStringExtra("union_id");
    }

    private void loadAreaConfig() { // 加载可选区号列表
        ConfigManager.getGlobalConfig()
                .subscribe(new ConfigSubscriber<GlobalConfigBean>(){
                    @Override
                    public void onNext(GlobalConfigBean globalConfigBean) {
                        // A null or empty list leaves the label unchanged and areaPrefix empty.
                        // Otherwise the first entry's code is displayed and its prefix is kept for
                        // building the request number.
                        areaList=globalConfigBean.getArea();
                        if (areaList!=null && areaList.size()>0) {// 设置默认区号，并保存默认区号前缀
                            tv_area_code.setText(areaList.get(0).getCode());
                            areaPrefix = areaList.get(0).getPrefix();
                        }
                    }
                });

    }

    @OnClick(R.id.ll_area_code)
    public void showAreaCode() { // 显示弹框区号选择
        // A fresh adapter is built on every open, seeded with the current list and index, so the
        // remembered selection lives in areaIndex rather than in any adapter.
        countryCodeAdapter = new CountryCodeAdapter(mContext, areaList, areaIndex);

        View pop = View.inflate(mContext, R.layout.pop_country_area, null);
        areaPopup = new OverlayPopupWindow(mContext, pop);
        areaPopup.showAtBottom(EnterPhoneNumberActivity.this);

        areaRecyclerView = (RecyclerView) pop.findViewById(R.id.recyclerView);
        LinearLayoutManager ll=new LinearLayoutManager(EnterPhoneNumberActivity.this);
        areaRecyclerView.setLayoutManager(ll);
        areaRecyclerView.setAdapter(countryCodeAdapter);
        areaRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(recyclerView.getLayoutManager() != null) {
                    saveScrollState(); // 记录滚动位置
                }
            }
        });
        // Runs after the layout manager is attached; restoreScrollState returns early without one.
        restoreScrollState();
        if(pendingDismiss) {
            pendingDismiss = false;
            areaPopup.dismiss();
        }

        // However the popup closes, the adapter's selection (if any) is applied and readiness is
        // recomputed, because a prefix change alone can flip it. For example, an empty prefix with
        // "12345" is not ready, but picking an area with a non-empty prefix makes it ready without
        // any new typing.
        areaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(countryCodeAdapter.getSelectedArea() !=null) {
                    // Despite its name, this local holds the area's code for display; the prefix
                    // used in requests comes from getPrefix().
                    String prefix=countryCodeAdapter.getSelectedArea().getCode();
                    tv_area_code.setText(prefix);
                    areaPrefix = countryCodeAdapter.getSelectedArea().getPrefix();
                    areaIndex = countryCodeAdapter.getSelectedArea().getI();
                }
                boolean phoneNumberOkWithoutArea = !phoneEmpty && areaPrefix.equals("") && Pattern.matches("^1[\\d]{10}", phoneNumber);
                boolean phoneNumberOkWithArea = !phoneEmpty && !areaPrefix.equals("");
                canProceed =  phoneNumberOkWithoutArea || phoneNumberOkWithArea;
                tv_next.setBackground(canProceed? getResources().getDrawable(R.drawable.btn_bg):getResources().getDrawable(R.drawable.login));
            }
        });
    }

    private void saveScrollState() { // 准备滚动复位前保存状态
        // save state
        LinearLayoutManager layoutManager = (LinearLayoutManager) areaRecyclerView.getLayoutManager();
        // The first attached child is the topmost visible row, and its top is negative when it is
        // partly scrolled off. With no children, the previous values are kept.
        View view = layoutManager.getChildAt(0);
        if(view != null) {
            scrollTop = view.getTop();
            scrollPosition = layoutManager.getPosition(view);
        }
    }

    private void restoreScrollState() { // 滚动复位
        // restore state
        if(areaRecyclerView.getLayoutManager() == null) {
            return;
        }
        // A negative saved position is skipped rather than passed to the layout manager.
        if(scrollPosition < 0) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) areaRecyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(scrollPosition, scrollTop);
    }

    @OnClick(R.id.iv_delete_phone_number)
    public void deletePhoneNumber() { // 清空手机号输入框
        // Clearing the text fires afterTextChanged, which hides this icon and resets phoneEmpty
        // and canProceed.
        et_enter_phone_number.setText("");
    }

    @OnClick(R.id.title_back_rl)
    public void onFinish() { // 返回键
        ViewUtil.hideKeyboard(getWindow().getDecorView());
        onBackPressed();
    }

    /**
     * Set by showAreaCode and replaced on each open; onEvent closes whichever popup was opened
     * last.
     */
    private OverlayPopupWindow areaPopup;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountryCodeSelectedEvent even) { // 收到事件时隐藏区号弹框
        // Delivered on the main thread. Dismissing here runs the dismiss listener that applies the
        // adapter's selection.
        areaPopup.dismiss();
    }

    String mobile; // 手机号
    /**
     * @explain ：区号确定，输入手机号
     * 加载弹窗
     */
    @OnClick(R.id.tv_next)
    public void toNext() {
        mobile = et_enter_phone_number.getText().toString().trim();
        // These checks do not read canProceed, and the bare number is validated before any prefix
        // is added.
        if (mobile.length() <= 0) {
            et_enter_phone_number.requestFocus();
            ToastUtil.show("手机号不能为空");
            return;
        }

        if (!AppUtils.isPhoneNumber(mobile)) {
            et_enter_phone_number.requestFocus();
            ToastUtil.show("您输入的手机号有误，请重新输入");
            return;
        }
        // The button is disabled before the request and also handed to showDialog. On success this
        // screen stays open beneath the verify-code screen.
        tv_next.setEnabled(false);
        showDialog("加载中...", true, tv_next);
        // From here on, mobile holds the prefix plus the number, and that combined value is both
        // sent and forwarded. With an empty prefix it is unchanged.
        mobile = areaPrefix+mobile;  // 拼接区号前缀
        ApiServiceFactory.defaultService()
                .getVerifyCode(mobile)
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber<APIBean>(){
                    @Override
                    public void onNext(APIBean baseResponse) {
                        hideDialog();
                        ToastUtil.show("发送验证码成功");
                        Intent intent = new Intent(EnterPhoneNumberActivity.this, EnterVerifyCodeActivity.class);
                        intent.putExtra("mobile", mobile);
                        intent.putExtra("open_id", openId);
                        intent.putExtra("nick_name", nickName);
                        intent.putExtra("avatar_url", avatarUrl);
                        intent.putExtra("union_id", unionId);
                        startActivity(intent);
                    }

                    @Override
                    public void onErrorStart() {
                        super.onErrorStart();
                        hideDialog();
                    }
                });
    }
}
