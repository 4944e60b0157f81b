// Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.FirebaseMessagingService
// (firebase-messaging), which is not on the registry here. A plain Service: subclasses override
// onNewToken, which a caller (a test, say) invokes with a push token; nothing here talks to Firebase.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called with a new push token. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
