/*
 * Turns each received push message that carries a notification payload into a local notification
 * whose title and body are shown, with every data entry copied as a string extra onto an intent
 * opening the host activity. Messages without a notification part show nothing, and new tokens are
 * only logged.
 */
package com.elmebex.framework.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationCompat
import app.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.host.HostActivity
import app.util.AppUtils
import com.elmebex.framework.InitProvider

class CloudMessageService : FirebaseMessagingService() {
    override fun onMessageReceived(rm: RemoteMessage) {
        rm.notification?.run {
            val title = title
            val content = body
            rm.data.run {
                val intent = Intent(this@CloudMessageService, HostActivity::class.java)
                intent.setPackage(packageName)
                forEach {
                    intent.putExtra(it.key, it.value)
                }
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, so a newer
                // message overwrites the extras of an earlier one.
                val pendingIntent = PendingIntent.getActivity(
                    this@CloudMessageService,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                val notificationBuilder =
                    NotificationCompat.Builder(this@CloudMessageService, "default")
                        .setContentTitle(title)
                        .setContentText(content)
                        .setSmallIcon(R.drawable.ic_info)
                        .setColor(InitProvider.context.resources.getColor(android.R.color.holo_red_dark))
                        .setAutoCancel(true)
                        .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                        .setContentIntent(pendingIntent)
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Fixed ID 0 makes each new notification replace the one still shown instead of
                // stacking.
                notificationManager.notify(0, notificationBuilder.build())
            }
        }
    }

    override fun onNewToken(token: String) {
        AppUtils.logInfo("toast", "=:")

    }

}
