/*
 * Shows two ShareDialogs on a plain activity with one shared listener. Clicking btnUse on the
 * first must call onSelectUsing, and clicking btnClose on the second must call onDismiss, in that
 * order.
 */
package com.cyvavia.stylepanda.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.cyvavia.stylepanda.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void eachButtonAnswersTheCallersListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Final so the anonymous listener can add to it.
        final List<String> calls = new ArrayList<>();
        ShareDialog.OnSelectUsingListener listener = new ShareDialog.OnSelectUsingListener() {
            public void onDismiss() { calls.add("dismiss"); }
            public void onSelectUsing() { calls.add("use"); }
        };
        ShareDialog kakao = new ShareDialog(activity);
        kakao.show("공유", "링크", listener);
        kakao.findViewById(R.id.btnUse).performClick();
        ShareDialog share = new ShareDialog(activity);
        share.show("공유", "링크", listener);
        share.findViewById(R.id.btnClose).performClick();
        // The exact list shows that each button called the listener once and that neither called
        // the other method.
        assertEquals(Arrays.asList("use", "dismiss"), calls);
    }
}
