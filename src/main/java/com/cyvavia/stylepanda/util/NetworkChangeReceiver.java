/*
 * A broadcast receiver that, for each delivered intent, asks NetworkUtil for a status string,
 * calls its getNetworkStatus with the same context, and logs the string. The intent itself is
 * never read.
 */
package com.cyvavia.stylepanda.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private static final String logTitle = NetworkChangeReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, final Intent intent) {

        String status = NetworkUtil.getConnectivityStatusString(context);
        NetworkUtil.getNetworkStatus(context);

        Log.d(logTitle, "NetWork State -> " + status);

    }

}
