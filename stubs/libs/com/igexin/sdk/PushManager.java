// Stand-in for Getui's PushManager: no push service is reached. initialize() hands the app a client id,
// made once per install and kept in this stand-in's own preferences, through the app's push receiver.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("getui_standin", Context.MODE_PRIVATE);
        String clientId = prefs.getString(PushConsts.KEY_CLIENTID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(PushConsts.KEY_CLIENTID, clientId).apply();
        }
        Intent intent = new Intent(PushConsts.ACTION_PUSH);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushConsts.CMD_ACTION, PushConsts.GET_CLIENTID);
        intent.putExtra(PushConsts.KEY_CLIENTID, clientId);
        context.sendBroadcast(intent);
    }
}
