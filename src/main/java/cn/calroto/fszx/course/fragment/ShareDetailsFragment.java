/*
 * Shows one share record: initViews reads a share id and a serialized record from the arguments
 * and fills the picture, title, paid amount and time. It then maps the record's share type to an
 * API path name and requests the share details. The response's user list fills a three-column
 * grid, and the count line shows share_count_total minus share_count.
 */
package cn.calroto.fszx.course.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.LazyFragment;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.course.adapter.ShareDetailsAdapter;
import cn.calroto.fszx.course.bean.ShareDetailsBean;
import cn.calroto.fszx.study.bean.BuyHistoryAllSubBean;
import cn.calroto.fszx.util.ToastUtil;

import com.facebook.drawee.view.SimpleDraweeView;

public class ShareDetailsFragment extends LazyFragment {
    @BindView(R.id.iv_pic)
    SimpleDraweeView iv_pic;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Read from "KEY_SHARE_ID" and sent with the details request.
     */
    private String shareId;
    /**
     * Serialized record under "KEY_DATA"; it provides the header fields and the share type.
     */
    private BuyHistoryAllSubBean shareData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share_details_layout;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        shareId = getArguments().getString("KEY_SHARE_ID");
        shareData = (BuyHistoryAllSubBean) getArguments().getSerializable("KEY_DATA");
        // If either argument is missing, nothing is filled and no request is made.
        if (shareId == null || shareData == null) { return; }
        iv_pic.setImageURI(shareData.getImage_url());
        tv_title.setText(shareData.getTitle());
        tv_price.setText("实付款：" + shareData.getPrice());
        tv_date.setText(shareData.getTime());
        rv.setLayoutManager(new GridLayoutManager(context, 3));
        // Each share type maps to one path name, e.g. "vip_share" to "shareVipDetail". Any other
        // type makes no request, so the grid stays empty.
        switch (shareData.getShare().getType()) {
            case "super_class_gift_share":
                loadShareDetails("share-super-class-gift-detail");
                break;
            case "vip_share":
                loadShareDetails("shareVipDetail");
                break;
            case "sub_share":
                loadShareDetails("shareSubDetail");
                break;
            case "lesson_share":
                loadShareDetails("shareLessonDetail");
                break;
        }
    }

    /**
     * shareType is the path name chosen in initViews, and shareId identifies the record.
     */
    private void loadShareDetails(String shareType) {
        ApiServiceFactory.defaultService()
                .fetchShareDetails(shareType, shareId)
                .compose(ApiServiceFactory.bindLifecycle(lifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleShareDetails((ObjBean<ShareDetailsBean>) o);
                    }

                    public void handleShareDetails(ObjBean<ShareDetailsBean> bean) {
                        ShareDetailsBean data = bean.getData();
                        // Without data, the server's message is shown as a toast and nothing else
                        // changes.
                        if (data == null) {
                            ToastUtil.showToast(bean.getMsg());
                            return;
                        }
                        if (data != null) {
                            ShareDetailsAdapter adapter = new ShareDetailsAdapter(data.getUser());
                            rv.setAdapter(adapter);
                            // Example: a total of "10" and a count of "3" show 7. A value that is
                            // not an integer is caught here, and the count text is left unchanged.
                            try {
                                tv_count.setText("领取数量：" + (Integer.valueOf(data.getShare_count_total()) - Integer.valueOf(data.getShare_count())));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                    }
                });
    }
}
