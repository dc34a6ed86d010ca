/*
 * Posts and clears one persistent status-bar notification showing an alarm's time and label, which
 * opens MainActivity when tapped. showNotification stores the NotificationManager in a static
 * field. cancelNotification acts only once that field is set, so calling it before any show does
 * nothing. Two helpers pad the hour and minutes to two digits.
 */
package com.xz.bazhangcar.alarm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.MainActivity;

public class AlarmNotificationManager {

    private static NotificationManager mNotificationManager;

    public static void showNotification(Context c, Alarm alarm) {
        mNotificationManager = (NotificationManager) c
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification();
        Intent notificationIntent = new Intent(c, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        notificationIntent
                .addCategory(Intent.CATEGORY_LAUNCHER);
        // setFlags replaces the flags set above, so only FLAG_ACTIVITY_NEW_TASK remains on the
        // intent.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        PendingIntent notificationPendingIntent = PendingIntent.getActivity(c, 0,
                notificationIntent,0);
        String appName=c.getResources().getString(R.string.app_name);
        // Hour 7, minutes 5 and label "Morning@ride" give "07:05\tMorning ride"; every @ becomes a
        // space, and a null label throws here.
        String text=(hour(alarm.hour)+":"+minutes(alarm.minutes)+"\t"+alarm.label.replaceAll("@", " "));

        Notification.Builder builder = new Notification.Builder(c)
                .setAutoCancel(true)
                .setContentTitle(appName)
                .setContentText(text)
                .setContentIntent(notificationPendingIntent)
                .setSmallIcon(R.drawable.icon)
                .setWhen(System.currentTimeMillis())
                .setOngoing(true);
        notification = builder.getNotification();
        notification.icon = R.drawable.icon;
        // NO_CLEAR and ONGOING_EVENT stop the user from clearing it, so it stays until it is
        // tapped (auto-cancel) or cancelNotification runs.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        // A fixed ID of 0 makes each call replace the previous alarm notification instead of
        // adding another.
        mNotificationManager.notify(
                0,
                notification);
    }
    public static void cancelNotification(Context context){
        if(mNotificationManager!=null){
            // Clears every notification this app posted, not only the alarm one.
            mNotificationManager.cancelAll();
        }
    }
    /**
     * Pads by string length: 7 gives "07" and 12 stays "12".
     */
    private static String hour(int hour){
        String h;
        if((hour+"").length()==1)
            h="0"+hour;
        else
            h=hour+"";
        return h;
    }
    private static String minutes(int minutes){
        String m;
        if((minutes+"").length()==1)
            m="0"+minutes;
        else
            m=minutes+"";
        return m;
    }
}
