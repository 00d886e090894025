/*
 * Serves as the base for one home page section. A subclass supplies a layout id and a bindViews
 * method, and the base inflates the layout, binds annotated views with ButterKnife and offers
 * analytics helpers. Data must be set through setLayoutBean and setIndexData before inflateView,
 * because inflation ends by calling bindViews.
 */
package cn.calroto.fszx.home.factory;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import cn.calroto.fszx.model.IndexDataBean;
import cn.calroto.fszx.model.inf.ITrackInf;
import cn.calroto.fszx.util.Analytics;

import java.util.HashMap;

public abstract class BaseHomeStyle {

    protected Context context;

    protected IndexDataBean indexData;
    protected IndexDataBean.IndexLayoutBean layoutBean;

    public void setLayoutBean(IndexDataBean.IndexLayoutBean layoutBean) {
        this.layoutBean = layoutBean;
    }

    public abstract int getLayoutId();

    public abstract void bindViews();

    View rootView;

    public View inflateView(Context context) {
        this.context = context;
        rootView = View.inflate(context, getLayoutId(), null);
        ButterKnife.bind(this, rootView);
        bindViews();
        return rootView;
    }

    public void setIndexData(IndexDataBean indexData) {
        this.indexData = indexData;
    }

    public void refresh() {
        // Before inflateView has run there are no bound views, so refresh does nothing.
        if (rootView != null) {
            bindViews();
        }
    }

    protected static void trackWithInfo(String eventCode, ITrackInf inf) {
        // With a null inf, the event is sent with null params rather than an empty map.
        HashMap<String, String> params = null;
        if (inf != null) {
            params = new HashMap<>();
            params.put("ID", "" + inf.getId());
            params.put("标题", inf.getTitle());
        }
        Analytics.track(eventCode, params);
    }

    protected static void track(String eventCode) {
        Analytics.trackEvent(eventCode);
    }
}
