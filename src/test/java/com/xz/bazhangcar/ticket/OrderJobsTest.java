/*
 * Exercises the order detail, the order records list and the balance and transactions screen
 * against orders put straight into the stub server's state. The order() helper builds each order
 * with a creation time that grows with its id, which fixes the newest-first order the lists are
 * checked against. Paging is driven by scrolling a list to its end, and refresh() pulls to refresh
 * and returns once the refresh has ended. Some tests stop and restart the server on the same port
 * to check that failed loads can be retried.
 */
package com.xz.bazhangcar.ticket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.xz.bazhangcar.JobTestBase;
import com.xz.bazhangcar.R;
import com.xz.bazhangcar.activity.MainActivity;
import com.xz.bazhangcar.activity.TicketdetailsActivity;
import com.xz.bazhangcar.activity.person.OrderDetailActivity;
import com.xz.bazhangcar.activity.person.OrderRecordActivity;
import com.xz.bazhangcar.activity.person.PayMentActivity;
import com.xz.bazhangcar.adapter.TicketdatailsAdapter;
import com.xz.bazhangcar.bean.DetailBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;

import backend.State;
import backend.StubServer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import static com.xz.bazhangcar.ticket.TicketJobsTest.personTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An order's detail (pay again, cancel), the order records and the balance with its transactions. */
public class OrderJobsTest extends JobTestBase {

    /** An order of member 1 as the server keeps one (ticket 1 月票 or 3 次数票 × 5 rides). */
    private State.Order order(int id, int ticket, int status) {
        State.Order o = new State.Order();
        o.id = id;
        o.memberID = 1;
        o.ticketID = ticket;
        // A count ticket (ticket 3) gets 5 rides for 10 in total; any other ticket gets an amount
        // of 0 and a price of 60.
        o.amount = ticket == 3 ? 5 : 0;
        o.totalPrice = ticket == 3 ? 10 : 60;
        o.orderStatus = status;
        // A larger id gives a newer order: 901 is dated 99 minutes ago and 912 is dated 88 minutes
        // ago.
        o.createTime = LocalDateTime.now().minusMinutes(100 - id % 100);
        o.orderCode = "T" + id;
        synchronized (server.state) {
            server.state.orders.add(o);
        }
        return o;
    }

    /** The order's detail, opened with the extras PayMentActivity hands on. */
    private OrderDetailActivity detail(State.Order o) {
        Intent intent = new Intent().putExtra("ticket_order_code", o.orderCode).putExtra("ticket_order_id", o.id)
                .putExtra("ticket_order_money", o.totalPrice);
        OrderDetailActivity detail = open(OrderDetailActivity.class, intent);
        // Either the loading layout or the progress wheel disappears once the load has ended,
        // whether it succeeded or failed, so a refused load also ends the wait.
        waitFor(() -> detail.findViewById(R.id.lin_loading).getVisibility() == View.GONE
                || detail.findViewById(R.id.progress_wheel).getVisibility() == View.GONE);
        return detail;
    }

