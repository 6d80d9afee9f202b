/*
 * Computes the distance between two longitude/latitude points given in degrees and renders it as a
 * metre or kilometre string. Both distance methods pass their metre result through trans.
 * getShortDistance uses a flat approximation and getLongDistance uses the great-circle arc.
 * bytes2kb is a separate static formatter for byte counts.
 */
package com.pellalio.singlenoble.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DistanceMathUtil {
    private double DEF_PI = 3.14159265359; // PI
    private double DEF_2PI = 6.28318530712; // 2*PI
    private double DEF_PI180 = 0.01745329252; // PI/180.0
    /**
     * This is in metres, so both distance methods produce metres.
     */
    private double DEF_R = 6370693.5; // radius of earth
    private static DistanceMathUtil instance;

    private DistanceMathUtil() {

    }

    public static DistanceMathUtil getInstance() {
        if (instance == null) {
            synchronized (DistanceMathUtil.class) {
                if (instance == null) {
                    instance = new DistanceMathUtil();
                }
            }
        }
        return instance;
    }

    // 求某两个经纬度之间的表面距离
    public String getShortDistance(double lon1, double lat1, double lon2, double lat2) {
        double ew1, ns1, ew2, ns2;
        double dx, dy, dew;
        double distance;
        // 角度转换为弧度
        ew1 = lon1 * DEF_PI180;
        ns1 = lat1 * DEF_PI180;
        ew2 = lon2 * DEF_PI180;
        ns2 = lat2 * DEF_PI180;
        // 经度差
        dew = ew1 - ew2;
        // 若跨东经和西经180度，进行调整
        if (dew > DEF_PI)
            dew = DEF_2PI - dew;
        else if (dew < -DEF_PI)
            dew = DEF_2PI + dew;
        // The wrap adjustment above keeps dew within half a turn. Longitudes 179 and -179 differ
        // by 358°, which becomes 2°, and the sign that is left does not matter because dx is
        // squared.
        dx = DEF_R * Math.cos(ns1) * dew; // 东西方向长度（在纬度圈上的投影长度）
        dy = DEF_R * (ns1 - ns2); // 南北方向长度（在经度圈上的投影长度）
        // 勾股定理求斜边长
        distance = Math.sqrt(dx * dx + dy * dy);
        return trans(distance);
    }

    // 求某两个经纬度之间的球面距离
    public String getLongDistance(double lon1, double lat1, double lon2, double lat2) {
        double ew1, ns1, ew2, ns2;
        double distance;
        // 角度转换为弧度
        ew1 = lon1 * DEF_PI180;
        ns1 = lat1 * DEF_PI180;
        ew2 = lon2 * DEF_PI180;
        ns2 = lat2 * DEF_PI180;
        // 求大圆劣弧与球心所夹的角(弧度)
        distance = Math.sin(ns1) * Math.sin(ns2) + Math.cos(ns1) * Math.cos(ns2) * Math.cos(ew1 - ew2);
        // 调整到[-1..1]范围内，避免溢出
        if (distance > 1.0)
            distance = 1.0;
        else if (distance < -1.0)
            distance = -1.0;
        // 求大圆劣弧长度
        distance = DEF_R * Math.acos(distance);
        // The cosine was clamped first because acos returns NaN for values past ±1.
        return trans(distance);
    }

    /**
     * 距离转换米千米
     *
     * @param s
     * @return
     */
    private String trans(double s) {
        // Below 1000 m the value is truncated to whole metres, so 850.7 gives "850m". From 1000 m
        // it is shown in km with one decimal, so 1234 m gives "1.2km". At 10000 km or more the
        // result is "未知".
        String result = "";
        boolean ishuge = false;
        if (s >= 1000) {
            s = s / 1000;
            ishuge = true;
            if (s >= 10000) {
                result = "未知";
                return result;
            }
        }
        if (ishuge) {
            DecimalFormat df = new DecimalFormat(".0");
            result = df.format(s) + "km";
        } else {
            result = (int) s + "m";
        }
        return result;

    }

    /**
     * 字节转KB/MB
     *
     * @param size
     * @return
     */
    public static String bytes2kb(long size) {
        String result = "";
        // Each division rounds up to two decimals, and the result is shown in MB only when it is
        // above 1. For example, 2000 bytes is 0.01 MB, so it falls through to 1.953125 KB, shown
        // as "1.96KB". Exactly 1048576 bytes is 1.00 MB, which is not above 1, so it shows
        // "1024.0KB".
        BigDecimal filesize = new BigDecimal(size);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP).floatValue();
        if (returnValue > 1) {
            result = returnValue + "MB";
            return result;
        }
        BigDecimal kilobyte = new BigDecimal(1024);
        returnValue = filesize.divide(kilobyte, 2, BigDecimal.ROUND_UP).floatValue();
        result = returnValue + "KB";
        return result;
    }
}
