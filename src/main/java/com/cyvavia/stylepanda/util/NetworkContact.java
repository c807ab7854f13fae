/*
 * Holds three network state codes as strings: "-1", "1" and "2".
 */
package com.cyvavia.stylepanda.util;

public class NetworkContact {

    public final static String NETWORK_STATE_NO_CONNET = "-1";
    public final static String NETWORK_STATE_MOBILE = "1";
    public final static String NETWORK_STATE_WIFI = "2";

}
