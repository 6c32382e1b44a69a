/*
 * Opens the live page with the given cameras and, optionally, a dashboard reply, then checks two
 * kinds of camera. For an OESP camera, Play asks for its stream properties by device id; the
 * endpoint cannot be reached, so the camera ends up offline. A doorbell listed both among the
 * cameras and on the dashboard gets a single page with a doorbell presenter. Its Play opens the
 * doorbell stream screen for its id instead of playing in place.
 */
package com.lorvirio.alarmmobile.android.feature.video.live

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.DoorbellStreamActivity
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.DoorbellLiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.view.CameraStatus
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.VideoPageViewHolder
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.grantPermissions
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.stubs.StandInBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** On the video tab's live page: an OESP camera's stream properties, a doorbell page from the dashboard's doorbell list. */
@RunWith(RobolectricTestRunner::class)
class StreamProtocolsTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = app.clearSession(true)

    /**
     * use closes the backend whether the test body returns or throws; the dashboard reply, when
     * given, is wrapped in a gdr element before the page opens.
     */
    private fun livePage(cameras: String, dashboard: String? = null, test: (LivePage, StandInBackend) -> Unit) = startStandIn().use { backend ->
        grantPermissions(17 to 2)
        dashboard?.let { backend.respond("GetDashboard", 200, """<gdr ts="0">$it</gdr>""") }
        // openLivePage returns a LivePage, which the tests destructure into the activity, an
        // unused part and the list.
        test(backend.openLivePage(cameras), backend)
    }

    @Test
    fun anOespCameraAsksForItsStreamPropertiesAndPlaysThem() = livePage("""<cam id="40" desc="Front porch" mac="00AA11BB22CC" sp="6"/>""") { (_, _, list), backend ->
        backend.respond("GetOpenEyeStreamProperties", 200, """{"Success":true,"OespStreamEndpoint":{"StreamQualityRetrievalResult":"SUCCESS",
            "VpnEndpoint":"rtsp://localhost:8554","Channel":"1","StreamName":"main","ProxyTokenExpirationTimeUtc":"2099-01-01T00:00:00Z"}}""")
        val page = list.getChildAt(0)
        val holder = list.getChildViewHolder(page) as VideoPageViewHolder
        page.findViewById<View>(R.id.video_play_pause).performClick()

        awaitMain { backend.commands().any { it.name == "GetOpenEyeStreamProperties" } }
        // The request body is JSON, and the device id is matched as a quoted string.
        assertTrue(backend.commands().single { it.name == "GetOpenEyeStreamProperties" }.body.contains("\"DeviceId\":\"40\""))
        // The properties start the camera's stream; the stand-in engine cannot connect to it.
        awaitMain { holder.videoPlayer().getCameraStatus(holder.presenter.selectedCameraGroup.getSingleMember()) == CameraStatus.OFFLINE }
    }

    @Test
    fun aDoorbellFromTheDashboardShowsOnceAsADoorbellPageAndWithoutTheCardPermissionOpensItsStreamScreen() =
        livePage(DOORBELL, """<dbl>$DOORBELL</dbl>""") { (main, _, list), _ ->
        awaitMain { app.getCachedResponse(GetCameraListResponse::class.java)?.cameraList?.isNotEmpty() == true }
        list.layOut()
        // The doorbell appears both in the camera list and in the dashboard's dbl element, yet
        // must yield a single page.
        assertEquals(1, list.adapter?.itemCount)
        val page = list.getChildAt(0)
        assertTrue((list.getChildViewHolder(page) as VideoPageViewHolder).presenter is DoorbellLiveVideoPresenterImpl)

        page.findViewById<View>(R.id.video_play_pause).performClick()

        // The started activity is read from the activity's shadow, which records it instead of
        // launching it.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(DoorbellStreamActivity::class.java.name, started.component?.className)
        // -1 is the default, so a missing extra fails here instead of passing.
        assertEquals(41, started.getIntExtra("EXTRA_DEVICE_ID", -1))
    }

    private companion object {
        /**
         * The same element is served as the camera list and inside the dashboard's doorbell list.
         */
        const val DOORBELL = """<cam id="41" desc="Doorbell" mac="00AA11BB22DD" db="true"/>"""
    }
}
