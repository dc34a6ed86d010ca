package backend;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

/**
 * The stand-in backend's state: the fixed data (communities, net points, drivers, vehicles,
 * schedules, routes, tickets, version, images) read from data.json, and everything the calls
 * create or change (members, codes, reservations, rides, alarms, orders, messages, comments),
 * kept in memory. Tests read and change it under {@code synchronized (state)}; driverEvent and
 * rideEvent do what a driver's app would.
 */
public final class State {
    public static final DateTimeFormatter FULL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    public static final DateTimeFormatter ETA = DateTimeFormatter.ofPattern("yyMMdd HH:mm:ss");
    public static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");
    public static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    /** Reservation statuses after which a record is closed; the others are 已预约, 接乘中, 已上车. */
    static final List<String> CLOSED = Arrays.asList("已送达", "已取消", "失约", "故障");
    /** Closed ride (queue) statuses; the others are 已排队, 已接乘, 已上车, 已出发. */
    static final List<String> RIDE_CLOSED = Arrays.asList("已送达", "已取消");

    public static class Community {
        public int communityID, cityID, netPointID;
        public String cityName, communityName, communityAddress, communityCode, netPointName, latitude, longitude, roadRange, roadRangeUrl;
        public double ticketAmount;
        public String[] workServiceTime, holidayServiceTime;
    }

    /** Parameters of a net point: breach limit C, busy windows E (morning) F (evening), idle windows I (workday) J (weekend). */
    public static class NetPoint {
        public int netPointID, C;
        public String[] E, F, I, J;
    }

    public static class Driver {
        public int driverID, age, drivingAge;
        public String driverName, sex, mobilePhone, driverImageUrl, latitude, longitude;
    }

    public static class Vehicle {
        public int vehicleID, seats;
        public String vehicleNumber, vehicleName;
    }

    /** A driver with a vehicle serving a community; etaMinutes = how far from the community it is now. */
    public static class Schedule {
        public int schedulingID, communityID, driverID, vehicleID, etaMinutes, runStatus, wrokStatus;
        public String schedulingName;
    }

    public static class Route {
        public int routeID, communityID, schedulingID, etaMinutes;
        public String routeName, startPoint, endPoint;
    }

    public static class Ticket {
        public int id, effectiveTime, type;
        public String name;
        public double price;
    }

    public static class Image {
        public int type;
        public String imageName, url;
    }

    /** password and payPassword hold the lower-case hex MD5 (the data file gives plain ones). */
    public static class Member {
        public int userID, status, validateStatus, communityID;
        public String account, password, payPassword, mobilePhone, email, nickName, address, userCode, source, userImage,
                recommendationCode, clientID, longitude, latitude, accountKey;
        public double accountBalance;
    }

    public static class Reservation {
        public int recordID, memberID, schedulingID;
        public String status, aboardPoint, mobilePhone, remark, driverComment, pauseRemark;
        public LocalDateTime reserveTime, statusTime, expectedArrivalTime;
        public boolean driverClickSure, scanned;
    }

    public static class Ride {
        public int recordID, memberID, routeID, queueNumber;
        public String status, aboardPoint;
        public LocalDateTime time, expectedArrivalTime;
    }

    public static class Alarm {
        public int id, userID, hour, minute, status, type;
        public String aboardPoint, mobilePhone, remark, appClientID, systemType;
    }

    /** orderStatus 0 待付款 1 已支付 2 支付失败 3 已取消; amount = rides bought with a count ticket. */
    public static class Order {
        public int id, memberID, ticketID, amount, orderStatus;
        public String orderCode;
        public double totalPrice;
        public LocalDateTime createTime;
    }

    public static class Message {
        public int id, memberID;
        public String title, content;
        public LocalDateTime createTime;
    }

    public static class Comment {
        public int recordID, memberID, driverID, type;
        public String content;
        public boolean busy;
    }

