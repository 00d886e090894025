/*
 * Binds each live-room ad to one row, with three layouts chosen per item. An attached course
 * supplies the image, price, title and subtitle. An ad without a url shows its own image, price
 * and optional tags. An ad with a url shows only image, title and subtitle, with price and tags
 * hidden.
 */
package cn.calroto.fszx.live.adapter;

import android.text.TextUtils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.live.model.LiveAdBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class LiveAdAdapter extends BaseQuickAdapter<LiveAdBean.AdBean, BaseViewHolder> {
	public LiveAdAdapter(List<LiveAdBean.AdBean> data) {
		super(R.layout.item_live_ad_layout, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, LiveAdBean.AdBean item) {
		SimpleDraweeView imageView = helper.getView(R.id.iv);
		// When a course is attached, its image, price, title and subtitle take precedence over the
		// ad's fields.
		if (item.getCourse() != null) {
			imageView.setImageURI(item.getCourse().getList_url());
			helper.setVisible(R.id.ll_tags, false);
			helper.setVisible(R.id.tv_price, true);
			helper.setText(R.id.tv_price, "￥" + item.getCourse().getPrice());
			helper.setText(R.id.tv_title, item.getCourse().getTitle());
			helper.setText(R.id.tv_desc, item.getCourse().getSubtitle());
		} else {
			helper.setText(R.id.tv_title, item.getTitle());
			helper.setText(R.id.tv_desc, item.getSub_title());
			// An ad with an empty or null url is shown as a priced item; its tag row depends on
			// the point_only and use_coupon flags.
			if (TextUtils.isEmpty(item.getUrl())) {
				helper.setVisible(R.id.ll_tags, true);
				imageView.setImageURI(item.getList_url());
				helper.setVisible(R.id.tv_price, true);
				helper.setText(R.id.tv_price, "￥" + item.getSum());
				helper.setVisible(R.id.tv_tag1, item.getPoint_only() == 1);
				helper.setVisible(R.id.tv_tag2, item.getUse_coupon() == 1);
				// With point_only 1 the price label is replaced by the points label plus sum, and
				// the tag row shows. With point_only 0 and use_coupon 1 only the coupon tag shows.
				// With both flags 0 the tag row is hidden.
				if (item.getPoint_only() == 1) {
					helper.setVisible(R.id.ll_tags, true);
					helper.setText(R.id.tv_tag1, "积分兑换");
					helper.setText(R.id.tv_price, "积分" + item.getSum());
				} else {
					helper.setVisible(R.id.ll_tags, item.getUse_coupon() == 1);
				}
				// The second tag's text is set only when use_coupon is 1; otherwise the tag is
				// hidden.
				if (item.getUse_coupon() == 1) {
					helper.setText(R.id.tv_tag2, "红包可用");
				}
			} else {
				// An ad with a url hides price and tags, which may still be showing from the row
				// this view held before.
				imageView.setImageURI(item.getList_url());
				helper.setVisible(R.id.tv_price, false);
				helper.setVisible(R.id.ll_tags, false);
			}
		}
	}
}
