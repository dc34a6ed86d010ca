/*
 * Exercises the Train tab's three child pages, each found through page(), and the booking form
 * they lead to, against the test server. Helpers seed reservations of member 1 into State, confirm
 * the latest dialog, make the next calls fail by pointing http.proxyPort at a closed port, and let
 * the app run for a second. Each test that cuts the network off points the proxy port back at
 * server.port() afterwards so that later calls reach the server again. Server state is read and
 * written while holding its monitor, and tests also hold it during clicks to keep the server from
 * answering until they let go.
 */
package com.xz.bazhangcar.reservation;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.xz.bazhangcar.JobTestBase;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.BaseActivity;
import com.xz.bazhangcar.activity.MainActivity;
import com.xz.bazhangcar.activity.MapPoiQueryActivity;
import com.xz.bazhangcar.activity.reservation.ReservationActivity;
import com.xz.bazhangcar.activity.reservation.ReservationDetailActivity;
import com.xz.bazhangcar.fragment.ReservationFragment;
import com.xz.bazhangcar.fragment.ReservationNoteFragment;
import com.xz.bazhangcar.fragment.ReservationRecordFragment;
import com.xz.bazhangcar.fragment.TrainFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.LocalDateTime;

import backend.State;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import uk.co.senab.photoview.PhotoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the Train tab's pages: booking a seat, the reservation records, the booking notes. */
public class BookingJobsTest extends JobTestBase {


    /** A reservation of member 1 on a vehicle, as the server holds it after a booking. */
    static State.Reservation reserve(State st, int id, int schedulingID, String status) {
        // Locks the state because the server thread reads the reservations list while the app is
        // running.
        synchronized (st) {
            State.Reservation r = new State.Reservation();
            r.recordID = id;
            r.memberID = 1;
            r.schedulingID = schedulingID;
            r.status = status;
            r.aboardPoint = "阳光花园北门";
            r.mobilePhone = "13800000000";
            r.remark = "";
            // Both times are set an hour back and arrival 20 minutes ahead, so the record falls
            // well inside the 30 days before today that the breach message speaks of.
            r.reserveTime = r.statusTime = LocalDateTime.now().minusHours(1);
            r.expectedArrivalTime = LocalDateTime.now().plusMinutes(20);
            st.reservations.add(r);
            return r;
        }
    }

