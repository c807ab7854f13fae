package com.cyvavia.stylepanda.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.net.URISyntaxException;

public class WebviewUtils {

    /**
     * Opens an intent: URL in the app of the package when it is installed, else that package's
     * store page.
     */
    public static void moveApp(Context context, String pkg, String url) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            context.startActivity(Intent.parseUri(url, Intent.URI_INTENT_SCHEME));
        } catch (PackageManager.NameNotFoundException | URISyntaxException e) {
            Utils.moveMarket(context, pkg);
        }
    }
}
