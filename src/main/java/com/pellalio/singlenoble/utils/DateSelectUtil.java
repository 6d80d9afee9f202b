/*
 * Builds lists of number strings for date pickers, using the device calendar for the current year
 * and the length of each month.
 */
package com.pellalio.singlenoble.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

// 日期滚轮的数据
public class DateSelectUtil {
    private static List<String> range(int from, int to) {
        List<String> list = new ArrayList<>();
        // Both ends are inclusive, and from greater than to gives an empty list.
        for (int i = from; i <= to; i++) list.add(String.valueOf(i));
        return list;
    }

    private static int thisYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    // 1950 年到十八年前（出生年份，年满 18 岁）
    public static List<String> getDateYear() {
        return range(1950, thisYear() - 18);
    }

    // 今年起往后三年
    public static List<String> getFutureYear() {
        return range(thisYear(), thisYear() + 2);
    }

    public static List<String> getDateMonth() {
        return range(1, 12);
    }

    public static List<String> getDateDay(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // month is 1-based here and converted to Calendar's 0-based month. clear() drops the time
        // fields first. February gives 29 entries in a leap year and 28 otherwise.
        c.set(year, month - 1, 1);
        return range(1, c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }
}
