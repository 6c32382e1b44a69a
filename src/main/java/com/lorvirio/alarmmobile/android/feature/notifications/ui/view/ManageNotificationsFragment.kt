/*
 * Shows the user's notification subscriptions as a sectioned, pull-to-refresh list and sends add
 * and edit actions to web view screens. The presenter from createPresenter drives the screen
 * through the ManageNotificationsView callbacks: it toggles the progress bar, delivers grouped
 * items through addNotificationsToAdapter, or reports failures that end in showError. A
 * NotificationSubscriptionAdapter holds the rows and is wrapped by a
 * SimpleSectionedRecyclerViewAdapter that adds header rows. Both adapters and every lateinit view
 * are assigned in onCreateView, so presenter callbacks and provideViewProperties must not run
 * before it. The content and error states are shown by swapping the visibility of the settings
 * container and the error text.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.adapter.SimpleSectionedRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.feature.notifications.NotificationSettingsViewProperties
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem
import com.lorvirio.alarmmobile.android.feature.notifications.client.NotificationSettingsClient
import com.lorvirio.alarmmobile.android.feature.notifications.presenter.ManageNotificationsPresenter
import com.lorvirio.alarmmobile.android.feature.notifications.presenter.ManageNotificationsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.notifications.ui.adapter.ManageNotificationSubscriptionItemViewHolder
import com.lorvirio.alarmmobile.android.feature.notifications.ui.adapter.NotificationSubscriptionAdapter
import com.lorvirio.alarmmobile.android.fragment.WebViewAddNotificationFragment
import com.lorvirio.alarmmobile.android.fragment.WebViewEditNotificationFragment
import com.lorvirio.alarmmobile.android.permission.AddNotificationPermissionsChecker
import com.lorvirio.alarmmobile.android.util.PushNotificationManagerImpl
import com.lorvirio.alarmmobile.android.view.BrandedAnimatedFloatingActionButton
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class ManageNotificationsFragment (private val shouldShowBackArrow: Boolean = true) : AlarmMvpFragment<NotificationSettingsClient, ManageNotificationsView, ManageNotificationsPresenter>(), ManageNotificationsView {

    /**
     * String resource ids for section titles; addNotificationsToAdapter passes its map keys to
     * getString, so the keys must be string resource ids like these.
     */
    companion object {
        val ACTIVE_NOTIFICATIONS_SECTION_HEADER = R.string.active_notifications_section_header
        val INCOMPLETE_NOTIFICATIONS_SECTION_HEADER = R.string.incomplete_notifications_section_header
        val INACTIVE_NOTIFICATIONS_SECTION_HEADER = R.string.inactive_notifications_section_header
    }

    private lateinit var swipeRefreshView: SwipeRefreshLayout
    private lateinit var pushSettingsProgressBar: ProgressBar
    private lateinit var pushSettingsErrorText: TextView
    private lateinit var pushSettingsContainer: View
    private lateinit var addNotificationFab: BrandedAnimatedFloatingActionButton

    private lateinit var notificationSubscriptionAdapter: NotificationSubscriptionAdapter
    private lateinit var simpleSectionedRecyclerViewAdapter: SimpleSectionedRecyclerViewAdapter

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, viewGroup, savedInstanceState)

        val view = inflater.inflate(R.layout.manage_notifications_fragment, viewGroup, false)

        swipeRefreshView = view.findViewById(R.id.swipe_refresh_view)
        pushSettingsProgressBar = view.findViewById(R.id.push_settings_progress_bar)
        pushSettingsErrorText = view.findViewById(R.id.push_settings_error)
        pushSettingsContainer = view.findViewById(R.id.push_settings_container)
        addNotificationFab = view.findViewById(R.id.add_notification_fab)

        // Each view holder calls hasSufficientPermissions(AddNotificationPermissionsChecker())
        // when it is created. The `!!` operators make view holder creation throw if the adapter
        // passes a null parent or listener.
        notificationSubscriptionAdapter = MultiSystemAccessManager().execWithPermissionsManager(){
            NotificationSubscriptionAdapter(presenter) {parent, onSpinnerNoneSelectedListener ->  // View Holder
                ManageNotificationSubscriptionItemViewHolder(
                    parent!!,
                    hasSufficientPermissions(AddNotificationPermissionsChecker()),
                    onSpinnerNoneSelectedListener!!
                )
            }
        }


        // The RecyclerView is given this wrapper rather than the inner adapter, so header rows
        // from notification_subscription_header appear between the subscription rows.
        simpleSectionedRecyclerViewAdapter = SimpleSectionedRecyclerViewAdapter(R.layout.notification_subscription_header, R.id.notification_subscription_header, notificationSubscriptionAdapter)

        val notificationSubscriptionsView = view.findViewById<RecyclerView>(R.id.notification_subscriptions_recycler_view)
        notificationSubscriptionsView.layoutManager = LinearLayoutManager(context)
        notificationSubscriptionsView.adapter = simpleSectionedRecyclerViewAdapter

        notificationSubscriptionsView.addItemDecoration(ListDividerDecorator(alarmActivity))
        ViewCompat.setNestedScrollingEnabled(notificationSubscriptionsView, false)

        return view
    }

    override fun createPresenter(): ManageNotificationsPresenter {
        return ManageNotificationsPresenterImpl(alarmApplication, PushNotificationManagerImpl)
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun getTitleResource(): Int {
        return R.string.push_manage_notifications
    }

    override fun getMenuTitleResource(): Int {
        return R.string.menu_push
    }

    override fun canRefresh(): Boolean {
        return true
    }

    /**
     * Pull-to-refresh asks the presenter to reload the page, passing true to refreshPage.
     */
    override fun onRefresh() {
        presenter.refreshPage(true)
    }

    override fun getRefreshableView(): SwipeRefreshLayout {
        return swipeRefreshView
    }

    /**
     * Runs the base class behaviour first, then tells the presenter. Because showError also calls
     * this, every error path reaches presenter.onClearRefreshing.
     */
    override fun clearRefreshing() {
        super.clearRefreshing()
        presenter.onClearRefreshing()
    }

    override fun showHistory(): Boolean {
        return false
    }

    /**
     * Returns false only when the constructor flag is false and bottom navigation is not active.
     */
    override fun showBackArrow():Boolean{
        return shouldShowBackArrow || BottomNavUtils.isBottomNavActive()
    }

    override fun provideViewProperties(): NotificationSettingsViewProperties {
        return NotificationSettingsViewProperties(alarmActivity, alarmApplication.context, notificationSubscriptionAdapter)
    }

    override fun showPlayServicesOutdatedError() {
        showError(com.lorvirio.alarmmobile.commonui.R.string.play_services_error_not_available)
    }

    /**
     * While the progress bar is visible the swipe gesture is disabled, so a pull cannot start
     * another refresh during a load.
     */
    override fun showProgressBar(show: Boolean) {
        pushSettingsProgressBar.visibility = if (show) View.VISIBLE else View.GONE
        swipeRefreshView.isEnabled = !show
    }

    override fun startWebViewEditNotificationFragment(editUrl: String) {
        startNewFragment(WebViewEditNotificationFragment.newInstance(editUrl), true)
    }

    /**
     * A header is placed at the list size before its group is appended. For example, {A=[a1,a2],
     * B=[], C=[c1]} gives the rows [a1,a2,c1] and headers at 0 "A", 2 "B", 2 "C", so an empty
     * group still gets a header. Sections follow the map's key iteration order. A null map clears
     * both the rows and the headers, but the container is still shown. Rows are set before
     * sections so the header positions refer to the new list.
     */
    override fun addNotificationsToAdapter(notifications: Map<Int, List<NotificationSubscriptionAdapterItem>>?) {
        val list = mutableListOf<NotificationSubscriptionAdapterItem>()
        val sections = mutableListOf<SimpleSectionedRecyclerViewAdapter.Section>()
        notifications?.keys?.forEach {headerString ->
            sections.add(SimpleSectionedRecyclerViewAdapter.Section(list.size, getString(headerString)))

            val subList:List<NotificationSubscriptionAdapterItem> = notifications[headerString] ?: emptyList()
            list.addAll(subList)
        }
        notificationSubscriptionAdapter.setNotificationSubscriptionList(list)
        simpleSectionedRecyclerViewAdapter.setSections(sections)
        pushSettingsErrorText.visibility = View.GONE
        pushSettingsContainer.visibility = View.VISIBLE
    }

    override fun showNoConnectionError(){
        showError(R.string.push_settings_error)
    }

    override fun showAddNotificationFab() {
        addNotificationFab.visibility = View.VISIBLE
        // Each call replaces the previous click listener, so calling this more than once does not
        // add extra handlers.
        addNotificationFab.setOnClickListener {
            ADCAnalyticsUtils.feature("Push Notifications", "Notification Settings", "Add Notification")
            startNewFragment(WebViewAddNotificationFragment.newInstance(), true)
        }
    }

    /**
     * Hides the content, shows the message, and ends the refresh state, which also notifies the
     * presenter through clearRefreshing.
     */
    private fun showError(messageId: Int) {
        pushSettingsContainer.visibility = View.GONE
        pushSettingsErrorText.visibility = View.VISIBLE
        pushSettingsErrorText.setText(messageId)

        clearRefreshing()
    }
}
