/*
 * Checks BaseActivity's camera result path through Camera, a subclass that records each path
 * passed to makePicture. A result for request 3001 that arrives without read-storage permission is
 * expected to request it with code 0 and hold back the picture. Granting the permission then
 * delivers the stored makeFilePath exactly once.
 */
package com.cyvavia.stylepanda.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class Camera extends BaseActivity {
        final List<String> pictures = new ArrayList<>();

        @Override
        protected void makePicture(String filePath) {
            pictures.add(filePath);
        }
    }

    @Test
    public void aPhotoTakenBeforeReadPermissionArrivesOnceItIsGranted() throws Exception {
        Camera camera = Robolectric.buildActivity(Camera.class).setup().get();
        // A temp file gives makeFilePath a path that really exists when the result arrives.
        camera.makeFilePath = File.createTempFile("photo", ".jpg").getPath();
        camera.onActivityResult(3001, Activity.RESULT_OK, null);
        assertEquals(0, shadowOf(camera).getLastRequestedPermission().requestCode);
        assertTrue(camera.pictures.isEmpty());

        shadowOf(camera.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        camera.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Collections.singletonList(camera.makeFilePath), camera.pictures);
    }
}
