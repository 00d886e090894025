/*
 * Fills a course introduction screen from a CourseListApiBean passed as the "Course" argument.
 * onCreate pulls the course out of the arguments, onCreateView inflates the layout, binds views
 * with ButterKnife and calls bindCourseData, which writes title, price, lesson count, teachers,
 * tips, audience, target and course type into the views, adjusts the price area for custom
 * courses, and finally loads the course's detail URL into the bridge WebView held by
 * ProgressWebView. Tapping the course label opens the same bottom service-terms popup used by the
 * comment fragment.
 */
package cn.calroto.fszx.course.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseFragment;
import cn.calroto.fszx.common.webview.APIWebViewClient;
import cn.calroto.fszx.common.webview.WebViewSettingUtil;
import cn.calroto.fszx.course.adapter.TeacherAdapter2;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.course.view.TextTimeView;
import cn.calroto.fszx.ui.recyclerview.CustomLinearLayoutManager;
import cn.calroto.fszx.ui.view.OverlayPopupWindow;
import cn.calroto.fszx.ui.view.ProgressWebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public class CourseIntroFragment extends BaseFragment{

    /**
     * Set in onCreate from the serialized "Course" argument; bindCourseData reads it without a
     * null check, so the argument is required before the view is created.
     */
    private CourseListApiBean course;

    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.course_intro_tv_price)
    TextView course_intro_tv_price;
    @BindView(R.id.course_intro_tv_original)
    TextView course_intro_tv_original;
    @BindView(R.id.course_intro_tv_reckon_time)
    TextTimeView course_intro_tv_reckon_time;
    @BindView(R.id.course_intro_tv_enroll_info)
    TextView course_intro_tv_enroll_info;
    @BindView(R.id.course_intro_img_forget_cry)
    ImageView course_intro_img_forget_cry;
    @BindView(R.id.course_intro_rv_teacher)
    RecyclerView course_intro_rv_teacher;
    @BindView(R.id.course_intro_tv_tips)
    TextView course_intro_tv_tips;
    @BindView(R.id.course_intro_tv_target)
    TextView course_intro_tv_target;
    @BindView(R.id.course_intro_tv_type)
    TextView course_intro_tv_type;
    @BindView(R.id.course_intro_tv_suitable)
    TextView course_intro_tv_suitable;
    @BindView(R.id.course_intro_tv_title)
    TextView course_intro_tv_title;
    @BindView(R.id.course_intro_tv_character)
    TextView course_intro_tv_character;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.ll_price)
    LinearLayout ll_price;
    @BindView(R.id.img_price)
    ImageView img_price;

    @BindView(R.id.webView)
    ProgressWebView mProgressFrame;
    /**
     * The BridgeWebView inside mProgressFrame, fetched at the start of bindCourseData and used by
     * loadDetailPage.
     */
    protected BridgeWebView webView;


    protected WebChromeClient chromeClient;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle bundle1 = getArguments();
        if (bundle1!=null) {
            course = (CourseListApiBean) bundle1.getSerializable("Course");
        }
    }

    /**
     * Hands the base class the NestedScrollView as this fragment's scrolling view.
     */
    @Override
    public View getScrollView() {
        return mScrollView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        View root = inflater.inflate(R.layout.fragment_course_intro,null);
        ButterKnife.bind(this,root);
        // Runs after ButterKnife.bind because every step of bindCourseData writes to bound view
        // fields.
        bindCourseData();
        return root;
    }

    boolean introShown;
    public void setIntroShown(boolean b) {
        this.introShown = b;
    }

    /**
     * Must run after binding and after onCreate has set course; the steps run top to bottom, so
     * the pay_type 2 block overrides earlier price text and visibility.
     */
    private void bindCourseData(){

        webView = mProgressFrame.getWebView();

        course_intro_tv_reckon_time.setVisibility(View.GONE);

         //原价
        if (course.getPrice() >= course.getOriginal_price() || course.getOriginal_price() == 0.0){
            course_intro_tv_character.setVisibility(View.GONE);
            course_intro_tv_original.setVisibility(View.GONE);
        }else{
            course_intro_tv_character.setVisibility(View.VISIBLE);
            course_intro_tv_original.setVisibility(View.VISIBLE);
        }
        // Paint.setFlags replaces the whole flag set with strike-through, and it is applied even
        // when the view is hidden.
        course_intro_tv_original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        course_intro_tv_original.setText("￥"+course.getOriginal_price());

        //课时数
        course_intro_tv_enroll_info.setText("共"+course.getNum()+"课时");

        //导师
        TeacherAdapter2 teachAdapter2 = new TeacherAdapter2(context,course.getTeachers());
        course_intro_rv_teacher.setLayoutManager(new CustomLinearLayoutManager(context));
        // Turning off nested scrolling lets the teacher list move with the outer NestedScrollView
        // instead of scrolling on its own.
        course_intro_rv_teacher.setNestedScrollingEnabled(false);
        course_intro_rv_teacher.setAdapter(teachAdapter2);

        //标题
        course_intro_tv_title.setText(course.getTitle());
        //价格
        course_intro_tv_price.setText(course.getPriceDisplay());

        //嘱咐
        course_intro_tv_tips.setText(course.getTips());
        //适合人群
        course_intro_tv_suitable.setText(course.getSuitable());
        //目标
        course_intro_tv_target.setText(course.getTarget());

        // Type 1 gets one fixed sentence and every other value gets the second one.
        course_intro_tv_type.setText(course.getType()==1? "本课程属于小课堂类型":"本课程属于小课程类型");

        // Custom-priced courses (pay_type 2) hide the price icon, show a fixed label at 15sp and
        // hide both original-price views whatever the discount check decided.
        if (course.getPay_type() == 2) {
            img_price.setVisibility(View.GONE);
            course_intro_tv_price.setText("定制课程");
            course_intro_tv_price.setTextSize(15);
            // Margins are in pixels, here left, top and right 0 with bottom 5; the reckon-time
            // view was already set to GONE above.
            setMargins(course_intro_tv_reckon_time, 0, 0, 0,5);
            course_intro_tv_original.setVisibility(View.GONE);
            course_intro_tv_character.setVisibility(View.GONE);
        }


        loadDetailPage();

    }


    /**
     * Sets up the bridge, the chrome client and an APIWebViewClient on webView before loading the
     * course's detail URL.
     */
    private void loadDetailPage(){

        WebViewSettingUtil.initBridge(webView);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new APIWebViewClient(webView));
        webView.loadUrl(course.getDetail_url());

    }

    /**
     * Bound by ButterKnife to clicks on the course label; the dismiss button inside the popup
     * closes it.
     */
    @OnClick(R.id.course_intro_label)
    public void onShowWindowIntro(){
        View view = View.inflate(getContext(), R.layout.course_promise_window, null);
        TextView dismissButton = view.findViewById(R.id.server_promise_dismiss);
        final OverlayPopupWindow popup = new OverlayPopupWindow(getContext(),view);
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        popup.showAtBottom(getActivity());
    }

    /**
     * The view's layout params are cast to RelativeLayout.LayoutParams, so the view must sit
     * directly in a RelativeLayout or the cast throws.
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) view.getLayoutParams();
        p.setMargins(left, top, right, bottom);
        view.setLayoutParams(p);
    }


}
