/*
 * Lists a course's teachers with avatar, name, title and a collapsible introduction. The first
 * teacher starts expanded, and every later one starts clamped to two lines. After layout, a
 * one-shot listener counts the introduction's lines; only when there are more than two does it
 * show the arrow and make the frame toggle between two and 49 lines. The arrow view's tag records
 * whether that check has already run for the current binding.
 */
package cn.calroto.fszx.course.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.glide.transform.CircleCropTransform;
import cn.calroto.fszx.course.bean.CourseListApiBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import java.util.List;

public class TeacherAdapter2 extends RecyclerView.Adapter  <TeacherAdapter2.TeacherViewHolder> {

    private Context context;
    /**
     * Must be non-null, because getItemCount reads its size directly.
     */
    private List<CourseListApiBean.TeachersBean> teachers;

    public TeacherAdapter2(Context context, List<CourseListApiBean.TeachersBean> teachers) {
        this.teachers = teachers;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return teachers.size();
    }

    @Override
    public TeacherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_course_teacher, parent, false);
        TeacherViewHolder holder = new TeacherViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(TeacherViewHolder holder, final int position) {
        final CourseListApiBean.TeachersBean teacher = teachers.get(position);

        holder.nameText.setText(teacher.getNick_name());
        // An empty or null title falls back to the 导师 label. A null summary is replaced with empty
        // text so a recycled row does not keep the previous teacher's introduction.
        holder.infoText.setText(TextUtils.isEmpty(teacher.getTitle()) ? "导师" : teacher.getTitle());

        if (teacher.getSummary() != null) {
            holder.introText.setText(teacher.getSummary());
        } else {
            holder.introText.setText("");
        }
        //加载头像
        Glide.with(context)
                .load(teacher.getAvatar_url())
                .bitmapTransform(new Transformation[]{new CircleCropTransform(context)}).into(holder.avatarImage);

        // Final local copies let the listeners below reach this holder's views.
        final TextView intro = holder.introText;
        final ImageView arrow = holder.arrowImage;
        final FrameLayout gone = holder.goneLayout;
        final View teacherView = holder.teacherView;
        // Clearing the tag re-arms the line-count check for this binding, since the holder may
        // have shown another teacher before.
        arrow.setTag(null);
        //只有第一个显示内容
        if (position != 0) {
            // Row 0 starts at 49 lines with the arrow pointing up and teacherView hidden. Other
            // rows start at two lines with teacherView shown.
            intro.setMaxLines(2);
            teacherView.setVisibility(View.VISIBLE);
            arrow.setImageResource(R.drawable.icon_course_arrow_down_nor);
        } else {
            intro.setMaxLines(49);
            teacherView.setVisibility(View.GONE);
            arrow.setImageResource(R.drawable.icon_course_arrow_up_nor);
        }

        // The line count is known only after layout, so it is read in a global layout callback.
        // Each bind adds another listener, and the tag check makes every one act only once.
        holder.introText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(arrow.getTag()==null) {
                    //获取控件的行数，并且设置对应的标志位
                    int lineCount = intro.getLineCount();
                    // With two or fewer lines there is nothing to expand, so the arrow and
                    // teacherView are hidden and the frame loses its click listener.
                    if (lineCount <=2) {
                        arrow.setVisibility(View.GONE);
                        teacherView.setVisibility(View.GONE);
                        gone.setOnClickListener(null);
                    } else {
                        arrow.setVisibility(View.VISIBLE);
                        final TextView introView = intro;
                        gone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The current max-lines value is the toggle state: 2 expands to 49
                                // and hides teacherView, and any other value collapses back to 2
                                // and shows it.
                                if (introView.getMaxLines() == 2) {
                                    introView.setMaxLines(49);
                                    teacherView.setVisibility(View.GONE);
                                    arrow.setImageResource(R.drawable.icon_course_arrow_up_nor);
                                } else {
                                    introView.setMaxLines(2);
                                    teacherView.setVisibility(View.VISIBLE);
                                    arrow.setImageResource(R.drawable.icon_course_arrow_down_nor);
                                }
                            }
                        });
                    }
                    //标记已处理，只处理一次
                    arrow.setTag("0");
                }
            }
        });
    }

   /**
    * Looks up the row's views once per inflated item, so binding reuses them.
    */
   class TeacherViewHolder extends RecyclerView.ViewHolder {
        View teacherView;
        ImageView avatarImage;
        TextView nameText;
        TextView infoText;
        TextView introText;
        ImageView arrowImage;
        FrameLayout goneLayout;
        public TeacherViewHolder(View view) {
            super(view);
            teacherView = view.findViewById(R.id.course_intro_view_teacher);
            avatarImage = view.findViewById(R.id.course_intro_img_teacher);
            nameText = view.findViewById(R.id.course_intro_tv_teacher_name);
            infoText = view.findViewById(R.id.course_intro_tv_teacher_info);
            introText = view.findViewById(R.id.course_intro_tv_teacher_introduce);
            arrowImage = view.findViewById(R.id.course_intro_image_gone);
            goneLayout = view.findViewById(R.id.course_intro_fl_gone);
        }
    }
}
