// Stand-in for JMLink (cn.jiguang.jmlinksdk.api.JMLinkAPI), not served by any registry. router(uri)
// opens the app's activity whose @JMLinkRouter keys contain the link's key (its last path segment,
// else its host), or the @JMLinkDefaultRouter activity, passing the link's query parameters as string
// extras; the activities are found among those the manifest declares. No deferred link service is
// reachable, so replay always reports onFailed.
package cn.jiguang.jmlinksdk.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import cn.jiguang.jmlinksdk.api.annotation.JMLinkDefaultRouter;
import cn.jiguang.jmlinksdk.api.annotation.JMLinkRouter;

import java.util.Arrays;

public class JMLinkAPI {
    private static final JMLinkAPI sInstance = new JMLinkAPI();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    public static JMLinkAPI getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void replay(final ReplayCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailed();
                }
            }
        });
    }

    public void router(Uri uri) {
        if (context == null || uri == null) {
            return;
        }
        String key = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : uri.getHost();
        Class<?> target = null;
        Class<?> fallback = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo activity : info.activities) {
                    Class<?> cls;
                    try {
                        cls = Class.forName(activity.name);
                    } catch (ClassNotFoundException e) {
                        continue;
                    }
                    JMLinkRouter router = cls.getAnnotation(JMLinkRouter.class);
                    if (router != null && key != null && Arrays.asList(router.keys()).contains(key)) {
                        target = cls;
                    } else if (cls.isAnnotationPresent(JMLinkDefaultRouter.class)) {
                        fallback = cls;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        Class<?> activity = target != null ? target : fallback;
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(context, activity);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                intent.putExtra(name, uri.getQueryParameter(name));
            }
        }
        context.startActivity(intent);
    }
}
