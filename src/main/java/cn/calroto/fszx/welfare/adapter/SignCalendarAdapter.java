/*
 * Binds calendar days to grid cells and colours each cell's dot by its sign-in state.
 */
package cn.calroto.fszx.welfare.adapter;

import cn.calroto.fszx.R;
import cn.calroto.fszx.welfare.bean.CalendarBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 签到日历：每天一格，已签到的用主题色标出
 */
public class SignCalendarAdapter extends BaseQuickAdapter<CalendarBean, BaseViewHolder> {

    public SignCalendarAdapter(List<CalendarBean> data) {
        super(R.layout.item_sign_calendar, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CalendarBean item) {
        helper.setText(R.id.tv_date, item.text);
        // Signed days take the live_button colour and other days gray_light, both applied as
        // background resources.
        helper.setBackgroundRes(R.id.v_sign_dot, item.isSigned ? R.color.live_button : R.color.gray_light);
    }
}
