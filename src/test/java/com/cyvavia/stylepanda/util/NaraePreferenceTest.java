/*
 * Checks NaraePreference round trips: a BigInteger, a boxed Byte array read back as primitive
 * bytes, and an Integer stored through the Object overload read back as its string. It also checks
 * that savetoText writes key and value lines to narae_pref.txt in the palette directory on
 * external storage.
 */
package com.cyvavia.stylepanda.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class NaraePreferenceTest {

    /**
     * A preference instance for each test instance, taken from the Robolectric application.
     */
    private final NaraePreference pref = NaraePreference.getInstanceRefresh(RuntimeEnvironment.getApplication());

    @Test
    public void valuesReadBackAsTheyWerePut() {
        pref.put("big", new BigInteger("256"));
        assertEquals(new BigInteger("256"), pref.getValue("big", BigInteger.ONE));
        // A key that was never put returns the default.
        assertEquals(BigInteger.ONE, pref.getValue("missing", BigInteger.ONE));

        pref.put("bytes", new Byte[]{1, -2, 3});
        // Reading with a byte[] default returns primitive bytes with the values and signs kept.
        assertArrayEquals(new byte[]{1, -2, 3}, pref.getValue("bytes", new byte[0]));

        // Declared as Object so the Object overload of put is chosen instead of the int one.
        Object count = 7;
        pref.put("count", count);
        // Read through the Object overload, the 7 comes back as the string "7".
        assertEquals("7", pref.getValue("count", (Object) ""));
    }

    @Test
    public void savetoTextWritesKeysOfEveryType() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "palette");
        // Creates the palette directory that the file is read from.
        dir.mkdirs();
        pref.put("visits", 3);
        pref.put("name", "panda");

        pref.savetoText();

        String text = new String(Files.readAllBytes(new File(dir, "narae_pref.txt").toPath()));
        // The file text serves as the failure message.
        assertTrue(text, text.contains("key: visits value: 3") && text.contains("key: name value: panda"));
    }
}
