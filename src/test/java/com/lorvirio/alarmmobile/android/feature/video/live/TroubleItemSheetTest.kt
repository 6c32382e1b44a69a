/*
 * Opens the main activity's video tab with a camera that has a cached low-battery trouble item,
 * then taps the page's battery button and checks the sheet it shows. It then follows the sheet's
 * Go to settings to the camera's device overview. The replies set up before the activity starts
 * serve the tab's requests. The cached DashboardIssuesResponse ties the trouble item to the camera
 * through device id 40. Each step idles the main looper, so posted work such as fragment
 * transactions and dialogs has run before the next check.
 */
package com.lorvirio.alarmmobile.android.feature.video.live

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.issues.model.DashboardIssuesResponse
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveMultipleCamerasFragment
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.DeviceOverviewInput
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.view.VideoSettingsDeviceOverviewFragment
import com.lorvirio.alarmmobile.android.fragment.VideoDashboardCard
import com.lorvirio.alarmmobile.android.fragment.VideoFragmentMvp
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.grantPermissions
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.model.trouble.businessobject.TroubleItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A camera's low-battery button on the live page shows its trouble sheet; Go to settings opens its device overview. */
@RunWith(RobolectricTestRunner::class)
class TroubleItemSheetTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = app.clearSession(true)

    /**
     * Depth-first search for the first TextView whose text equals text exactly; returns null when
     * no view matches.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    @Test
    fun aLowBatteryCameraShowsItsSheetAndGoToSettingsOpensItsOverview() = startStandIn().use { backend ->
        RequestProcessor().sessionToken = "session-1"
        grantPermissions(17 to 2, 24 to 1, 21 to 1)
        backend.respond("GetCameraList", 200, """<gclr ts="0"><cl><cam id="40" desc="Front porch" mac="00AA11BB22CC" sp="5"/></cl></gclr>""")
        backend.respond("GetSavedClipsHistoryFilters", 200, """{"Success":true,"SavedClipFilterOptionGroups":[]}""")
        backend.respond("GetNestProperties", 200, "<r/>")
        backend.respond("GetSavedClipsHistory", 200, """{"Success":true,"SavedClipsHistoryItems":[]}""")
        // deviceId 40 matches the cam id in the GetCameraList reply, which ties this trouble item
        // to the camera's page.
        app.cacheResponse(DashboardIssuesResponse(troubleItems = arrayListOf(TroubleItem().apply {
            deviceId = 40
            troubleConditionType = 15
            stateOfChargePriority = 0
            troubleConditionSummary = "Low battery"
        })))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = VideoDashboardCard().getFragmentToLaunch() as VideoFragmentMvp
        main.attachFragment(tab, true, false)
        shadowOf(Looper.getMainLooper()).idle()
        // The live list belongs to the one LiveMultipleCamerasFragment among the tab's child
        // fragments; single fails if there are none or several.
        val list = tab.childFragmentManager.fragments.filterIsInstance<LiveMultipleCamerasFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.live_cameras_list)
        awaitMain { list.adapter?.itemCount == 1 }
        // A RecyclerView adds its item views only when laid out, so the list is measured and given
        // a 1080 by 2000 frame before getChildAt(0) is used.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        shadowOf(Looper.getMainLooper()).idle()

        val battery = list.getChildAt(0).findViewById<View>(R.id.battery_trouble_condition_button)
        assertEquals(View.VISIBLE, battery.visibility)
        battery.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single also checks that the tap opened exactly one dialog fragment.
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        val sheetView = sheet.dialog!!.window!!.decorView
        // The !! makes a missing text fail the test with a NullPointerException.
        sheetView.withText("Low battery")!!
        // The matched text view may not handle clicks itself, so the walk climbs to the first
        // ancestor with a click listener; first throws if neither it nor any ancestor has one.
        generateSequence(sheetView.withText("Go to settings")) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The overview is read as the activity's active content fragment and awaited, because it
        // may arrive after the idle.
        awaitMain { main.getActiveContentFragment() is VideoSettingsDeviceOverviewFragment }
        // The suppression covers the deprecated getParcelable(String) call below.
        @Suppress("DEPRECATION")
        assertEquals(DeviceOverviewInput.Id(40), main.getActiveContentFragment()!!.requireArguments().getParcelable<DeviceOverviewInput>("input"))
    }
}
