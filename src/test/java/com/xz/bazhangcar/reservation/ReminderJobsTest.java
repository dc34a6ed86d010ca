/*
 * Covers reservation reminders: adding, editing, switching off and deleting one through the
 * reminder list and edit screens, the minutes the wheels offer inside a saved time window, the
 * limit of four, and pushes that open a prefilled booking or a record's detail. Every test starts
 * logged in, with main holding the main screen. Wheels are moved by synthetic touch drags, pushes
 * are sent as the push SDK's broadcast, and the activity a push starts is opened by hand from its
 * intent. The list screen is built through a controller so it can be paused and resumed, which
 * makes it load its list again; server state is checked under its lock.
 */
package com.xz.bazhangcar.reservation;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.igexin.sdk.PushConsts;
import com.xz.bazhangcar.JobTestBase;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.MainActivity;
import com.xz.bazhangcar.activity.alarm.AgainAlarmActivity;
import com.xz.bazhangcar.activity.alarm.EditAlarmActivity;
import com.xz.bazhangcar.activity.alarm.ReservationAlarmRecordActivity;
import com.xz.bazhangcar.activity.reservation.ReservationActivity;
import com.xz.bazhangcar.activity.reservation.ReservationDetailActivity;
import com.xz.bazhangcar.alarm.AlarmService;
import com.xz.bazhangcar.fragment.ReservationFragment;
import com.xz.bazhangcar.view.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import backend.State;

