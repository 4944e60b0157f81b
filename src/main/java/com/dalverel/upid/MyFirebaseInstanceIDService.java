package com.dalverel.upid;

import com.google.firebase.messaging.FirebaseMessagingService;

/** Push-token service: saves a new token, which DashboardActivity sends to the server. */
public class MyFirebaseInstanceIDService extends FirebaseMessagingService {
    /** Preference key of the push token. */
    static String DEVICEID = "DEVICEID";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Utils.savePreferences(this, DEVICEID, token);
    }
}
