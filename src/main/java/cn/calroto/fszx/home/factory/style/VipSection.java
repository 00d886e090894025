/*
 * Inflates include_home_vip and binds nothing, so the section shows only what its layout declares.
 */
package cn.calroto.fszx.home.factory.style;

import cn.calroto.fszx.R;
import cn.calroto.fszx.home.factory.BaseHomeStyle;

/**
 * 会员专享
 */
public class VipSection extends BaseHomeStyle {

    @Override

    public int getLayoutId() {
        return R.layout.include_home_vip;
    }

    @Override
    public void bindViews() {


    }


}
