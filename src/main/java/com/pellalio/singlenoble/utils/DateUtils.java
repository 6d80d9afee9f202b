/*
 * Formats timestamps as Chinese relative-time or fixed-pattern strings, parses date strings back
 * to epoch milliseconds, and works out an age from a birth date. Callers reach every method
 * through the lazily created single instance from getInstance. The methods expect different units.
 * autoFormat, autoFormatDay, autoFormatWithDistance, autoFormatCh, autoFormatToMin,
 * autoFormatToDay1 and getDateSToString take epoch seconds and multiply by 1000. autoFormatToDay
 * and getDateMSToString take milliseconds. Formatters are created inside each call and never kept
 * in fields.
 */
package com.pellalio.singlenoble.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式转换
 */

public class DateUtils {

    private static DateUtils instance;

    private DateUtils() {

    }

    /**
     * The first null test skips the lock once the instance exists. The second test inside the lock
     * stops two threads that both saw null from each building an instance.
     */
    public static DateUtils getInstance() {
        if (instance == null) {
            synchronized (DateUtils.class) {
                if (instance == null) {
                    instance = new DateUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 标准发布时间显示样式
     * @param time
     * @return
     */
    public String autoFormat(long time) {
        // Takes epoch seconds, and the age in seconds picks the text. Under an hour gives whole
        // minutes: 150 s is 2.5, floored to "2分钟前", and under 60 s gives "刚刚". Under a day gives
        // whole hours, so 7200 s gives "2小时前". Under two days gives "昨天" and under three days
        // gives "前天". Anything else, including a zero or negative age, gives the yyyy-MM-dd date.
        String result = "";
        long curtime = 0;
        // Converted to milliseconds once, so the same value serves both the difference and the
        // Date in the fallback branch.
        time = time*1000;
        curtime = (new Date().getTime() - time) / 1000;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        if (curtime > 0 && curtime < 60 * 60) {
            double data = Math.floor(curtime / (60 * 1.0f));
            result = data == 0 ? "刚刚" : ((int) data + "分钟前");
        } else if (curtime > 0 && curtime < 60 * 60 * 24) {
            int data = (int) Math.floor(curtime / (60 * 60 * 1.0f));
            result = data + "小时前";
        } else if (curtime > 0 && curtime < 60 * 60 * 24 * 2) {
            result = "昨天";
        } else if (curtime > 0 && curtime < 60 * 60 * 24 * 3) {
            result = "前天";
        } else {
            result = simpleDateFormat.format(new Date(time));
        }
        return result;
    }

    /**
     * 标准发布时间显示样式
     * @param time
     * @return
     */
    public String autoFormatDay(long time) {
        // Uses the same buckets as autoFormat, but past three days it gives whole days instead of
        // a date. For example, 345600 s (four days) gives "4天前".
        String result = "";
        long curtime = 0;
        curtime = (new Date().getTime() - time * 1000) / 1000;

        if (curtime > 0 && curtime < 60 * 60) {
            double data = Math.floor(curtime / (60 * 1.0f));
            result = data == 0 ? "刚刚" : ((int) data + "分钟前");
        } else if (curtime > 0 && curtime < 60 * 60 * 24) {
            int data = (int) Math.floor(curtime / (60 * 60 * 1.0f));
            result = data + "小时前";
        } else if (curtime > 0 && curtime < 60 * 60 * 24 * 2) {
            result = "昨天";
        } else if (curtime > 0 && curtime < 60 * 60 * 24 * 3) {
            result = "前天";
        } else {
            result = curtime / (60 * 60 * 24) + "天前";
        }
        return result;
    }

    /**
     * 标准发布时间显示样式
     *
     * @param time
     * @return
     */
    public String autoFormatWithDistance(long time) {
        // Produces the same strings as autoFormat for every input.
        String result = "";
        long curtime = 0;
        time = time * 1000;
        curtime = (new Date().getTime() - time) / 1000;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        if (curtime > 0 && curtime < 60 * 60) {
            double data = Math.floor(curtime / (60 * 1.0f));
            result = data == 0 ? "刚刚" : ((int) data + "分钟前");
        } else if (curtime > 0 && curtime < 60 * 60 * 24) {
            int data = (int) Math.floor(curtime / (60 * 60 * 1.0f));
            result = data + "小时前";
        } else if (curtime > 0 && curtime < 60 * 60 * 24 * 2) {
            result = "昨天";
        } else if (curtime > 0 && curtime < 60 * 60 * 24 * 3) {
            result = "前天";
        } else {
            result = simpleDateFormat.format(new Date(time));
        }
        return result;
    }

    /**
     * 获取时间long
     *
     * @param datetime
     * @param formart
     * @return
     */
    public long getStringToDate(String datetime, String formart) {
        // Parses with the given pattern in the default locale and returns epoch milliseconds. If
        // parsing fails it returns the time of the call, because mDate keeps its initial new
        // Date().
        SimpleDateFormat DateFormat = new SimpleDateFormat(formart);
        Date mDate = new Date();
        try {
            mDate = DateFormat.parse(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mDate.getTime();
    }

    /**
     * 标准出生时间格式
     * yyyy年MM月dd日
     *
     * @param time
     * @return
     */
    public String autoFormatCh(long time) {
        // Takes epoch seconds.
        SimpleDateFormat DateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        String date = DateFormat.format(new Date(time * 1000));
        return date;
    }

    /**
     * 格式化日期(MM月dd号)
     *
     * @param time
     * @return
     */
    public String autoFormatToDay(long time) {
        // Unlike its neighbours, this formatter takes milliseconds, so no * 1000 is applied.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd号", Locale.CHINA);
        String date = dateFormat.format(new Date(time));
        return date;
    }

    /**
     * 格式化日期(yyyy-MM-dd HH:mm)
     *
     * @param time
     * @return
     */
    public String autoFormatToMin(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // Takes epoch seconds.
        String dateString = dateFormat.format(new Date(time * 1000));
        return dateString;
    }

    /**
     * 格式化日期(yyyy-MM-dd)
     *
     * @param time
     * @return
     */
    public String autoFormatToDay1(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String date = dateFormat.format(new Date(time * 1000));
        return date;
    }

    /**
     * 格式化日期[毫秒]
     * @param time
     * @return
     */
    public String getDateMSToString(long time, String formart) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(formart);
        String date = dateFormat.format(new Date(time));
        return date;
    }

    /**
     * 格式化日期[秒]
     * @param time
     * @return
     */
    public String getDateSToString(long time, String formart) {
        // A zero time returns an empty string instead of formatting the epoch start. Other values
        // are read as seconds.
        if ( time == 0 ) return "";
        SimpleDateFormat dateFormat = new SimpleDateFormat(formart);
        String date = dateFormat.format(new Date(time * 1000));
        return date;
    }

    /**
     * 格式化
     * @param format
     * @return
     */
    public String formatHM(int format) {
        return "";
    }

    /**
     * 获取当前格式日期
     * @param formart
     * @return
     */
    public String getCurDate(String formart) {
        // Uses the default locale, unlike the fixed-pattern formatters above, which use
        // Locale.CHINA.
        SimpleDateFormat datetime = new SimpleDateFormat(formart);
        return datetime.format(new Date());
    }

    /**
     * 获取当前时间long
     *
     * @return
     */
    public long getCurTimeLong() {
        // Returns epoch seconds, the unit the relative formatters expect, so this value can be
        // passed straight to autoFormat.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 获取long时间
     *
     * @param date
     * @param formart
     * @return
     */
    public long getLong(String date, String formart) {
        // Returns milliseconds, or 0 when parsing fails, whereas getStringToDate falls back to the
        // current time.
        SimpleDateFormat dateFormat = new SimpleDateFormat(formart);
        long result = 0;
        try {
            result = dateFormat.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据生日计算年龄
     * @param birthDay
     * @return
     */
    public int getAgeByBirth(Date birthDay) {
        int age = 0;
        try {
            Calendar now = Calendar.getInstance();
            now.setTime(new Date());// 当前时间

            Calendar birth = Calendar.getInstance();
            birth.setTime(birthDay);

            if (birth.after(now)) {// 如果传入的时间，在当前时间的后面，返回0岁
                age = 0;
            } else {
                // This is the plain year difference. Month and day are then compared as month *
                // 100 + day, which orders by month first because a day never exceeds 31. A birth
                // at month index 5, day 15 encodes as 515, and a current 201 is smaller, so one
                // year is taken off.
                age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
                // One less while this year's birthday (month and day) is still to come.
                if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
                    age -= 1;
                }
            }
            return age;
        } catch (Exception e) {// 兼容性更强,异常后返回数据
            return 0;
        }
    }
}
