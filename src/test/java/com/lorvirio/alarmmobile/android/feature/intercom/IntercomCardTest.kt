/*
 * Covers the intercom feature through four channels. The first is pushes handled by
 * AlarmFirebaseMessagingService. The second is the call sheet, opened from a notification tap or
 * shown while the app is in front. The third is the reader card and its buzz-open screen, and the
 * fourth is IntercomMicroApiClientImpl on its own. Pushes feed VimdCallStatusManagerImpl's shared
 * call list and the notifications, and the sheet's Decline and Accept use each push's correlatedId
 * as the call id.
 */
package com.lorvirio.alarmmobile.android.feature.intercom

import android.app.NotificationManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.DoorbellStreamActivity
import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomMicroApiClientImpl
import com.lorvirio.alarmmobile.android.feature.intercom.manager.VimdCallStatusManagerImpl
import com.lorvirio.alarmmobile.android.feature.openDashboard
import com.lorvirio.alarmmobile.android.notifications.firebase.AlarmFirebaseMessagingService
import com.lorvirio.alarmmobile.android.presenter.AlarmNoPresenterImpl
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.routeMicroApi
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.util.livedata.DialogLiveDataHolderImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A ButterflyMX intercom card lists the dashboard's readers (a row opens no dialog), and its
 * screen names them and buzzes the picked one open; also an intercom call push and the call client.
 */
@RunWith(RobolectricTestRunner::class)
class IntercomCardTest {
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()
    /**
     * JUnit builds a new instance for each test, so each test gets a new backend here, closed in
     * tearDown.
     */
    private val backend = startStandIn()

    @After
    fun tearDown() {
        app.clearSession(true)
        backend.close()
    }

