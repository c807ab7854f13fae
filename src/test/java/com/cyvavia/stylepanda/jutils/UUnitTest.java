/*
 * Runs UUnit's unit conversions and one-decimal rounding with the JVM default locale switched,
 * then restores it.
 */
package com.cyvavia.stylepanda.jutils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UUnitTest {

    // A device set to German prints a decimal comma; the conversions must still give numbers.
    @Test
    public void conversionsWorkUnderACommaDecimalLocale() {
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // 5.2 kg gives 11.5 lb, 130 ml gives 4.4 oz, 9876.16 rounds up to 9876.2, and
            // 9876.123456789 rounds down to 9876.1 from either a double or a string; a delta of 0
            // requires exact doubles.
            assertEquals(11.5, UUnit.kgToPound(5.2d), 0);
            assertEquals(4.4, UUnit.mlToOz(130), 0);
            assertEquals(9876.2, UUnit.setDecimalRoundUp("9876.16"), 0);
            assertEquals(9876.1, UUnit.setDecimalRoundDown(9876.123456789), 0);
            assertEquals(9876.1, UUnit.setDecimalRoundDown("9876.123456789"), 0);
        } finally {
            // Locale is JVM-wide, so it is restored even when an assert fails, keeping later tests
            // on the original locale.
            Locale.setDefault(saved);
        }
    }
}
