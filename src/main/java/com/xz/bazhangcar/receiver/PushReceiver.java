package com.xz.bazhangcar.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushConsts;
import com.xz.bazhangcar.activity.BaseActivity;
import com.xz.bazhangcar.activity.reservation.ReservationActivity;
import com.xz.bazhangcar.activity.reservation.ReservationDetailActivity;
import com.xz.bazhangcar.utils.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * Getui push events. The client id is kept as pref "clientid". A message payload (UTF-8 JSON) with
 * SchedulingID is a reservation alarm and rings in ReservationActivity; one with RecordID is news
 * of a reservation record: an open ReservationDetailActivity reloads ("number" 1, or the
 * payload's "number", 2 = boarded) and the detail of that record is shown.
 */
public class PushReceiver extends BroadcastReceiver {
    public static final String RESERVATION_DETAILS = "com.xz.bazhangcar.Reservation_details";

    @Override
    public void onReceive(Context context, Intent intent) {
        int action = intent.getIntExtra(PushConsts.CMD_ACTION, 0);
        if (action == PushConsts.GET_CLIENTID) {
            String clientid = intent.getStringExtra(PushConsts.KEY_CLIENTID);
            PreferenceUtils.getInstance(context).saveParam("clientid", clientid);
            BaseActivity.clientid = clientid;
        } else if (action == PushConsts.GET_MSG_DATA) {
            byte[] payload = intent.getByteArrayExtra(PushConsts.KEY_PAYLOAD);
            if (payload != null) {
                handleMessage(context, new String(payload, Charset.forName("UTF-8")));
            }
        }
    }

    private void handleMessage(Context context, String message) {
        JSONObject jo;
        try {
            jo = new JSONObject(message);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        if (jo.has("SchedulingID")) {
            Intent in = new Intent(context, ReservationActivity.class);
            in.putExtra("message", message);
            in.putExtra("alarm_index", 1);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);
        } else if (jo.has("RecordID")) {
            Intent broadcast = new Intent(RESERVATION_DETAILS);
            broadcast.putExtra("number", jo.optInt("number", 1));
            context.sendBroadcast(broadcast);
            // An open detail on top is reloaded by the broadcast, not started again.
            Intent in = new Intent(context, ReservationDetailActivity.class);
            in.putExtra("message", message);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(in);
        }
    }
}
