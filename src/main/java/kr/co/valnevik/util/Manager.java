/*
 * Reads device and app details from Android system services: the Android ID, this app's version
 * name and code, telephony identifiers, the screen state, and running tasks whose base activity
 * belongs to a given package. Each call fetches its service again from the Context, and nothing is
 * cached. The Android ID and the telephony strings are turned from null into "". The version
 * lookups fall back to "" or 0 when the package is not found.
 */
package kr.co.valnevik.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

public class Manager {
	public static String androidId(final Context context) {
		final String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return android_id == null ? "" : android_id;
	}

	/**
	 * Only a missing package triggers the fallback. A null versionName in the package info is
	 * returned as it is.
	 */
	public static String versionName(final Context context) {
		try {
			final String packageName = context.getPackageName();
			return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
	public static int versionCode(final Context context) {
		try {
			final String packageName = context.getPackageName();
			return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static class Telephony {
		public static String deviceId(final Context context) {
			return deviceId((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE));
		}
		/**
		 * tm must be non-null; only a null result is replaced with "".
		 */
		public static String deviceId(final TelephonyManager tm) {
			final String deviceId = tm.getDeviceId();
			return deviceId == null ? "" : deviceId;
		}

		public static String lineNumber(final Context context) {
			return lineNumber((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
		}
		public static String lineNumber(final TelephonyManager tm) {
			final String number = tm.getLine1Number();
			return number == null ? "" : number;
		}

		public static String simOperatorName(final Context context) {
			return simOperatorName((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
		}
		public static String simOperatorName(final TelephonyManager tm) {
			final String simOperatorName = tm.getSimOperatorName();
			return simOperatorName == null ? "" : simOperatorName;
		}
	}

	/**
	 * Reports PowerManager.isScreenOn, which reflects the whole device's screen.
	 */
	public static boolean isScreenOn(Context context, String packageName) {
		return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isScreenOn();
    }

	public static class Task {
		/**
		 * Checks up to 100 tasks in the order the platform returns them and returns the first
		 * match. A match is a base activity class name containing the package name as a substring,
		 * so package "a.b" also matches a class in "a.bc".
		 */
		public static ActivityManager.RunningTaskInfo running(Context context, ComponentName compNmLas) {
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(100);
			if (taskList == null)
				return null;
			int i = 0; ComponentName cn;
			for( ; i < taskList.size(); i++) {
				ActivityManager.RunningTaskInfo rt = taskList.get(i);
				cn = rt.baseActivity;
				String compNm = cn.getClassName().toString();
				rt.topActivity.getClassName().toString();
				if (compNm.contains(compNmLas.getPackageName())) {
					return rt;
				}
			}
			return null;
		}


		/**
		 * Applies the same substring match as running, but checks only up to 15 tasks and collects
		 * every match into a new list. The list is empty when nothing matches.
		 */
		public static ArrayList<ActivityManager.RunningTaskInfo> runningList(Context context, ComponentName compNmLas) {
			ArrayList<ActivityManager.RunningTaskInfo> mLasList = new ArrayList<ActivityManager.RunningTaskInfo>();
			ComponentName cn;
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(15);

			for(ActivityManager.RunningTaskInfo rt : taskList) {
				cn = rt.baseActivity;
				String compNm = cn.getClassName().toString();
				rt.topActivity.getClassName().toString();
				if (compNm.contains(compNmLas.getPackageName())) {
					mLasList.add(rt);
				}
			}

			// Empties the list returned by the platform once the matches have been copied into
			// mLasList.
			if (taskList != null)
				taskList.clear();

			return mLasList;
		}
	}
}
