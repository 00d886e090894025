/*
 * Fills a training camp card from a CourseListApiBean with a cover image, title, teachers joined
 * with the subtitle, an optional corner tag, a lesson-count line and up to two type tags. It also
 * sets an owned marker and a line with the click count and rating.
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

public class TrainingCampAdapter extends BaseQuickAdapter<CourseListApiBean, BaseViewHolder> {


    public TrainingCampAdapter(List<CourseListApiBean> data) {
        super(R.layout.item_home_trainning_camp, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListApiBean item) {
        ((SimpleDraweeView) helper.getView(R.id.iv))
                .setImageURI(item.getHome_cover_url());
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_teacher, item.getTeachersStr("/") + "·" + item.getSubtitle());

        TextView tvTag = helper.getView(R.id.tv_cover_tag);
        // An empty corner type hides the tag view. Because rows are recycled, the view must be
        // shown again explicitly when a later item has a corner type.
        if (TextUtils.isEmpty(item.getCorner_type())) {
            tvTag.setVisibility(View.GONE);
        } else {
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(item.getCorner_type());
        }

        // The VIP suffix is appended only for VIP-only courses; otherwise the line ends after the
        // fixed listening text.
        String vipText = item.isVipOnly() ? " | VIP会员专属" : "";
        helper.setText(R.id.tv_info, item.getNum() + "课时 | 永久回听" + vipText);

        bindTags(item.getType_name(), helper);

        helper.setVisible(R.id.tv_buy_status, (item.getOwn() == 1));

        helper.setText(R.id.tv_info_other, item.getClicks() + "人次  " +
                MathUtil.parseRounded(item.getStar_avg()) + "分");

    }


    /**
     * Both tag views are hidden first so a recycled row keeps no tag from its previous item. Only
     * indices 0 and 1 are then shown, so a list such as [A, B, C] shows A and B and drops C.
     */
    public void bindTags(List<String> tags, BaseViewHolder helper) {
        helper.setVisible(R.id.tv_tag1, false);
        helper.setVisible(R.id.tv_tag2, false);

        if (tags == null || tags.isEmpty()) {
            return;
        }

        for (int i = 0; i < tags.size(); i++) {
            if (i == 0) {
                helper.setVisible(R.id.tv_tag1, true);
                helper.setText(R.id.tv_tag1, tags.get(0));
            }

            if (i == 1) {
                helper.setVisible(R.id.tv_tag2, true);
                helper.setText(R.id.tv_tag2, tags.get(1));
            }
        }
    }
}
