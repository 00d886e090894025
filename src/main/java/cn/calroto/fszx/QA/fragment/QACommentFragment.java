/*
 * Lets the user compose a question (text plus attached images), set its options with five
 * switches, confirm a price and pay for it. onActivityCreated starts three independent async
 * loads: coupons, the lecturer list and the global member-welfare config. Their callbacks fill
 * coupon, teacherAdapter and memberWelfare, which the switch handlers, the confirmation popup and
 * the payment request all read. Picked images come back through onActivityResult, are
 * deduplicated, shown, compressed and uploaded, with their adapter state updated by path.
 * Submitting runs submitQuestion, then showPayConfirm, then submitPayment, and finishes the host
 * activity on success. Tapping a teacher positions a hint bubble over that item, deferring the
 * layout until scrolling stops when the item is off the left edge.
 */
package cn.calroto.fszx.QA.fragment;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.QA.activity.ImageWatcherActivity;
import cn.calroto.fszx.QA.adapter.TeacherAdapter;
import cn.calroto.fszx.QA.bean.LecturerBean;
import cn.calroto.fszx.QA.image.BitmapLoader;
import cn.calroto.fszx.QA.image.ImageAdapter;
import cn.calroto.fszx.QA.image.ImageDialogFragment;
import cn.calroto.fszx.QA.image.ImageItem;
import cn.calroto.fszx.QA.util.CustomToast;
import cn.calroto.fszx.QA.view.CustomSwitchView;
import cn.calroto.fszx.QA.view.EditTextRestrictView;
import cn.calroto.fszx.QA.view.LoadTextView;
import cn.calroto.fszx.QA.view.ScrollToRecycleView;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.base.BaseFragment;
import cn.calroto.fszx.common.manager.ConfigManager;
import cn.calroto.fszx.common.manager.LoginManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.common.network.api.callback.LoadingSubscriber;
import cn.calroto.fszx.course.api.TopicListenerAdapter;
import cn.calroto.fszx.course.api.TopicSubmitter;
import cn.calroto.fszx.event.QaListRefreshEvent;
import cn.calroto.fszx.model.CouponEntity;
import cn.calroto.fszx.model.CouponListEntity;
import cn.calroto.fszx.model.GlobalConfigBean;
import cn.calroto.fszx.model.PayParamsBean;
import cn.calroto.fszx.model.PayRequestBean;
import cn.calroto.fszx.ui.view.OverlayPopupWindow;
import cn.calroto.fszx.util.DensityUtil;
import cn.calroto.fszx.util.ImageUtils;
import cn.calroto.fszx.util.SpHelper;
import cn.calroto.fszx.util.ViewUtil;

import com.google.gson.internal.LinkedTreeMap;

import java.io.File;
import java.util.List;

import rx.Subscriber;

/**
 * 问答提问的Fragment
 */

public class QACommentFragment extends BaseFragment implements CustomSwitchView.OnStateChangeListener, EditTextRestrictView.OnTextLengthListener {

