// Stand-in for the MeiQia customer-service SDK's MQIntentBuilder (com.meiqia.meiqiasdk.util), not served by
// any registry: builds the Intent for the SDK's chat screen, carrying the client info and customized id.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class MQIntentBuilder {
    private final Intent mIntent;

    public MQIntentBuilder(Context context) {
        mIntent = new Intent();
        mIntent.setClassName(context, "com.meiqia.meiqiasdk.activity.MQConversationActivity");
    }

    public MQIntentBuilder setClientInfo(HashMap<String, String> clientInfo) {
        mIntent.putExtra("clientInfo", clientInfo);
        return this;
    }

    public MQIntentBuilder setCustomizedId(String customizedId) {
        mIntent.putExtra("customizedId", customizedId);
        return this;
    }

    public Intent build() {
        return mIntent;
    }
}
