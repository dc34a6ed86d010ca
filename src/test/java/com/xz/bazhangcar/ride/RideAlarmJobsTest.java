/*
 * Drives the ride alarm screens end to end under Robolectric against the stub server. Setup
 * reaches the alarm records screen through the Shuttle tab, and each test starts there. Alarms are
 * added or edited through EditAlarmActivity, with its route popup and repeat screen, and each test
 * checks the stored Alarm, the shadow AlarmManager's schedule and the list rows. An alarm is fired
 * by sending its scheduled PendingIntent and opening the ringing screen that this starts. The
 * queueing reply comes from the server state, which the tests read and change while holding its
 * lock.
 */
package com.xz.bazhangcar.ride;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.xz.bazhangcar.JobTestBase;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity;
import com.xz.bazhangcar.activity.MainActivity;
import com.xz.bazhangcar.activity.alarm.AgainAlarmActivity;
import com.xz.bazhangcar.activity.alarm.AlarmRecordActivity;
import com.xz.bazhangcar.activity.alarm.AlarmShowActivity;
import com.xz.bazhangcar.activity.alarm.EditAlarmActivity;
import com.xz.bazhangcar.activity.ride.MapActivity;
import com.xz.bazhangcar.alarm.Alarm;
import com.xz.bazhangcar.alarm.AlarmHandle;
import com.xz.bazhangcar.view.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;

import backend.State;

