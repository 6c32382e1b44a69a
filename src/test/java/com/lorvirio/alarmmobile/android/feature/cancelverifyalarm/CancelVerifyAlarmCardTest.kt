/*
 * Opens the dashboard through openDashboard, using a system with one permission item and a reply
 * that holds an active alarm and a cva entry with event id 500. The test then taps the card's
 * verify or cancel button. It checks both the CancelVerifyAlarm command that was sent and the
 * choice CancelVerifyAlarmPreferenceAdapter stored for event 500. JUnit makes a new instance for
 * every test, so each test starts its own backend, and tearDown clears the session and closes that
 * backend.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.openDashboard
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The cancel/verify alarm card shows the alarm; verifying sends the answer and hides the card for that alarm. */
@RunWith(RobolectricTestRunner::class)
class CancelVerifyAlarmCardTest {
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()
    private val backend = startStandIn()

    @After
    fun tearDown() {
        app.clearSession(true)
        backend.close()
    }

    /**
     * The cva entry's eid 500 is the key the stored choice is later read back under.
     */
    private fun openTheCard() = openDashboard(backend, """<scp CustomerId="7" UnitDescription="Home"><PermissionItems><pi PermissionId="26" PermissionValue="1"/></PermissionItems></scp>""",
        """<gdr ts="0"><asl><asi id="1" as="1"><al><ai ad="Burglary: Front door" adt="2026-12-16T08:00:00Z" p="1"/></al></asi></asl>""" +
            """<cva eid="500" hd="2099-01-01T00:00:00Z"/></gdr>""")

    @Test
    fun verifyingSendsTheAnswerAndHidesTheCard() {
        backend.respond("CancelVerifyAlarm", 200, """<r ts="0" s="true"/>""")
        val main = openTheCard()

        awaitMain { main.findViewById<TextView>(R.id.cancel_verify_alarm_description) != null }
        assertEquals("Burglary: Front door", main.findViewById<TextView>(R.id.cancel_verify_alarm_description).text.toString())

        main.findViewById<View>(R.id.cancel_verify_alarm_verify).performClick()
        awaitMain { backend.commands().any { it.name == "CancelVerifyAlarm" } }
        val fields = backend.commands().single { it.name == "CancelVerifyAlarm" }.fields
        // Both fields go into one list, so a mismatch shows both of them; the event id and
        // IsVerified are sent as strings.
        assertEquals(listOf("500", "true"), listOf(fields["EventId"], fields["IsVerified"]))
        awaitMain { main.findViewById<View>(R.id.cancel_verify_alarm_verify) == null }
        // After a successful verify, the choice stored for event 500 reads VERIFY.
        assertEquals(CancelVerifyAlarmPreferenceAdapter.CustomerCancelVerifyChoice.VERIFY, CancelVerifyAlarmPreferenceAdapter(app).getCancelVerifySettings(500))
    }

    @Test
    fun aCancelThatFailsKeepsTheCardSoItCanBeSentAgain() {
        // The first reply is an HTTP 500 with an empty body and the second a success; taken in
        // order, only the second tap gets through.
        backend.respond("CancelVerifyAlarm", 500, "")
        backend.respond("CancelVerifyAlarm", 200, """<r ts="0" s="true"/>""")
        val main = openTheCard()
        awaitMain { main.findViewById<View>(R.id.cancel_verify_alarm_cancel) != null }

        main.findViewById<View>(R.id.cancel_verify_alarm_cancel).performClick()
        awaitMain { backend.commands().any { it.name == "CancelVerifyAlarm" } }
        // Idling lets the failed reply be handled before the stored value is read.
        shadowOf(Looper.getMainLooper()).idle()
        // After the failure the value stored for event 500 is still 0L, not CANCEL.
        assertEquals(0L, CancelVerifyAlarmPreferenceAdapter(app).getCancelVerifySettings(500))
        main.findViewById<View>(R.id.cancel_verify_alarm_cancel).performClick()
        awaitMain { main.findViewById<View>(R.id.cancel_verify_alarm_cancel) == null }
        // Both sends carry IsVerified false, which shows that the second tap resent the same
        // cancel.
        assertEquals(listOf("false", "false"), backend.commands().filter { it.name == "CancelVerifyAlarm" }.map { it.fields["IsVerified"] })
        assertEquals(CancelVerifyAlarmPreferenceAdapter.CustomerCancelVerifyChoice.CANCEL, CancelVerifyAlarmPreferenceAdapter(app).getCancelVerifySettings(500))
    }
}
