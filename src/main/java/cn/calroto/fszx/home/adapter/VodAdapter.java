/*
 * Binds a live/VOD item to a card: a combined title-and-start-time line, the title, the author
 * with the subtitle, a show-time line, a reservation count built from getOrder_count, and the
 * cover image in iv_vod.
 */
package cn.calroto.fszx.home.adapter;

import cn.calroto.fszx.R;
import cn.calroto.fszx.model.IndexDataBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class VodAdapter extends BaseQuickAdapter<IndexDataBean.SimpleVodBean, BaseViewHolder> {
    public VodAdapter(List<IndexDataBean.SimpleVodBean> data) {
        super(R.layout.item_home_vod, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexDataBean.SimpleVodBean item) {
        // tv_content uses getStart_time while tv_teacher uses getShowTime. Both values are
        // concatenated as returned, so a null value appears as the text null.
        helper.setText(R.id.tv_content, "直播：" + item.getTitle() + "  时间：" + item.getStart_time());
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_sub_title, item.getAuthor() + " " + item.getSubtitle());
        helper.setText(R.id.tv_teacher, "直播时间" + item.getShowTime());
        helper.setText(R.id.tv_reservations, "已经" + item.getOrder_count() + "人预约");
        ((SimpleDraweeView) helper.getView(R.id.iv_vod)).setImageURI(item.getImage_url());
    }
}
