/*
 * Static helpers for device and app state: location providers, package version info, phone number
 * and OS release, local IP addresses, screen density and installed packages. Also holds
 * date-string conversions and a one-second click throttle. Most calls reach system services
 * through a passed Context or App.getContext(). The two shared formatters serve getSDFTime, while
 * getSDFDate and getCurrDate build their own per call.
 */
package com.xz.bazhangcar.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.xz.bazhangcar.App;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

public class Utils {


    /**
     * Input pattern for getSDFTime: date, time and milliseconds, with a space where the incoming
     * text had 'T'. sdf1 writes the same instant with dots in the date and no milliseconds.
     */
    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm" +
            ":ss.SSS");
    public static SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

    /**
     * True when either the GPS or the network provider is enabled, so network-only location also
     * counts.
     */
    @SuppressWarnings("deprecation")
    public static boolean checkGPS() {
        boolean isGpsEnable = false;
        boolean isNPEnable = false;
        LocationManager lm = (LocationManager) App.getContext()
                .getSystemService(Context.LOCATION_SERVICE);
        isGpsEnable = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        isNPEnable = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return isGpsEnable || isNPEnable;
    }

    /**
     * 返回当前程序版本名称
     *
     * @param ctx
     * @return
     */
    public static String getAPPVersionName(Context ctx) {
        // Stays "1.0" if the package lookup throws.
        String versionName = "1.0";// 版本名称
        PackageManager manager = ctx.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 返回当前程序版本号
     *
     * @param ctx
     * @return
     */
    public static int getAPPVersionCode(Context ctx) {
        // Stays 0 if the package lookup throws.
        int currentVersionCode = 0;// 版本号
        PackageManager manager = ctx.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            currentVersionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return currentVersionCode;
    }

    /**
     * Replaces every 'T' with a space, parses with sdf and reformats with sdf1. Returns null when
     * parsing fails.
     */
    public static String getSDFTime(String str) {
        String time = null;
        try {
            str = str.replaceAll("T", " ");
            Date d = sdf.parse(str);
            time = sdf1.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Converts str from pattern old to pattern newStr. On a parse failure it returns an empty
     * string, not null.
     */
    public static String getSDFDate(String old, String newStr, String str) {
        SimpleDateFormat sdf = new SimpleDateFormat(old);
        SimpleDateFormat sdf1 = new SimpleDateFormat(newStr);
        String retunStr = "";
        try {
            Date d = sdf.parse(str);
            retunStr = sdf1.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return retunStr;
    }

    /**
     * 返回当前日期时间
     *
     * @return
     */
    public static String getCurrDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    private static long lastClickTime;

    /**
     * 判断是否快速点击
     *
     * @return
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    /**
     * 获取本机号码
     */
    public static String getLocalNumber(Context ctx) {
        TelephonyManager tManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        return tManager.getLine1Number();
    }

    /**
     * 系统版本名称
     */
    public static String getLocalVerson() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * Returns the first non-loopback address in interface enumeration order, whether IPv4 or IPv6.
     * Any exception, including SocketException, ends the search with null.
     */
    public static String getHostIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> ipAddr = intf.getInetAddresses(); ipAddr
                        .hasMoreElements(); ) {
                    InetAddress inetAddress = ipAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Unlike getHostIp, this accepts only IPv4 and lets SocketException propagate. With no match
     * it returns the string "null", not a null reference.
     */
    public static String getLocalIPAddress() throws SocketException {
        for (Enumeration<NetworkInterface> en = NetworkInterface
                .getNetworkInterfaces(); en.hasMoreElements(); ) {
            NetworkInterface intf = en.nextElement();
            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                InetAddress inetAddress = enumIpAddr.nextElement();
                if (!inetAddress.isLoopbackAddress()) {
                    if (inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        }
        return "null";
    }

    /**
     * 获取屏幕密度
     */
    public static float getDPI(Context ctx) {
        // density is the dp-to-pixel scale factor, for example 1.0 at the baseline and 2.0 on a
        // screen with twice that density.
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return dm.density;
    }


    /**
     * 判断是否安装指定包名的app
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        final PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            // If the lookup returns without throwing, the package is installed. GET_ACTIVITIES
            // only adds activity details to the discarded result.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }
}
