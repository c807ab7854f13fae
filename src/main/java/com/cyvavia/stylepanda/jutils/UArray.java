/*
 * Set-style helpers on string lists that keep the order and any duplicates of the second list,
 * with a logging demo.
 */
package com.cyvavia.stylepanda.jutils;

import android.util.Log;

import java.util.ArrayList;

public class UArray {
    /**
     * With these lists the intersection logs [2, 4] and the complement logs [5, 6].
     */
    public void test() {
        ArrayList<String> array1 = new ArrayList<String>();
        ArrayList<String> array2 = new ArrayList<String>();
        array1.add("1");
        array1.add("2");
        array1.add("3");
        array1.add("4");
        array2.add("2");
        array2.add("4");
        array2.add("5");
        array2.add("6");

        Log.d("ContentValues", "UArray.intersectionArray(array1,array2):" + intersectionArray(array1, array2).toString());
        Log.d("ContentValues", "UArray.complementArray(array1,array2):" + complementArray(array1, array2).toString());
    }

    // 교집합
    public static ArrayList<String> intersectionArray(ArrayList<String> array1, ArrayList<String> array2) {
        // Walks array2 and keeps each element also found in array1, so a value repeated in array2
        // appears that many times; each contains call scans array1.
        ArrayList<String> resultArray = new ArrayList<String>();
        for (int i = 0; i < array2.size(); i++) {
            if (array1.contains(array2.get(i))) {
                resultArray.add(array2.get(i));
            }
        }
        return resultArray;
    }

    // 차집합
    public static ArrayList<String> complementArray(ArrayList<String> array1, ArrayList<String> array2) {
        // Returns array2 minus array1, not the reverse: elements of array1 absent from array2
        // never appear.
        ArrayList<String> resultArray = new ArrayList<String>();
        for (int i = 0; i < array2.size(); i++) {
            if (!array1.contains(array2.get(i))) {
                resultArray.add(array2.get(i));
            }
        }
        return resultArray;
    }
}
