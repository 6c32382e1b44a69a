/*
 * Builds the push sound screen in code, with no layout file: a vertical column holding a
 * description text and a button. A tap on the button starts the intent that
 * NotificationPermissionHelper builds for the app's system notification settings. The overrides
 * below ask the base screen for a title, taken from a string resource, and a back arrow.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.notifications.util.NotificationPermissionHelper
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

/**
 * The sounds of push notifications: the system keeps them per notification channel, so this
 * screen leads to the app's notification settings there.
 */
class PushSoundSettingsFragment : AlarmFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // Padding is given in raw pixels, so its visible size changes with screen density.
            setPadding(48, 48, 48, 48)
            addView(TextView(context).apply { setText(R.string.push_notification_sounds_description) })
            addView(Button(context).apply {
                setText(R.string.dialog_open_settings)
                setOnClickListener { startActivity(NotificationPermissionHelper.getSystemNotificationSettingsIntent(requireContext())) }
            })
        }

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.push_notification_sounds

    override fun showBackArrow(): Boolean = true
}
