/*
 * Restarts the app at a given activity. It launches that activity with CLEAR_TOP and, when called
 * from an Activity, finishes that activity and the ones below it in its task that share its
 * affinity.
 */
package com.cyvavia.stylepanda.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

public class RebootDelegator {

	public static void reboot(final Context c, final Class<? extends Activity> cls){
		reboot(c, new Intent(c, cls));
	}

	public static void reboot(final Context c, Intent intent, boolean excludeToBeDelivered){
		reboot(c, intent);
	}

	private static void reboot(final Context c, @NonNull Intent intent){
		// setFlags replaces any flags the caller had already put on the intent.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if(c instanceof Activity){
			c.startActivity(intent);
			finishAffinity((Activity)c);
		}else{
			// A non-Activity context has no task of its own, so starting an activity from it needs
			// NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			c.startActivity(intent);
		}
	}

	private static void finishAffinity(final Activity activity){
		// The result is set to cancelled before finishing, so any caller waiting on this activity
		// sees no result.
		activity.setResult(Activity.RESULT_CANCELED);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.finishAffinity();
		} else {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ActivityCompat.finishAffinity(activity);
				}
			});
		}
	}

}
