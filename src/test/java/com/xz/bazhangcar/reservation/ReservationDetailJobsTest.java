/*
 * These Robolectric tests drive the reservation detail screen against a fake backend whose `State`
 * the test shares with the server. Each test seeds reservations with `reserve`, opens the screen
 * through `detail`, then taps and types before checking view text, visibility, started intents and
 * the server's records. Changes to `server.state` are made while holding its lock. The same lock
 * is held around taps to keep the server's answer back until they are all in. Results are awaited
 * with `waitFor` instead of being asserted at once, because answers arrive after the tap returns.
 */
package com.xz.bazhangcar.reservation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.xz.bazhangcar.JobTestBase;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.AssessActivity;
import com.xz.bazhangcar.activity.DriverLocalActivity;
import com.xz.bazhangcar.activity.QRCodeActivity;
import com.xz.bazhangcar.activity.reservation.ReservationDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


import backend.State;

import static com.xz.bazhangcar.reservation.BookingJobsTest.confirmDialog;
import static com.xz.bazhangcar.reservation.BookingJobsTest.reserve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs on a reservation's detail: status, refresh, cancel, edit, boarding, the driver's place, call and rating. */
public class ReservationDetailJobsTest extends JobTestBase {

    /**
     * Runs before every test, so each one starts logged in.
     */
    @Before
    public void loggedIn() throws Exception {
        logIn();
    }

    /** The detail of a record, as a row of the records page opens it. */
    static ReservationDetailActivity detail(int recordID) {
        // The same key carries the record id to `QRCodeActivity`, as
        // `confirmBoardingCallTheDriverAndScan` checks.
        Intent intent = new Intent().putExtra("reservation_record_id", recordID);
        ReservationDetailActivity d = open(ReservationDetailActivity.class, intent);
        // Waiting until the loading view is gone means callers see the loaded record rather than
        // an empty layout.
        waitFor(() -> d.findViewById(R.id.lin_loading).getVisibility() == View.GONE);
        return d;
    }

    /**
     * Returns `View.VISIBLE`, `INVISIBLE` or `GONE`, so tests can compare it with `assertEquals`.
     */
    static int shown(ReservationDetailActivity d, int id) {
        return d.findViewById(id).getVisibility();
    }

    @Test
    public void detailShowsTheStatusRefreshesAndCancels() {
        // Another member's reservation on the same scheduling 102 comes first, so record 5002
        // shows sequence 2; once 5001 is cancelled, the sequence drops to 1.
        reserve(server.state, 5001, 102, "已预约").memberID = 2;
        State.Reservation mine = reserve(server.state, 5002, 102, "已预约");
        ReservationDetailActivity d = detail(5002);
        assertEquals("已预约", text(d, R.id.text_state));
        assertEquals("2", text(d, R.id.text_sequence));
        assertEquals("李师傅", text(d, R.id.text_driver_name));
        assertEquals("沪A23456", text(d, R.id.text_car_code));
        assertEquals(View.GONE, shown(d, R.id.btn_assess));

        synchronized (server.state) { // the server answers once both taps are in
            server.state.reservation(5001).status = "已取消";
            click(d, R.id.img_refresh);
            click(d, R.id.img_refresh); // tapped again before the answer
        }
        waitFor(() -> text(d, R.id.text_sequence).equals("1"));
        // Every dialog shown so far is scanned, not only the latest, because each of the two taps
        // may have opened a "刷新中..." dialog and none may stay up.
        waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(s -> s.isShowing() && texts(s.getWindow().getDecorView()).contains("刷新中...")));

