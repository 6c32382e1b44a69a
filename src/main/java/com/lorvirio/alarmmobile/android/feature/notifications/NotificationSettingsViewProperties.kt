/*
 * Answers questions about the notification settings screen's current state: switch position,
 * whether alarm channel 1 may bypass Do Not Disturb, whether the subscription list is empty, the
 * system notification permission and whether the push section is expanded. It does this on behalf
 * of the MVP layer built on ViewProperties. The switch and animation helper are optional and
 * default to null, and the queries that read them report false when they are absent.
 * dndSettingsPageLaunched is the only mutable state held here.
 */
package com.lorvirio.alarmmobile.android.feature.notifications

import android.app.NotificationManager
import android.content.Context
import com.lorvirio.alarmmobile.android.feature.notifications.ui.adapter.NotificationSubscriptionAdapter
import com.lorvirio.alarmmobile.android.feature.notifications.util.NotificationPermissionHelper
import com.lorvirio.alarmmobile.commonui.animation.util.SlideUpDownAnimationHelper
import com.lorvirio.alarmmobile.commonui.view.BrandedSwitch
import com.lorvirio.alarmmobile.notification.util.NotificationChannelHelper
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.mvp.view.ViewProperties

class NotificationSettingsViewProperties(alarmActivity: BaseAlarmFragmentActivity, private val context: Context, private val notificationSubscriptionAdapter: NotificationSubscriptionAdapter, private val pushSettingsToggle: BrandedSwitch? = null, private val enabledPushAnimationHelper: SlideUpDownAnimationHelper? = null, dndSettingsPageLaunched: Boolean = false) : ViewProperties(alarmActivity) {

    fun isPushSettingsToggleChecked(): Boolean {
        return pushSettingsToggle?.isChecked ?: false
    }

    /**
     * The channel for id 1 is created before the lookup so that getNotificationChannel finds it.
     * Both helper calls must use the same id, or the lookup can come back null before canBypassDnd
     * is called.
     */
    fun canAlarmChannelBypassDnd(): Boolean {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Check if the channel already exists and create it if it does not
        NotificationChannelHelper.createNotificationChannelIfNeeded(1, context, notificationManager)
        return notificationManager.getNotificationChannel(NotificationChannelHelper.getNotificationChannelId(1, context)).canBypassDnd()
    }

    fun isNotificationSubscriptionAdapterEmpty(): Boolean {
        // True only when the adapter holds zero rows, however it was populated.
        return notificationSubscriptionAdapter.itemCount == 0
    }

    fun areSystemNotificationsEnabled(): Boolean {
        return NotificationPermissionHelper.areNotificationsEnabled(context)
    }

    fun areNotificationsExpanded(): Boolean {
        // Reports false when no animation helper was supplied, the same as a collapsed section.
        return enabledPushAnimationHelper?.isExpanded ?: false
    }

    /**
     * Starts from the constructor flag, and as a var it can be changed after construction.
     */
    var dndSettingsPageLaunched = dndSettingsPageLaunched
}
