/*
 * Sets up a response handler that reads the entity as a JSONObject and calls the listener's
 * response only when the body's returnCode is 1; both handler callbacks return null.
 */
package com.cyvavia.stylepanda.common.api.module;

import android.content.Context;
import android.util.Log;

import com.cyvavia.stylepanda.common.api.GHHandler;
import com.cyvavia.stylepanda.util.JSON;

import org.json.JSONObject;

import ra.genius.net.GBean;

public class UserLogin extends BaseApi {
    private OnResponseListener onResponseListener;

    public UserLogin(Context c, String id, String password, OnResponseListener onResponseListener) {
        super(c);
        this.onResponseListener = onResponseListener;
        app.getPrefManager().getRegistrationId();
        // Cast type 1 makes decode store the entity as a JSONObject, matching the type argument.
        new GHHandler<JSONObject>(1) {
            @Override
            public GBean result(GBean bean, JSONObject entity, int statusCode, String errorMessage, JSONObject rawResponseData) {
            	Log.d("WebviewActivity",rawResponseData.toString() );
                // statusCode here is the returnCode field from the body, not the HTTP status,
                // which GHHandler already required to be 200.
                if (statusCode == 1) {
                	Log.d("WebviewActivity","registrationKey->"+ JSON.getString(entity, "registrationKey"));
                    UserLogin.this.onResponseListener.response();
                }
                return null;
            }

            @Override
            public GBean fail(GBean bean, String errorMessage) {
                return null;
            }
        };
    }


    /**
     * Receives a callback once a login response arrives with returnCode 1.
     */
    public interface OnResponseListener {
        void response();
    }
}
