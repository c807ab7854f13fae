package com.cyvavia.stylepanda.util;

import static org.junit.Assert.assertSame;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void radioButtonByTagMatchesTagsNotLabels() {
        Context context = RuntimeEnvironment.getApplication();
        RadioGroup group = new RadioGroup(context);
        RadioButton small = new RadioButton(context), large = new RadioButton(context);
        small.setText("Small");
        small.setTag("S");
        large.setText("Large");
        large.setTag("L");
        group.addView(small);
        group.addView(large);
        assertSame(large, Utils.getRadioButtonByTag(group, "L"));
        assertSame(small, Utils.getRadioButtonByTag(group, "S"));
    }
}
