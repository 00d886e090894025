/*
 * Shows a session's tutorial days as rows, each with a formatted date and its mission text. The
 * row for today gets a highlighted left strip and background. isToday and formatDate both parse
 * the date as "yyyy-MM-dd". An empty date or a date that fails to parse counts as not today and
 * shows no date text.
 */
package cn.calroto.fszx.course.adapter;

import android.text.TextUtils;
import android.text.format.DateUtils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.course.bean.SessionDetailBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TrainDetailAdapter extends BaseQuickAdapter<SessionDetailBean.TutorialBean, BaseViewHolder> {
    public TrainDetailAdapter(List<SessionDetailBean.TutorialBean> data) {
        super(R.layout.item_train_class_details_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SessionDetailBean.TutorialBean item) {

        helper.setText(R.id.tv_date, formatDate(item.getDate()));
        helper.setText(R.id.tv_details, item.getMission());

        if (isToday(item.getDate())) {
            helper.setBackgroundRes(R.id.v_bg_left, R.drawable.shape_train_item_bg);
            helper.itemView.setBackgroundResource(R.drawable.layerlist_train_item_bg);
        } else {
            // The strip is made transparent explicitly because a recycled row may still have
            // today's highlight.
            helper.setBackgroundColor(R.id.v_bg_left, mContext.getResources().getColor(R.color.transparent));
            helper.itemView.setBackgroundResource(R.drawable.layerlist_calender_yinying);
        }
    }

    private boolean isToday(String date) {
        if (TextUtils.isEmpty(date)) return false;

        // The date is parsed as local midnight in the default time zone, and DateUtils.isToday
        // compares that instant against the current local day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date dateDate;
        try {
            dateDate = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
            return false;
        }
        long time = dateDate.getTime();
        return DateUtils.isToday(time);
    }

    /**
     * Turns "2020-03-05" style input into "03月05号"; a parse failure returns an empty string.
     * Like isToday, an empty or null date is not parsed and returns an empty string.
     */
    public String formatDate(String date) {
        if (TextUtils.isEmpty(date)) return "";
        SimpleDateFormat original = new SimpleDateFormat("yyyy-MM-dd");
        Date dateDate;
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range value such as month 13
            // rolls into the next year instead of failing.
            dateDate = original.parse(date);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
            return "";
        }
        System.out.println(dateDate);

        SimpleDateFormat target = new SimpleDateFormat("MM月dd号");
        return target.format(dateDate);
    }
}
