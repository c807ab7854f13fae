/*
 * String, number and TextView text helpers, plus two instance methods that read the locale through
 * a stored Context. The constructor is private, so the instance methods are reachable only from
 * inside the class. Most helpers are static and stateless, and several chain each other, such as
 * text, trimText and trimSpaceText.
 */
package com.cyvavia.stylepanda.jutils;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class UValue {
    private Context context;

    private UValue(Context context){
        this.context = context;
    }

    /**
     * The userKey argument is not read. The result is the language code of the current
     * configuration locale.
     */
    public String getCurrentUserInfo(String userKey){

        Locale loc = context.getResources().getConfiguration().locale;
        return loc.getLanguage();           //ko
    }

    public void test(){
        Log.d("ContentValues", "UDate:"+ UDate.parseString("2017-07-24", "yyyy-MM-dd", "yyyy.MM.dd").toString() );
        Log.d("ContentValues", "UDate:"+ UDate.parseString("2017-07-26", "yyyy-MM-dd", "yyyy.MM.dd").toString() );

    }

    /**
     * Removes every occurrence of each listed substring, in list order. Earlier removals can
     * create new matches, e.g. "abc" with ["b", "ac"] first gives "ac" and then "".
     */
    public static String replace(String str, ArrayList<String> listStr){
        for(int i=0; i<listStr.size(); i++){
            if(str.contains(listStr.get(i))){
                str = str.replace(listStr.get(i), "");
            }
        }
        return str;
    }

    public static String fill(long val, int len) {
        return fill(String.valueOf(val), len);
    }

    /**
     * Same zero padding as in UUtils, e.g. fill(7, 3) gives "007".
     */
    public static String fill(String str, int len) {
        int space = len - str.length();

        if(space > 0) {
            while(0 != space--) {
                str = "0" + str;
            }
        }

        return str;
    }


    public static String spaceToNull(String str){
        // Strips all spaces, not only the outer ones, e.g. " a b " gives "ab".
        return str.trim().replace(" ", "");
    }

    public String increase(String str, int add){
        // The input must be a decimal integer, or Integer.valueOf throws NumberFormatException.
        // For example "7" plus 3 gives "10".
        int result = Integer.valueOf(str) + add;
        return result+"";
    }

    public String decrease(String str, int decrease){
        int result = Integer.valueOf(str) - decrease;
        return result+"";
    }

    public void bindText(String str, TextView tv){
        tv.setText(str.trim());
    }

    public static String text(TextView tv){
        return tv.getText().toString();
    }

    public static String trimText(TextView tv){
        return text(tv).trim();
    }

    public static String trimSpaceText(TextView tv){
        // Chains text, trim and space removal, so " 1 2 " in the view gives "12".
        return trimText(tv).replace(" ", "");
    }

}
