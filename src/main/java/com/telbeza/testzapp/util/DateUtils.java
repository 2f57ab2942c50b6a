/*
 * Converts between date strings and Date or Calendar values with SimpleDateFormat. It also tests
 * whether a span has passed between two instants by splitting their millisecond difference into
 * whole days, hours, minutes and seconds. Each method builds its own formatter, and the class
 * keeps no state. isOneDayElapsed and isOneMonthElapsed call PrefUtils.setTodaysTimestamp()
 * whenever they return true, so they write a timestamp; isSevenDaysElapsed and isTimeElapsed only
 * compute. getDateInUTCStudyGoalFormat turns a local MM/dd/yyyy day into UTC text, and
 * convertDateToLocal turns that text back into the same local day.
 */
package com.telbeza.testzapp.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * This Method will provide date required in UTC format at the required format as string
     * <p>
     * Ex: 2020-02-18T12:44:46.893
     *
     * @return Returns current date and time in UTC Format
     */
    public static String getCurrentDateInUTC() {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date timestamp = new Date();

        return simpleDateFormat.format(timestamp);
    }

    /**
     * Converts the date time in millis to UTC time format. Returns the date in UTC format.
     *
     * @param dateInMillisStr Date in millis
     */
    public static String getDateInUTC(String dateInMillisStr) {
        // Drops the milliseconds kept by getCurrentDateInUTC. Input that is not a decimal long
        // makes Long.parseLong throw NumberFormatException; for example, "0" gives
        // "1970-01-01T00:00:00".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(new Date(Long.parseLong(dateInMillisStr)));
    }

    /**
     * Converts a date in MM/dd/yyyy format to UTC time format. Returns the date in UTC format.
     *
     * @param dateInformat Date in MM/dd/yyyy format
     */
    public static String getDateInUTCStudyGoalFormat(String dateInformat) throws ParseException {
        // No time zone is set, so the day is parsed as local midnight. In a zone two hours ahead
        // of UTC, the result is 22:00:00 on the previous day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
        Date date = simpleDateFormat.parse(dateInformat);
        long timeInMilliseconds = date.getTime();

        return getDateInUTC(String.valueOf(timeInMilliseconds));
    }

    /**
     * Converts the Date in UTC format to local time format. Returns the date in MM/dd/yyyy format.
     * @param dateToConvert  Date in UTC format i.e."yyyy-MM-dd'T'HH:mm:ss"
     */
    public static String convertDateToLocal(String dateToConvert) throws ParseException {
        // Reverses getDateInUTCStudyGoalFormat. UTC 22:00:00 read in a zone two hours ahead falls
        // on the next calendar day, so the returned day is the local one, not the UTC one.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = utcFormat.parse(dateToConvert);
        long timesamp = date.getTime();
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(new Date(timesamp));
    }

    /**
     * Converts the date in 12 hr format to 24 hr calendar.
     *
     * @param twelveHrFormat time in 12 hr format
     */
    public static Calendar convert12HrTo24Hr(String twelveHrFormat) throws ParseException {
        // The pattern has no date fields, so the parsed Date falls on 1 January 1970 in the
        // default zone. Read only the hour and minute from the result; for example, "07:30 PM"
        // gives HOUR_OF_DAY 19 and MINUTE 30.
        SimpleDateFormat utcFormat = new SimpleDateFormat("hh:mm a");
        long timesamp = utcFormat.parse(twelveHrFormat).getTime();
        utcFormat.setTimeZone(TimeZone.getDefault());
        Date localDate = new Date(timesamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(localDate);
        return calendar;
    }

    /**
     * Returns true once now is at least 86,399,000 ms after startDate: either one whole day, or 23
     * h 59 m 59 s within the day. If now is earlier than startDate, the parts are negative or zero
     * and the result is false.
     */
    public static boolean isOneDayElapsed(Date startDate, Date now) {
        long different = now.getTime() - startDate.getTime();
        System.out.println("startDate : " + startDate);
        System.out.println("endDate : " + now);
        System.out.println("different : " + different);

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        // Each division truncates and the remainder feeds the next unit. For example, 86,399,500
        // ms gives 0 days, 23 h, 59 m and 59 s.
        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        if ((elapsedHours == 23 && elapsedMinutes == 59 && elapsedSeconds == 59) || elapsedDays >= 1) {
            // Side effect: today's timestamp is stored before returning true, so it happens only
            // when the day check passes.
            PrefUtils.setTodaysTimestamp();
            return true;
        }
        return false;
    }

    /**
     * A month here means 30 whole 24-hour days, which is 2,592,000,000 ms, whatever the calendar
     * month's length. Stores today's timestamp when it returns true.
     */
    public static boolean isOneMonthElapsed(Date startDate, Date now) {
        long different = now.getTime() - startDate.getTime();
        System.out.println("startDate : " + startDate);
        System.out.println("endDate : " + now);
        System.out.println("different : " + different);

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;

        if (elapsedDays >= 30) {
            PrefUtils.setTodaysTimestamp();
            return true;
        }
        return false;
    }

    /**
     * Both stamps must match yyyyMMddHHmmss, and backupInterval is in minutes. If prevTimeStamp
     * cannot be parsed, startDateObj stays null and the method returns true.
     */
    public static boolean isTimeElapsed(String prevTimeStamp, String now, int backupInterval) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

        Date startDateObj = null, endDateObj = null;

        try {
            startDateObj = simpleDateFormat.parse(prevTimeStamp);
            endDateObj = simpleDateFormat.parse(now);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (startDateObj == null)
            return true;

        long different = endDateObj.getTime() - startDateObj.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;
        // Rebuilds the whole elapsed minutes from the parts: days * 1440 + hours * 60 + minutes.
        // For example, 1 d 2 h 5 m 30 s gives 1565, and the seconds are dropped.
        if (elapsedDays > 0)
            elapsedMinutes = elapsedMinutes + (elapsedDays * 24 * 60);

        if (elapsedHours > 0)
            elapsedMinutes = elapsedMinutes + (elapsedHours * 60);

        long elapsedSeconds = different / secondsInMilli;


        Log.i("BackupManager::", "BackupInterval:" + startDateObj);
        Log.i("BackupManager::", "BackupInterval:" + endDateObj);
        Log.i("BackupManager::", "BackupInterval:" + backupInterval);
        Log.i("BackupManager::", "BackupInterval:" + elapsedMinutes);

        return elapsedMinutes >= backupInterval;
    }

    /**
     * 7 days is 604,800,000 ms. Unlike the day and month checks, this one stores no timestamp.
     */
    public static boolean isSevenDaysElapsed(Date startDate, Date now) {
        long different = now.getTime() - startDate.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;

        if (elapsedDays >= 7) {
            return true;
        }
        return false;
    }
}
