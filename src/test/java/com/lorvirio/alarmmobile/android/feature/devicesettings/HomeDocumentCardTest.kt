package com.lorvirio.alarmmobile.android.feature.devicesettings

import android.os.Looper
import android.text.InputType
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.devicesettings.view.SettingsFrameworkFragment
import com.lorvirio.alarmmobile.android.feature.openDashboard
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The home documents card on the dashboard lists the documents through the home documents
 * client; a row opens that document's settings screen, which lists its values, each with the input
 * its type gives (a phone number, a yes/no switch), and saves them.
 */
@RunWith(RobolectricTestRunner::class)
class HomeDocumentCardTest {
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()
    /**
     * Each test instance starts its own backend, closed in the teardown.
     */
    private val backend = startStandIn()

    @After
    fun tearDown() {
        app.clearSession(true)
        backend.close()
    }

    @Test
    fun theCardListsTheDocumentsAndARowOpensItsDocument() {
        // One document, id 5, with three settings: a plain value, a PHONE_NUMBER and a YES_NO
        // stored as "1".
        backend.respondMicroApi("api/v1/Documents/List", 200,
            """{"documents":[{"documentId":5,"name":"Roof warranty","settings":[{"id":"expiry","name":"Expires","value":"2031-05-01"},""" +
            """{"id":"agent","name":"Agent","value":"555123456","type":"PHONE_NUMBER"},{"id":"paid","name":"Paid","value":"1","type":"YES_NO"}]}]}""")
        // Reply to the save call, so the PUT gets a successful answer.
        backend.respondMicroApi("api/v1/Documents", 200, """{"status":true,"document":{"documentId":5,"name":"Roof warranty"}}""")
        val main = openDashboard(backend, """<scp CustomerId="7" UnitDescription="Home" ApiAvailabilityEndpoint="2"><PermissionItems><pi PermissionId="88" PermissionValue="2"/></PermissionItems>""" +
            """<SelectedCustomerApiAvailableEndpoints TokenVersion="v1"><api BaseApiEndpoint="${backend.microApiEndpoint}" MicroApiEnum="1" EncodedJwtToken="jwt"/></SelectedCustomerApiAvailableEndpoints></scp>""",
            """<gdr ts="0"/>""")

        awaitMain { (main.findViewById<ViewGroup>(R.id.home_document_list)?.childCount ?: 0) > 0 }
        val row = main.findViewById<ViewGroup>(R.id.home_document_list).getChildAt(0)
        assertEquals("Roof warranty", row.findViewById<TextView>(R.id.device_row_name).text.toString())

        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val document = main.getActiveContentFragment() as SettingsFrameworkFragment
        assertEquals("Roof warranty", document.getTitleString())
        // The numeric documentId travels to the settings screen as the string argument "5".
        assertEquals("5", document.requireArguments().getString("itemId"))

        // The values load after the screen opens, so the first input's presence shows the rows are
        // built.
        awaitMain { document.view?.findViewById<EditText>(R.id.vehicle_name_bet) != null }
        // Rows sit in the order of the settings inside the scroll view's single child, so child 1
        // is the agent and child 2 is paid.
        val rows = (document.requireView() as ScrollView).getChildAt(0) as ViewGroup
        val expiry = rows.findViewById<EditText>(R.id.vehicle_name_bet)
        assertEquals("2031-05-01", expiry.text.toString())
        expiry.setText("2032-05-01")
        val agent = rows.getChildAt(1).findViewById<EditText>(R.id.vehicle_name_bet)
        // Appending 7 gives ten digits, 5551234567, which the phone field shows as (555) 123-4567.
        agent.append("7")
        assertEquals("(555) 123-4567" to InputType.TYPE_CLASS_PHONE, agent.text.toString() to agent.inputType)
        val paid = rows.getChildAt(2).findViewById<SwitchCompat>(R.id.settings_switch)
        // The stored "1" shows as a checked switch; the click below turns it off.
        assertEquals("Paid" to true, rows.getChildAt(2).findViewById<TextView>(R.id.setting_name).text.toString() to paid.isChecked)
        paid.performClick()
        (rows.getChildAt(rows.childCount - 1) as Button).performClick()
        // An existing document (id 5) is saved with PUT; the only PUT is awaited before its body
        // is read.
        awaitMain { backend.commands().any { it.method == "PUT" } }
        val saved = JSONObject(backend.commands().single { it.method == "PUT" }.body)
        // Expects the edited date, the phone text as shown with its formatting, and "0" for the
        // switch after it was turned off.
        assertEquals(listOf(5, "2032-05-01", "(555) 123-4567", "0"),
            listOf(saved.getInt("documentId")) + listOf("expiry", "agent", "paid").map(saved.getJSONObject("settings")::getString))
    }
}
