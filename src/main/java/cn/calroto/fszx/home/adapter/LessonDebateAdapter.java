/*
 * Shows each course as a cell with a cover, a title, teachers and subtitle, an optional corner
 * tag, a lesson count line, up to two type tags, a bought marker, and a clicks-and-rating line.
 * convert fills the fixed fields and then calls bindTags for the tag views.
 */
package cn.calroto.fszx.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.util.MathUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class LessonDebateAdapter extends BaseQuickAdapter<CourseListApiBean, BaseViewHolder> {

    public LessonDebateAdapter(List<CourseListApiBean> data) {
        super(R.layout.item_home_lesson_debate, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListApiBean item) {
        SimpleDraweeView iv = helper.getView(R.id.iv);
        iv.setImageURI(item.getHome_cover_url());
        helper.setText(R.id.tv_title, item.getTitle());
        // The teachers are joined with "/" and followed by a middle dot and the subtitle. For
        // example, teachers A and B with subtitle S give "A/B·S".
        helper.setText(R.id.tv_teacher, item.getTeachersStr("/")+"\u00b7"+item.getSubtitle());
        TextView tv = helper.getView(R.id.tv_cover_tag);
        // An empty or null corner type removes the tag from the layout with GONE. Otherwise the
        // tag is shown with that text.
        if (TextUtils.isEmpty(item.getCorner_type())) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(item.getCorner_type());
        }
        // The VIP suffix is appended only for VIP-only courses. Otherwise the info line ends after
        // the fixed lesson text.
        String vip = "";
        if (item.isVipOnly()) {
            vip = " | VIP\u4f1a\u5458\u4e13\u5c5e";
        }
        helper.setText(R.id.tv_info,  item.getNum() + "\u8bfe\u65f6 | \u6c38\u4e45\u56de\u542c" + vip);

        bindTags(item.getType_name(),helper);
        // The bought marker is visible only when getOwn() equals 1. Any other value hides it.
        helper.setVisible(R.id.tv_buy_status,item.getOwn() == 1);
        // The click count and the average rating go into one line. The rating is rounded by
        // MathUtil.parseRounded before the fixed suffix is added.
        helper.setText(R.id.tv_info_other, item.getClicks() + "\u4eba\u6b21  " + MathUtil.parseRounded(item.getStar_avg()) + "\u5206");
    }

    /**
     * Shows at most two type names. Extra names are skipped, and a null or empty list leaves both
     * tags hidden. For example, ["A","B","C"] shows A and B only.
     */
    public void bindTags(List<String> type_name,BaseViewHolder helper) {
        // Both tags are hidden first, so a recycled cell never keeps tags from a course it showed
        // earlier.
        helper.setVisible(R.id.tv_tag1,false);
        helper.setVisible(R.id.tv_tag2,false);
        if (type_name == null || type_name.isEmpty()) {
        } else {
            for (int i = 0; i < type_name.size(); i++) {
                if (i == 0) {
                    helper.setVisible(R.id.tv_tag1,true);
                    helper.setText(R.id.tv_tag1, type_name.get(0));
                }
                if (i == 1) {
                    helper.setVisible(R.id.tv_tag2,true);
                    helper.setText(R.id.tv_tag2, type_name.get(1));
                }
            }
        }
    }

}
