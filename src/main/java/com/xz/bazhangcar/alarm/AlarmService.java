/*
 * Plays a looping alarm sound and a repeating vibration while the service is bound. Binding starts
 * both through ring(). Unbinding, destruction or a call to stop() through the binder ends them.
 * mPlayer and mVibrator are the state that ring() fills and stop() releases and nulls.
 */
package com.xz.bazhangcar.alarm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Vibrator;

/**
 * Rings the default alarm sound and vibrates while bound, until stop() or unbind.
 */
public class AlarmService extends Service {
    /**
     * Off for 500 ms, then on for 1000 ms. Repeat index 0 in vibrate() loops the whole pattern
     * until cancel() is called.
     */
    private static final long[] VIBRATE_PATTERN = {500, 1000};
    private final IBinder mBinder = new MyBinder();
    private MediaPlayer mPlayer;
    private Vibrator mVibrator;

    public class MyBinder extends Binder {
        public AlarmService getService() {
            return AlarmService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        ring();
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        stop();
        // Returning false asks for no onRebind callback.
        return false;
    }

    @Override
    public void onDestroy() {
        stop();
        super.onDestroy();
    }

    private void ring() {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        // Falls back to the default ringtone when no alarm sound is set. If both are missing, only
        // the vibration runs.
        if (uri == null) {
            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        }
        // The mPlayer check stops a second ring() from starting an overlapping player.
        if (uri != null && mPlayer == null) {
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(this, uri);
                player.setAudioStreamType(AudioManager.STREAM_ALARM);
                // Looping keeps the sound going until stop() stops and releases the player.
                player.setLooping(true);
                player.prepare();
                player.start();
                // Assigned only after start() succeeds, so stop() only ever sees a started player.
                mPlayer = player;
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the player is released and mPlayer stays null. The vibration below
                // still starts.
                player.release();
            }
        }
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (mVibrator != null) {
            mVibrator.vibrate(VIBRATE_PATTERN, 0);
        }
    }

    /**
     * Each resource is released and then nulled, so a second call, as onUnbind followed by
     * onDestroy makes, does nothing.
     */
    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        if (mVibrator != null) {
            mVibrator.cancel();
            mVibrator = null;
        }
    }
}
