package com.lorvirio.alarmmobile.android.feature.noonlight

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.CountryInfoItem
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.GetCountriesInfoResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui.fragment.EmergencyContactFragment
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetSafetyButtonProfileResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonEmergencyContact
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonProfileResponse
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.routeMicroApi
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * S4-14: editing an emergency contact sends the contact, its number without the country prefix
 * the server stores, to the safety button API.
 */
@RunWith(RobolectricTestRunner::class)
class EmergencyContactTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @Test
    fun anEditedContactIsSentWithItsCountry() {
        val backend = startStandIn()
        try {
            backend.routeMicroApi(MicroApiEnum.SafetyButton)
            backend.respondMicroApi("api/v1/EmergencyContacts", 200, """{"noonlightProfiles":[]}""")
            app.cacheResponse(GetCountriesInfoResponse(listOf(CountryInfoItem(1, "United States", "US", "+1"))))
            val contact = SafetyButtonEmergencyContact(3, "Ann", "15551234", phoneNumberCountryId = 1)
            app.cacheResponse(GetSafetyButtonProfileResponse(listOf(SafetyButtonProfileResponse(7, "1234", listOf(contact)))))
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            main.attachFragment(EmergencyContactFragment.newInstance(3), true, false)
            shadowOf(Looper.getMainLooper()).idle()
            val screen = main.getActiveContentFragment()!!.requireView()

            screen.findViewById<EditText>(R.id.name_field).setText("Ann Lee")
            screen.findViewById<Button>(R.id.update_button).performClick()
            awaitMain { backend.commands().any { it.method == "PUT" } }

            val sent = JSONObject(backend.commands().single { it.method == "PUT" }.body)
            assertEquals(listOf(3, "Ann Lee", "5551234", 1), listOf(sent.getInt("id"), sent.getString("name"), sent.getString("number"), sent.getInt("phoneNumberCountryId")))
        } finally {
            app.clearSession(true)
            backend.close()
        }
    }
}
