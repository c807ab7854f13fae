/*
 * Stand-in for Firebase messaging: a push service these machines can't reach. It records the
 * topics subscribed to, where the real one would tell the push server. Only the members the app
 * calls, and getTopics to read what was recorded.
 */
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

	private static final FirebaseMessaging instance = new FirebaseMessaging();
	private final Set<String> topics = new LinkedHashSet<String>();

	public static FirebaseMessaging getInstance() {
		return instance;
	}

	public synchronized void subscribeToTopic(String topic) {
		topics.add(topic);
	}

	public synchronized Set<String> getTopics() {
		return new LinkedHashSet<String>(topics);
	}
}