        click(d, R.id.btn_cancel);
        // The confirmation is checked straight after the tap with no wait, so it appears before
        // any request is sent.
        assertTrue(dialogText().contains("您确定要取消本次预定吗？"));
        confirmDialog();
        waitFor(() -> text(d, R.id.text_state).equals("已取消"));
        // The server thread writes `mine.status`, so it is read under the lock.
        synchronized (server.state) {
            assertEquals("已取消", mine.status);
        }
        // After a cancel, the cancel button goes, the end label reads as a cancel time, and the
        // pickup address can no longer be edited.
        assertEquals(View.GONE, shown(d, R.id.btn_cancel));
        assertEquals("取消时间：", text(d, R.id.text_end_display));
        assertFalse(d.findViewById(R.id.edit_address).isEnabled());
    }

    @Test
    public void cancelIsRefusedOnceTheDriverSetsOffAndThePromptConfirmsBoarding() {
        State.Reservation r = reserve(server.state, 5001, 102, "已预约");
        ReservationDetailActivity d = detail(5001);
        synchronized (server.state) {
            // The driver sets off after the screen has loaded, so the cancel button is still there
            // and only the server can refuse the cancel.
            server.state.driverEvent(5001, "接乘中");
        }
        click(d, R.id.btn_cancel);
        confirmDialog();
        waitFor(() -> dialogText().contains("当前预定状态为接乘中，不能取消"));
        // The screen is expected to show 接乘中 only after this pause that follows the refusal.
        idle(2500);
        waitFor(() -> text(d, R.id.text_state).equals("接乘中"));
        assertEquals(View.GONE, shown(d, R.id.btn_cancel));

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("司机准备出发，您已经上车了吗"));
        // In this prompt it is the negative button that confirms boarding and moves the status to
        // 已上车.
        click(prompt.getButton(DialogInterface.BUTTON_NEGATIVE));
        waitFor(() -> text(d, R.id.text_state).equals("已上车"));
        assertEquals("已上车", r.status);
        assertEquals(View.VISIBLE, shown(d, R.id.btn_assess));
    }

    @Test
    public void editPickupPhoneAndRemark() {
        State.Reservation r = reserve(server.state, 5001, 102, "已预约");
        ReservationDetailActivity d = detail(5001);
        idle(1000);
        // Clearing a field is enough to show the update button.
        type(d, R.id.edit_address, "");
        assertEquals(View.VISIBLE, shown(d, R.id.btn_update));
        // The checks run in order: empty address, then empty phone, then phone format. Each dialog
        // is asserted with no wait, so validation happens before any request. The 7-digit
        // "1391234" is rejected; the 11-digit number is accepted.
        click(d, R.id.btn_update);
        assertTrue(dialogText().contains("请输入上车地点！"));
        type(d, R.id.edit_address, "南门岗亭");
        type(d, R.id.edit_phone, "");
        click(d, R.id.btn_update);
        assertTrue(dialogText().contains("请输入联系方式！"));
        type(d, R.id.edit_phone, "1391234");
        click(d, R.id.btn_update);
        assertTrue(dialogText().contains("请输入正确的联系方式！"));

        type(d, R.id.edit_phone, "13912345678");
        type(d, R.id.edit_remark, "在门口等");
        click(d, R.id.btn_update);
        // A successful save hides the update button again.
        waitFor(() -> shown(d, R.id.btn_update) == View.GONE);
        synchronized (server.state) {
            assertEquals("南门岗亭", r.aboardPoint);
            assertEquals("13912345678", r.mobilePhone);
            assertEquals("在门口等", r.remark);
        }

        // the driver sets off before the next change is saved: it is refused and the detail reloads
        type(d, R.id.edit_remark, "");
        synchronized (server.state) {
            server.state.driverEvent(5001, "接乘中");
        }
        click(d, R.id.btn_update);
        waitFor(() -> text(d, R.id.text_state).equals("接乘中"));
        idle(1000);
        assertTrue(dialogText().contains("不能再修改预定信息"));
        // The server keeps the old remark, and the reload writes "在门口等" back over the field the
        // test had cleared.
        assertEquals("在门口等", r.remark);
        assertEquals("在门口等", text(d, R.id.edit_remark));
    }

    @Test
    public void theTwentySecondReloadKeepsUnsavedEdits() {
        reserve(server.state, 5001, 102, "已预约").memberID = 2;
        reserve(server.state, 5002, 102, "已预约");
        ReservationDetailActivity d = detail(5002);
        idle(1000);
        type(d, R.id.edit_remark, "两件行李");
        synchronized (server.state) {
            server.state.reservation(5001).status = "已取消";
        }
        // Twenty seconds of scheduler time lets the periodic reload run once. Its new sequence (2
        // becomes 1) is shown, yet the typed remark and the update button survive it.
        idle(20000);
        waitFor(() -> text(d, R.id.text_sequence).equals("1"));
        assertEquals("两件行李", text(d, R.id.edit_remark));
        assertEquals(View.VISIBLE, shown(d, R.id.btn_update));
    }

    @Test
    public void aLeftDetailStopsReloadingUntilItShowsAgain() {
        reserve(server.state, 5001, 102, "已预约");
        ActivityController<ReservationDetailActivity> c;
        synchronized (server.state) { // left before the first answer
            // `setup()` creates, starts and resumes the activity, and `pause()` then leaves it.
            // This is done under the lock, so the first answer arrives only after the pause.
            c = Robolectric.buildActivity(ReservationDetailActivity.class, new Intent().putExtra("reservation_record_id", 5001)).setup().pause();
        }
        ReservationDetailActivity d = c.get();
        waitFor(() -> shown(d, R.id.lin_loading) == View.GONE);
        synchronized (server.state) {
            server.state.reservation(5001).status = "已取消";
        }
        // 21000 ms is more than one 20-second reload period. The real-time wait after it gives a
        // reload started then time to answer, so an unchanged 已预约 shows that none ran while
        // paused.
        idle(21000);
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals("已预约", text(d, R.id.text_state));
        // Resuming starts a reload, which picks up the cancel made while paused.
        c.resume();
        waitFor(() -> text(d, R.id.text_state).equals("已取消"));
    }

    @Test
    public void confirmBoardingCallTheDriverAndScan() {
        State.Reservation r = reserve(server.state, 5001, 102, "已预约");
        ReservationDetailActivity d = detail(5001);
        // The call goes out as `ACTION_CALL` to the driver's number, and the scan opens
        // `QRCodeActivity` with the record id.
        click(d, R.id.btn_driver_phone);
        Intent call = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13700000002", call.getDataString());

        click(d, R.id.btn_scan);
        Intent scan = shadowOf(d).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(5001, scan.getIntExtra("reservation_record_id", 0));

        click(d, R.id.btn_aboard);
        assertTrue(dialogText().contains("您确定要上车吗？"));
        confirmDialog();
        waitFor(() -> text(d, R.id.text_state).equals("已上车"));
        assertEquals("已上车", r.status);
        // After boarding, the end label changes to a boarding time.
        assertEquals("上车时间：", text(d, R.id.text_end_display));
    }

    @Test
    public void driverLocationOnTheMap() {
        reserve(server.state, 5001, 102, "已预约");
        ReservationDetailActivity d = detail(5001);
        click(d, R.id.btn_driver_local);
        DriverLocalActivity local = follow(d, DriverLocalActivity.class);
        BaiduMap map = ((MapView) local.findViewById(R.id.bd_mapView)).getMap();
        waitFor(() -> map.getOverlays().size() == 1);
        Marker marker = (Marker) map.getOverlays().get(0);
        // The marker starts at the driver's position as the server reports it.
        assertEquals(31.186, marker.getPosition().latitude, 1e-9);
        assertEquals(121.5545, marker.getPosition().longitude, 1e-9);

        synchronized (server.state) {
            server.state.driver(2).latitude = "31.190";
        }
        // `idle(5000)` lets the map's repeated position update run. The marker then reads 31.196,
        // which is 0.006 above the stored 31.190, so the wait only checks that it passed 31.19.
        idle(5000);
        waitFor(() -> ((Marker) map.getOverlays().get(0)).getPosition().latitude > 31.19);
        assertEquals(31.196, ((Marker) map.getOverlays().get(0)).getPosition().latitude, 1e-9);
    }

    @Test
    public void rateTheDriver() {
        // A delivered reservation shows the fare and the rating button.
        reserve(server.state, 5001, 102, "已送达");
        ReservationDetailActivity d = detail(5001);
        assertEquals("2.0元", text(d, R.id.text_money));
        click(d, R.id.btn_assess);
        AssessActivity assess = follow(d, AssessActivity.class);
        // Text made only of spaces counts as empty.
        type(assess, R.id.edit_assess, "  ");
        click(assess, R.id.btn_submit);
        assertTrue(dialogText().contains("请输入评价信息！"));

        // Choosing rating 3 fills the text field with its stock sentence. That text is stored with
        // type 3 against driver 2.
        click(assess, R.id.radio_assess_3);
        assertEquals("服务一般，还需改进。", ((TextView) assess.findViewById(R.id.edit_assess)).getText().toString());
        click(assess, R.id.btn_submit);
        // A successful submit finishes the rating screen and shows a toast.
        waitFor(assess::isFinishing);
        assertEquals("评价成功！", toast());
        synchronized (server.state) {
            State.Comment c = server.state.comments.get(0);
            assertEquals(3, c.type);
            assertEquals(2, c.driverID);
            assertEquals("服务一般，还需改进。", c.content);
        }

        click(d, R.id.img_refresh);
        // After a refresh, a rated reservation hides the rating button and shows the saved
        // comment.
        waitFor(() -> shown(d, R.id.btn_assess) == View.GONE);
        assertEquals("服务一般，还需改进。", text(d, R.id.text_assess));
    }
}
