/*
 * Holds one full wake lock, tagged with the context's class name, while the owner needs the screen
 * kept on. The isHeld checks make repeated acquire or release calls no-ops. destroy releases the
 * lock and drops both references, after which both methods do nothing.
 */
package cn.calroto.fszx.util;

import android.content.Context;
import android.os.PowerManager;

public class WakeLockHolder {
    private PowerManager.WakeLock wakeLock;
    Context context;

    public WakeLockHolder(Context context){
        this.context=context;
        PowerManager powerManager = (PowerManager) context.getSystemService(
                Context.POWER_SERVICE);
        if (powerManager != null) {
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
                    this.context.getClass().getName());
        }
    }

    public void acquireWakeLock(){
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }
    public void releaseWakeLock(){
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
    public void destroy(){
        releaseWakeLock();
        wakeLock=null;
        context=null;
    }
}
