// Stand-in for Firebase Cloud Messaging's service base class (a Google push service, not rebuilt
// here): Firebase calls onNewToken when the device's token changes; nothing else is used.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
