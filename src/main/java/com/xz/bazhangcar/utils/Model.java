/*
 * Fills caller-supplied lists with freshly constructed, default-valued beans, giving list screens
 * a fixed number of rows to show. Each method appends without clearing, so calling one twice on
 * the same list doubles its rows.
 */
package com.xz.bazhangcar.utils;

import com.xz.bazhangcar.bean.AlarmBean;
import com.xz.bazhangcar.bean.LineBean;
import com.xz.bazhangcar.bean.OrderBean;
import com.xz.bazhangcar.bean.ReservationBean;
import com.xz.bazhangcar.bean.TicketBean;

import java.util.List;

public class Model {
    /**
     * Appends four empty lines. The order, ticket and alarm methods below follow the same pattern
     * with six, four and four items.
     */
    public static void initLine(List<LineBean> lineBeans) {
        for (int i = 0; i < 4; i++) {
            LineBean lineBean = new LineBean();
            lineBeans.add(lineBean);
        }
    }

    /**
     * Appends two reservations: the first with state "1" and the second (i == 1) with state "-1",
     * so one row of each state is shown.
     */
    public static void initReservation(List<ReservationBean> reservationBeans) {
        for (int i = 0; i < 2; i++) {
            ReservationBean reservationBean = new ReservationBean();
            if (i == 1) {
                reservationBean.setState("-1");
            } else {
                reservationBean.setState("1");
            }
            reservationBeans.add(reservationBean);
        }
    }

    public static void initOrderRecord(List<OrderBean> OrderBeans) {
        for (int i = 0; i < 6; i++) {
            OrderBean orderBean = new OrderBean();
            OrderBeans.add(orderBean);
        }
    }

    public static void initTimerTicket(List<TicketBean> TicketBeans) {
        for (int i = 0; i < 4; i++) {
            TicketBean timerTicketBean = new TicketBean();
            TicketBeans.add(timerTicketBean);
        }
    }

    public static void initAlarm(List<AlarmBean> AlarmBeans) {
        for (int i = 0; i < 4; i++) {
            AlarmBean alarmBean = new AlarmBean();
            AlarmBeans.add(alarmBean);
        }
    }
}
