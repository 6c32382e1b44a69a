/*
 * Shows a flat list of notification items and routes row events to the presenter: taps go to
 * onNotificationClicked and "None" choices to onNoneSelected. setNotificationSubscriptionList
 * replaces the list whole, and every row is then redrawn.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem
import com.lorvirio.alarmmobile.android.feature.notifications.presenter.ManageNotificationsPresenter

/**
 * The rows of the manage-notifications list; [viewHolderFactory] builds each row, handing it the
 * listener for a recipient choice of "None".
 */
class NotificationSubscriptionAdapter(
    private val presenter: ManageNotificationsPresenter,
    private val viewHolderFactory: (ViewGroup?, OnSpinnerNoneSelectedListener?) -> ManageNotificationSubscriptionItemViewHolder
) : RecyclerView.Adapter<ManageNotificationSubscriptionItemViewHolder>() {

    fun interface OnSpinnerNoneSelectedListener {
        fun onNoneSelected(notification: NotificationSubscription)
    }

    private var items: List<NotificationSubscriptionAdapterItem> = emptyList()

    fun setNotificationSubscriptionList(list: List<NotificationSubscriptionAdapterItem>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Each new holder gets a listener that forwards the chosen notification to the presenter; the
     * factory decides how the holder itself is built.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ManageNotificationSubscriptionItemViewHolder =
        viewHolderFactory(parent) { presenter.onNoneSelected(it) }

    override fun onBindViewHolder(holder: ManageNotificationSubscriptionItemViewHolder, position: Int) {
        // The click lambda captures this position's notification, so a recycled holder opens the
        // item it now shows.
        val notification = items[position].notification
        holder.bind(notification) { presenter.onNotificationClicked(notification) }
    }
}
