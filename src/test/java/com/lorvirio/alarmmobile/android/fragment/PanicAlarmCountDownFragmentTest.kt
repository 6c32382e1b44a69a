/*
 * Runs PanicAlarmCountDownFragment on Robolectric's paused main looper and moves the count down
 * forward by idling for virtual seconds. The first test shows that cancelling before the end sends
 * nothing, and that a new count down sends SendPanic only after its full time, carrying the panic
 * type and partition given to newInstance. The second recreates the activity after the send and
 * checks that the restored screen still shows it sent and sends no second panic.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.webservice.response.PanicItem
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PanicAlarmCountDownFragmentTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = app.clearSession(true)

    @Test
    fun thePanicIsSentWhenTheCountDownEndsAndNotWhenCancelled() = startStandIn().use { backend ->
        RequestProcessor().sessionToken = "token-7"
        backend.respond("SendPanic", 200, "<r/>")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Each call builds a fresh count down for panic 202, Police, on partition 3 named
        // Upstairs, and attaches it to the activity.
        fun countDown() = PanicAlarmCountDownFragment.newInstance(PanicItem(202, "Police"), 3, "Upstairs", true, false)
            .also { main.attachFragment(it, true, false) }
        // idleFor advances the looper's virtual clock, running every delayed message due within
        // that time.
        fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

        val cancelled = countDown()
        idle(2)
        // Cancelled at 2 seconds; the 5 seconds that follow are past the end of any count down
        // here, so a send from it would already have happened.
        cancelled.requireView().findViewById<TextView>(R.id.panic_count_down_cancel).performClick()
        idle(5)
        val sent = countDown()
        // At 3 seconds the text still counts down and nothing is sent; 3 more seconds (6 in all)
        // end it.
        idle(3)
        assertTrue(sent.requireView().findViewById<TextView>(R.id.panic_count_down_text).text.startsWith("Police panic will be sent to Upstairs in "))
        assertTrue(backend.commands().none { it.name == "SendPanic" })
        idle(3)

        // The send finishes off the looper, so awaitMain polls for it.
        awaitMain { backend.commands().any { it.name == "SendPanic" } }
        // single() also proves the cancelled count down never sent anything.
        val command = backend.commands().single { it.name == "SendPanic" }
        assertEquals("202", command.fields["PanicType"])
        assertEquals("3", command.fields["PartitionId"])
    }

    @Test
    fun aRotationAfterThePanicIsSentStillShowsItSentAndSendsNoSecondOne() = startStandIn().use { backend ->
        RequestProcessor().sessionToken = "token-7"
        backend.respond("SendPanic", 200, "<r/>")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().attachFragment(PanicAlarmCountDownFragment.newInstance(PanicItem(202, "Police"), 3, "Upstairs", true, false), true, false)
        // 6 seconds is past the count down's end, so the panic goes out before the activity is
        // recreated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        awaitMain { backend.commands().any { it.name == "SendPanic" } }

        // recreate destroys and rebuilds the activity, so the fragment comes back from saved
        // state.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val text = controller.get().getActiveContentFragment()!!.requireView().findViewById<TextView>(R.id.panic_count_down_text)
        // The restored fragment shows the sent text instead of counting down again.
        assertEquals("Police panic sent", text.text.toString())
        // Another 6 seconds would let a restarted count down finish; the count must stay at 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(1, backend.commands().count { it.name == "SendPanic" })
    }
}
