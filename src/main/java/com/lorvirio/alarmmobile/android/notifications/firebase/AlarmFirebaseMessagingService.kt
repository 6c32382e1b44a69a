package com.lorvirio.alarmmobile.android.notifications.firebase

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.lorvirio.alarmmobile.android.PushIntent
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.intercom.manager.VimdCallStatusManagerImpl
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.notification.util.NotificationChannelHelper

/**
 * The app's push entry: Firebase Cloud Messaging hands each push here. Its data (eventTypeId,
 * body, customerId, deviceId, associatedId, correlatedId, imageUrl) becomes a [PushIntent]. An
 * intercom call (546) and its end events (547, 568) go to the incoming call tracker; a new call
 * shows its sheet at once when the app is in front, else it is notified, and the notification's
 * tap opens the app on that call. The push token stays with the push stand-in
 * (PushNotificationManagerImpl).
 */
class AlarmFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        val pushIntent = PushIntent(
            data["eventTypeId"]?.toIntOrNull() ?: return,
            PushIntent.NotificationContent(
                data["body"].orEmpty(), data["customerId"]?.toIntOrNull() ?: -1, data["deviceId"]?.toIntOrNull() ?: -1,
                data["associatedId"]?.toLongOrNull() ?: -1L, data["correlatedId"]?.toLongOrNull() ?: -1L,
                data["imageUrl"]?.let { PushIntent.DownloadImageFromUrlInfo(it) },
            ),
        )
        val callStatusManager = VimdCallStatusManagerImpl.getInstance()
        callStatusManager.handleVimdCallPushIntent(pushIntent)
        if (pushIntent.eventTypeId != 546) return
        val content = pushIntent.notificationContent
        if (!(application as AlarmApplication).isTaskInBackground()) {
            callStatusManager.showVimdIncomingCallActionSheet(content.associatedId)
            return
        }
        val tap = packageManager.getLaunchIntentForPackage(packageName)!!.putExtra("ACTIVITY_TO_LAUNCH", 74)
            .putExtra("EXTRA_VIMD_INTERCOM_CALL_ID", content.associatedId).putExtra("EXTRA_DEVICE_ID", content.deviceId)
            .putExtra("EXTRA_CORRELATED_ID", content.correlatedId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val notificationManager = getSystemService(NotificationManager::class.java)
        NotificationChannelHelper.createNotificationChannelIfNeeded(2, this, notificationManager)
        notificationManager.notify(
            content.associatedId.toInt(),
            NotificationCompat.Builder(this, NotificationChannelHelper.getNotificationChannelId(2, this))
                .setSmallIcon(GlyphConstants.INTERCOM).setContentTitle(getString(R.string.incoming_call)).setContentText(content.body)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, content.associatedId.toInt(), tap, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
                .build(),
        )
    }
}
