/*
 * Date helpers in two groups. Three instance methods compare a chosen calendar date with today by
 * writing both as yyyyMMdd text and comparing the numbers. The static methods parse and reformat
 * date text with SimpleDateFormat, using the default locale and time zone, and count whole days
 * between two dates.
 */
package com.cyvavia.stylepanda.jutils;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UDate {
    private Context context;

    private UDate(Context context) {
        this.context = context;
    }

    public void test() {
        Log.d("testValueDateUtils", UDate.parseDate("2017-07-24", "yyyy.MM.dd").toString());
        Log.d("testValueDateUtils", UDate.parseDate("2017-07-26", "yyyy.MM.dd").toString());
    }

    /***********************************************
     * 오늘과 비교함
     **********************************************/
    public boolean compareDateBefore(int year, int month, int day) {
        Calendar mCalender = Calendar.getInstance();
        mCalender.set(Calendar.HOUR_OF_DAY, 0);
        mCalender.set(Calendar.MINUTE, 0);
        mCalender.set(Calendar.SECOND, 0);
        mCalender.set(Calendar.MILLISECOND, 0);
        Date nowDate = new Date(mCalender.getTimeInMillis());
        int yearCurrent = getDateValue(nowDate, "yyyy");
        int monthCurrent = getDateValue(nowDate, "MM");
        int dayCurrent = getDateValue(nowDate, "dd");


        String strDateCurrent = yearCurrent + UUtils.fill(monthCurrent,2) + UUtils.fill(dayCurrent,2);
        // The month argument is 0-based, as with Calendar.MONTH, so +1 lines it up with the
        // 1-based "MM" of today; the numeric comparison relies on UUtils.fill(…, 2) giving
        // two-digit month and day, e.g. month 0 and day 5 as 01 and 05.
        String strDateSelect = year + UUtils.fill((month + 1),2) + UUtils.fill(day,2);
        Log.d("DateVsCurrent", strDateCurrent+"/"+strDateSelect);

        // True when the chosen date is today or earlier.
        return Integer.valueOf(strDateCurrent) >= Integer.valueOf(strDateSelect);
    }

    public boolean compareDateMore(int year, int month, int day) {
        Calendar mCalender = Calendar.getInstance();
        mCalender.set(Calendar.HOUR_OF_DAY, 0);
        mCalender.set(Calendar.MINUTE, 0);
        mCalender.set(Calendar.SECOND, 0);
        mCalender.set(Calendar.MILLISECOND, 0);
        Date nowDate = new Date(mCalender.getTimeInMillis());
        int yearCurrent = getDateValue(nowDate, "yyyy");
        int monthCurrent = getDateValue(nowDate, "MM");
        int dayCurrent = getDateValue(nowDate, "dd");


        String strDateCurrent = yearCurrent + UUtils.fill(monthCurrent,2) + UUtils.fill(dayCurrent,2);
        String strDateSelect = year + UUtils.fill((month + 1),2) + UUtils.fill(day,2);
        Log.d("DateVsCurrent", strDateCurrent+"/"+strDateSelect);

        // True only when the chosen date is strictly after today.
        return Integer.valueOf(strDateSelect) > Integer.valueOf(strDateCurrent);
    }

    public boolean compareDateAfter(int year, int month, int day) {
        Calendar mCalender = Calendar.getInstance();
        mCalender.set(Calendar.HOUR_OF_DAY, 0);
        mCalender.set(Calendar.MINUTE, 0);
        mCalender.set(Calendar.SECOND, 0);
        mCalender.set(Calendar.MILLISECOND, 0);
        Date nowDate = new Date(mCalender.getTimeInMillis());
        int yearCurrent = getDateValue(nowDate, "yyyy");
        int monthCurrent = getDateValue(nowDate, "MM");
        int dayCurrent = getDateValue(nowDate, "dd");


        String strDateCurrent = yearCurrent + UUtils.fill(monthCurrent,2) + UUtils.fill(dayCurrent,2);
        String strDateSelect = year + UUtils.fill((month + 1),2) + UUtils.fill(day,2);
        Log.d("DateVsCurrent", strDateCurrent+"/"+strDateSelect);

        // True when the chosen date is today or later; both this and compareDateBefore are true
        // for today itself.
        return Integer.valueOf(strDateSelect) >= Integer.valueOf(strDateCurrent);
    }


    private int getDateValue(Date d, String format) {
        // DateFormat.format returns a CharSequence that is cast to String before parseInt; "MM"
        // yields a 1-based month.
        return Integer.parseInt((String) DateFormat.format(format, d));
    }

    public static Date parseDate(String date) {
        return parseDate(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Returns null when the text does not match the pattern, so callers must check the result; the
     * parse error is only logged.
     */
    public static Date parseDate(String date, String form){
        SimpleDateFormat sdf = new SimpleDateFormat(form);
        Date tmp = null;
        try {
            tmp = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return tmp;
    }
    public static String parseString(final String value, final String form, final String formOut){
        SimpleDateFormat sdf = new SimpleDateFormat(form);
        SimpleDateFormat sdfOut = new SimpleDateFormat(formOut);
        Date tmp = null;
        // On a parse failure the input is returned unchanged, so the caller cannot tell
        // reformatted text from the original.
        String result = value;
        try {
            tmp = sdf.parse(value);
            result = sdfOut.format(tmp);
        } catch (ParseException e) {

        }
        return result;
    }
    public static long getDiffOfDay(String format, String date1, String date2) {
        if (format == null) format = "yyyyMMdd";

        long diff = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            Date dxt1 = sdf.parse(date1);

            Date dxt2 = sdf.parse(date2);


            // The millisecond gap is integer-divided by 86,400,000, dropping any partial day, and
            // its absolute value makes argument order irrelevant; if the default time zone moves
            // clocks forward an hour between the dates, a span of whole calendar days comes out
            // one short.
            diff = dxt2.getTime() - dxt1.getTime();

            int millSecPerDay = 24 * 60 * 60 * 1000; // 시 * 분 * 초 * 밀리세컨 ( 하루의 밀리세컨 값 )

            diff = diff / millSecPerDay; // 날자 차이

            return (diff == 0) ? 0 : Math.abs(diff);
        } catch (ParseException e) {
        }
        // A parse failure returns 0, the same as two equal dates.
        return 0;
    }

    public static int getDiffDayCount(String fr_date, String to_date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");

        long diff = 0;

        try {
            // Signed: a to_date before fr_date gives a negative count; both strings must match
            // yyyyMMdd, and any failure, null input included, yields 0.
            diff = (formatter.parse(to_date).getTime() - formatter.parse(fr_date).getTime()) / 1000 / 60 / 60 / 24; // 초 * 분 * 시 * 일

        } catch (Exception e){
            return 0;
        }

        return (int)diff;
    }
}
