/*
 * Holds the global configuration in a static field and hands it out as an Observable. When a copy
 * is held in memory it is returned; otherwise a network request is made and its result replaces
 * the copy.
 */
package cn.calroto.fszx.common.manager;

import android.util.Log;

import cn.calroto.fszx.common.network.api.APIHost;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.model.GlobalConfigBean;
import cn.calroto.fszx.search.model.HotWordList;
import cn.calroto.fszx.util.RxSchedulers;

import rx.Observable;
import rx.functions.Action1;

public class ConfigManager {

    public static GlobalConfigBean globalConfig;
    public static HotWordList hotWords;

    public static Observable<GlobalConfigBean> fetchGlobalConfig(boolean ignoreCache) {
        // The cached path emits synchronously through just and skips the scheduler switch used
        // below.
        if (globalConfig != null && !ignoreCache) {
            Log.e("ConfigManager", "内存数据mGlobalConfigBean不为空");
            return Observable.just(globalConfig);
        }

        Observable<GlobalConfigBean> source = ApiServiceFactory.createService(APIHost.configHost)
            .requestGlobalConfig()
            .doOnNext(new Action1() {
                @Override
                public void call(Object obj) {
                    GlobalConfigBean bean = (GlobalConfigBean) obj;
                    // Only emitted beans are stored, so a failed request leaves the previous value
                    // in place.
                    saveConfig(bean);
                }

                private void saveConfig(GlobalConfigBean bean) {
                    globalConfig = bean;
                }
            });
        return RxSchedulers.ioToMainThread(source);
    }

    public static Observable<GlobalConfigBean> getGlobalConfig() {
        // Same as fetchGlobalConfig(false): the memory copy first, and the network only when
        // nothing is held.
        return fetchGlobalConfig(false);
    }

}
