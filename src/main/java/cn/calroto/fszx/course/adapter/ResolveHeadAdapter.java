/*
 * Shows one numbered cell per question with a right or wrong icon. convert numbers each cell from
 * its adapter position plus one. isCorrect decides which icon to show: a question with no test
 * counts as wrong. A type "2" question counts as right once any answer is present, and any other
 * question uses the test's correct flag.
 */
package cn.calroto.fszx.course.adapter;

import cn.calroto.fszx.R;
import cn.calroto.fszx.course.bean.TitleListBean;
import cn.calroto.fszx.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ResolveHeadAdapter extends BaseQuickAdapter<TitleListBean.ListBean, BaseViewHolder> {

    public ResolveHeadAdapter(List<TitleListBean.ListBean> data) {
        super(R.layout.item_resolve_head, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TitleListBean.ListBean item) {
        helper.setText(R.id.tv, "" + (helper.getAdapterPosition() + 1));
        if (isCorrect(item)) {
            helper.setImageResource(R.id.iv, R.drawable.icon_right);
        } else {
            helper.setImageResource(R.id.iv, R.drawable.icon_wrong);
        }
    }

    private boolean isCorrect(TitleListBean.ListBean listBean) {
        TitleListBean.ListBean.TestBean testBean = listBean.getTest();
        if (testBean == null) return false;
        if (listBean.getType().equals("2") && !StringUtils.isEmpty(testBean.getAnswer())) {
            return true;
        }

        // Only a value of exactly 1 counts as correct.
        return testBean.getCorrect() == 1;
    }
}
