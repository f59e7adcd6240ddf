// Stand-in for Firebase com.google.firebase.iid.FirebaseInstanceId, written for this app: there is
// no Firebase here, so the push token is a random id made once per process and then returned on
// every getToken().
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    /**
     * This token is new for every process, while Firebase keeps its token across restarts.
     */
    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
