/*
 * Walks through buying tickets from the Person tab: the ticket list, then the confirm screen, the
 * payment screen and, when payment does not complete, the order detail. Tickets and orders are
 * checked on the server's state, read under its lock. Further tests cover tickets withdrawn or
 * credentials refused before an order is made, and a boarding QR code that encodes the
 * reservation, shows the balance and closes once the server reports the passenger on board.
 */
package com.xz.bazhangcar.ticket;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.xz.bazhangcar.JobTestBase;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.MainActivity;
import com.xz.bazhangcar.activity.QRCodeActivity;
import com.xz.bazhangcar.activity.person.NumberTicketActivity;
import com.xz.bazhangcar.activity.person.OrderDetailActivity;
import com.xz.bazhangcar.activity.person.PayMentActivity;
import com.xz.bazhangcar.activity.person.TicketConfirmActivity;
import com.xz.bazhangcar.activity.person.TimerTicketActivity;
import com.xz.bazhangcar.activity.reservation.ReservationDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDateTime;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying a timed or a count ticket, from the Person tab to the order the billing leaves unpaid; the boarding code. */
public class TicketJobsTest extends JobTestBase {

    /** Opens the Person tab of the logged-in main screen, as a user taps it, once it has loaded. */
    static MainActivity personTab(MainActivity main) {
        click(main, R.id.person);
        // The user name is filled once the Person tab has loaded, and the tests below need that
        // before they click anything.
        waitFor(() -> text(main, R.id.User_name).length() > 0);
        return main;
    }

    private State.Order onlyOrder() {
        synchronized (server.state) {
            // The assertion checks that member 1 has exactly one order, so a second, unexpected
            // order fails the test.
            assertEquals(1, server.state.ordersOf(1).size());
            return server.state.ordersOf(1).get(0);
        }
    }

    @Test
    public void buyTimedTicketMakesAnUnpaidOrder() {
        MainActivity main = personTab(logIn());
        click(main, R.id.lin_order_record);
        TimerTicketActivity list = follow(main, TimerTicketActivity.class);
        ListView tickets = (ListView) list.findViewById(R.id.list_timer);
        waitFor(() -> tickets.getAdapter() != null);
        shadowOf(tickets).populateItems();
        assertEquals(2, tickets.getAdapter().getCount());
        // The second ticket in the list is the quarterly ticket, shown with its price, its cost
        // per day and a buy label.
        assertEquals("季票\n150.0元\n每天仅需1.7元\n购买\n", texts(tickets.getChildAt(1)));

        click(tickets.getChildAt(0).findViewById(R.id.text_buy));
        // Tapping buy closes the ticket list as it opens the confirm screen.
        assertTrue(list.isFinishing());
        TicketConfirmActivity confirm = follow(list, TicketConfirmActivity.class);
        waitFor(() -> text(confirm, R.id.text_ticket_price).length() > 0);
        assertEquals("60.0", text(confirm, R.id.text_ticket_price));

        click(confirm, R.id.btn_pay);
        // The order is made while the confirm screen waits for the server, and only after that
        // does the payment screen start.
        PayMentActivity pay = follow(await(confirm), PayMentActivity.class);
        State.Order order = onlyOrder();
        assertEquals(1, order.ticketID);
        assertEquals(order.orderCode, text(pay, R.id.text_order_code));
        assertEquals("60.0元", text(pay, R.id.text_order_money));

        click(pay, R.id.btn_pay);
        // Payment does not complete here, so the app goes on to the order detail.
        assertEquals("支付未完成", toast());
        OrderDetailActivity detail = follow(pay, OrderDetailActivity.class);
        waitFor(() -> text(detail, R.id.text_ticket_state).length() > 0);
        assertEquals(order.orderCode, text(detail, R.id.text_order_id));
        assertEquals("月票", text(detail, R.id.text_ticket_name));
        assertEquals("时长车票", text(detail, R.id.text_ticket_type));
        assertEquals("待付款", text(detail, R.id.text_ticket_state));
        // The order is left unpaid (status 0) on the server.
        assertEquals(0, order.orderStatus);
    }

