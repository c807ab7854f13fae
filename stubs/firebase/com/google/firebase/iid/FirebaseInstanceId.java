/*
 * Stand-in for Firebase's instance id: a push service these machines can't reach. It makes a
 * random token for this install the first time it is asked and keeps it for the life of the
 * process. Only the members the app calls.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

	private static final FirebaseInstanceId instance = new FirebaseInstanceId();
	private String token;

	public static FirebaseInstanceId getInstance() {
		return instance;
	}

	public synchronized String getToken() {
		if (token == null) {
			token = UUID.randomUUID().toString();
		}
		return token;
	}
}
