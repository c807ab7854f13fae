/*
 * Reports the active network as one of NetworkContact's codes; getConnectivityStatusString turns
 * that code into text.
 */
package com.cyvavia.stylepanda.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

    /**
     * One of NetworkContact's codes: no connection, mobile or wifi.
     */
    public static String getNetworkStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, as in airplane mode, or a network not yet connected counts as no
        // connection.
        if (info == null || !info.isConnected()) {
            return NetworkContact.NETWORK_STATE_NO_CONNET;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkContact.NETWORK_STATE_WIFI;
        }
        // Any connected type other than wifi, such as ethernet, is reported as mobile.
        return NetworkContact.NETWORK_STATE_MOBILE;
    }

    public static String getConnectivityStatusString(Context context) {
        String status = getNetworkStatus(context);
        if (NetworkContact.NETWORK_STATE_WIFI.equals(status)) {
            return "Wifi enabled";
        } else if (NetworkContact.NETWORK_STATE_MOBILE.equals(status)) {
            return "Mobile data enabled";
        }
        // Reached for the no-connection code.
        return "Not connected to Internet";
    }
}