    /** A page of the Train tab of the logged-in MainActivity. */
    static <T extends Fragment> T page(MainActivity main, Class<T> c) {
        // Looks only inside TrainFragment's child fragment manager and returns the first child of
        // the asked class; any other fragment in the activity is skipped.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TrainFragment) {
                for (Fragment p : f.getChildFragmentManager().getFragments()) {
                    if (c.isInstance(p)) {
                        return c.cast(p);
                    }
                }
            }
        }
        // Failing with AssertionError makes a missing page a test failure, not a null to trip over
        // later.
        throw new AssertionError("no " + c.getSimpleName());
    }

    static void confirmDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Confirms whichever dialog was shown last, so it must be called right after the dialog
        // that is meant.
        click(d.findViewById(R.id.btn_dialog_confirm));
    }

    /** Sends the app's next calls to a port where nothing answers, so they fail. */
    static void cutOff() throws Exception {
        // Port 0 lets the system pick a free port; the socket is closed when the try ends, so
        // nothing listens on the port the proxy setting then names.
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(s.getLocalPort()));
        }
    }

    /** Lets the app run a second, for answers that show nothing. */
    static void settle() {
        long end = System.currentTimeMillis() + 1000;
        // Polls until the wall clock passes one second from now, letting the app run in between.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void bookASeatFromTheTrainTab() {
        MainActivity main = logIn();
        View list = page(main, ReservationFragment.class).getView();
        final ListView cars = (ListView) list.findViewById(R.id.list_revservation);
        // "local" is saved when the member's community is known and the car list loads again
        waitFor(() -> prefs().getStringParam("local") != null && cars.getAdapter() != null && cars.getAdapter().getCount() == 2);
        // Clicking item 1 selects the second car; its id, 102, is what the booking screen receives
        // as car_id.
        cars.performItemClick(cars.getAdapter().getView(1, null, cars), 1, 1);
        click(list.findViewById(R.id.btn_reservation));
        ReservationActivity booking = follow(await(main), ReservationActivity.class);
        assertEquals(102, booking.getIntent().getIntExtra("car_id", 0));
        // The loading layout turning GONE marks the car's details as loaded.
        waitFor(() -> booking.findViewById(R.id.lin_loading).getVisibility() == View.GONE);
        assertTrue(texts(booking.findViewById(android.R.id.content)).contains("沪A23456"));
        assertEquals("13800000000", ((TextView) booking.findViewById(R.id.edit_phone)).getText().toString());

        click(booking, R.id.edit_address);
        // Tapping the address field starts the place picker for a result; the test opens the
        // picker with that same intent.
        Intent pick = shadowOf(booking).getNextStartedActivityForResult().intent;
        MapPoiQueryActivity poi = open(MapPoiQueryActivity.class, pick);
        type(poi, R.id.edit_poi, "3号楼门口");
        ((ListView) poi.findViewById(R.id.list_poi)).performItemClick(null, 0, 0);
        assertTrue(poi.isFinishing());
        // receiveResult hands the picker's result code and intent back to the booking screen,
        // which then fills in the picked place.
        shadowOf(booking).receiveResult(pick, shadowOf(poi).getResultCode(), shadowOf(poi).getResultIntent());
        type(booking, R.id.edit_remark, "带婴儿车");

        // The first click only shows a confirmation dialog that repeats the boarding point; the
        // booking is sent once it is confirmed.
        click(booking, R.id.btn_reservation);
        assertTrue(dialogText().contains("上车地点：3号楼门口"));
        confirmDialog();
        idle(1000);
        waitFor(() -> "预定成功！".equals(toast()));
        ReservationDetailActivity detail = follow(booking, ReservationDetailActivity.class);
        synchronized (server.state) {
            // The detail screen receives the new record's id, which is used to fetch what the
            // server stored.
            State.Reservation r = server.state.reservation(detail.getIntent().getIntExtra("reservation_record_id", 0));
            assertEquals("3号楼门口", r.aboardPoint);
            assertEquals("带婴儿车", r.remark);
            assertEquals(102, r.schedulingID);
        }

        // a second booking is refused while this one is open
        click(list.findViewById(R.id.btn_reservation));
        // The refusal is awaited because it comes after an answer from the server.
        waitFor(() -> dialogText().contains("您已生成过预定记录，请取消后再来预定！"));
    }

    @Test
    public void bookingFormChecksItsFields() {
        MainActivity main = logIn();
        BaseActivity.mUserInfoEntity.setMobilePhone(null); // a member with no phone stored
        View list = page(main, ReservationFragment.class).getView();
        final ListView cars = (ListView) list.findViewById(R.id.list_revservation);
        waitFor(() -> cars.getAdapter() != null && cars.getAdapter().getCount() == 2);
        click(list.findViewById(R.id.btn_reservation));
        ReservationActivity booking = follow(await(main), ReservationActivity.class);
        waitFor(() -> booking.findViewById(R.id.lin_loading).getVisibility() == View.GONE);
        // With no stored phone, the form's phone field starts empty.
        assertEquals("", text(booking, R.id.edit_phone));

        type(booking, R.id.edit_phone, "");
        // An empty phone is refused before any dialog; "12345" gets past that check to the
        // confirmation dialog, and the format message appears only after confirming and a second's
        // run.
        click(booking, R.id.btn_reservation);
        assertTrue(dialogText().contains("上车地点和手机号码不能为空！"));
        type(booking, R.id.edit_phone, "12345");
        click(booking, R.id.btn_reservation);
        confirmDialog();
        idle(1000);
        assertTrue(dialogText().contains("请输入正确的联系方式！"));
        synchronized (server.state) {
            // Neither attempt leaves a reservation on the server.
            assertTrue(server.state.reservations.isEmpty());
        }
    }

    @Test
    public void memberOverTheBreachLimitIsRefused() {
        // Four missed reservations on car 101, ids 5001 to 5004, one more than the three the
        // booking page allows.
        for (int i = 0; i < 4; i++) {
            reserve(server.state, 5001 + i, 101, "失约");
        }
        MainActivity main = logIn();
        // After login the app saves the member's breach count, 4 here.
        waitFor(() -> prefs().getIntParam("breach_count") == 4);
        // back to the Train tab, whose booking page now reads the saved breach count
        click(main, R.id.person);
        // The balance label shows once the person tab is on screen, before switching back.
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("账户余额"));
        click(main, R.id.train);
        waitFor(() -> page(main, ReservationFragment.class).isResumed());
        View list = page(main, ReservationFragment.class).getView();
        final ListView cars = (ListView) list.findViewById(R.id.list_revservation);
        waitFor(() -> cars.getAdapter() != null && cars.getAdapter().getCount() == 2);
        click(list.findViewById(R.id.btn_reservation));
        assertTrue(dialogText().contains("今日以前30天内您的违约次数已超过3次"));
        idle(1000);
        // Even after a further second no screen was started, so the refusal stopped the booking.
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void recordsShowTheBreachCountAndOpenTheirDetail() {
        // One missed, one delivered and one open record; only the missed one counts, so the breach
        // count shown and saved is 1.
        reserve(server.state, 5001, 101, "失约");
        reserve(server.state, 5002, 101, "已送达");
        reserve(server.state, 5003, 102, "已预约");
        MainActivity main = logIn();
        View page = page(main, ReservationRecordFragment.class).getView();
        final ListView rows = (ListView) page.findViewById(R.id.list_reservation_record);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        assertEquals("1", ((TextView) page.findViewById(R.id.text_breach)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.text_node)).getText().toString().startsWith("1.预定后既未乘车也未取消"));
        assertEquals(1, prefs().getIntParam("breach_count"));

        // Rows come in reverse id order: row 0 is the open record 5003, row 2 the missed 5001, as
        // the detail it opens and the breach mark confirm.
        View open = rows.getAdapter().getView(0, null, rows);
        assertEquals(View.VISIBLE, open.findViewById(R.id.lin_number).getVisibility());
        assertEquals("1", ((TextView) open.findViewById(R.id.text_number)).getText().toString());
        View missed = rows.getAdapter().getView(2, null, rows);
        assertEquals(View.VISIBLE, missed.findViewById(R.id.img_break_contract).getVisibility());
        assertEquals(View.GONE, missed.findViewById(R.id.text_state).getVisibility());
        // Row 1 is the delivered record, whose time label reads as a delivery time.
        assertEquals("送达时间:", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.text_2)).getText().toString());
        // a row's view, reused for another record as the list scrolls, shows only that record's fields
        View reused = rows.getAdapter().getView(0, rows.getAdapter().getView(1, null, rows), rows);
        // Reusing row 1's view for row 0 gives row 0's own arrival-time label, and reusing it back
        // for row 1 hides the number area that row 0 showed.
        assertEquals("到达时间:", text(reused, R.id.text_2));
        assertEquals(View.GONE, rows.getAdapter().getView(1, reused, rows).findViewById(R.id.lin_number).getVisibility());

        click(open.findViewById(R.id.rela_reservation));
        ReservationDetailActivity detail = follow(main, ReservationDetailActivity.class);
        waitFor(() -> detail.findViewById(R.id.lin_loading).getVisibility() == View.GONE);
        // The detail screen opened from row 0 shows order number 5003.
        assertEquals("5003", ((TextView) detail.findViewById(R.id.text_order_number)).getText().toString());
    }

    @Test
    public void bookingNotesShowTheCommunityServiceTimesPriceAndRoute() {
        MainActivity main = logIn();
        View page = page(main, ReservationNoteFragment.class).getView();
        final TextView times = (TextView) page.findViewById(R.id.text_work_time);
        // The service times arrive from the server, so the test waits for the text to appear.
        waitFor(() -> times.getText().length() > 0);
        assertEquals("工作日09:30~16:30，\n休息日08:00~18:00", times.getText().toString());
        assertEquals("阳光花园(示例市阳光路1号)", ((TextView) page.findViewById(R.id.text_local)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.text_ticket_price)).getText().toString().contains("票价为单次2.0元"));
        assertTrue(((TextView) page.findViewById(R.id.text_range)).getText().toString().contains("阳光路—地铁站—商业中心"));
        // The screen's money field takes the ticket price, 2.0 here.
        assertEquals(2.0, main.money, 0);

        click(page.findViewById(R.id.img_rout));
        Dialog picture = ShadowDialog.getLatestDialog();
        assertTrue(picture.isShowing());
        PhotoView photo = (PhotoView) picture.findViewById(R.id.picture);
        // The matrix is copied so the comparison after the switch is against the earlier state,
        // whatever getDisplayMatrix hands back.
        Matrix shown = new Matrix(photo.getDisplayMatrix());
        click(picture.findViewById(R.id.btn_switch));
        assertNotEquals(shown, photo.getDisplayMatrix());
    }

    @Test
    public void recordsRefreshAndLoadEveryPage() throws Exception {
        // Twelve cancelled records; the first load shows 5, so they come in pages of 5: 5, then
        // 10, then the last 2 for 12.
        for (int i = 0; i < 12; i++) {
            reserve(server.state, 5001 + i, 101, "已取消");
        }
        MainActivity main = logIn();
        View page = page(main, ReservationRecordFragment.class).getView();
        final ListView rows = (ListView) page.findViewById(R.id.list_reservation_record);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 5);

        // pulled to refresh (the pull's own animation left out), and the list laid out again, lower
        // down with the pull, before the answer
        Field pull = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        pull.setAccessible(true);
        PtrFrameLayout frame = (PtrFrameLayout) page.findViewById(R.id.rotate_header_list_view_frame);
        ((PtrHandler) pull.get(frame)).onRefreshBegin(frame);
        rows.layout(rows.getLeft(), rows.getTop() + 40, rows.getRight(), rows.getBottom() + 40);
        // A refresh replaces the list, so it still holds the first page of 5.
        waitFor(() -> rows.getAdapter().getCount() == 5);

        cutOff(); // the second page fails once
        scrollToEnd(rows);
        // The failed load shows the service error text in the list's message view.
        waitFor(() -> text(page, R.id.text_message).equals(main.getString(R.string.service_error)));
        // Points the proxy back at the test server so the next scroll can load.
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        synchronized (server.state) { // at the end twice before the page arrives
            scrollToEnd(rows);
            scrollToEnd(rows);
        }
        // The held lock makes both end-of-list scrolls happen before the second page arrives; the
        // count then reaches 10, and one more scroll brings the last 2.
        waitFor(() -> rows.getAdapter().getCount() == 10);
        scrollToEnd(rows);
        waitFor(() -> rows.getAdapter().getCount() == 12);
    }

    @Test
    public void carsLoadTheirNextPageAfterItFailedOnce() throws Exception {
        synchronized (server.state) {
            for (int i = 0; i < 5; i++) {
                State.Schedule s = new State.Schedule();
                s.schedulingID = 111 + i;
                s.schedulingName = "阳光加班车";
                // The chained assignment puts each extra car in community 1 with 1 for driver,
                // vehicle and work status, so they are listed with the two seeded cars: 7 in all,
                // 5 on the first page.
                s.communityID = s.driverID = s.vehicleID = s.wrokStatus = 1;
                server.state.schedules.add(s);
            }
        }
        MainActivity main = logIn();
        View list = page(main, ReservationFragment.class).getView();
        final ListView cars = (ListView) list.findViewById(R.id.list_revservation);
        waitFor(() -> text(list, R.id.text_local).equals("阳光花园(示例市阳光路1号)")); // loads again for the community
        waitFor(() -> cars.getAdapter() != null && cars.getAdapter().getCount() == 5);
        cutOff();
        scrollToEnd(cars);
        waitFor(() -> text(list, R.id.text_message).equals(main.getString(R.string.service_error)));
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        scrollToEnd(cars);
        // After the failed attempt, the next scroll to the end loads the remaining 2, giving 7.
        waitFor(() -> cars.getAdapter().getCount() == 7);
    }

    @Test
    public void aSecondMainScreenHasItsOwnTrainPages() {
        logIn();
        // the main screen a later sign-in opens while the first one is still closing
        MainActivity second = open(MainActivity.class);
        // page() searches this second activity's own fragments, so its booking page must load its
        // cars on its own.
        final ListView cars = (ListView) page(second, ReservationFragment.class).getView().findViewById(R.id.list_revservation);
        waitFor(() -> cars.getAdapter() != null && cars.getAdapter().getCount() == 2);
    }

    @Test
    public void trainPagesLeftBeforeTheirAnswersStayQuiet() throws Exception {
        MainActivity main = logIn();
        synchronized (server.state) { // the server is slow to answer
            // Tab switches while the server is held, so the answers arrive after their pages have
            // been left.
            click(main, R.id.more);
            click(main, R.id.train);
            // the route picture, tapped before the booking notes arrive
            click(page(main, ReservationNoteFragment.class).getView().findViewById(R.id.img_rout));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            click(main, R.id.more);
            cutOff(); // the announcements asked for after the community answers fail
        }
        // Lets the held answers and the failed calls reach pages no longer shown; apart from the
        // dialog check, the test passes as long as nothing throws.
        settle();
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        synchronized (server.state) {
            click(main, R.id.train);
            click(main, R.id.more);
            server.stop(); // the community calls fail
        }
        // Gives the calls to the stopped server a second to fail on the pages that were left.
        settle();
    }
}