    @Test
    public void orderDetailPaysAgainAndCancels() {
        logIn();
        State.Order o = order(901, 3, 0);
        OrderDetailActivity detail = detail(o);
        assertEquals("T901", text(detail, R.id.text_order_id));
        assertEquals("次数车票", text(detail, R.id.text_ticket_type));
        // The unit price is 2.0 while the total is 10.0, because the order covers 5 rides.
        assertEquals("2.0", text(detail, R.id.text_ticket_price));
        assertEquals("10.0", text(detail, R.id.text_money));
        assertEquals("待付款", text(detail, R.id.text_ticket_state));

        click(detail, R.id.btn_update);
        // Paying again opens the payment screen with the same order code and the same amount.
        PayMentActivity pay = follow(detail, PayMentActivity.class);
        assertEquals("T901", text(pay, R.id.text_order_code));
        assertEquals("10.0元", text(pay, R.id.text_order_money));

        click(detail, R.id.btn_cancel);
        waitFor(() -> "已取消".equals(text(detail, R.id.text_ticket_state)));
        // The server changed the very Order object held here, so its status is now 3, cancelled.
        assertEquals(3, o.orderStatus);
        assertEquals(View.GONE, detail.findViewById(R.id.btn_update).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_cancel).getVisibility());
    }

    @Test
    public void orderStatusesAndRefusals() {
        logIn();
        OrderDetailActivity paid = detail(order(902, 1, 1));
        assertEquals("已支付", text(paid, R.id.text_ticket_state));
        assertEquals(View.GONE, paid.findViewById(R.id.btn_update).getVisibility());
        OrderDetailActivity failed = detail(order(903, 1, 2));
        assertEquals("支付失败", text(failed, R.id.text_ticket_state));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.btn_update).getVisibility());

        // cancelled meanwhile elsewhere: the server refuses to cancel it again
        State.Order o = order(904, 1, 0);
        OrderDetailActivity detail = detail(o);
        // Setting the status directly on the server's copy makes the order already cancelled by
        // the time the client asks to cancel it.
        o.orderStatus = 3;
        click(detail, R.id.btn_cancel);
        waitFor(() -> dialogText().contains("订单已取消，不能取消"));
        // After the refusal the screen keeps showing the order as pending payment.
        assertEquals("待付款", text(detail, R.id.text_ticket_state));

        // credentials the server refuses
        synchronized (server.state) {
            // Changing the stored password makes the server refuse the app's saved credentials.
            server.state.member(1).password = "changed elsewhere";
        }
        OrderDetailActivity refused = detail(o);
        assertEquals(refused.getString(R.string.service_error), text(refused, R.id.text_message));
    }

    @Test
    public void orderRecordsPageAndShowEmpty() {
        MainActivity main = personTab(logIn());
        click(main, R.id.Ticket_balance);
        OrderRecordActivity empty = follow(main, OrderRecordActivity.class);
        waitFor(() -> empty.findViewById(R.id.lin_loading).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.text_warn).getVisibility());
        // With no orders, the warning text is shown and the pull-to-refresh frame is hidden.
        assertEquals(View.GONE, empty.findViewById(R.id.rotate_header_list_view_frame).getVisibility());

        for (int i = 1; i <= 12; i++) {
            // Even i gives ticket 1 and odd i gives ticket 3; only order 912 is paid.
            order(900 + i, i % 2 == 0 ? 1 : 3, i == 12 ? 1 : 0);
        }
        click(main, R.id.Ticket_balance);
        OrderRecordActivity records = follow(main, OrderRecordActivity.class);
        ListView list = (ListView) records.findViewById(R.id.list_order_record);
        waitFor(() -> list.getAdapter() != null);
        // The first page holds 10 of the 12 orders.
        assertEquals(10, list.getAdapter().getCount());
        shadowOf(list).populateItems();
        // Newest first: the top row is order 912, a paid ticket-1 order for 60.
        assertTrue(texts(list.getChildAt(0)).startsWith("月票（已支付）\n60.00\n"));

        scrollToEnd(list);
        // Scrolling to the end loads the second page, which brings the count to 12.
        waitFor(() -> list.getAdapter().getCount() == 12);
        assertTrue(list.getFirstVisiblePosition() > 0);
        assertEquals(View.GONE, records.findViewById(R.id.text_warn).getVisibility());
    }

    /** Loads that fail while the server is down: the retry and the next page go on once it is back; a refresh ends. */
    @Test
    public void orderRecordsRecoverFromFailedLoads() {
        MainActivity main = personTab(logIn());
        // The port is kept so that the restarted server is reached at the same address the app
        // already uses.
        int port = server.port();
        server.stop();
        click(main, R.id.Ticket_balance);
        OrderRecordActivity records = follow(main, OrderRecordActivity.class);
        // The loading layout becomes clickable once the first load has failed.
        waitFor(() -> records.findViewById(R.id.lin_loading).isEnabled());
        assertEquals("加载失败，点击再次加载", text(records, R.id.text_message));

        // A restarted server starts again from the data file, so the orders have to be added once
        // more.
        server = StubServer.start(port, new File("stubs/server/data.json"));
        for (int i = 1; i <= 12; i++) {
            order(900 + i, 1, 0);
        }
        click(records, R.id.lin_loading);
        ListView list = (ListView) records.findViewById(R.id.list_order_record);
        waitFor(() -> list.getAdapter() != null);
        shadowOf(list).populateItems();
        server.stop();
        // The current dialog is recorded so that the wait below can tell when the failing page
        // load has shown a new one.
        Dialog failed = ShadowDialog.getLatestDialog();
        scrollToEnd(list);
        waitFor(() -> ShadowDialog.getLatestDialog() != failed);
        server = StubServer.start(port, new File("stubs/server/data.json"));
        for (int i = 1; i <= 12; i++) {
            order(900 + i, 1, 0);
        }
        // The failed page load did not block paging, so scrolling again fetches the second page.
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getCount() == 12);

        server.stop();
        // With the server down, refresh() returns only if the failed refresh also ends.
        refresh(records);
        list.scrollListBy(-2000);
    }

    /** A pull to refresh (its animations take no time here); waits until the refresh has ended. */
    static void refresh(Activity a) {
        PtrFrameLayout frame = (PtrFrameLayout) a.findViewById(R.id.rotate_header_list_view_frame);
        // Both closing durations are set to 0 so that ending the refresh needs no animation time
        // in the test.
        frame.setDurationToClose(0);
        frame.setDurationToCloseHeader(0);
        frame.autoRefresh(true, 0);
        // The auto refresh is posted to the main looper, so it has to be idled before the frame
        // reports refreshing.
        ShadowLooper.idleMainLooper();
        assertTrue(frame.isRefreshing());
        waitFor(() -> !frame.isRefreshing());
    }

    @Test
    public void balanceAndTransactions() {
        MainActivity main = personTab(logIn());
        click(main, R.id.Money_balance);
        TicketdetailsActivity empty = follow(main, TicketdetailsActivity.class);
        // The balance text is filled once the account has loaded, so waiting for it also waits for
        // the empty transactions list.
        waitFor(() -> text(empty, R.id.Main_Bjoece).length() > 0);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.text_warn).getVisibility());

        order(901, 1, 1);
        order(902, 3, 0);
        click(main, R.id.Money_balance);
        TicketdetailsActivity details = follow(main, TicketdetailsActivity.class);
        waitFor(() -> text(details, R.id.Main_Bjoece).length() > 0);
        assertEquals("账户余额：¥100.0", text(details, R.id.Main_Bjoece));
        assertEquals("消费余额：¥60.0", text(details, R.id.consumption_accounting));
        ListView list = (ListView) details.findViewById(R.id.list_record);
        // Only the paid order 901 shows up as a transaction; the unpaid order 902 does not.
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).populateItems();
        assertTrue(texts(list.getChildAt(0)).startsWith("购买车票\n"));
        assertTrue(texts(list.getChildAt(0)).contains("-60.0\n成功"));
    }

    /** The next page of transactions is appended; a refresh ends when the server refuses or fails; debits keep the plain colour. */
    @Test
    public void transactionsPageAndRefreshEnds() {
        MainActivity main = personTab(logIn());
        for (int i = 1; i <= 12; i++) {
            // Every one of the 12 orders is paid, so each makes a transaction and the list needs a
            // second page.
            order(900 + i, 1, 1);
        }
        click(main, R.id.Money_balance);
        TicketdetailsActivity details = follow(main, TicketdetailsActivity.class);
        ListView list = (ListView) details.findViewById(R.id.list_record);
        waitFor(() -> list.getAdapter() != null);
        shadowOf(list).populateItems();
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getCount() == 12);
        assertTrue(list.getFirstVisiblePosition() > 0);

        synchronized (server.state) {
            // With member 1 removed, the server refuses the next refresh, and that refresh must
            // still end.
            server.state.members.remove(server.state.member(1));
        }
        refresh(details);
        // With the server stopped, a failing refresh must end as well.
        server.stop();
        refresh(details);
        list.scrollListBy(-2000);

        DetailBean topUp = new DetailBean(), purchase = new DetailBean();
        topUp.typeName = "充值";
        purchase.typeName = "购买车票";
        TicketdatailsAdapter adapter = new TicketdatailsAdapter(details, new ArrayList<>(Arrays.asList(purchase, topUp)));
        // A purchase row built from scratch gives the plain colour of the amount text.
        View fresh = adapter.getView(0, null, list);
        int plain = ((TextView) fresh.findViewById(R.id.money_je)).getCurrentTextColor();
        // The view built for the top-up at position 1 is reused for the purchase at position 0, so
        // whatever colour the top-up row set must not carry over.
        View recycled = adapter.getView(0, adapter.getView(1, null, list), list);
        assertEquals(plain, ((TextView) recycled.findViewById(R.id.money_je)).getCurrentTextColor());
    }
}
