/*
 * Binds exchange cities to rows, setting each title and loading each image from its image_url
 * through Fresco's SimpleDraweeView.
 */
package cn.calroto.fszx.welfare.adapter;

import cn.calroto.fszx.R;
import cn.calroto.fszx.welfare.bean.SignCityBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 签到页积分兑换城市
 */
public class SignCityAdapter extends BaseQuickAdapter<SignCityBean, BaseViewHolder> {

    public SignCityAdapter(List<SignCityBean> data) {
        super(R.layout.item_sign_city, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignCityBean item) {
        SimpleDraweeView iv = helper.getView(R.id.iv);
        // setImageURI takes the URL string directly, and Fresco fetches the image.
        iv.setImageURI(item.getImage_url());
        helper.setText(R.id.tv_title, item.getTitle());
    }
}