    // fixed data, from the file
    public List<Community> communities = new ArrayList<>();
    public List<NetPoint> netPoints = new ArrayList<>();
    public List<Driver> drivers = new ArrayList<>();
    public List<Vehicle> vehicles = new ArrayList<>();
    public List<Schedule> schedules = new ArrayList<>();
    public List<Route> routes = new ArrayList<>();
    public List<Ticket> tickets = new ArrayList<>();
    public List<Image> images = new ArrayList<>();
    public List<String> breachRules = new ArrayList<>();
    public String announcement, versionNumber, showVersionNumber, downloadUrl;
    public List<Member> members = new ArrayList<>();

    // kept in memory
    public transient List<Reservation> reservations = new ArrayList<>();
    public transient List<Ride> rides = new ArrayList<>();
    public transient List<Alarm> alarms = new ArrayList<>();
    public transient List<Order> orders = new ArrayList<>();
    public transient List<Message> messages = new ArrayList<>();
    public transient List<Comment> comments = new ArrayList<>();
    /** Verification codes by phone + "|" + type, and the last one made per phone. */
    public transient Map<String, String> codes = new HashMap<>();
    public transient Map<String, String> lastCodes = new HashMap<>();
    private transient int nextId = 1000;
    private final transient Random random = new Random();

    static State load(File file) throws IOException {
        State s;
        try (Reader in = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            s = StubServer.GSON.fromJson(in, State.class);
        }
        for (Member m : s.members) {
            m.password = md5(m.password);
            m.payPassword = m.payPassword == null ? null : md5(m.payPassword);
            s.nextId = Math.max(s.nextId, m.userID + 1);
        }
        return s;
    }

    public static String md5(String plain) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    int newId() {
        return nextId++;
    }

