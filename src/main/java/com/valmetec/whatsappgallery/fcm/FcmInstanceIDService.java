/*
 * Logs, each time Firebase refreshes the instance-ID token, only whether a token was received or
 * came back null; the token value itself is never written to the log.
 */
package com.valmetec.whatsappgallery.fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FcmInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "WhatsApp Gallery";

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + (refreshedToken != null ? "received" : "null"));
    }
}
