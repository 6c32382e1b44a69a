/*
 * Opens the mobile credentials screen from a badge-link intent that carries an account setup. The
 * backend's MobileCredentialAuthentication reply is scripted to succeed. Bluetooth scan and
 * connect permissions are granted but the adapter is off, so the screen first asks for Bluetooth.
 * The test checks the request that was sent and the setup page that was started. It then turns the
 * adapter on and broadcasts the change, after which the screen shows the account holder's names.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginIntentBuilder
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginUtils
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.AccountSetupData
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.MobileCredentialsActivity
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MobileCredentialsActivityTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @Test
    fun aBadgeLinkSetsUpTheBadgeWhichAsksForBluetoothUntilItIsOn() {
        startStandIn().use { backend ->
            backend.respond(
                "MobileCredentialAuthentication", 200,
                """{"AuthenticationStatus":1,"GlobalMobileCredentialId":31,"Kmd":"k","CredentialPayload":"p",""" +
                    """"FirstName":"Ada","LastName":"Byron","Success":true}"""
            )
            // Both Bluetooth permissions are granted first, so only the adapter being off stands
            // between the screen and the badge.
            shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
            // The link token and account setup go into the intent the same way the app builds it,
            // through LoginIntentBuilder.
            val intent = LoginIntentBuilder(app).buildMobileCredentialsIntent("link-token", AccountSetupData("Setup"))

            val activity = Robolectric.buildActivity(MobileCredentialsActivity::class.java, intent).setup().get()
            // Reads the state message afresh on each call; returns null while the view is absent.
            fun shown() = activity.findViewById<TextView>(R.id.credentials_state_message)?.text?.toString()

            // The phone has no NFC, so the badge goes over Bluetooth, which is off.
            awaitMain { shown() == app.getString(R.string.credentials_enable_bluetooth) }
            // The account setup the link carried opens once the badge is set up.
            assertEquals(LoginUtils.getAccountSetupUri("Setup"), shadowOf(activity).nextStartedActivity.data)
            val sent = backend.commands().single { it.name == "MobileCredentialAuthentication" }
            // Both values are cut out of the raw body by text search, so each must be a quoted
            // string field; the link token must arrive unchanged.
            assertEquals("link-token", sent.body.substringAfter("\"RequestToken\":\"").substringBefore('"'))
            assertEquals("2", sent.body.substringAfter("\"CredentialTransportType\":\"").substringBefore('"'))

            // Enables the shadow adapter, then broadcasts ACTION_STATE_CHANGED, the platform's
            // signal for a Bluetooth state change.
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
            app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED))
            // The heading is compared with two letters taken from the first and last names in the
            // reply, and the message must then show the full name.
            awaitMain { activity.findViewById<TextView>(R.id.credentials_state_heading)?.text?.toString() == "AB" }
            assertEquals("Ada Byron", shown())
        }
    }
}
