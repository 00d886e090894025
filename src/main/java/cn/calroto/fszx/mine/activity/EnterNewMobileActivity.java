/*
 * Collects a new phone number and requests an SMS code for it, then opens SmsVerifyActivity with
 * the full number. Area entries come from the global config. The first entry sets the default code
 * and prefix, and the popup list lets the user pick another; the pick is copied back when the
 * popup is dismissed. The popup is rebuilt on every open, and the scroll offset is kept in fields
 * so the list reopens where it was left. EventBus is registered in onCreate and unregistered in
 * onDestroy. Through it, a MobileChangedEvent closes the screen and a CountryCodeSelectedEvent
 * closes the popup.
 */
package cn.calroto.fszx.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.manager.ConfigManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.APIBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.common.network.api.callback.ConfigSubscriber;
import cn.calroto.fszx.event2.MobileChangedEvent;
import cn.calroto.fszx.event2.CountryCodeSelectedEvent;
import cn.calroto.fszx.mine.adapter.CountryCodeAdapter;
import cn.calroto.fszx.model.GlobalConfigBean;
import cn.calroto.fszx.ui.view.OverlayPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnterNewMobileActivity extends BaseActivity3 {

    @BindView(R.id.ll_area_code)
    LinearLayout ll_area_code;

    @BindView(R.id.tv_area_code)
    TextView tv_area_code;

    @BindView(R.id.et_phone_number)
    EditText et_phone_number;

    @BindView(R.id.tv_next)
    TextView tv_next;


    String phone;
    boolean phoneEmpty, phoneValid;
    /**
     * Starts as an empty list so the popup can open before the config arrives; loadAreas replaces
     * it with the config's list.
     */
    List<GlobalConfigBean.AreaBean> areas = new ArrayList<>();
    /**
     * Empty until an area is known. With an empty prefix, submitPhone enforces the 11-digit
     * pattern; with any prefix, it only requires a non-empty number.
     */
    String areaPrefix = "";
    /**
     * Pixel top of the first visible row when scrolling last changed state; zero at first, so the
     * first open starts at the top.
     */
    int scrollTop;
    /**
     * Adapter position of that first visible row; used together with scrollTop to restore the
     * list.
     */
    int scrollPosition;
    boolean pendingDismiss;
    RecyclerView areaRecycler;
    CountryCodeAdapter areaAdapter;
    private OverlayPopupWindow areaPopup;
    /**
     * Passed to each new adapter as the current selection and updated from the adapter's selected
     * area when the popup closes; 0 until a pick is made.
     */
    int areaId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enter_new_mobile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("更换手机号");
        // Both views use this activity as listener, and onClick dispatches on the view id.
        ll_area_code.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        loadAreas();
        // Registration lets the two onEvent methods receive posts; onDestroy removes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_area_code:
                showAreaPopup();
                break;
            case R.id.tv_next:
                submitPhone();
                break;
        }
    }

    private void loadAreas(){
        ConfigManager.getGlobalConfig()
                .subscribe(new ConfigSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onAreasLoaded((GlobalConfigBean) o);
                    }

                    public void onAreasLoaded(GlobalConfigBean bean) {
                        areas = bean.getArea();
                        // A null or empty list leaves the label and prefix as they were, so
                        // areaPrefix stays empty and the strict number pattern applies.
                        if (areas != null && areas.size() > 0){
                            tv_area_code.setText(areas.get(0).getCode());
                            areaPrefix = areas.get(0).getPrefix();
                        }
                    }
                });
    }


    private void showAreaPopup(){
        // A new adapter and popup are built on every tap, with the previous choice passed in
        // through areaId.
        areaAdapter = new CountryCodeAdapter(mContext, areas, areaId);
        View contentView = View.inflate(mContext, R.layout.pop_country_area, null);
        areaPopup = new OverlayPopupWindow(mContext, contentView);
        areaPopup.showAtBottom(this);

        areaRecycler = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        areaRecycler.setLayoutManager(manager);
        areaRecycler.setAdapter(areaAdapter);
        //监听recycler滚动状态，保存滚动位置
        areaRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() != null) {
                    // Called on every scroll state change, including when scrolling stops, so the
                    // last saved offset matches where the user left the list.
                    saveScrollState();
                }
            }
        });
        //恢复上次滚动条的位置
        restoreScrollState();
        if (pendingDismiss) {
            pendingDismiss = false;
            areaPopup.dismiss();
        }
        // Any dismissal copies the adapter's selection into the label, prefix and areaId; if
        // nothing was selected, all three keep their old values.
        areaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (areaAdapter.getSelectedArea() != null){
                    String areaName = areaAdapter.getSelectedArea().getCode();
                    tv_area_code.setText(areaName);
                    areaPrefix = areaAdapter.getSelectedArea().getPrefix();
                    areaId = areaAdapter.getSelectedArea().getI();
                }
            }
        });
    }


    //保存recycler上次滚动的位置
    private void saveScrollState() {
        LinearLayoutManager manager = (LinearLayoutManager) areaRecycler.getLayoutManager();
        // Child 0 is the topmost row on screen. Its top is negative when that row is partly
        // scrolled off; a top of -30 at position 4 later restores as scrollToPositionWithOffset(4,
        // -30).
        View view = manager.getChildAt(0);
        if (view != null) {
            scrollTop = view.getTop();
            scrollPosition = manager.getPosition(view);
        }
    }

    //recycler恢复上次滚动位置
    private void restoreScrollState() {
        if (areaRecycler.getLayoutManager() != null) {
            // A position of 0 or more is required before asking the manager to scroll; with the
            // defaults (0, 0) the list simply opens at its top.
            if (scrollPosition >= 0) {
                LinearLayoutManager manager = (LinearLayoutManager) areaRecycler.getLayoutManager();
                manager.scrollToPositionWithOffset(scrollPosition, scrollTop);
            }
        }
    }


    private void submitPhone() {
        phone = et_phone_number.getText().toString().trim();

        phoneEmpty = phone.equals("");

        // Pattern.matches needs the whole string to match: "1" plus exactly ten digits. So
        // "13812345678" passes, while "23812345678" and the 12-digit "138123456789" fail. This
        // pattern applies only when no prefix is set.
        boolean fmtPhone1 = !phoneEmpty && areaPrefix.equals("") && Pattern.matches("^1[\\d]{10}", phone);
        boolean fmtPhone2 = !phoneEmpty && !areaPrefix.equals("");
        phoneValid = fmtPhone1 || fmtPhone2;

        // The empty case is tested before validity so an empty field gets its own message rather
        // than the format message.
        if (phone.length() <= 0){
            et_phone_number.requestFocus();
            Toast.makeText(mContext, "请输入手机号！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!phoneValid){
            et_phone_number.requestFocus();
            Toast.makeText(mContext, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
            return;
        }
        showDialog("加载中...", true);
        // From here on, phone holds the prefix followed by the typed digits; this combined value
        // is sent to the server and passed on in the intent.
        phone = areaPrefix + phone;
        requestSmsCode();
    }

    //获取验证码
    private void requestSmsCode() {
        showDialog("加载中...", true);
        ApiServiceFactory.defaultService()
                .sendSmsCode(phone)
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onSmsCodeSent((APIBean) o);
                    }

                    public void onSmsCodeSent(APIBean bean) {
                        // Reached only on a successful result; the prefixed number is passed under
                        // the "mobile" key, and this screen stays open underneath.
                        Intent intent = new Intent(mContext, SmsVerifyActivity.class);
                        intent.putExtra("mobile", phone);
                        startActivity(intent);
                    }

                    @Override
                    public void onFinished() {
                        // The parent's handling runs first, then the dialog opened in submitPhone
                        // and again here is hidden.
                        super.onFinished();
                        hideDialog();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The check keeps unregister from being called on an instance that is not registered.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MobileChangedEvent event) {
        // Posted from elsewhere in the app; this screen just finishes and does nothing else.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountryCodeSelectedEvent event) {
        // Requires showAreaPopup to have created areaPopup first. Dismissing runs the dismiss
        // listener, which copies the selection into the label, prefix and areaId.
        areaPopup.dismiss();
    }


}
