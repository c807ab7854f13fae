/*
 * Stand-in for Firebase's messaging service base class: a push service these machines can't
 * reach. A push arrives as this service started with the action MESSAGING_EVENT and the message's
 * data as string extras; the base class hands it to onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

	public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
			onMessageReceived(new RemoteMessage(intent.getExtras()));
		}
		return START_NOT_STICKY;
	}

	public void onMessageReceived(RemoteMessage message) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
