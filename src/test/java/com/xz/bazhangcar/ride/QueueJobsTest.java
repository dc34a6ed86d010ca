/*
 * These Robolectric tests cover the Shuttle tab of `MainActivity` and the map and ride-detail
 * screens it opens, against the same fake backend. `page` reaches into `ShuttleFragment`'s private
 * `mFragment` list by reflection to get the routes, records or notes view, and `ride` seeds a ride
 * for member 1. Tests click through routes, map dialogs and details, then check views, started
 * intents and the server's records. They hold `server.state`'s lock both to change it and to hold
 * replies back, and call `server.stop()` to make requests fail.
 */
package com.xz.bazhangcar.ride;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.xz.bazhangcar.JobTestBase;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.MainActivity;
import com.xz.bazhangcar.activity.ride.MapActivity;
import com.xz.bazhangcar.activity.ride.RideDetailActivity;
import com.xz.bazhangcar.fragment.ShuttleFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Busy-time shuttle jobs of the Shuttle tab: routes, queueing on the map, ride records and detail, ride notes. */
public class QueueJobsTest extends JobTestBase {

    /** Page i of the Shuttle tab (0 routes, 1 ride records, 2 ride notes). */
    @SuppressWarnings("unchecked")
    static View page(MainActivity main, int i) throws Exception {
        // This breaks with `NoSuchFieldException` if the field is renamed, and the list order must
        // stay routes, records, notes.
        Field f = ShuttleFragment.class.getDeclaredField("mFragment");
        f.setAccessible(true);
        return ((List<Fragment>) f.get(shuttle(main))).get(i).getView();
    }

