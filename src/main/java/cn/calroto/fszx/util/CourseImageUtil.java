/*
 * Collapses a list row's image view with View.GONE, so the view takes no layout space instead of
 * leaving a blank area.
 */
package cn.calroto.fszx.util;

import android.view.View;
import android.widget.ImageView;

import cn.calroto.fszx.course.bean.CourseListApiBean;

/**
 * @Description 课程Img相关
 */

public class CourseImageUtil {
    /**
     * 隐藏课程/文章/录播列表图片
     */
    public static void hideImage(ImageView courseImage, CourseListApiBean courseListApiBean) {
        courseImage.setVisibility(View.GONE);
    }
}
