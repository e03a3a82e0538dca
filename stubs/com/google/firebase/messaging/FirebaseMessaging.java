// Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.FirebaseMessaging (a Google
// push service, not rebuilt here): only the members the modules call. The device's registration
// token is made once per process.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static final String TOKEN = "fcm-" + UUID.randomUUID();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Task.forResult(TOKEN);
    }
}