    @Test
    public void buyCountTicketOrdersTheTypedRides() {
        State.Ticket student = new State.Ticket();
        student.id = 4;
        student.name = "学生次数票";
        student.price = 1.5;
        student.type = 1;
        synchronized (server.state) {
            server.state.tickets.add(student);
        }
        MainActivity main = personTab(logIn());
        click(main, R.id.lin_number);
        NumberTicketActivity numbers = follow(main, NumberTicketActivity.class);
        ListView tickets = (ListView) numbers.findViewById(R.id.list_number);
        waitFor(() -> tickets.getAdapter() != null);
        // Only one count ticket is listed, the one priced 2.0; the added student ticket at 1.5
        // does not appear.
        assertEquals(1, tickets.getAdapter().getCount());
        assertEquals("次数票  2.0元", tickets.getAdapter().getItem(0));
        type(numbers, R.id.edit_number, "5");
        shadowOf(tickets).performItemClick(0);
        TicketConfirmActivity confirm = follow(numbers, TicketConfirmActivity.class);
        waitFor(() -> text(confirm, R.id.text_ticket_price).length() > 0);
        assertEquals("2.0", text(confirm, R.id.text_ticket_price));

        click(confirm, R.id.btn_pay);
        PayMentActivity pay = follow(await(confirm), PayMentActivity.class);
        State.Order order = onlyOrder();
        assertEquals(3, order.ticketID);
        // The typed number of rides becomes the order's amount, and 5 rides at 2.0 gives the 10.0
        // total.
        assertEquals(5, order.amount);
        assertEquals("10.0元", text(pay, R.id.text_order_money));
    }

    @Test
    public void countTicketsWithdrawnMeanwhileMakeNoOrder() {
        logIn();
        synchronized (server.state) {
            // Every count ticket (type 1) is removed, so the confirm screen finds no count ticket
            // to order.
            server.state.tickets.removeIf(t -> t.type == 1);
        }
        TicketConfirmActivity confirm = open(TicketConfirmActivity.class, new Intent().putExtra("ticket_number", "5"));
        long replied = System.currentTimeMillis() + 1000;
        // One second of wall-clock time gives the server's reply time to arrive, because there is
        // no visible change to wait for.
        waitFor(() -> System.currentTimeMillis() > replied);
        click(confirm, R.id.btn_pay);
        assertNull(shadowOf(confirm).peekNextStartedActivity());
        // With no ticket found, the price stays empty and paying starts nothing.
        assertEquals("", text(confirm, R.id.text_ticket_price));
    }

    @Test
    public void refusedCredentialsMakeNoOrder() {
        logIn();
        synchronized (server.state) {
            server.state.member(1).password = "changed elsewhere";
        }
        // The ticket ID is passed as a String extra.
        Intent intent = new Intent().putExtra("ticket_id", "2");
        TicketConfirmActivity confirm = open(TicketConfirmActivity.class, intent);
        waitFor(() -> text(confirm, R.id.text_ticket_price).length() > 0);
        click(confirm, R.id.btn_pay);
        // The refusal is shown in a dialog with the service error text, and no order is stored.
        waitFor(() -> dialogText().contains(confirm.getString(R.string.service_error)));
        assertNull(shadowOf(confirm).peekNextStartedActivity());
        synchronized (server.state) {
            assertTrue(server.state.orders.isEmpty());
        }
    }

    @Test
    public void boardingCodeShowsBalanceAndClosesOnScan() throws Exception {
        logIn();
        State.Reservation r = new State.Reservation();
        r.recordID = 900;
        r.memberID = 1;
        r.schedulingID = 101;
        r.status = "已预约";
        // The same current time is used for booking, for status and for expected arrival.
        r.reserveTime = r.statusTime = r.expectedArrivalTime = LocalDateTime.now();
        synchronized (server.state) {
            server.state.reservations.add(r);
        }
        ReservationDetailActivity reservation = open(ReservationDetailActivity.class,
                new Intent().putExtra("reservation_record_id", 900));
        click(reservation, R.id.btn_scan);
        Intent started = shadowOf(reservation).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<QRCodeActivity> c = Robolectric.buildActivity(QRCodeActivity.class, started).setup();
        QRCodeActivity qr = c.get();
        waitFor(() -> text(qr, R.id.text_balance).length() > 0);
        // With no orders the balance shows 0.
        assertEquals("0", text(qr, R.id.text_balance));
        Bitmap b = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.img_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)));
        // The bitmap shown on screen decodes with ZXing to 900, the reservation's record ID.
        assertEquals("900", new QRCodeReader().decode(image).getText());

        State.Order o = new State.Order();
        o.id = 901;
        o.memberID = 1;
        o.ticketID = 3;
        o.amount = 5;
        o.orderStatus = 1;
        o.orderCode = "T901";
        o.createTime = LocalDateTime.now();
        synchronized (server.state) {
            server.state.orders.add(o);
        }
        // Pausing and resuming reloads the balance, which now includes the paid count order.
        c.pause().resume();
        waitFor(() -> "10.0".equals(text(qr, R.id.text_balance)));

        idle(1000);
        long replied = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > replied);
        // Over a second and a half, with no boarding event, the screen stays open.
        assertFalse(qr.isFinishing());
        synchronized (server.state) {
            // The server marks reservation 900 as boarded, and the screen must notice this on its
            // next check.
            server.state.driverEvent(900, "已上车");
        }
        idle(1000);
        waitFor(qr::isFinishing);
        // Closing on the scan also shows a dialog that reports the scan succeeded.
        assertTrue(dialogText().contains("扫码成功！"));
    }
}