    static Fragment shuttle(MainActivity main) {
        // Whatever fragment fills the container is returned, so this is only the shuttle fragment
        // after the shuttle tab has been tapped.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    static void clickDialog(int id) {
        // Clicks a button inside the latest dialog's own layout, such as its confirm button.
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    private MainActivity logInToShuttle() {
        MainActivity main = logIn();
        click(main, R.id.shuttle);
        idle(100);
        return main;
    }

    /**
     * `ride` adds to `server.state.rides` without taking the lock, so callers wrap it in
     * `synchronized (server.state)`. With `minutesAgo` 60, for example, `time` is an hour ago and
     * `expectedArrivalTime` is 50 minutes ago.
     */
    private State.Ride ride(int id, int route, String status, int minutesAgo) {
        State.Ride r = new State.Ride();
        r.recordID = id;
        r.memberID = 1;
        r.routeID = route;
        r.status = status;
        r.aboardPoint = "阳光花园北门";
        r.queueNumber = 1;
        r.time = LocalDateTime.now().minusMinutes(minutesAgo);
        r.expectedArrivalTime = r.time.plusMinutes(10);
        server.state.rides.add(r);
        return r;
    }

    @Test
    public void aMemberQueuesForARouteOnTheMapSeesItQueuedAndCancels() throws Exception {
        // The faked device location is read back later as the map's location data, 31.17.
        locate(31.17, 121.54);
        MainActivity main = logInToShuttle();
        View routes = page(main, 0);
        ListView list = (ListView) routes.findViewById(R.id.list_line);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("阳光花园(阳光路1号)", text(routes, R.id.text_local));
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(texts(list.getAdapter().getView(1, null, list))
                .matches("阳光花园南门\n——\n商业中心\n\\d\\d/\\d\\d \\d\\d:\\d\\d\n"));

        // Selecting row 1 picks route 202, which the routes page then passes to the map as
        // `route_id`.
        list.performItemClick(null, 1, 1);
        click(routes.findViewById(R.id.btn_line));
        assertEquals(202, shadowOf(main).peekNextStartedActivity().getIntExtra("route_id", 0));
        MapActivity map = follow(main, MapActivity.class);
        BaiduMap bd = ((MapView) map.findViewById(R.id.bd_mapView)).getMap();
        // Two overlays, the community marker and the route's car marker, must be present along
        // with the queue button before checking.
        waitFor(() -> bd.getOverlays().size() == 2 && shown(map, R.id.btn_line) == View.VISIBLE);
        assertEquals(31.17, bd.getLocationData().latitude, 1e-9);
        Set<Double> markers = new HashSet<>();
        for (Overlay o : bd.getOverlays()) {
            markers.add(((Marker) o).getPosition().latitude);
        }
        // Latitudes are collected into a set, so this test ignores marker order.
        assertEquals(new HashSet<>(Arrays.asList(31.172495, 31.180)), markers); // the community and the route's car
        assertTrue(((TextView) bd.getInfoWindow().getView()).getText().toString().startsWith(" 阳光花园("));

        click(map, R.id.btn_line);
        waitFor(() -> dialogText().contains("排队序号"));
        assertTrue(dialogText(), dialogText().matches("(?s).*排队成功.*\n排队序号：1\n上车时间："
                + "\\d{4}\\.\\d\\d\\.\\d\\d  \\d\\d:\\d\\d\n上次地点：阳光花园南门\n.*"));
        State.Ride ride;
        synchronized (server.state) {
            // `openRide(1)` gives member 1's open ride, which must belong to the chosen route.
            ride = server.state.openRide(1);
            assertEquals(202, ride.routeID);
        }
        // Confirming opens the ride detail for the new record. The map itself also swaps the queue
        // button for the scan bar.
        clickDialog(R.id.btn_dialog_confirm);
        assertEquals(ride.recordID, shadowOf(map).peekNextStartedActivity().getIntExtra("ride_record_id", 0));
        RideDetailActivity detail = follow(map, RideDetailActivity.class);
        waitFor(() -> "已排队".equals(text(detail, R.id.text_state)));
        assertEquals(View.VISIBLE, shown(map, R.id.lin_scan));
        assertEquals(View.GONE, shown(map, R.id.btn_line));

        // The map opened again from the routes asks the server and shows the queued state.
        click(routes.findViewById(R.id.btn_line));
        MapActivity again = follow(main, MapActivity.class);
        waitFor(() -> shown(again, R.id.lin_scan) == View.VISIBLE && shown(again, R.id.btn_line) == View.GONE);

        click(again, R.id.btn_cancel);
        waitFor(() -> shown(again, R.id.btn_line) == View.VISIBLE);
        assertEquals(View.GONE, shown(again, R.id.lin_scan));
        synchronized (server.state) {
            assertEquals("已取消", ride.status);
        }
    }

    @Test
    public void theMapMarksTheMembersCommunityAndTheCarWhereTheyAreAndAFailedQueueingSaysSo() {
        logIn();
        // The community position comes from the saved preferences, not from the device location.
        prefs().saveParam("community_latitude", "31.201300"); // 绿城小区, served by route 203
        prefs().saveParam("community_longitude", "121.498200");
        locate(31.2, 121.5);
        MapActivity map = open(MapActivity.class, new Intent().putExtra("route_id", 203));
        BaiduMap bd = ((MapView) map.findViewById(R.id.bd_mapView)).getMap();
        waitFor(() -> bd.getOverlays().size() == 2 && shown(map, R.id.btn_line) == View.VISIBLE);
        // The map centres on the community (31.2013), not on the device's 31.2.
        assertEquals(31.2013, bd.getMapStatus().target.latitude, 1e-9);
        StringBuilder at = new StringBuilder();
        for (Overlay o : bd.getOverlays()) {
            at.append(((Marker) o).getPosition().latitude).append(',').append(((Marker) o).getPosition().longitude).append(' ');
        }
        // Order counts here: the community marker comes before the car's.
        assertEquals("31.2013,121.4982 31.195,121.492 ", at.toString()); // the community, then the route's car

        server.stop();
        click(map, R.id.btn_line);
        // With the server stopped, queueing shows the service-error dialog, which has closed
        // itself by the end of the 2100 ms pause.
        waitFor(() -> dialogText().contains(map.getString(R.string.service_error)));
        idle(2100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Pages whose replies come back after the tab was left, or whose views were made anew. */
    @Test
    public void theShuttleTabCopesWithItsViewsGoingAway() throws Exception {
        MainActivity main = logInToShuttle();
        Fragment tab = shuttle(main);
        // Detaching and attaching rebuilds the tab's views. The indicator must then hold exactly
        // the three titles once each.
        main.getSupportFragmentManager().beginTransaction().detach(tab).commit();
        idle(10);
        main.getSupportFragmentManager().beginTransaction().attach(tab).commit();
        idle(10);
        assertEquals("忙时短驳\n乘车记录\n乘车须知\n", texts(tab.getView().findViewById(R.id.tab_indicator)));

        // The tab is left and entered again while replies are held, so they arrive for views that
        // are no longer shown. Returning must still fill the notes page.
        synchronized (server.state) { // the replies wait until the tab is left
            click(main, R.id.more);
            click(main, R.id.shuttle);
            click(main, R.id.more);
        }
        click(main, R.id.shuttle);
        waitFor(() -> page(main, 2).findViewById(R.id.lin_line_2).getVisibility() == View.VISIBLE);
        // The same happens with the server stopped. Both the routes and records pages must then
        // show the service error, not stay blank.
        synchronized (server.state) {
            click(main, R.id.more);
            click(main, R.id.shuttle);
            click(main, R.id.more);
            server.stop();
        }
        click(main, R.id.shuttle);
        String error = main.getString(R.string.service_error);
        waitFor(() -> error.equals(text(page(main, 0), R.id.text_message)) && error.equals(text(page(main, 1), R.id.text_message)));
    }

    @Test
    public void rideRecordsShowBreachesAndOpenADetailThatCancelsTheQueue() throws Exception {
        synchronized (server.state) {
            for (int i = 0; i < 5; i++) {
                // Five delivered rides on route 202 are 60 to 64 minutes old. Ride 906 on route
                // 201 is queued, and reservation 903 is missed (失约).
                ride(901 + i, 202, "已送达", 60 + i);
            }
            ride(906, 201, "已排队", 1).time = LocalDate.now().atTime(19, 15, 30);
            State.Reservation missed = new State.Reservation();
            missed.recordID = 903;
            missed.memberID = 1;
            missed.schedulingID = 101;
            missed.status = "失约";
            missed.statusTime = missed.reserveTime = missed.expectedArrivalTime = LocalDateTime.now();
            server.state.reservations.add(missed);
        }
        MainActivity main = logInToShuttle();
        View records = page(main, 1);
        ListView list = (ListView) records.findViewById(R.id.list_ride);
        waitFor(() -> list.getAdapter() != null);
        // One missed reservation gives a breach count of 1.
        assertEquals("1", text(records, R.id.text_breach));
        assertEquals("1.预定后既未乘车也未取消，记失约一次\n2.30天内失约次数超过网点规定次数，暂停预定服务\n"
                + "3.车辆到达后5分钟内未上车视为失约\n", text(records, R.id.text_node));
        assertEquals(5, list.getAdapter().getCount());
        // Scrolled to its end, the list loads the next page.
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getCount() == 6);
        View newest = list.getAdapter().getView(0, null, list);
        assertTrue(texts(newest), texts(newest).matches("阳光花园北门\n——\n地铁站\n"
                + "\\d{4}\\.\\d\\d\\.\\d\\d 19:15:30\n已排队\n"));

        // The row's inner view is clicked rather than the list item, since that inner view opens
        // the detail.
        click(newest.findViewById(R.id.rela_ride_record));
        RideDetailActivity detail = follow(main, RideDetailActivity.class);
        waitFor(() -> "已排队".equals(text(detail, R.id.text_state)));
        assertTrue(text(detail, R.id.text_time).endsWith(" 19:15:30"));
        assertEquals("金龙客车", text(detail, R.id.text_ride_name));
        assertEquals("张师傅", text(detail, R.id.text_driver_name));
        assertEquals("20年", text(detail, R.id.text_driver_age));
        assertEquals(View.VISIBLE, shown(detail, R.id.btn_cancel));
        click(detail, R.id.btn_cancel);
        waitFor(() -> "已取消".equals(text(detail, R.id.text_state)));
        assertEquals(View.GONE, shown(detail, R.id.btn_cancel));
        synchronized (server.state) {
            assertEquals("已取消", server.state.ride(906).status);
        }
    }

    @Test
    public void rideNotesShowTheBusyPeaksAndTheRoutes() throws Exception {
        View notes = page(logInToShuttle(), 2);
        waitFor(() -> notes.findViewById(R.id.lin_line_2).getVisibility() == View.VISIBLE);
        assertEquals("仅工作日，早高峰07:00~09:30\n晚高峰16:30~19:30", text(notes, R.id.text_time));
        assertEquals("1号线", text(notes, R.id.text_round_1));
        assertEquals("阳光花园北门——地铁站", text(notes, R.id.text_line_1));
        assertEquals("2号线", text(notes, R.id.text_round_2));
        assertEquals("阳光花园南门——商业中心", text(notes, R.id.text_line_2));
    }

    @Test
    public void aCommunityWithoutRoutesSaysSo() throws Exception {
        synchronized (server.state) {
            // Removing community 1's routes leaves the routes page empty.
            server.state.routes.removeIf(r -> r.communityID == 1);
        }
        MainActivity main = logInToShuttle();
        View routes = page(main, 0);
        waitFor(() -> text(routes, R.id.text_message).equals("暂时没有可乘坐的线路！"));
        assertEquals(View.GONE, routes.findViewById(R.id.progress_wheel).getVisibility());
        // With no route, the map button starts nothing.
        click(routes.findViewById(R.id.btn_line)); // no route to show on the map
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void rideDetailButtonsFollowTheStatusAndAPickedUpRideCannotBeCancelled() {
        synchronized (server.state) {
            // A picked-up ride (已接乘) still shows the cancel button, but the server refuses the
            // cancel.
            ride(902, 201, "已接乘", 1);
        }
        logIn();
        Intent intent = new Intent().putExtra("ride_record_id", 902);
        RideDetailActivity detail = open(RideDetailActivity.class, intent);
        waitFor(() -> "已接乘".equals(text(detail, R.id.text_state)));
        assertEquals(View.VISIBLE, shown(detail, R.id.btn_cancel));
        assertEquals(View.VISIBLE, shown(detail, R.id.btn_scan));
        assertEquals(View.VISIBLE, shown(detail, R.id.btn_driver_local));
        assertEquals(View.GONE, shown(detail, R.id.btn_assess));
        click(detail, R.id.btn_cancel);
        waitFor(() -> dialogText().contains("当前状态为已接乘，不能取消排队"));

        synchronized (server.state) {
            // After boarding, cancel and scan go away and rating appears. After delivery, the
            // driver-location button goes away too.
            server.state.rideEvent(902, "已上车");
        }
        click(detail, R.id.img_refresh);
        waitFor(() -> "已上车".equals(text(detail, R.id.text_state)));
        assertEquals(View.GONE, shown(detail, R.id.btn_cancel));
        assertEquals(View.GONE, shown(detail, R.id.btn_scan));
        assertEquals(View.VISIBLE, shown(detail, R.id.btn_assess));
        assertEquals(View.VISIBLE, shown(detail, R.id.btn_driver_local));

        synchronized (server.state) {
            server.state.rideEvent(902, "已送达");
        }
        click(detail, R.id.img_refresh);
        waitFor(() -> "已送达".equals(text(detail, R.id.text_state)));
        assertEquals(View.VISIBLE, shown(detail, R.id.btn_assess));
        assertEquals(View.GONE, shown(detail, R.id.btn_driver_local));

        server.stop(); // a refresh that fails says so in its dialog
        click(detail, R.id.img_refresh);
        waitFor(() -> dialogText().contains(detail.getString(R.string.service_error)));
    }
}
