// Stand-in for Firebase com.google.firebase.messaging.RemoteMessage, written for this app: a push
// message holding its key/value data (FirebaseMessagingService builds one from the intent's extras).
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    /**
     * This takes a Map, while Firebase's constructor takes a Bundle.
     */
    public RemoteMessage(Map<String, String> data) {
        this.data = new HashMap<String, String>(data);
    }

    public Map<String, String> getData() {
        return data;
    }
}
