/*
 * Static helpers for the app: string trimming, null-like checks and zero padding, date formatting,
 * parsing and day differences, and device queries for the app version, top task, locale, media
 * file path and phone number. Each method stands alone and shares no state, so they can be called
 * in any order. Date methods build a new SimpleDateFormat on every call. Most methods swallow
 * parse or lookup failures and return a fallback value instead of throwing.
 */
package com.cyvavia.stylepanda.jutils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UUtils {

    /**
     * 문자열 Trim한다.
     *
     * @param strFrom
     * @return
     */
    public static String getTrimmedString(String strFrom) {
        // Null and "" both come back as "", so callers always get a non-null string.
        String strTo = "";
        if (!(strFrom == null || strFrom.equals(""))) {
            strTo = strFrom.trim();
        }
        return strTo;
    }

    /**
     * null 확인
     * @param str
     * @return
     */
    public static boolean isNull(String str) {
        // The literal texts "null" and "NULL" also count as empty, as does "". Whitespace-only
        // strings such as " " do not.
        return str == null || "".equals(str) || "null".equals(str) || "NULL".equals(str);
    }

    public static String fill(long val, int len) {
        return fill(String.valueOf(val), len);
    }

    /**
     * Left-pads with zeros up to len characters, e.g. fill("42", 5) gives "00042". When the string
     * is already len or longer, it is returned unchanged and never cut.
     */
    public static String fill(String str, int len) {
        int space = len - str.length();

        if(space > 0) {
            // The post-decrement runs the loop exactly space times: for space 3 it prepends "0"
            // three times, then exits when the value read is 0.
            while(0 != space--) {
                str = "0" + str;
            }
        }

        return str;
    }


    public static boolean isYn(String yn){
        // Only "Y" and "y" count as yes. Null, "N" and any other text give false.
        return "Y".equals(yn) || "y".equals(yn);
    }

    /**
     * version 확인
     */
    public static String getAppVersion(Context context) {
        // Stays null when the package lookup fails, so callers must handle a null version name.
        String currentVersion = null;
        try {
            PackageInfo i = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            currentVersion = i.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return currentVersion;
    }

    /**
     * 오늘일자 가져오기
     * @param pattern 패턴
     * @return 일
     */
    public static String getToday(String pattern){
        // A null pattern falls back to a year-month-day form with no separators, e.g. "20170724".
        if(pattern == null){
            pattern = "yyyyMMdd";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * 최상위에 있는 액티비티의 패키지명 가져오기
     * @param context
     * @return 패키지명
     */
    public static String topActivity(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE); // 액티비티 매니저
        // Asks for one task only, so the list's first entry is the task currently on top.
        List<ActivityManager.RunningTaskInfo> lsRunning = activityManager.getRunningTasks(1); // 최상위 액티비티 정보 가져오기
        ActivityManager.RunningTaskInfo taskInfo = lsRunning.get(0); // 최상위 정보중 현재 셋팅된것중 정보로 가져오기
        return taskInfo.topActivity.getPackageName(); // 현재 액티비티 패키지명
    }

    /**
     * 언어 판별 가져오기
     * @param context
     * @return 언어코드
     */
    public static String getLocalesList(Context context) {
        // Only the language code, such as "ko", is returned. Country names are not part of the
        // result.
        Locale loc = context.getResources().getConfiguration().locale;
        String country = loc.getDisplayCountry();       //대한민국
        String countryCode = loc.getCountry();          //KR
        String language = loc.getLanguage();           //ko
        return language;
    }

    /**
     * Reformats a date string, e.g. "20170724" from "yyyyMMdd" to "yyyy.MM.dd" gives "2017.07.24".
     * When parsing fails, the input string is returned unchanged.
     */
    public static String toDateString(String dateString, String fromPattern, String toPattern) {
        SimpleDateFormat fromSdf = new SimpleDateFormat(fromPattern);
        SimpleDateFormat toSdf = new SimpleDateFormat(toPattern);

        try {
            Date parseMyDate = fromSdf.parse(dateString);
            dateString = toSdf.format(parseMyDate);
        } catch (ParseException e){
//            파싱에러
        }

        return dateString;

    }

    /**
     * 이미지 실제 경로
     * @param  context
     * @return 파일 경로
     */
    public static String getRealPathFromContentUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            // Asks only for the DATA column, which holds the file path. The value comes from the
            // first row after moveToFirst.
            cursor = context.getContentResolver().query(contentUri,  proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            // The finally block closes the cursor even though the try block returns from inside
            // it.
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Returns the absolute number of whole days between two dates, e.g. "20170724" and "20170726"
     * give 2 in either order. If either date fails to parse, the result is 0.
     */
    public static long getDiffOfDay(String pattern, String startDay, String endDay) {
        if(pattern == null){
            pattern = "yyyyMMdd";
        }

        long diffDay = 0L ;
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date startDate;
        Date endDate;
        try {
            startDate = sdf.parse(startDay);
            endDate = sdf.parse(endDay);
            //밀리초로 변환후 하루 단위로 나눔.
            diffDay = (endDate.getTime()-startDate.getTime())/(60*60*24*1000) ;
        } catch (java.text.ParseException e) {
        }
        // Math.abs makes the result independent of argument order. The ternary has no effect on
        // the value.
        return Math.abs(diffDay==0?0:diffDay);
    }


    public static Date parseDate(String date){
        // The default format expects a full timestamp such as "2017-07-24 13:05:00".
        return parseDate(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static Date parseDate(String date, String format){
        Date resultDate = null;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            // Returns null when parsing fails, after printing the stack trace.
            resultDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return resultDate;
    }

    public static String getPhoneNumber(Context context) {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String strPhone = "";
        try {
            strPhone = telManager.getLine1Number();
            // Turns an international +82 prefix into a leading 0. Any exception, including a null
            // number, leaves strPhone as null or as the partly built value.
            strPhone = strPhone.replace("+82", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strPhone;
    }

}
