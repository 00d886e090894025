/*
 * Bound Android service whose onBind returns a new, empty PlayerBinder; onCreate adds nothing
 * beyond the base class.
 */
package cn.calroto.fszx.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class PlayerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new PlayerBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    public class PlayerBinder extends Binder {

    }
}
