/*
 * Manages the home-page data. fetchIndexData returns index data cached in a static field, or
 * fetches it from the default service when the cache is empty or bypassed. Two static index
 * sources are kept as separate fields. One reads stored JSON from JsonCache, and the other fetches
 * from the config host and writes the JSON back under the same key. fetchIndexData uses neither
 * source.
 */
package cn.calroto.fszx.common.manager;

import cn.calroto.fszx.common.network.api.APIHost;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.model.IndexBean;
import cn.calroto.fszx.model.IndexDataBean;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.StringUtils;

import com.google.gson.Gson;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 首页数据管理
 */
public class IndexManager {

    /**
     * Last index data received by fetchIndexData. Being static, it lasts for the process and is
     * reused until a call passes ignoreCache.
     */
    private static IndexDataBean cachedData;

    /**
     * Each subscription reads the stored JSON again, rather than once when the class loads.
     */
    static Observable<IndexBean> localIndexSource = Observable.create(new Observable.OnSubscribe() {
        @Override
        public void call(final Object obj) {
            Subscriber<IndexBean> subscriber = (Subscriber<IndexBean>) obj;
            readLocalIndex(subscriber);
        }

        private void readLocalIndex(Subscriber<? super IndexBean> subscriber) {
            LogUtil.logInfo("从sp获取首页数据");
            String content = JsonCache.getValue("INDEX_JSON");
            // A missing entry is read as the default "" and completes without emitting any item.
            if (StringUtils.isNotEmpty(content)) {
                IndexBean indexBean = new Gson().fromJson(content, IndexBean.class);
                subscriber.onNext(indexBean);
            }
            subscriber.onCompleted();
        }
    });

    static Observable<IndexBean> remoteIndexSource = ApiServiceFactory.createService(APIHost.configHost)
        .requestIndex()
        .doOnNext(new Action1() {
            @Override
            public void call(final Object obj) {
                IndexBean indexBean = (IndexBean) obj;
                saveIndexToCache(indexBean);
            }

            private void saveIndexToCache(IndexBean indexBean) {
                LogUtil.logInfo("从网络获取首页数据：indexBean=" + indexBean);
                // The bean is stored as JSON under the key the local source reads, so the next
                // local read returns this response.
                JsonCache.putValue("INDEX_JSON", new Gson().toJson(indexBean));
            }
        });

    public static Observable<IndexDataBean> fetchIndexData(boolean ignoreCache) {
        if (cachedData != null && !ignoreCache) {
            return Observable.just(cachedData);
        }

        return ApiServiceFactory.defaultService().requestIndexData()
            .map(new Func1<ObjBean<IndexDataBean>, IndexDataBean>() {
                @Override
                public IndexDataBean call(ObjBean<IndexDataBean> indexBeanObjBean) {
                    // Stores the unwrapped data before returning it, so later calls that don't
                    // force a refresh get it without a request.
                    cachedData = indexBeanObjBean.getData();
                    return cachedData;
                }
            });
    }

    public static Observable<IndexDataBean> getIndexData() {
        return fetchIndexData(false);
    }
}
