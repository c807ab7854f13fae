/*
 * Checks the terms screen. Tapping a row toggles its checkbox, and chkAll comes on once service
 * and person are both checked. Tapping the all row sets or clears those two boxes and leaves
 * chkLocal alone. Next shows a dialog until both are agreed and then opens SignMoreInfo, and Prev
 * finishes the screen.
 */
package com.cyvavia.stylepanda.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.TextView;

import com.cyvavia.stylepanda.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignAgreementTest {

    @Test
    public void rowsToggleBoxesAndNextNeedsBothRequired() {
        SignAgreement screen = Robolectric.buildActivity(SignAgreement.class).setup().get();
        CheckBox all = screen.findViewById(R.id.chkAll), service = screen.findViewById(R.id.chkService),
                person = screen.findViewById(R.id.chkPerson), local = screen.findViewById(R.id.chkLocal);

        // Service and local on, person still off.
        screen.findViewById(R.id.viewService).performClick();
        screen.findViewById(R.id.viewLocal).performClick();
        assertTrue(service.isChecked() && local.isChecked());
        assertFalse(all.isChecked());
        // Next is refused while person is unchecked.
        screen.findViewById(R.id.btnRegister).performClick();
        assertEquals("모든 항목에 동의해주세요",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtContent)).getText().toString());
        // The refusal starts no screen.
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.findViewById(R.id.viewPerson).performClick();
        // Checking person completes the required pair, so the all box follows.
        assertTrue(all.isChecked());
        screen.findViewById(R.id.viewAll).performClick();
        assertFalse(all.isChecked() || service.isChecked() || person.isChecked());
        // The all row does not control chkLocal.
        assertTrue(local.isChecked());
        screen.findViewById(R.id.viewAll).performClick();
        assertTrue(all.isChecked() && service.isChecked() && person.isChecked());

        // With every box checked, Next opens SignMoreInfo.
        screen.findViewById(R.id.btnRegister).performClick();
        assertEquals(SignMoreInfo.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.btnPrev).performClick();
        assertTrue(screen.isFinishing());
    }
}
