package kr.co.valnevik.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormatTest {

    // The default locale here is en-US, so digits are formatted the North American way.
    @Test
    public void phoneFormatsTheDigitsAlone() {
        assertEquals("212-555-1234", Format.Number.phone("(212) 555-1234"));
        assertEquals("212-555-1234", Format.Number.phone("212 555 1234"));
        assertEquals("212-555-1234", Format.Number.phone("2125551234"));
    }
}
