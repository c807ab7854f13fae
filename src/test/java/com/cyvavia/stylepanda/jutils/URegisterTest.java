/*
 * Checks URegister.check, which returns the first CRegister entry in a list that breaks the rule
 * for its type, or null when every entry passes. It also checks the checkbox helpers isAllCheck
 * and checkAll over ckbArr.
 */
package com.cyvavia.stylepanda.jutils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class URegisterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Makes an entry of the given type and value, with an empty third argument.
     */
    private CRegister entry(URegister.type type, String value) {
        return new CRegister(context).setValue(type, value, "");
    }

    @Test
    public void checkReturnsFirstEntryBreakingItsKind() {
        CRegister text = entry(URegister.type.TEXT, "a-1 b");
        CRegister phone = entry(URegister.type.PHONE, "01012345678");
        // A text with a dash and a space and an 11-digit phone both pass.
        assertNull(URegister.check(new ArrayList<>(Arrays.asList(text, phone))));

        CRegister emptyText = entry(URegister.type.TEXT, "");
        CRegister emptyPhone = entry(URegister.type.PHONE, "");
        CRegister dashedPhone = entry(URegister.type.PHONE, "010-1234");
        // The empty phone comes before the empty text and is returned, so the first failing entry
        // wins.
        assertSame(emptyPhone, URegister.check(new ArrayList<>(Arrays.asList(text, emptyPhone, emptyText))));
        // A phone containing a dash fails.
        assertSame(dashedPhone, URegister.check(new ArrayList<>(Arrays.asList(phone, dashedPhone))));
        // Here the empty text comes first, so it is returned ahead of the dashed phone.
        assertSame(emptyText, URegister.check(new ArrayList<>(Arrays.asList(emptyText, dashedPhone))));
    }

    @Test
    public void requiredBoxesAreAllCheckedOnlyTogether() {
        URegister register = new URegister(context);
        CheckBox first = new CheckBox(context), second = new CheckBox(context);
        register.ckbArr.add(first);
        register.ckbArr.add(second);
        first.setChecked(true);
        // One of two boxes checked does not count as all checked.
        assertFalse(register.isAllCheck());
        // Sets every box in ckbArr, including the unchecked one.
        register.checkAll(true);
        assertTrue(register.isAllCheck() && second.isChecked());
        register.checkAll(false);
        assertFalse(first.isChecked() || second.isChecked());
    }
}