    String newCode(String phone, int type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "|" + type, code);
        lastCodes.put(phone, code);
        return code;
    }

    /** The code last made for this phone and type, or null. */
    public String code(String phone, int type) {
        return codes.get(phone + "|" + type);
    }

    /** The code last made for this phone (any type), or null. */
    public String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    static <T> T find(List<T> l, Predicate<T> p) {
        for (T t : l) if (p.test(t)) return t;
        return null;
    }

    static <T> List<T> where(List<T> l, Predicate<T> p) {
        List<T> r = new ArrayList<>();
        for (T t : l) if (p.test(t)) r.add(t);
        return r;
    }

    public Member member(int id) { return find(members, m -> m.userID == id); }

    /** The member whose account, phone or e-mail is the given name. */
    public Member member(String name) {
        String n = name == null ? "" : name.trim();
        Member m = find(members, x -> n.equalsIgnoreCase(x.account));
        return n.isEmpty() || m != null ? m : find(members, x -> n.equals(x.mobilePhone) || n.equalsIgnoreCase(x.email));
    }

    public Member memberByPhone(String phone) {
        return phone == null || phone.isEmpty() ? null : find(members, m -> phone.equals(m.mobilePhone) || phone.equals(m.account));
    }

    public Community community(int id) { return find(communities, c -> c.communityID == id); }
    public NetPoint netPoint(int id) { return find(netPoints, n -> n.netPointID == id); }
    public Driver driver(int id) { return find(drivers, d -> d.driverID == id); }
    public Vehicle vehicle(int id) { return find(vehicles, v -> v.vehicleID == id); }
    public Schedule schedule(int id) { return find(schedules, s -> s.schedulingID == id); }
    /** The working schedule of a driver (reservations name the driver). */
    public Schedule scheduleOfDriver(int driverID) { return find(schedules, s -> s.driverID == driverID && s.wrokStatus == 1); }
    public Route route(int id) { return find(routes, r -> r.routeID == id); }
    public Ticket ticket(int id) { return find(tickets, t -> t.id == id); }
    public Reservation reservation(int id) { return find(reservations, r -> r.recordID == id); }
    public Ride ride(int id) { return find(rides, r -> r.recordID == id); }
    public Alarm alarm(int id) { return find(alarms, a -> a.id == id); }
    public Order order(int id) { return find(orders, o -> o.id == id); }
    public Message message(int id) { return find(messages, m -> m.id == id); }
    public List<Alarm> alarmsOf(int userID) { return where(alarms, a -> a.userID == userID); }

    /** The member's orders, newest first. */
    public List<Order> ordersOf(int memberID) {
        List<Order> l = where(orders, o -> o.memberID == memberID);
        Collections.reverse(l);
        return l;
    }

    public Reservation openReservation(int memberID) {
        return find(reservations, r -> r.memberID == memberID && !CLOSED.contains(r.status));
    }

    public Ride openRide(int memberID) { return find(rides, r -> r.memberID == memberID && !RIDE_CLOSED.contains(r.status)); }

    /** Open reservations on a schedule. */
    int booked(int schedulingID) { return where(reservations, r -> r.schedulingID == schedulingID && !CLOSED.contains(r.status)).size(); }

    /** 1-based place of an open reservation among the open ones of its vehicle. */
    int place(Reservation res) {
        int n = 0;
        for (Reservation r : reservations) {
            if (r.schedulingID == res.schedulingID && !CLOSED.contains(r.status)) n++;
            if (r == res) return n;
        }
        return n;
    }

    /** 1-based place of an open ride in its route's queue. */
    int place(Ride ride) {
        int n = 0;
        for (Ride r : rides) {
            if (r.routeID == ride.routeID && !RIDE_CLOSED.contains(r.status)) n++;
            if (r == ride) return RIDE_CLOSED.contains(ride.status) ? ride.queueNumber : n;
        }
        return n;
    }

    /** The member's missed reservations (失约) in the last 30 days. */
    public int breachCount(int memberID) {
        LocalDateTime since = LocalDateTime.now().minusDays(30);
        return where(reservations, r -> r.memberID == memberID && "失约".equals(r.status) && r.statusTime.isAfter(since)).size();
    }

    /** The working vehicle with a free seat and the fewest bookings in the member's community, or null. */
    Schedule allot(Member m) {
        Schedule best = null;
        for (Schedule s : schedules) {
            if (s.communityID != m.communityID || s.wrokStatus != 1 || booked(s.schedulingID) >= vehicle(s.vehicleID).seats) continue;
            if (best == null || booked(s.schedulingID) < booked(best.schedulingID)) best = s;
        }
        return best;
    }

    /** The member's latest paid order whose ticket is still in force, or null. */
    Order ticketOrder(int memberID) {
        for (Order o : ordersOf(memberID)) {
            Ticket t = ticket(o.ticketID);
            if (o.orderStatus == 1 && t != null && o.createTime.plusDays(t.effectiveTime).isAfter(LocalDateTime.now())) return o;
        }
        return null;
    }

    /** Rides left on a count-ticket order: bought minus reservations delivered since. */
    int ridesLeft(Order o) {
        return Math.max(0, o.amount - where(reservations, r -> r.memberID == o.memberID && "已送达".equals(r.status)
                && r.statusTime.isAfter(o.createTime)).size());
    }

    public Message message(int memberID, String title, String content) {
        Message m = new Message();
        m.id = newId();
        m.memberID = memberID;
        m.title = title;
        m.content = content;
        m.createTime = LocalDateTime.now();
        messages.add(m);
        return m;
    }

    /**
     * What a driver's app does to a reservation: 接乘中 (the driver sets off, driverClickSure), 已上车
     * (the driver scanned the passenger's code), 已送达, 失约 (a breach) or 故障. Tells the member.
     */
    public void driverEvent(int recordID, String status) {
        Reservation r = reservation(recordID);
        r.status = status;
        r.statusTime = LocalDateTime.now();
        if ("接乘中".equals(status)) r.driverClickSure = true;
        if ("已上车".equals(status)) r.scanned = true;
        if ("故障".equals(status)) r.pauseRemark = "车辆故障，请重新预定";
        message(r.memberID, "预定状态变更", "您的预定（编号" + recordID + "）状态：" + status);
    }

    /** What a driver's app does to a queued ride: 已接乘, 已上车, 已出发 or 已送达. */
    public void rideEvent(int recordID, String status) {
        Ride r = ride(recordID);
        r.queueNumber = place(r);
        r.status = status;
        message(r.memberID, "乘车状态变更", "您的乘车记录（编号" + recordID + "）状态：" + status);
    }
}