import static com.xz.bazhangcar.reservation.BookingJobsTest.confirmDialog;
import static com.xz.bazhangcar.reservation.BookingJobsTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Server-side reservation reminders, and what their pushes (and a record's) open. */
public class ReminderJobsTest extends JobTestBase {

    /**
     * Set before each test by loggedIn.
     */
    private MainActivity main;

    @Before
    public void loggedIn() throws Exception {
        main = logIn();
    }

    /** A finger dragging a wheel up by that many rows. */
    public static void spin(WheelView wheel, int rows) {
        // One row is 40 dp turned into pixels; the drag starts at y 1000 and ends one pixel past
        // the given number of rows, e.g. density 1 and 3 rows end at y 879. A negative count drags
        // the other way.
        float row = 40 * wheel.getResources().getDisplayMetrics().density;
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 1000, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 1000 - rows * row - 1, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 1000 - rows * row - 1, 0));
    }

    static View row(ReservationAlarmRecordActivity records) {
        ListView list = (ListView) records.findViewById(R.id.list_alarm);
        // Builds row 0 fresh from the adapter each call, so it reflects the list's current data.
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void remindersListAddEditSwitchAndDelete() {
        String clientId = prefs().getStringParam("clientid");
        // The push client id saved at login must be non-empty; the server later stores it on the
        // new reminder.
        assertFalse(clientId.isEmpty());
        click(page(main, ReservationFragment.class).getView().findViewById(R.id.btn_alarm));
        ActivityController<ReservationAlarmRecordActivity> back =
                Robolectric.buildActivity(ReservationAlarmRecordActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ReservationAlarmRecordActivity records = back.get();
        // The empty-list hint showing means no reminder exists yet.
        waitFor(() -> records.findViewById(R.id.tishi).getVisibility() == View.VISIBLE);

        click(records, R.id.lin_add);
        EditAlarmActivity add = follow(records, EditAlarmActivity.class);
        WheelView hour = (WheelView) add.findViewById(R.id.wheel_hour); // the idle window's hours
        // Spins from the hour shown to 15, e.g. from "09" by 6 rows.
        spin(hour, 15 - Integer.parseInt(hour.getSelectedText()));
        spin((WheelView) add.findViewById(R.id.wheel_minute), 30);
        click(add, R.id.lin_again);
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        AgainAlarmActivity again = open(AgainAlarmActivity.class, pick);
        // The third repeat option saves as type 3 and is labelled as weekends.
        click(again, R.id.lin_3);
        click(again, R.id.btn_save);
        shadowOf(add).receiveResult(pick, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        assertEquals("周末", ((TextView) add.findViewById(R.id.text_again)).getText().toString());
        type(add, R.id.edit_address, "北门");
        type(add, R.id.edit_remark, "带伞");
        click(add, R.id.btn_save);
        waitFor(add::isFinishing);
        assertEquals("闹钟添加成功！", toast());
        State.Alarm a;
        synchronized (server.state) {
            a = server.state.alarmsOf(1).get(0);
            assertEquals(15, a.hour);
            assertEquals(30, a.minute);
            assertEquals(3, a.type);
            // A new reminder is saved switched on, with status 1.
            assertEquals(1, a.status);
            assertEquals("带伞", a.remark);
            assertEquals("北门", a.aboardPoint);
            assertEquals("13800000000", a.mobilePhone);
            assertEquals(clientId, a.appClientID);
        }

        back.pause().resume();
        waitFor(() -> records.findViewById(R.id.tishi).getVisibility() == View.GONE);
        assertEquals("15:30", text(row(records), R.id.text_time));
        assertEquals("周末", text(row(records), R.id.text_again));
        CheckBox on = (CheckBox) row(records).findViewById(R.id.check_alarm);
        assertTrue(on.isChecked());
        click(on);
        // Unchecking the row's box turns the reminder off on the server; the lambda reads the
        // shared object until its status is 0.
        waitFor(() -> a.status == 0);

        click(records, R.id.btn_update_alarm);
        EditAlarmActivity edit = follow(records, EditAlarmActivity.class);
        assertEquals("编辑", ((TextView) edit.findViewById(R.id.text_title)).getText().toString());
        assertEquals("北门", ((TextView) edit.findViewById(R.id.edit_address)).getText().toString());
        assertEquals("15", ((WheelView) edit.findViewById(R.id.wheel_hour)).getSelectedText());
        type(edit, R.id.edit_remark, "不带伞");
        click(edit, R.id.btn_save);
        waitFor(edit::isFinishing);
        synchronized (server.state) {
            assertEquals("不带伞", a.remark);
            assertEquals("北门", a.aboardPoint);
            // Saving an edit leaves the fields not changed as they were and switches the reminder
            // back on.
            assertEquals(1, a.status);
            assertEquals(15, a.hour);
            assertEquals(30, a.minute);
            assertEquals(3, a.type);
        }

        back.pause().resume();
        // Waits for the reloaded row before deleting through a confirmation dialog.
        waitFor(() -> text(row(records), R.id.text_address).length() > 0);
        click(records, R.id.btn_delete_alarm);
        assertTrue(dialogText().contains("确认要删除这个闹钟吗？"));
        confirmDialog();
        idle(300);
        waitFor(() -> records.findViewById(R.id.tishi).getVisibility() == View.VISIBLE);
        synchronized (server.state) {
            assertTrue(server.state.alarms.isEmpty());
        }
    }

    /** Both idle windows 09:30~16:00: the first hour offers 30 to 59, the last only 00. */
    @Test
    public void aReminderOffersOnlyTheWindowsMinutes() {
        // Both saved windows, for work days and the rest of the week, are set to the same span.
        prefs().saveParam("xian_work", "09:30~16:00");
        prefs().saveParam("xian_week", "09:30~16:00");
        ActivityController<ReservationAlarmRecordActivity> back =
                Robolectric.buildActivity(ReservationAlarmRecordActivity.class).setup();
        waitFor(() -> back.get().findViewById(R.id.tishi).getVisibility() == View.VISIBLE);
        click(back.get(), R.id.lin_add);
        EditAlarmActivity add = follow(back.get(), EditAlarmActivity.class);
        WheelView hour = (WheelView) add.findViewById(R.id.wheel_hour);
        WheelView minute = (WheelView) add.findViewById(R.id.wheel_minute);
        // Dragging 99 rows overshoots to the ends: hour 16, whose only minute is 00.
        spin(hour, 99);
        spin(minute, 99);
        assertEquals("16:00", hour.getSelectedText() + ":" + minute.getSelectedText());
        // Back at hour 09 the minute moves into that hour's range and shows 30.
        spin(hour, -99);
        assertEquals("09:30", hour.getSelectedText() + ":" + minute.getSelectedText());
        click(add, R.id.btn_save);
        waitFor(add::isFinishing);
        State.Alarm a;
        synchronized (server.state) {
            a = server.state.alarmsOf(1).get(0);
            assertEquals(9, a.hour);
            assertEquals(30, a.minute);
        }

        back.pause().resume();
        waitFor(() -> back.get().findViewById(R.id.tishi).getVisibility() == View.GONE);
        click(back.get(), R.id.btn_update_alarm);
        EditAlarmActivity edit = follow(back.get(), EditAlarmActivity.class);
        minute = (WheelView) edit.findViewById(R.id.wheel_minute);
        // Editing the 09:30 reminder starts at minute 30, and the first hour's range ends at 59.
        assertEquals("30", minute.getSelectedText());
        spin(minute, 99);
        assertEquals("59", minute.getSelectedText());
        click(edit, R.id.btn_save);
        waitFor(edit::isFinishing);
        assertEquals(59, a.minute);
    }

    @Test
    public void aFullPageOfFourRemindersHidesAdd() {
        synchronized (server.state) {
            for (int i = 0; i < 4; i++) {
                State.Alarm a = new State.Alarm();
                a.id = 6001 + i;
                a.userID = 1;
                a.hour = 9 + i;
                // Four reminders of user 1, switched on, at hours 9 to 12.
                a.status = a.type = 1;
                a.aboardPoint = "北门";
                server.state.alarms.add(a);
            }
        }
        ReservationAlarmRecordActivity records = open(ReservationAlarmRecordActivity.class);
        waitFor(() -> ((ListView) records.findViewById(R.id.list_alarm)).getAdapter() != null);
        assertEquals(4, ((ListView) records.findViewById(R.id.list_alarm)).getAdapter().getCount());
        // With four reminders listed, the add row is hidden.
        assertEquals(View.GONE, records.findViewById(R.id.lin_add).getVisibility());
    }

    /** Getui's delivery of a message payload to the app. */
    static void push(String json) {
        // The payload goes as UTF-8 bytes with the get-message-data command, to the app's package
        // only; idle(0) runs the receiver.
        Intent push = new Intent(PushConsts.ACTION_PUSH).setPackage("com.xz.bazhangcar")
                .putExtra(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA).putExtra(PushConsts.KEY_PAYLOAD, json.getBytes(StandardCharsets.UTF_8));
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        idle(0);
    }

    /** The alarm's ringing service, as the system binds it. */
    static void ringingServiceBinds() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the service's binder for bind requests to AlarmService, so the app's binding
        // gets a running service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, AlarmService.class),
                new ComponentName(app, AlarmService.class), Robolectric.setupService(AlarmService.class).onBind(null));
    }

    static ReservationActivity ring(String day, int schedulingID) {
        push("{\"MessageTime\":\"" + day + "\",\"SchedulingID\":" + schedulingID
                + ",\"UserID\":1,\"AboardPoint\":\"北门\",\"MobilePhone\":\"13800000000\",\"Remark\":\"闹钟预定\"}");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The push starts the booking screen with alarm index 1; the test opens it from that
        // intent and confirms the reminder's dialog.
        assertEquals(1, started.getIntExtra("alarm_index", 0));
        ReservationActivity booking = open(ReservationActivity.class, started);
        assertTrue(dialogText().contains("这是您设置的预定闹钟"));
        confirmDialog();
        return booking;
    }

    @Test
    public void pushesOpenTheAlarmBookingAndTheRecordDetail() {
        synchronized (server.state) {
            State.Alarm a = new State.Alarm();
            a.id = 6001;
            a.userID = 1;
            a.status = a.type = 1;
            server.state.alarms.add(a);
        }
        ringingServiceBinds();
        // A reminder for today on car 101 opens the booking form with that car's plate and the
        // pushed boarding point.
        ReservationActivity booking = ring(LocalDate.now().toString(), 101);
        waitFor(() -> booking.findViewById(R.id.lin_loading).getVisibility() == View.GONE);
        assertEquals("沪A12345", ((TextView) booking.findViewById(R.id.text_car_code)).getText().toString());
        assertEquals("北门", ((TextView) booking.findViewById(R.id.edit_address)).getText().toString());
        click(booking, R.id.btn_reservation);
        confirmDialog();
        idle(1000);
        ReservationDetailActivity open = follow(await(booking), ReservationDetailActivity.class);
        int id = open.getIntent().getIntExtra("reservation_record_id", 0);
        waitFor(() -> open.findViewById(R.id.lin_loading).getVisibility() == View.GONE);
        synchronized (server.state) {
            assertEquals("闹钟预定", server.state.reservation(id).remark);
            // driverEvent puts the record into the fault state on the server, which the next push
            // then reports.
            server.state.driverEvent(id, "故障");
        }
        // A payload holding only a record id refreshes the detail already open and also starts a
        // new detail screen for that record.
        push("{\"RecordID\":" + id + "}");
        waitFor(() -> ((TextView) open.findViewById(R.id.text_state)).getText().toString().equals("故障"));
        ReservationDetailActivity pushed = follow(booking, ReservationDetailActivity.class);
        waitFor(() -> pushed.findViewById(R.id.lin_loading).getVisibility() == View.GONE);
        assertEquals(String.valueOf(id), ((TextView) pushed.findViewById(R.id.text_order_number)).getText().toString());
        assertEquals("故障时间：", ((TextView) pushed.findViewById(R.id.text_end_display)).getText().toString());
    }

    @Test
    public void anExpiredAlarmOrOneWithoutACarBooksNothing() {
        ringingServiceBinds();
        // A reminder dated yesterday is refused as expired; one with car 0 finds no car.
        ReservationActivity expired = ring(LocalDate.now().minusDays(1).toString(), 101);
        assertEquals("该闹钟已失效！请重新预定！", ((TextView) expired.findViewById(R.id.text_message)).getText().toString());
        ReservationActivity noCar = ring(LocalDate.now().toString(), 0);
        assertEquals("没有找到合适的车辆！请重新预定车辆！抱歉！", ((TextView) noCar.findViewById(R.id.text_message)).getText().toString());
        idle(1000);
        // A second later the loading layout is still showing, since no car was loaded.
        assertEquals(View.VISIBLE, noCar.findViewById(R.id.lin_loading).getVisibility());
    }
}