import static com.xz.bazhangcar.reservation.ReminderJobsTest.spin;
import static com.xz.bazhangcar.ride.QueueJobsTest.clickDialog;
import static com.xz.bazhangcar.ride.QueueJobsTest.page;
import static com.xz.bazhangcar.ride.QueueJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Local ride alarms: kept on the phone from the Shuttle tab, fired by AlarmManager, queueing when they ring. */
public class RideAlarmJobsTest extends JobTestBase {
    /**
     * The same Application serves for system services, for started activities and for the
     * AlarmHandle store, so every helper sees one shared state.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private ActivityController<AlarmRecordActivity> records;

    /**
     * The system runs a bound service (AlarmService rings while AlarmShowActivity is bound to it)
     * and has an alarm sound.
     */
    @Before
    public void openAlarmRecords() throws Exception {
        // Robolectric binds real services only while this property is set; the ringing screen
        // depends on its bound service actually running.
        System.setProperty("robolectric.bindRealServices", "true");
        // The shadow media player can play only sources that have registered media info, so the
        // default alarm ringtone is registered before anything rings.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo());
        main = logIn();
        click(main, R.id.shuttle);
        idle(100);
        // The alarm button sits on the first page of the Shuttle tab; clicking it only records a
        // started intent, which is then used to build the records screen.
        click(page(main, 0).findViewById(R.id.btn_alarm));
        // setup() takes the records screen through create, start and resume, so the alarm list is
        // loaded before any test touches it.
        records = Robolectric.buildActivity(AlarmRecordActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    @After
    public void noRealServices() {
        // Cleared again so that later test classes in the same process don't bind real services.
        System.clearProperty("robolectric.bindRealServices");
    }

    /**
     * Each call re-reads the shadow of the system AlarmManager, so the result is still correct
     * after ShadowAlarmManager.reset().
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** EditAlarmActivity opened by the user from the records screen, its routes loaded. */
    private EditAlarmActivity edit(int button, String route) {
        click(records.get(), button);
        EditAlarmActivity edit = follow(records.get(), EditAlarmActivity.class);
        // The route label is filled only after the routes arrive from the server, so waiting for
        // the expected label also waits for that load.
        waitFor(() -> route.equals(text(edit, R.id.text_line)));
        return edit;
    }

    private void pickRoute(EditAlarmActivity edit, int position) {
        click(edit, R.id.lin_line);
        // The route picker is a popup window whose content is a ListView, and the position clicked
        // is the route that gets chosen.
        ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        list.performItemClick(null, position, position);
    }

    private void pickRepeat(EditAlarmActivity edit, int row) {
        click(edit, R.id.lin_again);
        // The request intent is peeked before follow, because receiveResult must be given the same
        // intent to match the pending request.
        Intent asked = shadowOf(edit).peekNextStartedActivityForResult().intent;
        AgainAlarmActivity again = follow(edit, AgainAlarmActivity.class);
        click(again, row);
        click(again, R.id.btn_save);
        // Robolectric does not pass results between activities on its own, so the repeat screen's
        // result code and intent are delivered to the edit screen by hand.
        shadowOf(edit).receiveResult(asked, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
    }

    /** Adds an alarm (07:00, the first peak hour, on the given route and repeat) and returns to the refreshed records. */
    private void add(int route, int repeatRow) {
        EditAlarmActivity edit = edit(R.id.lin_add, "阳光花园北门——地铁站");
        assertEquals("添加", text(edit, R.id.text_title));
        pickRoute(edit, route);
        pickRepeat(edit, repeatRow);
        click(edit, R.id.btn_save);
        waitFor(edit::isFinishing);
        // Pausing and resuming makes the records screen reload its list, so the new alarm appears
        // in it.
        records.pause().resume();
    }

    private View row(int i) {
        ListView list = (ListView) records.get().findViewById(R.id.list_alarm);
        // A null convertView makes the adapter build a new row, so each call shows the current
        // data for position i.
        return list.getAdapter().getView(i, null, list);
    }

    /** Fires the next scheduled alarm as AlarmManager would and opens the screen AlarmReceiver starts. */
    private AlarmShowActivity fire() throws Exception {
        // Sending the PendingIntent runs whatever AlarmManager would have run at the trigger time;
        // idle(10) then lets the receiver post its toast and start the ringing screen.
        alarms().peekNextScheduledAlarm().operation.send();
        idle(10);
        assertEquals("闹钟响了！", toast());
        return open(AlarmShowActivity.class, shadowOf(app).getNextStartedActivity());
    }

    private static DayOfWeek day(long millis) {
        // The day is taken in the system default zone, the same zone as the wall clock the alarm
        // was scheduled against.
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).getDayOfWeek();
    }

    @Test
    public void aLineAlarmIsAddedListedSwitchedEditedAndDeleted() {
        AlarmRecordActivity rec = records.get();
        // The update button stays hidden while there is no alarm to edit.
        assertEquals(View.GONE, shown(rec, R.id.btn_update_alarm));
        add(1, R.id.lin_3);
        assertEquals("闹钟添加成功！", toast());
        ListView list = (ListView) rec.findViewById(R.id.list_alarm);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("07:00\n周末\n阳光花园南门\n——\n商业中心\n\n", texts(row(0)));
        assertTrue(((CheckBox) row(0).findViewById(R.id.check_alarm)).isChecked());
        Alarm stored = AlarmHandle.getAlarms(app).get(0);
        // After route position 1 is picked, the stored vibrate field holds 202, which is the same
        // value the fired alarm queues on as its route ID in the next test.
        assertEquals(202, stored.vibrate);
        assertEquals(1, alarms().getScheduledAlarms().size());
        long at = alarms().peekNextScheduledAlarm().triggerAtTime;
        // The one scheduled trigger time is exactly the nextMillis that was stored, so scheduling
        // and storage agree.
        assertEquals(stored.nextMillis, at);
        // With the weekend repeat (row lin_3), the next trigger must fall on a Saturday or a
        // Sunday.
        assertTrue(day(at) == DayOfWeek.SATURDAY || day(at) == DayOfWeek.SUNDAY);

        // Unchecking the row's switch cancels the scheduled alarm and stores enabled as 0;
        // checking it again schedules it once more.
        click(row(0).findViewById(R.id.check_alarm));
        assertEquals(0, alarms().getScheduledAlarms().size());
        assertEquals(0, AlarmHandle.getAlarm(app, stored.id).enabled);
        click(row(0).findViewById(R.id.check_alarm));
        assertEquals(1, alarms().getScheduledAlarms().size());

        // Editing the stored alarm keeps its route and repeat until changed.
        EditAlarmActivity edit = edit(R.id.btn_update_alarm, "阳光花园南门——商业中心");
        assertEquals("编辑", text(edit, R.id.text_title));
        assertEquals("周末", text(edit, R.id.text_again));
        pickRoute(edit, 0);
        pickRepeat(edit, R.id.lin_4);
        click(edit, R.id.btn_save);
        assertTrue(edit.isFinishing());
        records.pause().resume();
        // Saving an edit replaces the alarm instead of adding one, so the count stays at 1 and
        // only one alarm stays scheduled.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("07:00\n每天\n阳光花园北门\n——\n地铁站\n\n", texts(row(0)));
        // Picking route position 0 changes the stored vibrate field from 202 to 201.
        assertEquals(201, AlarmHandle.getAlarm(app, stored.id).vibrate);
        assertEquals(1, alarms().getScheduledAlarms().size());

        click(rec, R.id.btn_delete_alarm);
        // Deleting asks for confirmation, and nothing is removed until the dialog's confirm button
        // is clicked.
        clickDialog(R.id.btn_dialog_confirm);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.GONE, shown(rec, R.id.btn_delete_alarm));
        assertEquals(0, alarms().getScheduledAlarms().size());
        assertTrue(AlarmHandle.getAlarms(app).isEmpty());
    }

    @Test
    public void aFiredLineAlarmRingsQueuesOnItsRouteAndGoesOnToTheMap() throws Exception {
        // Repeat row lin_1 is the one whose alarm is switched off after it has rung, as the last
        // assertion of this test shows.
        add(1, R.id.lin_1);
        int id = AlarmHandle.getAlarms(app).get(0).id;
        AlarmShowActivity show = fire();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        waitFor(() -> shown(show, R.id.lin_ride) == View.VISIBLE);
        // The message must hold queue number 1 and a boarding time formatted as yyyy.MM.dd  HH:mm,
        // with two spaces between date and time.
        assertTrue(text(show, R.id.text_ride).matches("排队序号：1\n上车时间：\\d{4}\\.\\d\\d\\.\\d\\d  \\d\\d:\\d\\d\n"));
        synchronized (server.state) {
            assertEquals(202, server.state.openRide(1).routeID);
        }
        // After two seconds the screen stops ringing, and the vibrator stops with it.
        idle(2000);
        assertFalse(shadowOf(vibrator).isVibrating());

        click(show, R.id.btn_dialog_confirm);
        // The map screen is started with the same route ID that the ride was queued on.
        assertEquals(202, shadowOf(show).peekNextStartedActivity().getIntExtra("route_id", 0));
        MapActivity map = follow(show, MapActivity.class);
        waitFor(() -> shown(map, R.id.lin_scan) == View.VISIBLE);
        assertTrue(show.isFinishing());
        assertEquals(0, AlarmHandle.getAlarm(app, id).enabled);
    }

    @Test
    public void aRefusedQueueIsExplainedAndARepeatingAlarmStaysOnThroughAReboot() throws Exception {
        add(0, R.id.lin_4);
        Alarm alarm = AlarmHandle.getAlarms(app).get(0);
        synchronized (server.state) {
            // This puts member 1 already in a queue on the server before the alarm fires.
            State.Ride queued = new State.Ride();
            queued.recordID = 901;
            queued.memberID = 1;
            queued.routeID = 202;
            queued.status = "已排队";
            server.state.rides.add(queued);
        }
        // Clearing the static user info means the ringing screen cannot rely on a logged-in
        // session still being in memory.
        BaseActivity.mUserInfoEntity = null; // it rings while the app is not open
        AlarmShowActivity show = fire();
        waitFor(() -> "您已在排队中，请勿重复排队".equals(text(show, R.id.text_message)));
        // Because the queue was refused, the confirm button is disabled and the ringing screen
        // offers only cancel.
        assertFalse(show.findViewById(R.id.btn_dialog_confirm).isEnabled());
        click(show, R.id.btn_dialog_cancel);
        assertTrue(show.isFinishing());
        Alarm after = AlarmHandle.getAlarm(app, alarm.id);
        // The every-day repeat (lin_4) keeps the alarm on after it has rung and moves nextMillis
        // into the future.
        assertEquals(1, after.enabled);
        assertTrue(after.nextMillis > System.currentTimeMillis());

        // Resetting the shadow AlarmManager drops every scheduled alarm, as a reboot would; the
        // boot broadcast must then schedule the stored time again.
        ShadowAlarmManager.reset();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(10);
        assertEquals(after.nextMillis, alarms().peekNextScheduledAlarm().triggerAtTime);
    }

    /** Peaks 07:00~09:00 and 16:30~19:30: the wheels offer no minute outside them, and an edit finds the saved hour. */
    @Test
    public void aLineAlarmOffersOnlyThePeaksMinutes() {
        // The morning peak is set in the preferences, and the wheel assertions below depend on it.
        prefs().saveParam("mang_zao", "07:00~09:00");
        EditAlarmActivity edit = edit(R.id.lin_add, "阳光花园北门——地铁站");
        WheelView hour = (WheelView) edit.findViewById(R.id.wheel_hour);
        WheelView minute = (WheelView) edit.findViewById(R.id.wheel_minute);
        spin(hour, 2);
        spin(minute, 99);
        // Spinning the minute wheel by 99 still leaves the time at 09:00, the end of the morning
        // peak, so no minute past it is offered.
        assertEquals("09:00", hour.getSelectedText() + ":" + minute.getSelectedText());
        spin(hour, 1);
        // One more step of the hour wheel goes straight to 16, and the minute snaps to 30, the
        // start of the evening peak.
        assertEquals("16:30", hour.getSelectedText() + ":" + minute.getSelectedText());
        click(edit, R.id.btn_save);
        waitFor(edit::isFinishing);
        Alarm stored = AlarmHandle.getAlarms(app).get(0);
        assertEquals("16:30", stored.hour + ":" + stored.minutes);
        records.pause().resume();
        edit = edit(R.id.btn_update_alarm, "阳光花园北门——地铁站");
        // Reopening the saved 16:30 alarm sets the hour wheel on 16, not on the first hour of the
        // list.
        assertEquals("16", ((WheelView) edit.findViewById(R.id.wheel_hour)).getSelectedText());
    }

    @Test
    public void withoutBoughtRoutesALineAlarmAsksForARoute() {
        synchronized (server.state) {
            // With no routes on the server, the edit screen has no default route to offer.
            server.state.routes.clear();
        }
        click(records.get(), R.id.lin_add);
        EditAlarmActivity edit = follow(records.get(), EditAlarmActivity.class);
        // The wait lasts until the loading dialog has closed, so the route load has finished
        // before save is clicked.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(edit, R.id.btn_save);
        // Saving without a route shows a toast and keeps the screen open, and no alarm is stored.
        assertEquals("请选择线路！", toast());
        assertFalse(edit.isFinishing());
    }

    /** The ringing screen closed within its first two seconds unbinds the ringing service once. */
    @Test
    public void aRingingScreenClosedAtOnceUnbindsOnce() throws Exception {
        add(1, R.id.lin_1);
        alarms().peekNextScheduledAlarm().operation.send();
        idle(10);
        // The ringing screen is destroyed right after setup, before the service's two-second
        // window has passed.
        Robolectric.buildActivity(AlarmShowActivity.class, shadowOf(app).getNextStartedActivity()).setup().destroy();
        idle(2000);
        // Exactly one connection is unbound, even after idling past the point where the screen
        // would stop the ringing by itself.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    /** A row view reused for an alarm that is off leaves the alarm it showed before on. */
    @Test
    public void aReusedRowKeepsEachAlarmsSwitch() {
        // The loop adds the 07:00 alarm switched on first, then the 08:00 alarm switched off.
        for (int on = 1; on >= 0; on--) {
            Alarm a = new Alarm();
            a.hour = 8 - on;
            a.type = 1;
            a.label = "北门@地铁站";
            a.enabled = on;
            AlarmHandle.addAlarm(app, a);
        }
        records.pause().resume();
        ListView list = (ListView) records.get().findViewById(R.id.list_alarm);
        // Row 0's view is passed in as the convertView for row 1, so binding the off alarm resets
        // a check box that belongs to a view which still carried alarm 0's listener.
        list.getAdapter().getView(1, row(0), list);
        // The first alarm must still be on, so the binding did not write the reused check box's
        // new state back to it.
        assertEquals(1, AlarmHandle.getAlarms(app).get(0).enabled);
    }
}
