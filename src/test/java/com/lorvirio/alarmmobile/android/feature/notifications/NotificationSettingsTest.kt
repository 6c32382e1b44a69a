/*
 * Checks the push notification settings reached from the main menu. Each test marks the Google
 * Play services package as installed, queues a GetPushNotificationSettings reply, opens the
 * dashboard and taps the push menu item. It then reads the view model's uiState. The first test
 * checks the active list and then the state-grouped list under manage all. The second turns
 * notifications off in the system and checks that changing the push setting asks for
 * POST_NOTIFICATIONS.
 */
package com.lorvirio.alarmmobile.android.feature.notifications

import android.Manifest
import android.app.NotificationManager
import android.content.pm.PackageInfo
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.openDashboard
import com.lorvirio.alarmmobile.android.feature.notifications.ui.fragment.DeviceNotificationsMvvmFragment
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The menu's notification settings show this phone's active notifications from the
 * server, and "manage all" lists every notification under a header per state.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    /**
     * Expression body; clears the session after each test.
     */
    @After
    fun tearDown() = app.clearSession(true)

    /**
     * use closes the backend at the end of the test even when an assertion fails.
     */
    @Test
    fun settingsShowActiveNotificationsAndManageListsAllByState() = startStandIn().use { backend ->
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })
        // The reply holds two subscriptions with NotificationState 1 and 3; only the first is
        // expected in the settings list, and both are expected under manage all.
        backend.respond(
            "GetPushNotificationSettings", 200, """{"TokenStatus":0,"Success":true,"NotificationsUpdated":true,
            "UpdatedNotificationSubscriptions":[{"Name":"Door opened","NotificationDescription":"Front door","EditUrl":"","NotificationId":4,"NotificationState":1},
            {"Name":"Arming","NotificationDescription":"Any arming","EditUrl":"","NotificationId":5,"NotificationState":3}]}"""
        )
        val main = openDashboard(backend, """<scp CustomerId="7" UnitDescription="Home"><PermissionItems/></scp>""", """<gdr ts="0"/>""")
        // The menu click queues a fragment transaction, and idling the main looper runs it before
        // the fragment is read.
        shadowOf(main).clickMenuItem(R.id.menu_push)
        shadowOf(Looper.getMainLooper()).idle()
        val settings = main.getActiveContentFragment() as DeviceNotificationsMvvmFragment
        // Waits on the view model's state, not on views, because the items load in the background.
        awaitMain { settings.viewModel.uiState.value.notificationItems.isNotEmpty() }
        assertEquals(listOf("Door opened"), settings.viewModel.uiState.value.notificationItems.map { it.notification.name })

        settings.viewModel.onManageAllNotificationsSelected()
        shadowOf(Looper.getMainLooper()).idle()
        val list = main.getActiveContentFragment()!!.requireView().findViewById<RecyclerView>(R.id.notification_subscriptions_recycler_view)
        // The 4 items are 2 headers and 2 notifications.
        awaitMain { list.adapter!!.itemCount == 4 }
        // The RecyclerView has no child views until it is measured and laid out, and then
        // childCount stays 0; measure(0, 0) passes UNSPECIFIED specs.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        // Header rows are TextViews themselves; notification rows are searched for their
        // notification_name view.
        val texts = (0 until list.childCount).map { i -> list.getChildAt(i).let { it as? TextView ?: it.findViewById(R.id.notification_name) }.text.toString() }
        // Expected order: a header, then the notifications in that state, for each state in turn.
        assertEquals(listOf("Active", "Door opened", "Inactive", "Arming"), texts)
    }

    @Test
    fun turningPushOnWithNotificationsOffAsksForThePermissionTheFirstTime() = startStandIn().use { backend ->
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })
        // Notifications are turned off at the system level before the screen opens.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        backend.respond("GetPushNotificationSettings", 200, """{"TokenStatus":0,"Success":true,"NotificationsUpdated":true,
            "UpdatedNotificationSubscriptions":[{"Name":"Garage left open","NotificationDescription":"","EditUrl":"","NotificationId":9,"NotificationState":1}]}""")
        val main = openDashboard(backend, """<scp CustomerId="7" UnitDescription="Cabin"><PermissionItems/></scp>""", """<gdr ts="0"/>""")
        shadowOf(main).clickMenuItem(R.id.menu_push)
        shadowOf(Looper.getMainLooper()).idle()
        val settings = main.getActiveContentFragment() as DeviceNotificationsMvvmFragment
        awaitMain { settings.viewModel.uiState.value.notificationItems.isNotEmpty() }

        // Called on the view model directly instead of toggling a switch in the view.
        settings.viewModel.onPushSettingsChanged()
        shadowOf(Looper.getMainLooper()).idle()
        // The safe calls give null, and so fail the assert, if no permission request was made.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(main).lastRequestedPermission?.requestedPermissions?.toList())
    }
}
