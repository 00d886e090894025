/*
 * A bottom sheet for gifting a subscription. It shows the cover, title and summary from a DataBean
 * read from the "OBJ" argument, and lets the user pick a count of at least one while the total
 * price follows. Every count change goes through updateCount, which refreshes the number, the
 * minus control and the price together. The chosen count is handed to GiftSelectListener when
 * onNext runs, and the sheet does not dismiss itself there.
 */
package cn.calroto.fszx.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.model.CategoryEntity;
import cn.calroto.fszx.util.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;

/**
 * 赠送订阅的底部弹窗：选择份数，确定后把份数交给GiftSelectListener
 */
public class GiftBottomSheetDialogFragment extends BaseBottomSheetDialogFragment {

    public interface GiftSelectListener {
        void onGiftSelected(int count);
    }

    /**
     * Serializable so that newInstance can put it into the argument bundle.
     */
    public static class DataBean implements Serializable {
        public String cover;
        public String title;
        public String desc;
        public double price;

        public static DataBean getFromCategoryEntity(CategoryEntity category) {
            DataBean bean = new DataBean();
            bean.cover = category.getCover_url();
            bean.title = category.getTitle();
            bean.desc = category.getShare_summary();
            bean.price = category.getPrice();
            return bean;
        }
    }

    ImageView iv_close;
    SimpleDraweeView iv;
    TextView tv_title;
    TextView tv_desc;
    TextView tv_reduce;
    TextView tv_count;
    TextView tv_add;
    TextView tv_price;
    Button btn_next;

    private DataBean data;
    /**
     * Never drops below 1, because reduce stops there and the minus control is disabled at 1.
     */
    private int count = 1;
    private GiftSelectListener giftSelectListener;

    public static GiftBottomSheetDialogFragment newInstance(DataBean data) {
        GiftBottomSheetDialogFragment fragment = new GiftBottomSheetDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("OBJ", data);
        fragment.setArguments(args);
        return fragment;
    }

    public void setGiftSelectListener(GiftSelectListener listener) {
        this.giftSelectListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            data = (DataBean) getArguments().getSerializable("OBJ");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_gift_bottom_sheet;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        // With no data the text fields keep their layout defaults, and a null cover leaves the
        // image unset.
        if (data != null) {
            if (data.cover != null) {
                iv.setImageURI(data.cover);
            }
            tv_title.setText(data.title);
            tv_desc.setText(data.desc);
        }
        updateCount();
    }

    private void updateCount() {
        tv_count.setText(String.valueOf(count));
        tv_reduce.setEnabled(count > 1);
        // Missing data is priced at 0. Otherwise the unit price is multiplied by count, so 10.0
        // and 3 give formatPrice(30.0) shown after the ¥ sign.
        double price = data == null ? 0 : data.price;
        tv_price.setText("¥" + StringUtils.formatPrice(price * count));
    }

    void onClose() {
        dismiss();
    }

    void reduce() {
        if (count > 1) {
            count--;
            updateCount();
        }
    }

    void add() {
        count++;
        updateCount();
    }

    void onNext() {
        // Without a listener the choice is dropped.
        if (giftSelectListener != null) {
            giftSelectListener.onGiftSelected(count);
        }
    }
}
