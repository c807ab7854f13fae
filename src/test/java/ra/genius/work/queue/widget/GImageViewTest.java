package ra.genius.work.queue.widget;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GImageViewTest {

    // The load has no bitmap, so once its callback runs on the main thread the image is cleared.
    @Test
    public void nullAddressIsLoadedWithoutCrashing() throws InterruptedException {
        GImageView view = new GImageView(RuntimeEnvironment.getApplication());
        ColorDrawable before = new ColorDrawable();
        view.setImageDrawable(before);
        view.setImageURL(null);
        for (int i = 0; i < 500 && view.getDrawable() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(((BitmapDrawable) view.getDrawable()).getBitmap());
    }
}
