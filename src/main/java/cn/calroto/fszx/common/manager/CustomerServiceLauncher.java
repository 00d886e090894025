/*
 * Opens the customer-service chat screen. When a session exists it attaches the signed-in user's
 * name, avatar and phone, plus the user id as the customized id. Without a session it opens the
 * chat with no client info.
 */
package cn.calroto.fszx.common.manager;

import android.content.Context;

import java.util.HashMap;

public class CustomerServiceLauncher {
    public static void openCustomerService(Context context) {
        if (UserManager.isLoggedIn()) {
            HashMap<String, String> clientInfo = new HashMap<>();
            clientInfo.put("name", UserManager.getUserName(context));
            clientInfo.put("avatar", LoginManager.getInstance().getAvatarUrl());
            clientInfo.put("tel", LoginManager.getInstance().getMobile());
            context.startActivity(new com.meiqia.meiqiasdk.util.MQIntentBuilder(context).setClientInfo(clientInfo).setCustomizedId(UserManager.getUserId(context)).build());
        } else {
            context.startActivity(new com.meiqia.meiqiasdk.util.MQIntentBuilder(context).build());
        }
    }
}
