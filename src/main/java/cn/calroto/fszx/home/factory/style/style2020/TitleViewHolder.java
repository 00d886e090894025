/*
 * Base for home sections that share a title row. bindViews fills the title, subtitle and icon from
 * layoutBean and routes taps on the more link to the subclass's onMoreClick. Subclasses call
 * super.bindViews first and then fill their own content from indexData. Each subclass sets the
 * more link's visibility itself.
 */
package cn.calroto.fszx.home.factory.style.style2020;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.home.factory.BaseHomeStyle;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class TitleViewHolder extends BaseHomeStyle {
    @BindView(R.id.tv_title_factory) public TextView tv_title_factory;
    @BindView(R.id.ll_subtitle) public LinearLayout ll_subtitle;
    @BindView(R.id.tv_subtitle) public TextView tv_subtitle;
    @BindView(R.id.ll_title) public LinearLayout ll_title;
    @BindView(R.id.tv_more_factory) public TextView tv_more_factory;
    @BindView(R.id.iv_icon) public SimpleDraweeView iv_icon;

    @Override
    public void bindViews() {
        // Without layout data nothing is set up, not even the more-link listener.
        if (layoutBean == null) {
            return;
        }

        // Only the value 1 shows the title row; 0 or any other value hides it.
        if (layoutBean.getShow_title() == 1) {
            ll_title.setVisibility(View.VISIBLE);
            tv_title_factory.setText(layoutBean.getTitle());
            if (TextUtils.isEmpty(layoutBean.getSub_title())) {
                ll_subtitle.setVisibility(View.GONE);
            } else {
                ll_subtitle.setVisibility(View.VISIBLE);
                tv_subtitle.setText(layoutBean.getSub_title());
            }
            // The icon needs the show flag at 1 and a non-empty URI. For example, show_icon 1 with
            // an empty icon still gets GONE.
            if (layoutBean.getShow_icon() == 1 && !TextUtils.isEmpty(layoutBean.getIcon())) {
                iv_icon.setVisibility(View.VISIBLE);
                iv_icon.setImageURI(layoutBean.getIcon());
            } else {
                iv_icon.setVisibility(View.GONE);
            }
        } else {
            ll_title.setVisibility(View.GONE);
        }
        tv_more_factory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMoreClick(view);
            }
        });
    }

    public abstract void onMoreClick(View view);
}
