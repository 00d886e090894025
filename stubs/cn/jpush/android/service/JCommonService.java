// Stand-in for JPush 3.x / JCore (cn.jpush.android.service.JCommonService), not served by any registry:
// the service an app subclasses to host the push connection; this stand-in connects nowhere.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
