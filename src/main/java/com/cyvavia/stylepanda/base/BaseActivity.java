/*
 * Base screen class that other activities extend. On creation it rebinds the application's Api to
 * itself, and each time content is set it lets GQuery bind views and clicks from the content root.
 * It wraps navigation in slide transitions, routes the back key through popActivity, and hears
 * local "push-receiver" broadcasts only between onResume and onPause. Picking a photo runs as a
 * cycle: takeCamera or takeGallery(int) starts an external activity, then onActivityResult checks
 * storage read permission, holding the result across a permission request if needed, and hands
 * paths to the overridable selectPhoto or makePicture hooks. Cookies saved in preferences can be
 * copied into the WebView CookieManager.
 */
package com.cyvavia.stylepanda.base;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;

import com.cyvavia.stylepanda.R;
import com.cyvavia.stylepanda.common.Constants;
import com.cyvavia.stylepanda.util.FileUtils;
import com.cyvavia.stylepanda.util.JSON;
import com.cyvavia.stylepanda.util.SoftKeyboard;
import com.cyvavia.stylepanda.util.TakePicture;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.Cookie;
import org.json.JSONObject;

import ra.genius.query.finder.GQuery;

public class BaseActivity extends AppCompatActivity {

    /**
     * Output path TakePicture reports for a camera capture, stored by the listener in
     * takeCamera(int, int) and read for REQ_CAMERA results; it is null until a capture has been
     * started.
     */
    protected String makeFilePath;
    /**
     * The onActivityResult arguments kept while storage permission is requested with code 0, and
     * replayed from onRequestPermissionsResult. Only one result is held, so a second result
     * arriving before the answer replaces the first.
     */
    private int heldRequestCode, heldResultCode;
    private Intent heldData;
    private LocalBroadcastManager localBroadcastManager;

