/*
 * Converts between "yyyy-MM-dd HH:mm:ss" strings and Date values for simple time arithmetic and
 * display. Parse failures are never thrown to the caller: each method returns a fixed fallback, ""
 * or "0", instead.
 */
package com.valletro.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtil {

    /**
     * A single shared instance both parses the input and formats the output of the first two
     * methods.
     */
    private static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Returns the input moved forward by one second in the same pattern. Null, empty or
     * unparseable input gives "".
     */
    public static String getDateAddOneSecond(String dateTime) {
        String newDateTime = "";
        if (dateTime != null && !dateTime.equals("")) {
            try {
                java.util.Date date = format.parse(dateTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.SECOND, +1);
                Date newDate = calendar.getTime();
                newDateTime = format.format(newDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return newDateTime;
    }

    /**
     * Formats end minus start. A gap of 90,061,000 ms is 1 day, 1 hour, 1 minute and 1 second,
     * shown as "1天1:1:1". Fields are not zero padded, and the day part appears only when days > 0.
     * Returns "0" when the end is not after the start or either string is missing or unparseable.
     */
    public static String getRemainTime(String startDateTime, String endDateTime) {
        String remainTime = "0";
        if (startDateTime != null && !startDateTime.equals("") && endDateTime != null && !endDateTime.equals("")) {
            try {
                Date startDate = format.parse(startDateTime);
                Date endDate = format.parse(endDateTime);
                long remainMs = endDate.getTime() - startDate.getTime();
                if (remainMs > 0) {
                    long days = remainMs / (1000 * 60 * 60 * 24);
                    long hours = (remainMs % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                    long mins = (remainMs % (1000 * 60 * 60 * 24) % (1000 * 60 * 60)) / (1000 * 60);
                    long seconds = (remainMs % (1000 * 60 * 60 * 24) % (1000 * 60 * 60) % (1000 * 60)) / 1000;
                    if (days > 0) {
                        remainTime = days + "天" + hours + ":" + mins + ":" + seconds;
                    } else {
                        remainTime = hours + ":" + mins + ":" + seconds;
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return remainTime;
    }

    /***
     * 格式化日期字符串，例如将2010/05/01替换成2010-05-01
     *
     * @param dateString
     * @return
     */
    public static String formatDateType(String dateString) {
        if (dateString == null || dateString.equals("")) return "";
        String result = "";
        if (dateString.contains("/")) result = dateString.replace("/", "-");
        else result = dateString;
        // Pads a one-digit month. In a value shaped yyyy-M-dd the dashes sit at indexes 4 and 6, a
        // difference of 2, so a "0" is inserted after the first dash. A one-digit day makes the
        // difference 3, so it is not padded.
        if ((result.lastIndexOf("-") - result.indexOf("-")) == 2) {
            result = result.substring(0, result.indexOf("-") + 1) + "0" + result.substring(result.indexOf("-") + 1, result.length());
        }
        return result;
    }

    /**
     * 按指定格式格式化日期
     */
    public static String format(Date dateTime, String formatStr) {
        // Builds a new formatter with the caller's pattern on each call; a null date gives "".
        return dateTime != null ? new SimpleDateFormat(formatStr).format(dateTime) : "";
    }
}
