package com.lorvirio.alarmmobile.android.feature.devicesettings

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.devicesettings.view.SettingsFrameworkFragment
import com.lorvirio.alarmmobile.android.feature.openDashboard
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** S5-24: the home documents card on the dashboard lists the documents through the home documents client; a row opens that document's settings. */
@RunWith(RobolectricTestRunner::class)
class HomeDocumentCardTest {
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()
    private val backend = startStandIn()

    @After
    fun tearDown() {
        app.clearSession(true)
        backend.close()
    }

    @Test
    fun theCardListsTheDocumentsAndARowOpensItsDocument() {
        backend.respondMicroApi("api/v1/Documents/List", 200, """{"documents":[{"documentId":5,"name":"Roof warranty"}]}""")
        val main = openDashboard(backend, """<scp CustomerId="7" UnitDescription="Home" ApiAvailabilityEndpoint="2"><PermissionItems><pi PermissionId="88" PermissionValue="1"/></PermissionItems>""" +
            """<SelectedCustomerApiAvailableEndpoints TokenVersion="v1"><api BaseApiEndpoint="${backend.microApiEndpoint}" MicroApiEnum="1" EncodedJwtToken="jwt"/></SelectedCustomerApiAvailableEndpoints></scp>""",
            """<gdr ts="0"/>""")

        awaitMain { (main.findViewById<ViewGroup>(R.id.home_document_list)?.childCount ?: 0) > 0 }
        val row = main.findViewById<ViewGroup>(R.id.home_document_list).getChildAt(0)
        assertEquals("Roof warranty", row.findViewById<TextView>(R.id.device_row_name).text.toString())

        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val document = main.getActiveContentFragment() as SettingsFrameworkFragment
        assertEquals("Roof warranty", document.getTitleString())
        assertEquals("5", document.requireArguments().getString("itemId"))
    }
}