    protected GQuery GQ = new GQuery();
    protected BaseApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each activity's onCreate replaces the application's Api with one built on this activity,
        // so the most recently created activity backs app.getApi().
        app = (BaseApplication) getApplication();
        app.setApi(this);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
    }

    protected void controlButton(final SoftKeyboard softKeyboard) {
        softKeyboard.setSoftKeyboardCallback(new SoftKeyboard.SoftKeyboardChanged() {
            @Override
            public void onSoftKeyboardHide() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onSoftKeyboardShow() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs after every setContentView, so GQuery binding and the find, view and click helpers
        // work against the current content root, even when content is replaced.
        GQ.apply(this, this, findViewById(android.R.id.content));
    }

    /**
     * Listens for local broadcasts with action "push-receiver"; it is registered only while this
     * screen is resumed.
     */
    private BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Extract data included in the Intent
            String action = intent.getAction();
            if (action.equals("push-receiver")) {
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registration in onResume pairs with removal in onPause, so broadcasts sent while the
        // screen is paused are not received.
        localBroadcastManager.registerReceiver(pushReceiver, new IntentFilter("push-receiver"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        localBroadcastManager.unregisterReceiver(pushReceiver);
    }

    /**
     * Starts cls with no extras and the forward slide pair (in from left, out to right) that every
     * go method uses.
     */
    protected void goActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
    }

    /**
     * Same as the two-argument form, but all entries of extras are copied into the intent first.
     */
    protected void goActivity(Context context, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(extras);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
    }

    protected void goClearActivity(Context context, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(extras);
        // FLAG_ACTIVITY_NO_HISTORY keeps the started activity out of the back stack once the user
        // leaves it; setFlags replaces any flags the intent already had.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
    }

    /**
     * Finishes with the opposite slide pair (in from right, out to left) from the one used when
     * going forward.
     */
    protected void popActivity() {
        finish();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    @Override
    public void onBackPressed() {
        Log.d("BaseActivity", "onBackPressed");
        // Back is routed through popActivity so it gets the back animation; super.onBackPressed is
        // not called, so back always finishes this activity.
        popActivity();
    }

    /**
     * finishAffinity also closes the activities below this one in the task, and killProcess then
     * ends the app's process, so code after a call to endApp does not run.
     */
    public void endApp() {
        finish();
        finishAffinity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * The result is cast to whatever type the caller assigns it to, so a view of the wrong type
     * fails with ClassCastException at that assignment.
     */
    protected <T> T find(int resId) {
        return GQ.find(resId);
    }

    protected <T> T find(int resId, View rootView) {
        return GQ.find(resId, rootView);

    }

    protected View view(int resid) {
        return GQ.view(resid);
    }

    protected View view(int resid, View rootView) {
        return GQ.view(resid, rootView);
    }

    /**
     * Hands the ids to GQuery for click binding; the two-argument form passes a method name along
     * with one id.
     */
    protected void click(int... ids) {
        GQ.click(ids);
    }

    protected void click(int id, String methodName) {
        GQ.click(id, methodName);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 matches the req_photo value that takeCamera() passes to TakePicture. The action
        // is retried only for a single granted permission; a denial or an empty grantResults does
        // nothing. Code 0 hands on the result held by onActivityResult: read in full once granted,
        // else only to super.
        switch (requestCode) {
            case 0:
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Runs onActivityResult again, including any subclass override; the permission
                    // is now granted, so its check passes and the held result is processed.
                    onActivityResult(heldRequestCode, heldResultCode, heldData);
                } else {
                    super.onActivityResult(heldRequestCode, heldResultCode, heldData);
                }
                break;
            case Constants.REQ_PERMISSION_CAMERA:
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takeCamera();
                }
                break;
            case Constants.REQ_PERMISSION_GALLERY:
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takeGallery();
                }
                break;

        }
        // super is called for every request code, including the ones handled above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Hook that receives the captured photo path after an OK REQ_CAMERA result when the file
     * exists; it does nothing here, and subclasses override it.
     */
    protected void makePicture(String filePath) {

    }

    protected void picture() {
    }

    /**
     * Hook called when gallery permission is granted with code REQ_PERMISSION_GALLERY; it does
     * nothing here.
     */
    protected void takeGallery() {

    }

    /**
     * Receives a one-element list holding the path resolved from the picked image's content Uri.
     */
    protected void selectPhoto(List<String> imageFiles) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Without external-storage read permission the result is held and the permission is
        // requested with code 0; onRequestPermissionsResult hands it on.
        if(ContextCompat.checkSelfPermission(BaseActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            heldRequestCode = requestCode;
            heldResultCode = resultCode;
            heldData = data;
            if (ActivityCompat.shouldShowRequestPermissionRationale(BaseActivity.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(BaseActivity.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            } else {
                ActivityCompat.requestPermissions(BaseActivity.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            }
            // Returning here keeps the result from the switch and from super until the permission
            // answer arrives.
            return;
        }
        System.out.println("requestCode : " + requestCode);
        System.out.println("resultCode : " + resultCode);

        switch (requestCode) {
            case Constants.REQ_PHOTO:
                if (resultCode == RESULT_OK) {
                    System.out.println("******************Constants.REQ_PHOTO*************");
                    // The chooser returns the picked content Uri in data, and FileUtils turns it
                    // into a file path.
                    Uri contentUri = data.getData();
                    List<String> imageFiles = new ArrayList<>();
                    String filePath = FileUtils.getPath(this, contentUri);
                    imageFiles.add(filePath);
                    selectPhoto(imageFiles);
                }
                break;
            case Constants.REQ_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The existence check skips makePicture when nothing was written at the
                    // prepared path.
                    if (makeFilePath != null) {
                        File file = new File(makeFilePath);
                        if (file.exists()) {
                            makePicture(makeFilePath);
                        }
                    }
                }
                break;
        }
        // super runs after the hooks for every request code, so fragments hosted here still get
        // their results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uses REQ_CAMERA for the capture result and REQ_PERMISSION_CAMERA for the permission request,
     * which onRequestPermissionsResult answers by calling this method again.
     */
    protected void takeCamera() {
        takeCamera(Constants.REQ_CAMERA, Constants.REQ_PERMISSION_CAMERA);
    }

    /**
     * Whatever is passed in, the result comes back as REQ_PHOTO and is handled in
     * onActivityResult.
     */
    protected void takeGallery(int requet) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), Constants.REQ_PHOTO);
    }

    protected void takeCamera(int req_camera, int req_photo) {
        // The output path is kept in makeFilePath so that onActivityResult can find the photo once
        // the camera returns.
        TakePicture.takeCamera(this, req_camera, req_photo, new TakePicture.OnOutputFileListener() {
            @Override
            public void makeFile(String makeFilePath) {
                BaseActivity.this.makeFilePath = makeFilePath;
            }
        });
    }

    /**
     * Splits the saved cookie string on "///" into JSON records with the fields cookieDomain,
     * cookieName, cookiePath and cookieValue, and gives each one to the WebView CookieManager,
     * with its domain as the URL. Any exception ends the loop and is only printed, so cookies set
     * before it stay set; a null saved string fails at split before any cookie is set.
     */
    protected void setttingCookie() {
        try {
            String cookieStr = app.getPrefManager().getCookies();

            String[] cookieArr = cookieStr.split("///");
            for (int i = 0; i < cookieArr.length; i++) {
                JSONObject cookieData = JSON.createObject(cookieArr[i]);

                Cookie sessionCookie = new Cookie();
                sessionCookie.setDomain(JSON.getString(cookieData, "cookieDomain"));
                sessionCookie.setName(JSON.getString(cookieData, "cookieName"));
                sessionCookie.setPath(JSON.getString(cookieData, "cookiePath"));
                sessionCookie.setValue(JSON.getString(cookieData, "cookieValue"));

                // Example: name sid, value abc and domain d give "sid=abc; Domain=d". The path is
                // read but is not part of this string.
                String cookieString = sessionCookie.getName() + "=" + sessionCookie.getValue()
                        + "; Domain=" + sessionCookie.getDomain();
                CookieManager.getInstance().setCookie(sessionCookie.getDomain(), cookieString);
                Log.d("CookieUrl", sessionCookie.getName() + "; Domain=" + sessionCookie.getDomain() + " ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideKeypad(Context context) {

        // A window token is needed to hide the keyboard, so nothing happens when no view has
        // focus.
        View currentFocusView = BaseActivity.this.getCurrentFocus();

        if (currentFocusView != null) {

            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            inputMethodManager.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);

        }

    }

    /**
     * Writes a cookie with a fixed name, a fixed domain and path "/", whose value is authID. The
     * loop writes the same cookie once for each saved record, so an empty saved string still gives
     * one write; any exception is only printed.
     */
    protected void setttingCookie2(String authID) {
        try {
            String cookieStr = app.getPrefManager().getCookies();

            String[] cookieArr = cookieStr.split("///");
            for (int i = 0; i < cookieArr.length; i++) {
                JSONObject cookieData = JSON.createObject(cookieArr[i]);

                Cookie sessionCookie = new Cookie();
                sessionCookie.setDomain("shop.example");
                sessionCookie.setName("ck_mb_app");
                sessionCookie.setPath("/");
                sessionCookie.setValue(authID);

                String cookieString = sessionCookie.getName() + "=" + sessionCookie.getValue()
                                + "; Domain=" + sessionCookie.getDomain();
                CookieManager.getInstance().setCookie(sessionCookie.getDomain(), cookieString);
                Log.d("CookieUrl", sessionCookie.getName() + "; Domain=" + sessionCookie.getDomain() + " ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
