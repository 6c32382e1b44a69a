package com.lorvirio.alarmmobile.feature.audio

import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.feature.openDashboard
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A dashboard reply with audio controllers (card type 24) shows the audio card with how many there are. */
@RunWith(RobolectricTestRunner::class)
class AudioCardTest {

    @Test
    fun theCardShowsTheSystemsAudioControllers() {
        val app: AlarmMobile = ApplicationProvider.getApplicationContext()
        val backend = startStandIn()
        val main = openDashboard(backend, """<scp CustomerId="7" UnitDescription="Home"><PermissionItems><pi PermissionId="100" PermissionValue="1"/></PermissionItems></scp>""",
            """<gdr ts="0"><dcl><dc ct="24" ue="true" sel="true"/></dcl><acl><ac id="3"/><ac id="4"/><ac id="5"/></acl></gdr>""")

        // The container is filled only after the reply is handled on the main looper. The
        // null-safe call covers the moment before the card's layout exists, so the wait checks for
        // any child rather than an exact count.
        awaitMain { (main.findViewById<LinearLayout>(R.id.audio_zones)?.childCount ?: 0) > 0 }
        // The three ac entries in the reply (ids 3, 4 and 5) give the count 3. Only the first
        // child row is read.
        assertEquals("Audio zones: 3", (main.findViewById<LinearLayout>(R.id.audio_zones).getChildAt(0) as TextView).text.toString())
        app.clearSession(true)
        backend.close()
    }
}
