/*
 * Binds one notification row: name and description texts, a tap that opens editing only when the
 * user may edit, and a two-entry recipient spinner whose position 0 is "This phone" and position 1
 * is "None". The listener for a "None" choice comes in at creation and serves every notification
 * this holder is later bound to.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription

/**
 * One notification of the manage list: its name and description, and who receives it on this
 * phone ("This phone" or "None"). Users who may edit notifications open its edit page by a tap and
 * may choose "None".
 */
class ManageNotificationSubscriptionItemViewHolder(
    parent: ViewGroup,
    private val canEditNotifications: Boolean,
    private val onSpinnerNoneSelectedListener: NotificationSubscriptionAdapter.OnSpinnerNoneSelectedListener
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.manage_notification_subscription_item, parent, false)) {

    private val name: TextView = itemView.findViewById(R.id.notification_name)
    private val description: TextView = itemView.findViewById(R.id.notification_description)
    private val recipients: Spinner = itemView.findViewById(R.id.notification_recipients_spinner)

    fun bind(notification: NotificationSubscription, onClick: () -> Unit) {
        name.text = notification.name
        description.text = notification.description
        itemView.setOnClickListener(if (canEditNotifications) View.OnClickListener { onClick() } else null)
        // The old listener is removed before the adapter and selection change, so the selection
        // set below does not reach the listener of the notification bound before.
        recipients.onItemSelectedListener = null
        recipients.adapter = ArrayAdapter(
            itemView.context, android.R.layout.simple_spinner_item,
            listOf(itemView.context.getString(R.string.notification_recipient_this_phone), itemView.context.getString(R.string.notification_recipient_none))
        )
        recipients.setSelection(if (notification.isSubscribed) 0 else 1, false)
        // Only a subscribed notification can be switched, and only to "None"; an unsubscribed one
        // shows "None" and stays disabled.
        recipients.isEnabled = canEditNotifications && notification.isSubscribed
        recipients.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Picking position 0, or position 1 on a notification that is already
                // unsubscribed, reports nothing.
                if (position == 1 && notification.isSubscribed) onSpinnerNoneSelectedListener.onNoneSelected(notification)
            }

            override fun onNothingSelected(parentView: AdapterView<*>?) = Unit
        }
    }
}
