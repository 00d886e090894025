/*
 * Fills one cell per category entry with its name, title, author, last publish time and cover
 * image. The cell layout is passed to the base adapter, which calls convert for each visible
 * position.
 */
package cn.calroto.fszx.home.adapter;

import cn.calroto.fszx.R;
import cn.calroto.fszx.model.CategoryEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CategoryAdapter extends BaseQuickAdapter<CategoryEntity, BaseViewHolder> {

    public CategoryAdapter(List<CategoryEntity> data) {
        super(R.layout.item_home_agency, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryEntity item) {
        helper.setText(R.id.tv_title, item.getName());
        // Appending an empty string turns the title into text. A null title is shown as the word
        // "null".
        helper.setText(R.id.tv_sub_title, item.getTitle()+"");
        helper.setText(R.id.tv_teacher, item.getAuthor());
        // getLast() must return an entry here, or binding this cell fails. Its publish value is
        // shown followed by a fixed suffix.
        helper.setText(R.id.tv_reservations, item.getLast().getPublish() + " \u66f4\u65b0");
        SimpleDraweeView iv = helper.getView(R.id.iv_vod);
        iv.setImageURI(item.getImage_url());
    }
}
