package ra.genius.query.finder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cyvavia.stylepanda.IntroActivity;
import com.cyvavia.stylepanda.R;
import com.cyvavia.stylepanda.dialog.DialogTitleCotent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GQueryTest {

    // The app's confirm dialog gets its @FindId fields and private @Click methods from GQuery.
    @Test
    public void bindsFieldsAndClicksOfTheConfirmDialog() {
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        final boolean[] used = {false};
        DialogTitleCotent dialog = new DialogTitleCotent(activity);
        dialog.show("알림", "계속할까요?", new DialogTitleCotent.OnSelectUsingListener() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onSelectUsing() {
                used[0] = true;
            }
        });

        assertEquals("계속할까요?", ((TextView) dialog.findViewById(R.id.txtContent)).getText().toString());
        dialog.findViewById(R.id.btnUse).performClick();
        assertTrue(used[0]);
        assertFalse(dialog.isShowing());
    }
}
