/*
 * Builds and shows a course rating dialog outside the fragment system. The dialog is driven by a
 * CourseRatingData, which fromCourse or fromLive fill from API objects. Constructing it inflates
 * the layout, binds and fills the views, wires close and submit, and shows the dialog. When the
 * data is already rated, the dialog is read-only. Otherwise submit checks the comment and both
 * star ratings, passes a new CourseRatingData holding only those to the listener, and dismisses.
 */
package cn.calroto.fszx.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.model.LiveEntity;
import cn.calroto.fszx.util.DensityUtil2;
import cn.calroto.fszx.util.EditTextUtil;
import cn.calroto.fszx.util.FontUtil;
import cn.calroto.fszx.util.ToastUtil;

public class CourseRatingDialog {
    Context context;
    Dialog dialog;

    /**
     * info and listener must be assigned before bindViews runs, since bindViews reads info and the
     * submit handler reads listener.
     */
    public CourseRatingDialog(Context context, CourseRatingData data, OnRatingSubmitListener listener) {

        this.context = context;
        this.info = data;
        this.listener = listener;

        this.dialog = new Dialog(context, R.style.MineDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rating_course, null);
        this.bindViews(view);
        this.dialog.setContentView(view);

        // Width is four fifths of the screen width with integer math; for example, 1080 px gives
        // 864 px, and the height wraps the content.
        int w = DensityUtil2.getScreenWidth()*4/5 ;
        this.dialog.getWindow().setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * bindViews already calls dialog.show at its end, so this matters mainly when info was null
     * and bindViews returned early.
     */
    public void show(){
        if(dialog == null){
            return;
        }
        dialog.show();
    }

    CourseRatingData info;
    OnRatingSubmitListener listener;

    AppCompatRatingBar ratingBar, ratingBar2;
    TextView ratingLabelView, ratingLabelView2;
    Button commitButton;
    ImageView closeButton;
    TextView titleView, courseLabelView, courseTitleView, teacherLabelView, teacherNameView;
    EditText commentInput;

    public void bindViews(View view) {

        // With null info, no views are bound, no listeners are set and the dialog is not shown
        // from here.
        if(info == null){return;}

        ratingBar = view.findViewById(R.id.raging);
        ratingLabelView = view.findViewById(R.id.tv_label_rating);
        FontUtil.applyFont(ratingLabelView);
        ratingBar2 = view.findViewById(R.id.raging2);
        ratingLabelView2 = view.findViewById(R.id.tv_label_rating2);
        FontUtil.applyFont(ratingLabelView2);
        commentInput = view.findViewById(R.id.et_content);
        commitButton = view.findViewById(R.id.btn_commit);
        closeButton = view.findViewById(R.id.iv_close);

        titleView = view.findViewById(R.id.tv_title);
        FontUtil.applyFont(titleView);
        courseLabelView = view.findViewById(R.id.tv_lable_course);
        FontUtil.applyFont(courseLabelView);
        courseTitleView = view.findViewById(R.id.tv_course_title);
        teacherLabelView = view.findViewById(R.id.tv_lable_teacher);
        FontUtil.applyFont(teacherLabelView);
        teacherNameView = view.findViewById(R.id.tv_teacher);

        titleView.setText(info.getTitle());
        courseLabelView.setText(info.getCourseLabel());
        courseTitleView.setText(info.getCourseTitle());
        teacherLabelView.setText(info.getTeacherLabel());
        teacherNameView.setText(info.getTeacherName());
        ratingLabelView.setText(info.getRatingLabel());
        ratingLabelView2.setText(info.getRatingLabel2());

        // The second rating row is only switched on when its label text is non-empty; otherwise it
        // keeps whatever visibility the layout gives it.
        if(!TextUtils.isEmpty(info.getRatingLabel2())){
            ratingLabelView2.setVisibility(View.VISIBLE);
            ratingBar2.setVisibility(View.VISIBLE);
        }

        // A rated course shows its stored stars and comment read-only: the bars become indicators,
        // the input is disabled and the commit button is removed.
        if (info.isRated()) {
            ratingBar.setIsIndicator(true);
            ratingBar.setRating(info.getRating1());
            ratingBar2.setIsIndicator(true);
            ratingBar2.setRating(info.getRating2());
            EditTextUtil.setEditTextEnabled(commentInput, false);
            commentInput.setText(info.getComment());
            commitButton.setVisibility(View.GONE);
        } else {
            ratingBar.setIsIndicator(false);
            ratingBar2.setIsIndicator(false);
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();

                }
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                // Fractional stars are truncated; for example, a rating of 3.5 is submitted as 3.
                int rating1 = (int) ratingBar.getRating();
                int rating2 = (int) ratingBar2.getRating();
                String c = commentInput.getText().toString();
                // An empty comment blocks submission before the star check runs.
                if(TextUtils.isEmpty(c)){
                    ToastUtil.showToast("");
                    return;
                }
                // Both bars must show at least one whole star, including the second bar.
                if(rating1 < 1 || rating2 < 1){
                    ToastUtil.showToast("至少需要一颗星");
                    return;
                }
                // The submitted object carries only the two ratings and the comment; every label,
                // title and the rated flag keep their defaults.
                CourseRatingData newCourseRatingData = new CourseRatingData();
                newCourseRatingData.setRating1(rating1);
                newCourseRatingData.setRating2(rating2);
                newCourseRatingData.setComment(c);
                listener.onSubmit(newCourseRatingData);
                // The dialog is dismissed only after the listener returns.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public interface OnRatingSubmitListener {
        void onSubmit(CourseRatingData data);
    }

    /**
     * Plain holder for the texts, stars and comment shown by the dialog, and for what it submits.
     */
    public static class CourseRatingData {
        private String title;
        private String courseLabel;
        private String courseTitle;
        private String teacherLabel;
        private String teacherName;
        private String ratingLabel;
        private String ratingLabel2;

        private boolean rated;
        private int rating1, rating2;
        private String comment;

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getRating1() {
            return rating1;
        }

        public void setRating1(int rating1) {
            this.rating1 = rating1;
        }

        public int getRating2() {
            return rating2;
        }

        public void setRating2(int rating2) {
            this.rating2 = rating2;
        }

        public boolean isRated() {
            return rated;
        }

        public void setRated(boolean rated) {
            this.rated = rated;
        }

        public String getCourseLabel() {
            return courseLabel;
        }

        public void setCourseLabel(String courseLabel) {
            this.courseLabel = courseLabel;
        }

        public String getCourseTitle() {
            return courseTitle;
        }

        public void setCourseTitle(String courseTitle) {
            this.courseTitle = courseTitle;
        }

        public String getTeacherLabel() {
            return teacherLabel;
        }

        public void setTeacherLabel(String teacherLabel) {
            this.teacherLabel = teacherLabel;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getTitle() {

            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRatingLabel() {
            return ratingLabel;
        }

        public void setRatingLabel(String ratingLabel) {
            this.ratingLabel = ratingLabel;
        }

        public String getRatingLabel2() {
            return ratingLabel2;
        }

        public void setRatingLabel2(String ratingLabel2) {
            this.ratingLabel2 = ratingLabel2;
        }

        /**
         * Returns null for a null bean. Teacher nick names are joined with each one prefixed by a
         * space; for example, two teachers A and B give " A B".
         */
        public static CourseRatingData fromCourse(CourseListApiBean apiBean) {
            if (apiBean == null) {
                return null;
            }
            CourseRatingData data = new CourseRatingData();
            String teachers = "";
            for (CourseListApiBean.TeachersBean t : apiBean.getTeachers()) {
                teachers += " " + t.getNick_name();
            }
            data.setTeacherName(teachers);
            data.setCourseTitle(apiBean.getTitle());
            data.setCourseLabel("");
            data.setTeacherLabel("");
            data.setTitle("");
            data.setRatingLabel("");
            // The course counts as rated when my_star is positive, and that star count fills only
            // the first bar.
            data.setRated(apiBean.getMy_star() > 0);
            data.setRating1(apiBean.getMy_star());
            data.setComment(apiBean.getStar_comment());
            return  data;
        }

        /**
         * Returns null for a null entity. The second label is set to empty text, so bindViews does
         * not switch the second rating row on.
         */
        public static CourseRatingData fromLive(LiveEntity live) {

            if(live == null){
                return null;
            }

            CourseRatingData data = new CourseRatingData();
            data.setTitle("");
            data.setCourseTitle(live.getTitle());
            data.setTeacherName(live.getAuthor());
            data.setCourseLabel("");
            data.setTeacherLabel("");
            data.setRatingLabel("");
            data.setRatingLabel2("");

            // Rated only when star_content is non-empty and parses as a float above zero.
            boolean rated = !TextUtils.isEmpty(live.getStar_content()) && Float.valueOf(live.getStar_content()) > 0;
            data.setRated(rated);
            // Empty star text maps to 0. Integer.valueOf throws NumberFormatException on text that
            // is not a whole number, such as "4.5".
            data.setRating1(TextUtils.isEmpty(live.getStar_content()) ? 0 : Integer.valueOf(live.getStar_content()));
            data.setRating2(TextUtils.isEmpty(live.getStar_audio()) ? 0 : Integer.valueOf(live.getStar_audio()));
            // A null or empty comment becomes an empty string.
            data.setComment(TextUtils.isEmpty(live.getComment()) ? "" : live.getComment());

            return data;
        }
    }

}
