/*
 * Opens the live page as a user would, through a launcher login and the video card's header,
 * against one backend per test, and checks the requests the page sends and what its pages show.
 * Each test sets any extra replies before opening the page, presses controls on RecyclerView
 * children by index and waits with awaitMain. backend.commands() serves as the ordered record of
 * requests. Some tests add attributes to every cam element of the shared cameras string to bring
 * in the privacy shutter or Record Now.
 */
package com.lorvirio.alarmmobile.android.feature.video.live

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.CurrentlyPlayingStreamsManager
import com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder.BaseVideoPageViewHolder
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The Live page as a user opens it (launcher, login, the video card's header): its joins to the rest of the app. */
@RunWith(RobolectricTestRunner::class)
class LivePageJoinsTest {
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()
    /**
     * JUnit makes a new instance for each test, so each test gets its own backend. tearDown clears
     * the session before closing it.
     */
    private val backend = startStandIn()

    @After
    fun tearDown() {
        app.clearSession(true)
        backend.close()
    }

    /**
     * Two cameras, so children 0 and 1 are the pages of ids 50 and 51 and their MAC addresses.
     */
    private val cameras = """<cam id="50" desc="Garage" mac="00AA11BB22D0" sp="5"/><cam id="51" desc="Side gate" mac="00AA11BB22D1" sp="5"/>"""

    @Test
    fun aCamerasRecordingsButtonOpensTheSavedClipsOfThatCameraOnly() {
        val (_, _, list) = backend.openLivePageFromLauncher(cameras, 17 to 2, 24 to 1)
        // Child 1 is the second camera, so the clips request must carry its MAC, 00AA11BB22D1.
        list.getChildAt(1).findViewById<View>(R.id.video_camera_recorded_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        awaitMain { backend.commands().any { it.name == "GetSavedClipsHistory" && it.body.contains(""""DeviceMacAddresses":"00AA11BB22D1"""") } }
    }

    @Test
    fun theShutterFollowsTheStateReplyAndOpeningItPlaysTheCamera() {
        // Camera 50 gets State 1 and camera 51 gets State 2. The checks below expect the shutter
        // only on camera 51.
        backend.respond("GetAllCameraPrivacyModeInfo", 200, """{"Success":true,"AllCameraPrivacyModeInfo":[{"DeviceId":50,"State":1},{"DeviceId":51,"State":2}]}""")
        backend.respond("SetCameraPrivacyModeState", 200, """{"Success":true,"CameraPrivacyModeInfo":{"DeviceId":51,"State":1}}""")
        // spm="true" goes on both cameras, and this test grants one more permission pair.
        val (_, _, list) = backend.openLivePageFromLauncher(cameras.replace("sp=\"5\"", "sp=\"5\" spm=\"true\""), 17 to 2, 24 to 1, 7 to 2)
        fun shutter(page: Int) = list.getChildAt(page).findViewById<View>(R.id.privacy_overlay_container)
        // isShown needs the view and all its parents visible. The null-safe calls cover a page
        // whose overlay view is missing.
        awaitMain { shutter(1)?.isShown == true }
        assertFalse(shutter(0)?.isShown == true)
        // Pressing the shutter's button sends SetCameraPrivacyModeState, whose reply gives camera
        // 51 State 1.
        list.getChildAt(1).findViewById<View>(R.id.privacy_overlay_button).performClick()
        awaitPlaying(list.getChildViewHolder(list.getChildAt(1)) as BaseVideoPageViewHolder)
        // single also fails if the request went out more than once.
        assertTrue(backend.commands().single { it.name == "SetCameraPrivacyModeState" }.body.contains(""""IsActive":"false""""))
        assertFalse(shutter(1)?.isShown == true)
    }

    @Test
    fun withTwoMjpegCamerasPlayingRecordNowGoesOutAtOnce() {
        // The reply is set first so that the request sent after the dialog has an answer.
        backend.respond("RecordNow", 200, """<bcr ts="0" s="0"/>""")
        val (_, _, list) = backend.openLivePageFromLauncher(cameras.replace("sp=\"5\"", "sp=\"5\" srn=\"true\""), 17 to 2, 24 to 1)
        val pages = (0..1).map { list.getChildViewHolder(list.getChildAt(it)) as BaseVideoPageViewHolder }
        pages.forEach { it.itemView.findViewById<View>(R.id.video_play_pause).performClick(); awaitPlaying(it) }
        // Each camera polls its frames with one request, queued again on each of its own frame replies.
        awaitMain { backend.commands().count { it.name == "GetVideoFrame" } >= 200 }
        (pages[0].videoPlayer() as ViewGroup).getChildAt(0).performClick()
        // Record Now is pressed on page 0, so the request must name camera 50's MAC as DeviceKey.
        pages[0].itemView.findViewById<View>(R.id.video_camera_record_now_button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The count at the moment of confirming marks where the polls sent after the press begin.
        val pressed = backend.commands().size
        awaitMain { backend.commands().any { it.name == "RecordNow" } }
        // Only frame polls sent between the confirm and RecordNow are counted; the bound of 20 is
        // what "at once" means here.
        val polls = backend.commands().drop(pressed).takeWhile { it.name != "RecordNow" }.count { it.name == "GetVideoFrame" }
        assertTrue("$polls frame polls went out first", polls < 20)
        assertEquals("00AA11BB22D0", backend.commands().single { it.name == "RecordNow" }.fields["DeviceKey"])
    }

    /** Two MJPEG cameras playing keep one frame poll going each: a frame reply asks for the next frame of its own camera only. */
    @Test
    fun twoMjpegCamerasPlayingPollOneFrameAtATimeEach() {
        val (_, _, list) = backend.openLivePageFromLauncher(cameras, 17 to 2, 24 to 1)
        val pages = (0..1).map { list.getChildViewHolder(list.getChildAt(it)) as BaseVideoPageViewHolder }
        pages.forEach { it.itemView.findViewById<View>(R.id.video_play_pause).performClick(); awaitPlaying(it) }
        fun polls() = backend.commands().count { it.name == "GetVideoFrame" }
        // Ten rounds, each idling the looper and then sleeping 100 ms.
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idle() // the frame replies in so far are taken, each asking for a next frame
            // before is read right after idle, so the polls those replies queued are counted only
            // if they go out during the sleep.
            val before = polls()
            Thread.sleep(100) // the main looper stands still: only the polls those replies asked for can go out
            assertTrue("${polls() - before} polls for two cameras", polls() - before <= 2)
        }
    }

    @Test
    fun playAllInTheGridPlaysEveryCamera() {
        val (_, _, list) = backend.openLivePageFromLauncher(cameras, 17 to 2, 24 to 1)
        // The grid toggle is on page 0, and the list is laid out again for the grid before the
        // glyph is looked up.
        list.getChildAt(0).findViewById<View>(R.id.video_camera_grid_view_toggle).performClick()
        list.layOut()
        // A single press on page 0's play-all glyph must bring both pages to PLAYING.
        list.getChildAt(0).findViewById<View>(R.id.live_video_play_all_glyph).performClick()
        (0..1).forEach { awaitPlaying(list.getChildViewHolder(list.getChildAt(it)) as BaseVideoPageViewHolder) }
    }

    @Test
    fun theLivePageAsksHowToPreloadTheCamerasStreamedLately() {
        backend.openLivePageFromLauncher(cameras, 17 to 2, 24 to 1)
        // Only the request body is checked for the RecentlyStreamedMacAddresses key; its reply
        // lists no strategies.
        awaitMain { backend.commands().any { it.name == "GetStreamPreloadProperties" && it.body.contains("RecentlyStreamedMacAddresses") } }
    }

    @Test
    fun aFifthStreamOnTheUpgradedTabBringsTheLimitSheet() {
        // Five cameras, ids 60 to 64, each MAC ending in its id.
        val five = (60..64).joinToString("") { """<cam id="$it" desc="Camera $it" mac="00AA11BB22${it}" sp="5"/>""" }
        CurrentlyPlayingStreamsManager.resetActionSheetStatusValue("") // the process-wide flag CurrentlyPlayingStreamsTest leaves dismissed
        // Adds a permission pair for this test and waits for five pages.
        val (main, _, list) = backend.openLivePageFromLauncher(five, 17 to 2, 24 to 1, 137 to 1, pages = 5)
        list.measure(0, 0)
        // A 20000 px tall layout lays out all five pages, so children 0 to 4 exist.
        list.layout(0, 0, 1080, 20000)
        shadowOf(Looper.getMainLooper()).idle()
        (0..3).forEach {
            list.getChildAt(it).findViewById<View>(R.id.video_play_pause).performClick()
            awaitPlaying(list.getChildViewHolder(list.getChildAt(it)) as BaseVideoPageViewHolder)
        }
        // Four playing streams bring no dialog fragment yet.
        assertTrue(main.supportFragmentManager.fragments.none { it is DialogFragment })
        list.getChildAt(4).findViewById<View>(R.id.video_play_pause).performClick()
        // The fifth Play press must add a dialog fragment.
        awaitMain { main.supportFragmentManager.fragments.any { it is DialogFragment } }
    }
}
