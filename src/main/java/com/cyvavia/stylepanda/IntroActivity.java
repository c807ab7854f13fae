/*
 * Runs the splash screen: on creation it adds a home-screen shortcut on first launch, resets the
 * launcher badge count, starts FCMService and subscribes to the android messaging topic, then
 * after two seconds opens WebviewActivity on the home URL. The handler field holds that pending
 * launch so onDestroy can cancel it. startGuide would divert to GuideActivity until the isGuide
 * preference is set, but IS_GUIDE is false, so it returns immediately.
 */
package com.cyvavia.stylepanda;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.cyvavia.stylepanda.base.BaseActivity;
import com.cyvavia.stylepanda.push.FCMService;
import com.cyvavia.stylepanda.util.NaraePreference;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;

public class IntroActivity extends BaseActivity {

	private static final Boolean IS_GUIDE = false;
	private static final int DELAY = 3000;
	private Handler handler;

	private Boolean USE_SPLASH = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intro);

		checkInstalled();
		setBadge(this);

		startService(new Intent(this, FCMService.class));

		FirebaseMessaging.getInstance().subscribeToTopic("android");

		handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startApp();
			}
		}, 2000);
	}

	@Override
	protected void onDestroy() {
		// A null token removes every pending callback, so closing the splash early stops startApp
		// from running on a destroyed activity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Resets both the stored badge_count preference and the launcher badge to zero; if no launcher
	 * activity of this package is found, it returns without touching either. The broadcast carries
	 * the package and launcher class so a listening launcher can match the icon.
	 */
	public static void setBadge(Context context) {
		String launcherClassName = getLauncherClassName(context);
		if (launcherClassName == null) {
			return;
		}
		NaraePreference.getInstance(context).put("badge_count", 0);
		Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		intent.putExtra("badge_count", 0);
		intent.putExtra("badge_count_package_name", context.getPackageName());
		intent.putExtra("badge_count_class_name", launcherClassName);
		context.sendBroadcast(intent);
	}

	/**
	 * Scans every MAIN/LAUNCHER activity on the device and returns the name of the first one whose
	 * package equals this app's, ignoring case, or null when none matches.
	 */
	public static String getLauncherClassName(Context context) {
		PackageManager pm = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
		for (ResolveInfo resolveInfo : resolveInfos) {
			String pkgName = resolveInfo.activityInfo.applicationInfo.packageName;
			if (pkgName.equalsIgnoreCase(context.getPackageName())) {
				return resolveInfo.activityInfo.name;
			}
		}
		return null;
	}

	private void checkInstalled() {
		Log.d("isInstalled", "No installed. addShortucut" + getIsIstalled());
		// isInstalled is written right after the broadcast is sent, so the shortcut is requested
		// on the first launch only, even if the launcher ignores it.
		if (!getIsIstalled()) {
			Log.d("isInstalled", "No installed. addShortucut");
			addShortcut(this);
			NaraePreference.getInstance(this).put("isInstalled", true);
		}
	}

	private void addShortcut(Context context) {

		Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
		shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Targets this activity's own class, so the shortcut reopens the splash screen.
		shortcutIntent.setClassName(context, getClass().getName());
		shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		Intent intent = new Intent();
		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, R.drawable.icon));

		// Asks the launcher not to add a second icon when one with the same name already exists.
		intent.putExtra("duplicate", false);
		intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		sendBroadcast(intent);
	}

	private boolean getIsIstalled() {
		return NaraePreference.getInstance(this).getValue("isInstalled", false);
	}

	private void startApp(){
		startGuide();
		Bundle bundle = new Bundle();
		bundle.putString("webUrl", "http://www.shop.example/");
		goActivity(this, WebviewActivity.class, bundle);
		popActivity();
	}

	private void startGuide(){
		if(!IS_GUIDE){
			return;
		}

		if(checkGuide()) {
			return;
		}else{
			startActivity(new Intent(this, GuideActivity.class));
			finish();
			return ;
		}
	}

	private boolean checkGuide(){
		return NaraePreference.getInstance(this).getValue("isGuide", false);
	}
}
