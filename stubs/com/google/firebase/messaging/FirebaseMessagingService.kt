// Stand-in for Firebase Cloud Messaging: the service base class. Nothing delivers messages here;
// a test calls onMessageReceived / onNewToken itself.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    /**
     * Returns null here, unlike the real service.
     */
    override fun onBind(intent: Intent?): IBinder? = null
}
