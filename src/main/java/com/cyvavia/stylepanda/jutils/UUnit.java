/*
 * Converts between millilitres and fluid ounces and between kilograms and pounds, logging every
 * step. Conversions to ounces, kilograms and pounds round to one decimal through
 * setDecimalRoundUp, while ozToMl truncates to whole millilitres through setDecimalRemove. Each
 * has int, Double and String overloads; String input goes through Double.valueOf, which throws
 * NumberFormatException on bad text, and a null Double throws NullPointerException when unboxed.
 */
package com.cyvavia.stylepanda.jutils;

import android.util.Log;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class UUnit {

    /**
     * Traces 5.2 kg to 11.464024, logged as 11.5 lb, which converts back to 5.2 kg; 130 ml gives
     * 4.39582, logged as 4.4 oz, which converts back to 130 ml.
     */
    public static void test() {
        Double pound = UUnit.kgToPound(5.2d);
        Double oz = UUnit.mlToOz(130);

        Log.d("UnitUtils", "-----------Kg To Pound----------");
        Log.d("UnitUtils", "결과 -> " + pound);
        Log.d("UnitUtils", "--------------------------------");

        Log.d("UnitUtils", "-----------Pound To Kg----------");
        Log.d("UnitUtils", "결과 -> " + UUnit.poundToKg(pound));
        Log.d("UnitUtils", "--------------------------------");

        Log.d("UnitUtils", "-----------Ml To Oz----------");
        Log.d("UnitUtils", "결과 -> " + oz);
        Log.d("UnitUtils", "--------------------------------");

        Log.d("UnitUtils", "-----------Oz To Ml----------");
        Log.d("UnitUtils", "결과 -> " + UUnit.ozToMl(oz));
        Log.d("UnitUtils", "--------------------------------");
    }

    public static Double mlToOz(int _ml) {
        // 0.033814 is the ounces in one millilitre, e.g. 100 ml is 3.3814 and returns 3.4.
        Double _oz = setDecimalRoundUp((double) _ml * 0.033814);
        Log.d("UnitUtils", "mlToOz: " + _ml + " -> " + _oz);
        return _oz;
    }

    public static Double mlToOz(Double _ml) {
        Double _oz = setDecimalRoundUp(_ml * 0.033814);
        Log.d("UnitUtils", "mlToOz: " + _ml + " -> " + _oz);
        return _oz;
    }

    public static Double mlToOz(String _ml) {
        Double _oz = setDecimalRoundUp(Double.valueOf(_ml) * 0.033814);
        Log.d("UnitUtils", "mlToOz: " + _ml + " -> " + _oz);
        return _oz;
    }

    public static int ozToMl(int _oz) {
        // Dividing by the same factor and truncating rounds down: 1 oz is about 29.57 ml and
        // returns 29.
        Double _ml = (double) _oz / 0.033814;
        Log.d("UnitUtils", "ozToMl: " + _oz + " -> " + _ml);
        return setDecimalRemove(_ml);
    }

    public static int ozToMl(Double _oz) {
        Double _ml = _oz / 0.033814;
        Log.d("UnitUtils", "ozToMl: " + _oz + " -> " + _ml);
        return setDecimalRemove(_ml);
    }

    public static int ozToMl(String _oz) {
        Double _ml = Double.valueOf(_oz) / 0.033814;
        Log.d("UnitUtils", "ozToMl: " + _oz + " -> " + _ml);
        return setDecimalRemove(_ml);
    }

    public static Double poundToKg(int _pound) {
        // 2.20462 is pounds per kilogram, e.g. 10 lb is 4.5359 kg and returns 4.5.
        Double _kg = setDecimalRoundUp((double) _pound / 2.20462);
        Log.d("UnitUtils", "poundToKg: " + _pound + " -> " + _kg);
        return _kg;
    }

    public static Double poundToKg(Double _pound) {
        Double _kg = setDecimalRoundUp(_pound / 2.20462);
        Log.d("UnitUtils", "poundToKg: " + _pound + " -> " + _kg);
        return _kg;
    }

    public static Double poundToKg(String _pound) {
        Double _kg = setDecimalRoundUp(Double.valueOf(_pound) / 2.20462);
        Log.d("UnitUtils", "poundToKg: " + _pound + " -> " + _kg);
        return _kg;
    }

    public static Double kgToPound(int _kg) {
        Double _pound = setDecimalRoundUp((double) _kg * 2.20462);
        Log.d("UnitUtils", "kgToPound: " + _kg + " -> " + _pound);
        return _pound;
    }

    public static Double kgToPound(Double _kg) {
        Double _pound = setDecimalRoundUp(_kg * 2.20462);
        Log.d("UnitUtils", "kgToPound: " + _kg + " -> " + _pound);
        return _pound;
    }

    public static Double kgToPound(String _kg) {
        Double _pound = setDecimalRoundUp(Double.valueOf(_kg) * 2.20462);
        Log.d("UnitUtils", "kgToPound: " + _kg + " -> " + _pound);
        return _pound;
    }

    public static Double setDecimalRoundUp(Double paramDouble) {
        // %.1f rounds half-up to one decimal rather than always up. Locale.US prints the decimal
        // point Double.valueOf needs, whatever the default locale.
        String str = String.format(Locale.US, "%.1f", paramDouble); // 예) 9876.123456789 -> 9876.1
        Log.d("UnitUtils", "RoundUp: " + paramDouble + " -> " + str);
        return Double.valueOf(str);
    }

    public static Double setDecimalRoundUp(String paramDouble) {
        // The String is parsed first, so bad text throws NumberFormatException before any
        // formatting.
        String str = String.format(Locale.US, "%.1f", Double.valueOf(paramDouble)); // 예) 9876.123456789 -> 9876.1
        Log.d("UnitUtils", "RoundUp: " + paramDouble + " -> " + str);
        return Double.valueOf(str);
    }

    public static Double setDecimalRoundDown(Double paramDouble) {
        // DecimalFormat rounds to nearest with ties to even, not downward: 2.27 gives 2.3 and 2.25
        // gives 2.2, and whole values print without a fraction, as "5", which Double.valueOf still
        // parses. Locale.US keeps '.' as the separator Double.valueOf expects.
        String str = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US)).format(paramDouble); // 예) 9876.123456789 -> 9876.1
        Log.d("UnitUtils", "RoundDown: " + paramDouble + " -> " + str);
        return Double.valueOf(str);
    }

    public static Double setDecimalRoundDown(String paramDouble) {
        String str = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.valueOf(paramDouble)); // 예) 9876.123456789 -> 9876.1
        Log.d("UnitUtils", "RoundDown: " + paramDouble + " -> " + str);
        return Double.valueOf(str);
    }

    public static int setDecimalRemove(Double paramDouble) {
        // intValue truncates toward zero: 129.9 gives 129 and -1.7 gives -1; NaN gives 0, and
        // values beyond the int range clamp to its limits.
        int i = paramDouble.intValue();
        Log.d("UnitUtils", "DecimalRemov: " + paramDouble + " -> " + i);
        return i;
    }

    public static int setDecimalRemove(String paramDouble) {
        // Same truncation, applied after parsing the text.
        int i = Double.valueOf(paramDouble).intValue();
        Log.d("UnitUtils", "DecimalRemov: " + paramDouble + " -> " + i);
        return i;
    }
}
