package com.lorvirio.alarmmobile.android.feature.video.live

import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Issue 28, on the Live page as a user opens it (launcher, login, the video card's header): its joins to the rest of the app. */
@RunWith(RobolectricTestRunner::class)
class LivePageJoinsTest {
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()
    private val backend = startStandIn()

    @After
    fun tearDown() {
        app.clearSession(true)
        backend.close()
    }

    private val cameras = """<cam id="50" desc="Garage" mac="00AA11BB22D0" sp="5"/><cam id="51" desc="Side gate" mac="00AA11BB22D1" sp="5"/>"""

    @Test
    fun aCamerasRecordingsButtonOpensTheSavedClipsOfThatCameraOnly() {
        val (_, _, list) = backend.openLivePageFromLauncher(cameras, 17 to 2, 24 to 1)
        list.getChildAt(1).findViewById<View>(R.id.video_camera_recorded_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        awaitMain { backend.commands().any { it.name == "GetSavedClipsHistory" && it.body.contains(""""DeviceMacAddresses":"00AA11BB22D1"""") } }
    }
}
