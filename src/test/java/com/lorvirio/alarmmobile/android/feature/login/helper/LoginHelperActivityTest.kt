/*
 * Drives the forgot-login path from the login screen's link into the helper activity. There, an
 * entered email is sent to the backend as an AccountRecovery command, and the backend is scripted
 * to answer with success. The test then checks the email field of the sent body and the
 * confirmation dialog's text. It also checks that dismissing the dialog finishes the helper. The
 * backend is closed by use even when an assertion fails.
 */
package com.lorvirio.alarmmobile.android.feature.login.helper

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoginHelperActivityTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @Test
    fun aForgottenLoginIsSentToTheAccountsEmailAndEndsBackAtTheLogin() {
        startStandIn().use { backend ->
            backend.respond("AccountRecovery", 200, """{"Success":true,"TokenStatus":0,"ResultCode":0}""")
            val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            login.findViewById<View>(R.id.forgot_username_password).performClick()
            // The helper is built from the intent the login screen actually started, so it gets
            // whatever extras the forgot link put there rather than a hand-made intent.
            val helper = Robolectric.buildActivity(LoginHelperActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()

            helper.findViewById<EditText>(R.id.login_helper_email).setText("ada@example.com")
            helper.findViewById<View>(R.id.login_helper_send).performClick()
            // The send reaches the backend off the main thread; the confirmation dialog showing is
            // the signal that the reply has been handled.
            awaitMain { ShadowDialog.getLatestDialog()?.isShowing == true }

            // The email is cut out of the raw request body by text search, so it must appear as a
            // quoted EmailAddress string field.
            assertEquals("ada@example.com", backend.commands().single { it.name == "AccountRecovery" }.body
                .substringAfter("\"EmailAddress\":\"").substringBefore('"'))
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals(app.getString(R.string.login_helper_sent), dialog.findViewById<TextView>(android.R.id.message).text.toString())
            dialog.dismiss()
            // Effects of the dismissal are posted to the main looper, so it is drained before
            // isFinishing can be true.
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(helper.isFinishing)
        }
    }
}
