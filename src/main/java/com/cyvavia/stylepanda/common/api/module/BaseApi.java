/*
 * Base for API modules that holds the application object, cast from the context's application
 * context; the no-argument constructor leaves app null.
 */
package com.cyvavia.stylepanda.common.api.module;

import android.content.Context;

import com.cyvavia.stylepanda.base.BaseApplication;

public class BaseApi {
    protected BaseApplication app;

    public BaseApi(Context c) {
        this.app = (BaseApplication) c.getApplicationContext();
    }

    public BaseApi() {}
}
