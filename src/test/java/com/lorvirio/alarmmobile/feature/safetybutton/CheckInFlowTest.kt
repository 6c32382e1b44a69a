package com.lorvirio.alarmmobile.feature.safetybutton

import android.content.Intent
import com.lorvirio.alarmmobile.model.shared.webservice.routeMicroApi
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.common.actionsheet.view.ActionSheet
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.fragment.CheckInEnterPinFragment
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.fragment.CheckInRequestsListFragment
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInOperation
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetSafetyButtonProfileResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonProfileResponse
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.stubs.StandInBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * S4-22, S4-16, S4-20: a check-in notification opens the check-in requests list over the dashboard;
 * a tapped check-in's sheet offers Delete; a check-in is deleted once the user's PIN matches.
 */
@RunWith(RobolectricTestRunner::class)
class CheckInFlowTest {

    private lateinit var backend: StandInBackend
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    private val checkIns = """{"checkins":[{"checkinId":5,"description":"Walk home","status":0,
        "includeEmergencyContacts":true,"scheduledDateTime":"2026-12-16T20:00:00","responseDueBy":"2026-12-16T20:30:00"}]}"""

    @Before
    fun setUp() {
        backend = startStandIn()
        backend.routeMicroApi(MicroApiEnum.SafetyButton)
    }

    @After
    fun tearDown() {
        app.clearSession(true)
        backend.close()
    }

    private fun openFromNotification(): MainActivity {
        val intent = Intent(app, MainActivity::class.java).putExtra("ACTIVITY_TO_LAUNCH", 89).putExtra("CHECK_IN_ID", 5)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    @Test
    fun aCheckInNotificationShowsTheCheckInsList() {
        backend.respondMicroApi("api/v1/CheckIns", 200, checkIns)
        val main = openFromNotification()

        val list = main.getActiveContentFragment() as CheckInRequestsListFragment
        val rows = list.requireView().findViewById<RecyclerView>(com.lorvirio.alarmmobile.feature.safetybutton.R.id.check_in_requests_list)
        awaitMain { rows.adapter!!.itemCount == 3 }
        shadowOf(Looper.getMainLooper()).idle()
        val texts = (0 until rows.childCount).flatMap { i ->
            (rows.getChildAt(i) as android.view.ViewGroup).let { row -> (0 until row.childCount).map { (row.getChildAt(it) as? TextView)?.text.toString() } }
        }
        assertTrue(texts.toString(), "Walk home" in texts)
    }

    @Test
    fun aTappedCheckInsSheetLeadsToThePinToDeleteIt() {
        backend.respondMicroApi("api/v1/CheckIns", 200, checkIns)
        val main = openFromNotification()
        val rows = main.getActiveContentFragment()!!.requireView().findViewById<RecyclerView>(com.lorvirio.alarmmobile.feature.safetybutton.R.id.check_in_requests_list)
        awaitMain { rows.adapter!!.itemCount == 3 }
        rows.measure(0, 0); rows.layout(0, 0, 1080, 2000)
        rows.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        awaitMain { main.supportFragmentManager.fragments.any { it is ActionSheet<*> } }
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = main.supportFragmentManager.fragments.filterIsInstance<ActionSheet<*>>().single().requireDialog().window!!.decorView
        findByText(sheet, "Delete")!!.performClick()
        awaitMain { main.getActiveContentFragment() is CheckInEnterPinFragment }
    }

    private fun findByText(view: android.view.View, text: String): android.view.View? = when {
        view is TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findByText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun aCheckInIsDeletedOnlyWithTheRightPin() {
        app.cacheResponse(GetSafetyButtonProfileResponse(listOf(SafetyButtonProfileResponse(pin = "1234"))))
        backend.respondMicroApi("api/v1/CheckIns/5", 200, "{}")
        backend.respondMicroApi("api/v1/CheckIns", 200, checkIns)
        val main = openFromNotification()
        // the list has its check-ins before the PIN screen goes over it
        val rows = main.getActiveContentFragment()!!.requireView().findViewById<RecyclerView>(com.lorvirio.alarmmobile.feature.safetybutton.R.id.check_in_requests_list)
        awaitMain { rows.adapter!!.itemCount == 3 }
        main.attachFragment(CheckInEnterPinFragment.newInstance(CheckInOperation.DELETE, 5), true, false)
        shadowOf(Looper.getMainLooper()).idle()
        val pin = main.getActiveContentFragment()!!.requireView()
            .findViewById<EditText>(com.lorvirio.alarmmobile.feature.safetybutton.R.id.enter_pin_edit_text)

        pin.setText("9999")
        shadowOf(Looper.getMainLooper()).idle()
        pin.setText("1234")
        awaitMain { backend.commands().any { it.method == "DELETE" } }

        val delete = backend.commands().filter { it.method == "DELETE" }
        assertEquals(1, delete.size)
        assertTrue(delete.single().name, delete.single().name.contains("CheckIns/5"))
    }
}