    @BindView(R.id.tv_help)
    TextView tv_help;
    @BindView(R.id.tv_commit)
    LoadTextView tv_commit;
    @BindView(R.id.switch_public)
    CustomSwitchView switch_public;//公开状态切换
    @BindView(R.id.switch_type)
    CustomSwitchView switch_type;//文字回复与语音回复的切换
    @BindView(R.id.switch_assign)
    CustomSwitchView switch_assign;//普通回复与指定回复切换
    @BindView(R.id.switch_coupon)
    CustomSwitchView switch_coupon;//优惠券开关
    @BindView(R.id.switch_quick)
    CustomSwitchView switch_quick;//快速问答开关
    @BindView(R.id.ll_coupon)
    LinearLayout ll_coupon;// 优惠券
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
    @BindView(R.id.tv_coupon_tips)
    TextView tv_coupon_tips;
    @BindView(R.id.ll_assign)
    LinearLayout ll_assign;//指定回答要框
    @BindView(R.id.tv_assign)
    TextView tv_assign; //已选中的老师
    @BindView(R.id.tv_quick)
    TextView tv_quick;//快速回答要框
    @BindView(R.id.tv_quick_tips)
    TextView tv_quick_tips;//快速回答要框
    @BindView(R.id.tv_type)
    TextView tv_type;//回复类型
    @BindView(R.id.tv_type_info)
    TextView tv_type_info;
    @BindView(R.id.tv_state)
    TextView tv_state;//回复公开状态
    @BindView(R.id.tv_state_info)
    TextView tv_state_info;
    @BindView(R.id.ed_content)
    EditTextRestrictView ed_content;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.rv_images)
    RecyclerView rv_images;

    //可选老师列表
    @BindView(R.id.rv_teacher)
    ScrollToRecycleView rv_teacher;

    //老师的提示气泡
    @BindView(R.id.iv_angle)
    ImageView iv_angle;//三角
    @BindView(R.id.tv_teacher_info)
    TextView tv_teacher_info;//老师信息
    @BindView(R.id.rl_hint_bubble)
    RelativeLayout rl_hint_bubble;

    @BindView(R.id.fl_load)
    FrameLayout fl_load;

    /**
     * Holds the picked images. Its item paths are used to reject duplicates, and its names become
     * the request's items on submit.
     */
    private ImageAdapter imageAdapter;
    /**
     * Stays null until the first lecturer load succeeds, so every method that uses it before
     * submitPayment checks for null first.
     */
    private TeacherAdapter teacherAdapter;
    private ImageDialogFragment imageDialog;

    /**
     * Set only by the loadCoupons callback. When false, the coupon row is hidden.
     */
    private boolean couponAvailable = false;
    /**
     * The first entity of the coupon list. getCouponId and the price deduction in showPayConfirm
     * read it.
     */
    private CouponEntity coupon;//优惠券
    /**
     * Null until the global config arrives. isFreeForLevel treats null as not free, and
     * submitQuestion blocks an assigned question until it is loaded.
     */
    private GlobalConfigBean.MemberWelfareBean memberWelfare;//用户福利

    /**
     * Remembered by showHintBubble so the scroll-idle listener can lay the bubble out again for
     * the same item after a deferred scroll.
     */
    private View anchorView;
    private String anchorText;
    /**
     * Set when the tapped item is off the left edge and a smooth scroll was started. It is cleared
     * once the list becomes idle.
     */
    private boolean pendingBubbleShow;
    /**
     * Stays -1 until a teacher is tapped. layoutBubble only makes the bubble visible for a
     * position of zero or more.
     */
    private int bubblePosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qa_commit;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The setup runs in onActivityCreated, which the framework calls after the views are bound,
        // so the bound fields are already usable there.
    }

    /**
     * Order matters here: the coupon and teacher requests start first, then the listeners are
     * attached, then the config is loaded and the lists are configured, and the first-open tips
     * come last.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            // The keyboard pans the window instead of resizing it, and it starts hidden.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        // Asynchronous. Its callback sets couponAvailable and the coupon row visibility again when
        // the result arrives.
        loadCoupons();
        tv_help.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        ed_content.setTextChangeListener(this);
        switch_assign.setStateChangeListener(this);
        switch_type.setStateChangeListener(this);
        switch_public.setStateChangeListener(this);
        switch_coupon.setStateChangeListener(this);
        switch_quick.setStateChangeListener(this);

        // Applies the flag as it stands now. The loadCoupons callback overrides this once the
        // request finishes.
        if (!couponAvailable) {
            ll_coupon.setVisibility(View.GONE);
        } else {
            ll_coupon.setVisibility(View.VISIBLE);
        }
        loadTeachers();

        loadGlobalConfig();
        setupRecyclerViews();
        // The preference defaults to true, so the tips dialog opens automatically until its button
        // has been pressed once.
        firstTimeOpen = SpHelper.getBoolean(context, "FIRST_TIME_OPEN", true);
        if (firstTimeOpen) {
            showAskTips();
        }
    }


    //获取用户的级别福利
    private void loadGlobalConfig() {
        // Subscribes with no scheduler or lifecycle binding. Errors are ignored, which leaves
        // memberWelfare null; submitQuestion reloads the config when it finds it null.
        ConfigManager.getGlobalConfig().subscribe(new rx.Subscriber() {
            @Override
            public void onNext(Object o) {
                onConfigLoaded((GlobalConfigBean) o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            // Each emitted value is cast to GlobalConfigBean, and only its member welfare part is
            // kept.
            public void onConfigLoaded(GlobalConfigBean config) {
                memberWelfare = config.getMember_welfare();
            }
        });
    }

    private void setupRecyclerViews() {
        // Five image cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
        rv_images.setLayoutManager(layoutManager);
        rv_images.setNestedScrollingEnabled(false);
        imageAdapter = new ImageAdapter(context);
        imageAdapter.setOnImageClickListener(new ImageAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position, boolean isAddButton) {
                // The add cell opens the picker dialog. Any other cell opens the viewer on all
                // paths, starting at the tapped index.
                if (isAddButton) {
                    showImageDialog();
                } else {
                    int index = position;
                    ImageWatcherActivity.start(context, imageAdapter.getPaths(), index);
                }
            }
        });

        rv_images.setAdapter(imageAdapter);


        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_teacher.setLayoutManager(manager);
        rv_teacher.setNestedScrollingEnabled(false);

        // When scrolling stops after a deferred show, the bubble is laid out for the remembered
        // anchor. The flag is cleared even if no anchor is stored.
        rv_teacher.setScrollStateChanged(new ScrollToRecycleView.OnScrollStateListener() {
            @Override
            public void onScrollStateChanged(int state) {
                if (state == RecyclerView.SCROLL_STATE_IDLE) {//等待气泡跟随
                    if (pendingBubbleShow) {
                        if (anchorView != null && anchorText != null) {
                            layoutBubble(anchorView, anchorText);
                        }
                        pendingBubbleShow = false;
                    }
                }
            }
        });

        // Any scroll hides the bubble, because its margins are screen positions computed for the
        // anchor at a single moment.
        rv_teacher.setRecyclerScrollListener(new ScrollToRecycleView.OnScrollPositionListener() {
            @Override
            public void onScrolled(int dx, int dy) {
                if (rl_hint_bubble.getVisibility() == View.VISIBLE) {
                    rl_hint_bubble.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_commit:
                submitQuestion();
                break;
            case R.id.tv_help:
                showAskTips();
                break;
            default:
        }
    }

    /**
     * Dispatches on the id of whichever switch changed. Each case updates only its own labels or
     * adapter flag.
     */
    @Override
    public void onStateChanged(View v, boolean isOn) {
        switch (v.getId()) {
            case R.id.switch_public://开放提问
                tv_state.setText(isOn ? "公开回答" : "私密回答");
                tv_state_info.setText(isOn ? context.getResources().getString(R.string.ask_tips_public) : context.getResources().getString(R.string.ask_tips_public1));
                break;
            case R.id.switch_type:
                //文字与语音切换
                tv_type.setText(isOn ? "语音回复" : "文字回复");
                tv_type_info.setText(isOn ? context.getResources().getString(R.string.ask_tips_member1) : context.getResources().getString(R.string.ask_tips_member));
                if (teacherAdapter != null) {
                    // Price type 1 means voice and 0 means text. showPayConfirm and submitPayment
                    // use the same mapping.
                    teacherAdapter.setPriceType(isOn ? 1 : 0);
                }
                break;
            case R.id.switch_assign:
                ll_assign.setVisibility(isOn ? View.VISIBLE : View.GONE);
                break;
            case R.id.switch_quick:
                if (teacherAdapter != null) {
                    // Takes the switch's checked state, then redraws every teacher item after
                    // changing the flag.
                    teacherAdapter.setDoublePrice(switch_quick.isChecked()); //快速问答
                    teacherAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.switch_coupon:
                // With no coupon found, the coupon switch's selected state is forced back to
                // false.
                if (!couponAvailable) {
                    switch_coupon.setSelected(false);
                }
                break;
        }
    }

    /**
     * Example: 12 characters with getMaxEms() returning 201 shows "12/200".
     */
    @Override
    public void onTextLengthChanged(int length) {
        // 修改文本
        String tips = length + "/" + (ed_content.getMaxEms() - 1);
        tv_num.setText(tips);
    }

    /**
     * The dialog is created once and reused, so onActivityResult reads the photo file from the
     * same instance that started the camera.
     */
    private void showImageDialog() {
        if (imageDialog == null) {
            imageDialog = new ImageDialogFragment();
        }
        if (getActivity() != null) {
            imageDialog.show(getActivity().getSupportFragmentManager(), "DIALOG");
        }
        imageDialog.setFragment(QACommentFragment.this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results add an image; cancelled picks do nothing. The superclass is always
        // called afterwards.
        if (resultCode == Activity.RESULT_OK) {
            String path;
            switch (requestCode) {
                case 196:
                    // 拍照
                    path = imageDialog.getPhotoFile().getAbsolutePath();
                    addImage(path);
                    break;
                case 195:
                    // 本地选择
                    Uri uri = data.getData();
                    // The content Uri is resolved to a file path, because addImage, the dedupe
                    // check and the upload all work on paths.
                    path = ImageUtils.getRealPathFromUri(context, uri);
                    addImage(path);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Paths are compared one by one against every existing item. A duplicate shows a toast and
     * stops before anything is added or uploaded. A new image gets a scaled thumbnail, an empty
     * name and state 0, then its upload starts.
     */
    private void addImage(String path) {
        //判断是重复的数据吗？在adapter中可以判断
        for (int i = 0; i < imageAdapter.getItems().size(); i++) {
            if (path.equals(((ImageItem) imageAdapter.getItems().get(i)).getPath())) {
                //重复数据
                CustomToast.INSTANCE.showToast("请不要上传重复的图片！");
                return;
            }
        }
        Bitmap bitmap = BitmapLoader.decodeScaledBitmap(path);
        imageAdapter.addItem(new ImageItem(bitmap, path, "", 0));
        uploadImage(path);//上传图片
    }


    /**
     * 上传到服务器
     */
    public void uploadImage(final String path) {
        // The nanoTime suffix gives each compressed copy its own cache file, so uploads in flight
        // do not overwrite each other. Quality 70 is passed to the compressor.
        String picSavePath = new File(context.getCacheDir(), "compressPic" + System.nanoTime() + ".jpg").getAbsolutePath();
        String compressPicPath = ImageUtils.compressAndSaveImage(path, picSavePath, 70);//压缩图片
        File picture = new File(compressPicPath);
        // The limit is 10 * 1024 * 1024 = 10485760 bytes of the compressed file. A larger file is
        // marked -2 by its original path and is not uploaded.
        if (picture.length() > 10 * 1024 * 1024) {//如果文件大于10M
            CustomToast.INSTANCE.showToast("文件超出限定大小");
            imageAdapter.updateState(-2, path);
            return;
        }
        // The upload is tied to lifecycleProvider. Items are updated by the original path, not by
        // the compressed file's path.
        TopicSubmitter.uploadImage(picture, lifecycleProvider, new TopicListenerAdapter() {
            @Override
            public void onSuccess(ObjBean objBean) {
                super.onSuccess(objBean);
                // The response data arrives as a Gson LinkedTreeMap and must contain a "url" key;
                // the item is then set to state 1 with that URL.
                LinkedTreeMap map = (LinkedTreeMap) objBean.getData();
                String url = map.get("url").toString();
                //三个字段完善，并修改状态
                imageAdapter.updateItem(1, path, url);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs from onFinish, which is separate from the success branch above.
                imageAdapter.updateState(-3, path);
            }
        });
    }

    /**
     * Asks for coupons for "qa_ask" on the io scheduler and delivers on the main thread.
     * bindToLifecycle keeps the callback from outliving the fragment.
     */
    private void loadCoupons() {
        ApiServiceFactory.defaultService().getCouponList("qa_ask", 1.0)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onSuccess((ObjBean<CouponListEntity>) o);
                    }

                    public void onSuccess(ObjBean<CouponListEntity> model) {
                        CouponListEntity coupons = model.getData();
                        // Null data, a null list and an empty list are all treated as no coupon.
                        // Otherwise only the first entity is used.
                        if (coupons != null && coupons.getEntities() != null && !coupons.getEntities().isEmpty()) {
                            coupon = (CouponEntity) coupons.getEntities().get(0);
                            couponAvailable = true;
                            ll_coupon.setVisibility(View.VISIBLE);
                        } else {
                            couponAvailable = false;
                            ll_coupon.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private boolean firstTimeOpen;

    /**
     * Passes an empty string to getLecturers, with the same threading and lifecycle binding as
     * loadCoupons. The loading overlay is hidden once any result has been applied.
     */
    private void loadTeachers() {
        ApiServiceFactory.defaultService().getLecturers("")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onSuccess((ObjBean<LecturerBean>) o);
                    }

                    public void onSuccess(ObjBean<LecturerBean> model) {
                        LecturerBean data = model.getData();
                        List<LecturerBean.ListBean> teachers = data.getList();
                        // On a reload only the data is replaced. The first load creates the
                        // adapter, copies the current quick-ask and reply-type states into it, and
                        // attaches the click handler.
                        if (teacherAdapter != null) {
                            teacherAdapter.setTeachers(teachers);
                        } else {
                            teacherAdapter = new TeacherAdapter(context, teachers);
                            teacherAdapter.setDoublePrice(switch_quick.isChecked());
                            teacherAdapter.setPriceType(switch_type.isChecked() ? 1 : 0);
                            teacherAdapter.setOnItemClickListener(new TeacherAdapter.TeacherItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // The bubble text is the selected teacher's major skill. An
                                    // empty string makes showHintBubble hide the bubble.
                                    showHintBubble(view,
                                            teacherAdapter.getSelectedTeacher() != null ?
                                                    teacherAdapter.getSelectedTeacher().getMajor_skill() : ""
                                            , position);
                                }
                            });
                            rv_teacher.setAdapter(teacherAdapter);
                        }
                        fl_load.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Checks run in order: non-empty content, then for an assigned question a selected teacher,
     * then loaded member welfare. Only then does the pay popup open, in assigned or plain mode.
     */
    private void submitQuestion() {
        if (validateContent()) { //校验内容为空后提示
            return;
        }
        if (switch_assign.isChecked()) {//指定回答
            if (teacherAdapter == null || teacherAdapter.getSelectedTeacher() == null) {
                showSelectTeacherDialog();
                return;
            }
            //询问是否确认支付
            if (memberWelfare == null) {//如果网络异常则再次加载
                CustomToast.INSTANCE.showToast("网络异常");
                loadGlobalConfig();
                return;
            }
            showPayConfirm(true);
            return;
        }
        showPayConfirm(false);//普通回复
    }

    /**
     * A one-button alert whose button only dismisses it; nothing is submitted.
     */
    private void showSelectTeacherDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.index_logo);
        builder.setTitle("系统提示");
        builder.setMessage("您开启了指定问答，但未选择回答律师，请选择后重试");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * The button label depends on the same preference. Only the button writes false to it, so
     * closing the dialog with Back leaves the tips set to show again next time.
     */
    private void showAskTips() {
        final Dialog dialog = new Dialog(context);
        View view = View.inflate(context, R.layout.wenda_ask_must_know, null);
        view.findViewById(R.id.ll_title).setVisibility(View.VISIBLE);
        dialog.setContentView(view);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView text = (TextView) view.findViewById(R.id.text);
        TextView button = (TextView) view.findViewById(R.id.button);
        title.setText("问答须知");
        text.setText(getResources().getString(R.string.ask_tips_editor));
        firstTimeOpen = SpHelper.getBoolean(context, "FIRST_TIME_OPEN", true);
        if (firstTimeOpen) {
            button.setText("我知道了,下次不再提示");
        } else {
            button.setText("我知道了");
        }
        view.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpHelper.putBoolean(context, "FIRST_TIME_OPEN", false);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 是否确认支付
     */
    public void showPayConfirm(boolean assigned) {
        if (teacherAdapter == null) {
            return;
        }
        LecturerBean.ListBean teacher = teacherAdapter.getSelectedTeacher();
        boolean isDouble = teacherAdapter.getDoublePrice();

        final OverlayPopupWindow popupWindow;
        View view = View.inflate(context, R.layout.pop_pay_info, null);
        TextView pp_title = (TextView) view.findViewById(R.id.pp_title);
        TextView pp_check_tips = (TextView) view.findViewById(R.id.pp_check_tips);
        TextView pp_check_tips2 = (TextView) view.findViewById(R.id.pp_check_tips2);
        TextView pp_check_tips3 = (TextView) view.findViewById(R.id.pp_check_tips3);
        TextView pp_bt_cancel = (TextView) view.findViewById(R.id.pp_bt_cancel);
        TextView pp_bt_sure = (TextView) view.findViewById(R.id.pp_bt_sure);

        pp_title.setText("提交问答");
        pp_bt_sure.setText(assigned ? "确认" : "确认提交");
        pp_bt_cancel.setText("取消");

        String data[] = new String[3];
        String levelStr = LoginManager.getInstance().getLevel();//是否是会员

        if (assigned) {
            // The level string must be numeric, because Integer.valueOf throws otherwise.
            if (isFreeForLevel(Integer.valueOf(levelStr))) {
                // Levels "1", "2" and "3" get the letter labels of the welfare tiers checked in
                // isFreeForLevel; any other level gets the plain label.
                data[0] = "您是" + (levelStr.equals("1") ? "V" : levelStr.equals("2") ? "R" : levelStr.equals("3") ? "X" : "普通") + "级别会员";
                data[1] = "当前向" + teacher.getNick_name() + "发起指定问答";
                data[2] = "可享受免费提问";
            } else {
                data[0] = "您向" + teacher.getNick_name() + "发起了一个指定问答";
                data[1] = "由" + teacher.getNick_name() + "做出" + (teacherAdapter.getPriceType() == 1 ? "语音回复" : "文字回复");
                double price = 0;
                if (teacherAdapter.getPriceType() == 1) {
                    price = teacher.getVoice_price();
                } else {
                    price = teacher.getText_price();
                }
                // Quick ask doubles the listed price before any coupon is applied.
                if (isDouble) price *= 2;

                if (getCouponId() != -1) {
                    // Example: a voice price of 30 with quick on gives 60, and a 10-coin coupon
                    // leaves 50. An 80-coin coupon would give -20, which is clamped to 0.
                    price = price - coupon.getCoins() < 0 ? 0 : price - coupon.getCoins();
                    data[2] = "已抵扣问答券，需支付" + price + "法商值";
                } else {
                    data[2] = "需支付" + price + "法商值";
                }

            }
        } else {
            data[0] = "当前为普通问答";
            data[1] = "选择指定回答可以得到更专业的答案";
        }

        pp_check_tips2.setVisibility(View.VISIBLE);
        pp_check_tips3.setVisibility(assigned ? View.VISIBLE : View.GONE);

        pp_check_tips.setText(data[0]);
        pp_check_tips2.setText(data[1]);
        pp_check_tips3.setText(data[2]);

        popupWindow = new OverlayPopupWindow(context, view);
        pp_bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                submitPayment(); //完成支付
            }
        });
        pp_bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.showAtBottom(getActivity());
    }


    //是否为问答会员
    public boolean isFreeForLevel(int level) {
        boolean isFree = false;
        if (memberWelfare == null) {
            return isFree;
        }
        switch (level) {
            case 1:
                isFree = memberWelfare.getV().getFree_products().contains("qa_ask");
                break;
            case 2:
                isFree = memberWelfare.getR().getFree_products().contains("qa_ask");
                break;
            case 3:
                isFree = memberWelfare.getX().getFree_products().contains("qa_ask");
                break;
        }
        return isFree;
    }


    /**
     * Returns true when the content is invalid, meaning empty after trimming. The caller stops on
     * true, and focus moves to the editor.
     */
    private boolean validateContent() {
        String content = ed_content.getText().toString().trim();
        if (content.length() == 0) {
            CustomToast.INSTANCE.showToast("内容不能为空哦");
            ed_content.requestFocus();
            return true;
        }
        return false;
    }


    /**
     * -1 stands for no coupon: either none was loaded or the coupon switch is off.
     */
    private int getCouponId() {//是否选择了优惠券
        return (coupon != null && switch_coupon.isChecked()) ? coupon.getId() : -1;
    }

    /**
     * teacherAdapter is non-null here, because showPayConfirm returned early otherwise. teacher
     * may be null, but it is only read when the assign switch is on, and submitQuestion then
     * guarantees a selection.
     */
    private void submitPayment() {
        LecturerBean.ListBean teacher = teacherAdapter.getSelectedTeacher();
        String content = ed_content.getText().toString().trim();

        PayParamsBean.ParamsBean params = new PayParamsBean.ParamsBean();
        String price = "0";
        String levelStr = LoginManager.getInstance().getLevel();//是否是会员

        // A price is sent only for an assigned question by a non-free member; every other case
        // sends "0". This price is the listed one, with neither the quick doubling nor the coupon
        // applied.
        if (switch_assign.isChecked() && !isFreeForLevel(Integer.valueOf(levelStr))) {
            if (teacherAdapter.getPriceType() == 1) {
                price = teacher.getVoice_price() + "";
            } else {
                price = teacher.getText_price() + "";
            }
        }
        params.setPrice(price);
        params.setContent(content);
        // "0" (private) is sent only when the question is assigned and the public switch is off.
        // An unassigned question is always sent as "1".
        params.setIs_public(switch_assign.isChecked() && !switch_public.isChecked() ? "0" : "1");
        // Replier "0" and reply type "0" are used unless the question is assigned, so the type
        // switch only counts for assigned questions.
        params.setReplier_id(switch_assign.isChecked() ? String.valueOf(teacher.getId()) : "0");
        params.setReply_type(switch_assign.isChecked() && switch_type.isChecked() ? "1" : "0");
        params.setQuick(teacherAdapter.getDoublePrice() ? 1 : 0); //设置快速问答

        if (imageAdapter != null) {
            params.setItems(imageAdapter.getNames());
        }
        // The coupon id is attached only when getCouponId returns something other than the -1
        // sentinel.
        PayParamsBean requestBean = new PayParamsBean(6, "qa_ask", "0");
        int couponId = getCouponId();
        if (couponId != -1) {
            requestBean.setCoupon_id(couponId);
        }
        requestBean.setParams(params);

        ((BaseActivity3) context).buyProduct(requestBean, new LoadingSubscriber() {
            @Override
            public LoadTextView getLoadView() {
                return tv_commit;
            }

            @Override
            public void onFinished() {
                super.onFinished();


            }

            @Override
            public void onNext(Object o) {
                onSuccess((ObjBean<PayRequestBean>) o);
            }

            public void onSuccess(ObjBean<PayRequestBean> model) {
                onPaymentSuccess();
            }
        });
    }

    /**
     * Posts the refresh event so question lists can reload, then closes the host activity if it is
     * still attached.
     */
    private void onPaymentSuccess() {
        EventBus.getDefault().post(new QaListRefreshEvent(null));
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 展示提示气泡
     */
    private void showHintBubble(View anchorView, String infoText, int position) {
        if (anchorView == null || TextUtils.isEmpty(infoText)) {
            rl_hint_bubble.setVisibility(View.GONE);
            return;
        }
        this.anchorView = anchorView;
        this.anchorText = infoText;
        this.bubblePosition = position;
        int screenWidth = ViewUtil.getScreenWidth((Activity) context);
        int right = anchorView.getWidth() + ViewUtil.getViewScreenX(anchorView);
        int excess = right - screenWidth;//超出屏幕的部分
        if (ViewUtil.getViewScreenX(anchorView) < 0) {//超出屏幕左侧,等待滚动到对应位置执行
            if (position > 0) {
                pendingBubbleShow = true;
                rv_teacher.smoothScrollToPosition(position);
            }
        } else if (right > screenWidth) {//超出屏幕右侧,不需要延时
            int targetX = rv_teacher.getPreviousScrollX() + excess;
            rv_teacher.scrollTo(targetX, 0);
        }
        layoutBubble(this.anchorView, this.anchorText);
    }

    /**
     * The text width has a floor of 100dp (the value named max is passed as the minimum), and the
     * text padding is added. If anchor x plus bubble width plus 10dp exceeds the screen, the
     * bubble is right-aligned with a mirrored angle left of the anchor centre. Otherwise the
     * bubble starts at the anchor and the angle sits 20dp right of its centre.
     */
    private void layoutBubble(View anchorView, String infoText) {
        tv_teacher_info.setText(infoText);
        int screenWidth = ViewUtil.getScreenWidth((Activity) context);
        int widthAngle = iv_angle.getWidth();
        int widthAnchor = anchorView.getWidth();

        int xAnchor = ViewUtil.getViewScreenX(anchorView);
        int paddingAngle = DensityUtil.dp2px(context, 8);//角离边缘的距离
        int angleLeft = DensityUtil.dp2px(context, 20);
        int max = DensityUtil.dp2px(context, 100);//文字的最小宽度
        //获取文字占用的宽度，不足最小宽度时取最小宽度
        float paddingWidth = tv_teacher_info.getPaddingLeft() + tv_teacher_info.getPaddingRight();
        int widthText = (int) measureTextWidth(infoText, tv_teacher_info.getTextSize(), max);
        widthText += paddingWidth;//加上padding的占位,气泡大小
        ViewGroup.LayoutParams params = tv_teacher_info.getLayoutParams();
        params.width = widthText;
        // Example in pixels: with the 10dp tolerance at 30px, a 300px bubble and an anchor at 800
        // on a 1080 screen, 800 + 300 + 30 = 1130 > 1080, so the right-aligned branch runs.
        if ((xAnchor + widthText + DensityUtil.dp2px(context, 10)) > screenWidth) {//气泡宽度超过了最大宽度
            // Before iv_angle has been measured its width is 0, so 24dp is used instead.
            widthAngle = widthAngle == 0 ? DensityUtil.dp2px(context, 24) : widthAngle;
            int leftBubble = screenWidth - widthText - paddingAngle - DensityUtil.dp2px(context, 10);//10为容差
            int leftAngle = xAnchor + widthAnchor / 2 - (angleLeft + widthAngle);
            int space = leftBubble - leftAngle;
            int tempLeft = leftBubble;
            // When the gap between the bubble and the angle is no more than the angle width plus
            // padding, the bubble moves a further 8dp left.
            if (space <= (widthAngle + paddingAngle)) {
                tempLeft -= paddingAngle;
            }
            // The drawable is decoded and mirrored anew on every layout in this branch. The other
            // branch restores the unmirrored drawable.
            BitmapDrawable fetchDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.icon_angle);
            Bitmap fetchBitmap = fetchDrawable.getBitmap();
            fetchBitmap = flipHorizontal(fetchBitmap);
            iv_angle.setImageBitmap(fetchBitmap);
            ((RelativeLayout.LayoutParams) tv_teacher_info.getLayoutParams()).leftMargin = tempLeft;
            ((RelativeLayout.LayoutParams) iv_angle.getLayoutParams()).leftMargin = leftAngle;
        } else {//都在屏幕内，则位移
            ((RelativeLayout.LayoutParams) tv_teacher_info.getLayoutParams()).leftMargin = xAnchor;
            iv_angle.setImageDrawable(getResources().getDrawable(R.drawable.icon_angle));//回复原样
            int leftAngle = xAnchor + widthAnchor / 2 + angleLeft;
            ((RelativeLayout.LayoutParams) iv_angle.getLayoutParams()).leftMargin = leftAngle;
        }
        // Visible only once a teacher position of zero or more has been recorded.
        rl_hint_bubble.setVisibility(View.GONE);
        rl_hint_bubble.setVisibility(bubblePosition >= 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 图片水平翻转
     */
    private Bitmap flipHorizontal(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Bitmap newb = Bitmap.createBitmap(w, h, bitmap.getConfig());// 创建一个新的和SRC长度宽度一样的位图
        Paint paint = new Paint();
        Canvas cv = new Canvas(newb);
        Matrix m = new Matrix();
        m.setScale(-1, 1);// 镜像水平翻转
        m.postTranslate(w, 0);
        cv.drawBitmap(bitmap, m, paint);
        return newb;
    }

    /**
     * 获取指定字体的宽度
     */
    public int measureTextWidth(String text, float fontSize, int min) {
        if (text == null || TextUtils.isEmpty(text)) {
            return min;
        }
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        int widthText = (int) paint.measureText(text);//文本宽度
        if (widthText <= min) {
            return min;
        }
        return widthText;
    }

}