    @Test
    fun anIntercomCallPushIsNotifiedItsTapShowsTheCallSheetAndACallWithTheAppInFrontRingsAtOnce() {
        // Registered first, because the sheet's Decline is the first micro API request this test
        // expects.
        backend.respondMicroApi("api/v1/Call/77/decline", 200, "{}")
        // Main screens of earlier tests stay resumed in this process and would take the app-wide dialog first.
        @Suppress("UNCHECKED_CAST") (DialogLiveDataHolderImpl::class.java.getDeclaredField("liveData").apply { isAccessible = true }.get(DialogLiveDataHolderImpl) as LiveData<Any?>).let { live ->
            (LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(live) as Iterable<Map.Entry<Observer<Any?>, *>>).map { it.key }.forEach(live::removeObserver)
        }
        // Creates the messaging service so that onMessageReceived can be called on it directly.
        val push = Robolectric.setupService(AlarmFirebaseMessagingService::class.java)
        // Builds a data-only push with the event type, a fixed body, customer 7, device 16,
        // associatedId taken from id and correlatedId taken from callId.
        fun deliver(event: Int, id: Long, callId: Long) = push.onMessageReceived(RemoteMessage.Builder("fcm").setData(mapOf("eventTypeId" to "$event",
            "body" to "Side gate", "customerId" to "7", "deviceId" to "16", "associatedId" to "$id", "correlatedId" to "$callId")).build())
        // Two pushes of type 546 for 901/77 and 902/78, then a push of type 568 with the second
        // one's ids.
        deliver(546, 901, 77)
        deliver(546, 902, 78)
        deliver(568, 902, 78)
        // After those three pushes, only 901 remains in the manager's call list.
        assertEquals(listOf(901L), VimdCallStatusManagerImpl.getInstance().getCallIds())
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        // Two notifications remain, each showing the push body as its text.
        assertEquals(listOf("Side gate", "Side gate"), notifications.map { it.extras.getCharSequence("android.text").toString() })
        // The notification whose tap intent carries call id 901; single() fails if no notification
        // does, or if several do.
        val tap = notifications.map { shadowOf(it.contentIntent).savedIntent }.single { it.getLongExtra("EXTRA_VIMD_INTERCOM_CALL_ID", 0) == 901L }

        // Starts the dashboard from that tap intent. The endpoint list points the micro API at the
        // backend with a JWT, so the sheet's call requests reach it.
        val main = openDashboard(backend, """<scp CustomerId="7" UnitDescription="Home" ApiAvailabilityEndpoint="2"><PermissionItems/>""" +
            """<SelectedCustomerApiAvailableEndpoints TokenVersion="v1"><api BaseApiEndpoint="${backend.microApiEndpoint}" MicroApiEnum="2" EncodedJwtToken="jwt"/></SelectedCustomerApiAvailableEndpoints></scp>""",
            """<gdr ts="0"/>""", launch = tap)
        // Waits for a dialog, clicks the one view in it whose text matches choice, and idles so
        // that the click's posted work runs; single() fails on zero matches or on several.
        fun answer(choice: String) {
            awaitMain { main.supportFragmentManager.fragments.any { it is DialogFragment } }
            val sheet = main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireDialog()
            ArrayList<View>().also { sheet.window!!.decorView.findViewsWithText(it, choice, View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        answer("Decline")
        // The tap carried associatedId 901, yet the decline goes to Call/77, the correlatedId of
        // that push.
        awaitMain { backend.commands().any { it.name.contains("api/v1/Call/77/decline") } }

        // The main screen is already in front, so this push shows the sheet without a tap.
        deliver(546, 903, 79)
        answer("Accept")
        // Drains the activities started so far until the stream activity appears; if it never
        // does, the sequence ends at a null and first() throws.
        val call = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == DoorbellStreamActivity::class.java.name }
        // The call id handed on is 79, the correlatedId, not 903.
        assertEquals(79L, call.getLongExtra("EXTRA_VIMD_INTERCOM_CALL_ID", -1))
        // Still two notifications, as after the first three pushes.
        assertEquals(2, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size)
    }

    @Test
    fun theButterflyMXCardListsTheDashboardsReadersAndTheScreenNamesThemAndBuzzesOneOpen() {
        // The reply lists readers 21 and 22, while the dashboard's gdr names only 21.
        backend.respond("GetButterflyMXReadersList", 200, """<gbrlr ts="0"><rdl><rd id="21" desc="Main gate" st="2"/><rd id="22" desc="Garage gate" st="3"/></rdl></gbrlr>""")
        backend.respond("BuzzOpenButterflyMXReader", 200, """<bor ts="0"/>""")
        val main = openDashboard(backend, """<scp CustomerId="7" UnitDescription="Home"><PermissionItems><pi PermissionId="81" PermissionValue="2"/></PermissionItems></scp>""",
            """<gdr ts="0"><icl><cam id="16" desc="Side intercom"/></icl><rdl><rd id="21" desc="Main gate" st="2"/></rdl><dcl><dc ct="34" ue="true" sel="true"/></dcl></gdr>""")

        // Two rows show that the card uses the reply's readers, not only the one reader from the
        // dashboard.
        awaitMain { backend.commands().any { it.name == "GetButterflyMXReadersList" } && (main.findViewById<LinearLayout>(R.id.intercom_rows)?.childCount ?: 0) == 2 }
        val rows = main.findViewById<LinearLayout>(R.id.intercom_rows)
        assertEquals("Garage gate", rows.getChildAt(1).findViewById<TextView>(R.id.device_row_name).text.toString())
        // A ButterflyMX reader is buzzed from its screen: its row opens no dialog (ReaderDialogFragment is the video intercom's).
        rows.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.fragments.none { it is DialogFragment })

        // The card header opens the reader screen as the active content fragment.
        main.findViewById<View>(R.id.card_header).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = main.getActiveContentFragment()!!.requireView()
        val readers = screen.findViewById<LinearLayout>(R.id.bmx_readers_list)
        awaitMain { readers.childCount == 2 }
        // Each checkbox shows the reader's description and status; st=2 shows as Locked and st=3
        // as Unlocked.
        assertEquals(listOf("Main gate · Locked", "Garage gate · Unlocked"), (0..1).map { (readers.getChildAt(it) as CheckBox).text.toString() })
        (readers.getChildAt(0) as CheckBox).performClick()
        // Only Main gate is checked, so the buzz names reader 21.
        screen.findViewById<Button>(R.id.bmx_buzz_open_button).performClick()
        awaitMain { backend.commands().any { it.name == "BuzzOpenButterflyMXReader" } }
        assertEquals("21", backend.commands().single { it.name == "BuzzOpenButterflyMXReader" }.fields["ReaderId"])
        // Only the GetButterflyMXReadersList family's buzz command is sent, never BuzzOpenReader.
        assertTrue(backend.commands().none { it.name == "BuzzOpenReader" })
    }

    @Test
    fun theIntercomClientAcceptsACallThroughTheIntercomMicroApi() {
        // Routes the intercom micro API to the backend, so the client's request is recorded there.
        backend.routeMicroApi(MicroApiEnum.IntercomMicroApi)
        backend.respondMicroApi("api/v1/Call/42/accept", 200, "{}")

        // The test then waits on the recorded commands rather than on the call's return.
        IntercomMicroApiClientImpl(app, RequestProcessor(), AlarmNoPresenterImpl(app)).doAcceptCallRequest(42, "phone-1")
        awaitMain { backend.commands().any { it.name.contains("api/v1/Call/42/accept") } }
        // Accept goes out as a PATCH.
        assertEquals("PATCH", backend.commands().single { it.name.contains("api/v1/Call/42/accept") }.method)
    }
}
