// Stand-in for LitePal 1.6 (org.litepal.LitePal), not served by any registry. Holds the context the
// SQLite store of org.litepal.crud.DataSupport opens its database with.
package org.litepal;

import android.content.Context;

public class LitePal {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }
}
