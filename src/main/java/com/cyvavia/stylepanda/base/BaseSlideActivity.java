/*
 * Wraps each subclass screen in a drawer layout whose end-side panel holds a MenuView, while the
 * subclass's own layout goes into a content frame through addContentView. onCreate builds this
 * shell and locks the drawer closed. Each onResume closes any open drawer, and the back key shuts
 * an open drawer before it leaves the screen. The class also opens WebviewActivity for a URL and
 * page number. It checks whether GPS is on and, when it is off, shows a dialog that can jump to
 * the location settings.
 */
package com.cyvavia.stylepanda.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvavia.stylepanda.R;
import com.cyvavia.stylepanda.WebviewActivity;
import com.cyvavia.stylepanda.common.WebConstants;
import com.cyvavia.stylepanda.widget.MenuView;

import java.util.Timer;

import ra.genius.query.finder.annotation.Click;
import ra.genius.query.finder.annotation.FindId;

public class BaseSlideActivity extends BaseTabActivity implements WebConstants {

    private Activity activity;

    private DrawerLayout drawerLayout;

    private FrameLayout drawerFrame, contentFrame;
    private OnDrawerCloseListener drawerCloseListener;

    protected boolean btBackState = false;
    /**
     * Cancelled in onDestroy, so any task scheduled here stops with the activity; a cancelled
     * Timer accepts no new tasks.
     */
    protected Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent, so the root's layout attributes are ignored; setContentView
        // then sizes the view to fill the window.
        View baseDrawerView = LayoutInflater.from(BaseSlideActivity.this).inflate(R.layout.activity_drawer_base, null);

        contentFrame = (FrameLayout) baseDrawerView.findViewById(R.id.content_frame);
        drawerFrame = (FrameLayout) baseDrawerView.findViewById(R.id.content_drawer);

        drawerLayout = (DrawerLayout) baseDrawerView.findViewById(R.id.drawer_layout);
        // Locked closed so the user cannot swipe it open; openDrawer can still open it from code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        MenuView menuView = new MenuView(BaseSlideActivity.this);
        drawerFrame.addView(menuView);

        setContentView(baseDrawerView);
    }

    /**
     * 액티비티에 콘텐츠를 추가
     * @param contentLayoutId
     */
    protected void addContentView(@LayoutRes int contentLayoutId){

        // Each call appends another child to the FrameLayout, so calling it twice stacks two
        // layouts on top of each other.
        View ContentView = LayoutInflater.from(BaseSlideActivity.this).inflate(contentLayoutId, null);
        contentFrame.addView(ContentView);

        // Runs after addView, so the window content view passed here already contains the new
        // layout.
        GQ.apply(BaseSlideActivity.this, BaseSlideActivity.this, findViewById(android.R.id.content));

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Closes the drawer on every resume, so returning to this screen always shows the content
        // with the drawer shut.
        regEvent();
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press for itself; only a second press with the drawer shut
        // leaves the activity.
        if (isOpened()) {
            drawerLayout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only the end-side drawer is checked, matching the side that openDrawer and closeDrawer use.
     */
    protected boolean isOpened() {
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            return true;
        } else {
            return false;
        }
    }

    public void setDrawerCloseListener(OnDrawerCloseListener listener) {
        drawerCloseListener = listener;
    }

    /**
     * true locks the drawer closed against user swipes; false unlocks it so the user can swipe it
     * open or shut.
     */
    protected void toggleCloseAble(boolean toggle) {
        if (toggle) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    private void regEvent() {
        closeDrawer();
    }

    protected void openDrawer() {
        drawerLayout.openDrawer(Gravity.END);
    }

    protected void closeDrawer() {
        // Does nothing when the drawer is already shut.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        }
    }

    public static String getRunActivityClassName(Context context) {
        ActivityManager activityManager = (ActivityManager) (context.getSystemService(ACTIVITY_SERVICE));
        // Asks for at most one running task and reads its top activity's class name; if the list
        // comes back empty, get(0) throws.
        return activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
    }

    public interface OnDrawerCloseListener {
        void onDrawerClosed(View view);
    }

    @Click(R.id.btnSlideClose)
    private void btnSlideClose(View view) {
        closeDrawer();
    }

    public void goWebView(String url, String pageNum) {
        Log.d("goWebView", url);
        Intent intent = new Intent(BaseSlideActivity.this, WebviewActivity.class);
        // isInvite is always true here; url and pageNum pass through unchanged.
        intent.putExtra("isInvite", true);
        intent.putExtra("url", url);
        intent.putExtra("pageNum", pageNum);
        startActivity(intent);
    }
    @FindId(R.id.imgTitle)
    private ImageView imgTitle;
    private LocationManager locationManager;
    /**
     * GPS 설정이 제대로 되어 있는지 check
     */
    public boolean showSettingsAlert() {
        // Looked up again on every call.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // A false result means the dialog is now showing and GPS is still off. A true result means
        // GPS is on and no dialog was shown.
        if (!isGPSEnabled) {
            alertCheckGPS();
            return false;
        } else return true;
    }

    /**
     * GPS 설정 유도
     */
    private void alertCheckGPS() {
        final AlertDialog.Builder builder =
                new AlertDialog.Builder(BaseSlideActivity.this);
        String msg = "GPS설정을 허용하셔야 사용가능합니다";

        // Not cancelable, so back and outside taps do nothing; the user must choose a button.
        // Positive opens settings, negative just dismisses.
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("사용하기", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        moveConfigGPS();
                    }
                })
                .setNegativeButton("미사용", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * 셋팅화면으로 이동
     */
    private void moveConfigGPS() {
        // Starts the system location settings without waiting for a result, so showSettingsAlert
        // must be called again to recheck.
        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
