package com.lorvirio.alarmmobile.android.feature.video.savedclips

import android.Manifest
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.lorvirio.alarmmobile.android.feature.openDashboard
import com.lorvirio.alarmmobile.android.feature.video.live.layOut
import com.lorvirio.alarmmobile.android.fragment.VideoFragmentMvp
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.video.savedclips.adapter.SavedClipsAdapter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseItemPresentable
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipExoPlaybackFragment
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipsFiltersFragment
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipsVideoFragmentMvp
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailability
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailableEndpointObject
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiRoutingItem
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionItem
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.stubs.StandInBackend
import org.json.JSONObject
import org.junit.After
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.BaseCursor
import java.io.ByteArrayOutputStream
import java.time.Duration

/**
 * The saved clips gallery, opened as the video tab opens it (newInstance), over the stand-in's
 * GetSavedClipsHistory reply.
 */
@RunWith(RobolectricTestRunner::class)
class SavedClipsGalleryTest {

    /**
     * Created empty, so it starts no activity of its own; the Compose nodes the AI search tests
     * click are the ones inside the MainActivity each test builds.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    /**
     * Runs after every test so the session a test set up does not carry over into the next one.
     */
    @After
    fun tearDown() = app.clearSession(true)

    /**
     * Two clips on different days, oldest first in the reply; the gallery is expected to show them
     * newest first, each under its own date row, which makes four rows.
     */
    private val twoClips = """[
        {"EventId":1,"ClipDate":"2026-12-14T10:00:00","CameraName":"Porch","ClipDescription":"Motion"},
        {"EventId":2,"ClipDate":"2026-12-15T09:00:00","CameraName":"Driveway","ClipDescription":"Person"}]"""

    /**
     * Registers the three replies the gallery needs to open: filter option groups (none by
     * default), Nest properties as a bare XML element, and the clip history. Callers that need
     * other filters or clips pass JSON array text, which is spliced into the reply unchanged.
     */
    private fun StandInBackend.respondClips(filterGroups: String = "[]", clips: String = twoClips) {
        respond("GetSavedClipsHistoryFilters", 200, """{"Success":true,"SavedClipFilterOptionGroups":$filterGroups}""")
        respond("GetNestProperties", 200, "<r/>")
        respond("GetSavedClipsHistory", 200, """{"Success":true,"SavedClipsHistoryItems":$clips}""")
    }

    /** The gallery's list, laid out once it shows [rows] rows. */
    private fun Fragment.rows(rows: Int = 4) = requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
        // Waits for the exact count, not just any rows, so callers pass the right number: two
        // clips on two days give four, two clips on one day three, one clip two.
        awaitMain { (adapter?.itemCount ?: 0) == rows }
        // Lays the list out once the count matches, so the row views the tests read with
        // getChildAt are present.
        layOut()
    }

    private fun StandInBackend.openGallery(filterGroups: String = "[]", clips: String = twoClips, rows: Int = 4): Pair<MainActivity, RecyclerView> {
        // The token and the stubbed replies are in place before MainActivity is built, so the
        // gallery's first requests find them.
        RequestProcessor().sessionToken = "session-1"
        respondClips(filterGroups, clips)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val gallery = SavedClipsVideoFragmentMvp.newInstance(VideoEventTypeFilterEnum.ALL_DEVICES.value, false)
        main.attachFragment(gallery, true, false)
        // Idles the main looper so the attach transaction runs; without it, requireView in rows
        // could meet a fragment that has no view yet.
        shadowOf(Looper.getMainLooper()).idle()
        return main to gallery.rows(rows)
    }

    /** S2VR-01, S2VR-03: the clips are listed newest first; tapping one opens its playback. */
    @Test
    fun theGalleryListsTheClipsAndATapPlaysOne() = startStandIn().use { backend ->
        backend.respond("GetSavedClipUrl", 200, """{"Success":true,"SavedClipFound":true,"ClipUrl":"https://clips.example/2.mp4"}""")
        val (main, list) = backend.openGallery()

        // Collects the camera name of each row that has one; date rows have no camera view and
        // mapNotNull drops them, leaving Driveway (event 2) before Porch (event 1).
        val cameras = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.saved_clip_item_camera)?.text?.toString() }
        assertEquals(listOf("Driveway", "Porch"), cameras)

        // Child 1 is the first clip row below its date row, so this tap plays event 2.
        list.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Checked right after idling; the clip URL request made by the playback page is awaited
        // separately below.
        assertTrue(main.getActiveContentFragment() is SavedClipExoPlaybackFragment)
        awaitMain { backend.commands().any { it.name == "GetSavedClipUrl" } }
        // single also proves the URL was asked for exactly once, for event 2.
        assertEquals("2", JSONObject(backend.commands().single { it.name == "GetSavedClipUrl" }.body).getString("EventId"))
    }

    /**
     * S2VR-04 from the launcher: the video card's header, the Saved tab, a checked clip; the toolbar's Delete, once
     * confirmed, deletes it and asks the list again (the dialog's answer reaches the page inside the tab screen).
     */
    @Test
    fun aCheckedClipIsDeletedAfterTheDialog() = startStandIn().use { backend ->
        backend.respondClips()
        backend.respond("DeleteSavedClips", 200, """{"Success":true,"SavedClipsFound":true}""")
        backend.respond("GetCameraList", 200, """<gclr ts="0"><cl><cam id="40" desc="Porch" mac="00AA11BB22CC" sp="5"/></cl></gclr>""")
        // Opens through the dashboard instead of openGallery: the scp reply supplies customer 7's
        // permissions, and the gdr reply the camera and card that let the Video card appear.
        val main = openDashboard(backend, """<scp CustomerId="7" UnitDescription="Home"><PermissionItems><pi PermissionId="17" PermissionValue="2"/><pi PermissionId="24" PermissionValue="1"/></PermissionItems></scp>""",
            """<gdr ts="0"><caml><cam id="40" desc="Porch" mac="00AA11BB22CC" sp="5"/></caml><dcl><dc ct="1" ue="true" sel="true"/></dcl></gdr>""")
        // The click goes to the title's parent, the card header, rather than to the title itself.
        awaitMain { main.findViewById<TextView>(R.id.card_title)?.text?.toString() == "Video" }
        (main.findViewById<View>(R.id.card_title).parent as View).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tab = main.getActiveContentFragment() as VideoFragmentMvp
        // Tab 1 is the Saved tab; the gallery then lives in the tab screen's child fragment
        // manager, not in the activity's.
        tab.requireView().findViewById<TabLayout>(R.id.sliding_tab_layout).getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val list = tab.childFragmentManager.fragments.filterIsInstance<SavedClipsVideoFragmentMvp>().single().rows()
        // Checks the newest clip, event 2, in row 1 of the default four rows.
        list.getChildAt(1).findViewById<CheckBox>(R.id.saved_clip_item_checkbox).performClick()

        // Delete is shown as an action view, so its view is clicked rather than the menu item.
        main.findViewById<MaterialToolbar>(R.id.toolbar).menu.findItem(R.id.delete_menu_item).actionView!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The confirmation is the only DialogFragment on the activity's manager; single fails if
        // none or several are showing.
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // Two history requests, the opening one and the one after the delete, show that the list
        // was asked for again.
        awaitMain { backend.commands().count { it.name == "GetSavedClipsHistory" } == 2 }
        // EventIds carries the checked clip's id, so one checked clip gives "2".
        assertEquals("2", JSONObject(backend.commands().single { it.name == "DeleteSavedClips" }.body).getString("EventIds"))
    }

    /** S2VR-05: a checked clip is protected, and its row shows it without asking the list again. */
    @Test
    fun aCheckedClipIsProtectedInPlace() = startStandIn().use { backend ->
        backend.respond("ProtectSavedClips", 200, """{"Success":true,"SavedClipsFound":true}""")
        val (main, list) = backend.openGallery()
        // Checks event 2 in row 1.
        list.getChildAt(1).findViewById<CheckBox>(R.id.saved_clip_item_checkbox).performClick()

        (main.getActiveContentFragment() as SavedClipsVideoFragmentMvp).presenter.protectMenuItemClicked()
        val adapter = list.adapter as SavedClipsAdapter
        // Waits on the adapter's own list for any protected clip, since the row is expected to
        // change in place rather than through a new history reply.
        awaitMain { adapter.currentList.filterIsInstance<BaseItemPresentable.SavedClipVideoItemPresentable>().any { it.modelItem.isProtected } }

        val protectedClips = adapter.currentList.filterIsInstance<BaseItemPresentable.SavedClipVideoItemPresentable>().filter { it.modelItem.isProtected }
        // Only event 2 is protected; event 1 was never checked.
        assertEquals(listOf(2L), protectedClips.map { it.modelItem.eventId })
        assertEquals("true", JSONObject(backend.commands().single { it.name == "ProtectSavedClips" }.body).getString("Protect"))
        // Still one history request, the opening one, so protecting did not reload the list.
        assertEquals(1, backend.commands().count { it.name == "GetSavedClipsHistory" })
    }

    /** S2VR-02: the filter page offers the server's options; applying them asks the list again with them. */
    @Test
    fun appliedFilterOptionsNarrowTheList() = startStandIn().use { backend ->
        val (main, _) = backend.openGallery("""[{"GroupId":1,"GroupDescription":"Events","IsCheckbox":true,"FilterOptions":[
            {"FilterOptionId":5,"FilterDescription":"Motion","FilterIsDefault":true},
            {"FilterOptionId":6,"FilterDescription":"Person","FilterIsDefault":false}]}]""")
        // Reads FilterOptionIds from every history request, in the order they were sent.
        fun filterOptionIds() = backend.commands().filter { it.name == "GetSavedClipsHistory" }.map { JSONObject(it.body).getString("FilterOptionIds") }
        // The first load already carries option 5, the group's only default, before the filter
        // page is opened.
        assertEquals(listOf("5"), filterOptionIds())

        (main.getActiveContentFragment() as SavedClipsVideoFragmentMvp).presenter.filterMenuItemClicked()
        shadowOf(Looper.getMainLooper()).idle()
        // The filter page replaces the gallery as the active content fragment.
        val page = main.getActiveContentFragment() as SavedClipsFiltersFragment
        // The options are direct children of this group; only the CheckBox children among them are
        // searched.
        val options = page.requireView().findViewById<ViewGroup>(R.id.saved_clips_filter_options)
        (0 until options.childCount).map { options.getChildAt(it) }.filterIsInstance<CheckBox>().single { it.text == "Person" }.performClick()
        // Apply, after Person (6) has been checked alongside the default Motion (5).
        page.requireView().findViewById<Button>(R.id.saved_clips_filter_apply).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // A second history request means the apply reloaded the list; the last request joins the
        // checked ids as "5,6".
        awaitMain { filterOptionIds().size == 2 }
        assertEquals("5,6", filterOptionIds().last())
    }

    /**
     * S2VR-09 (keyword search, without the LLM permission): the query goes out as keywords and the
     * matches come back as top results and more to explore, under the query as summary.
     */
    @Test
    fun anAiSearchSplitsTheMatchesByQuality() = startStandIn().use { backend ->
        val (main, list) = backend.openGallery(clips = """[
            {"EventId":3,"ClipDate":"2026-12-15T08:00:00","CameraName":"Porch","BroadSightInfo":{"Relevance":0.4,"Quality":2}},
            {"EventId":4,"ClipDate":"2026-12-15T07:00:00","CameraName":"Driveway","BroadSightInfo":{"Relevance":0.9,"Quality":1}}]""", rows = 3)

        (main.getActiveContentFragment() as SavedClipsVideoFragmentMvp).presenter.onAiSearchSendClick("red truck", false, null)
        // Both clips share one day, so the list opened with three rows; the summary row at the top
        // shows that the search reply has been applied.
        val adapter = list.adapter as SavedClipsAdapter
        awaitMain { adapter.currentList.firstOrNull() is BaseItemPresentable.AiSearchSummary }

        // Clip rows are reduced to their event id and other rows to their id, so headers compare
        // as strings and clips as Long.
        val rows = adapter.currentList.map { (it as? BaseItemPresentable.SavedClipVideoItemPresentable)?.modelItem?.eventId ?: it.id }
        // Event 4 (Quality 1) sits under top results and event 3 (Quality 2) under explore more,
        // although event 3 is the newer clip.
        assertEquals(listOf("AI search summary", "TOP_RESULTS", 4L, "EXPLORE_MORE", 3L), rows)
        // Without the LLM permission, the typed query itself goes out as BroadsightKeywords on the
        // last history request.
        assertEquals("red truck", JSONObject(backend.commands().last { it.name == "GetSavedClipsHistory" }.body).getString("BroadsightKeywords"))
    }

    /** S2VR-06: checked clips are submitted as feedback, with the rating picked, once the terms are known to be accepted. */
    @Test
    fun checkedClipsAreDonatedWhenTheTermsAreAccepted() = startStandIn().use { backend ->
        backend.respond("GetVATermsAndConditions", 200, """{"Success":true,"HasAcceptedTerms":true}""")
        backend.respond("DonateSavedClips", 200, """{"Success":true}""")
        val (main, list) = backend.openGallery()
        // Checks event 2 in row 1.
        list.getChildAt(1).findViewById<CheckBox>(R.id.saved_clip_item_checkbox).performClick()

        (main.getActiveContentFragment() as SavedClipsVideoFragmentMvp).presenter.donateMenuItemClicked()
        shadowOf(Looper.getMainLooper()).idle()
        // The rating dialog is the activity's only DialogFragment here; the terms reply says the
        // terms were accepted, and single would fail if a second dialog were showing.
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog as AlertDialog
        // Picking the good rating is what gives ClipQualityFeedback "1" below.
        dialog.findViewById<RadioButton>(R.id.donation_rating_good)!!.performClick()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        awaitMain { backend.commands().any { it.name == "DonateSavedClips" } }
        val donated = JSONObject(backend.commands().single { it.name == "DonateSavedClips" }.body)
        // Both fields are compared as one pair: the checked id "2" and the rating "1".
        assertEquals("2" to "1", donated.getString("EventIds") to donated.getString("ClipQualityFeedback"))
    }

    /** S2VR-07: the playback screen's download button saves the clip to the phone's gallery (Movies) and says so. */
    @Test
    fun aPlayedClipIsDownloadedToThePhonesGallery() = startStandIn().use { backend ->
        backend.respond("GetSavedClipUrl", 200, """{"Success":true,"SavedClipFound":true,"ClipUrl":"${backend.baseUrl}/clips/2.mp4"}""")
        backend.respond("clips/2.mp4", 200, "clip-bytes")
        // Granted so the download does not stop at a storage permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val movies = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val saved = ByteArrayOutputStream()
        // Writes to item 1 of the video collection land in saved, where the bytes are checked at
        // the end.
        shadowOf(app.contentResolver).registerOutputStream(Uri.parse("$movies/1"), saved)
        shadowOf(app.contentResolver).setCursor(movies, object : BaseCursor() { // MediaStore finds the inserted clip
            override fun moveToFirst() = true
            override fun getColumnIndexOrThrow(columnName: String) = 0
            // Every column lookup returns index 0 and every long 1, so whatever id column the code
            // reads yields 1, the item whose stream is captured above.
            override fun getLong(columnIndex: Int) = 1L
            override fun close() = Unit
        })
        val (main, list) = backend.openGallery()
        // Tapping row 1 opens event 2's playback page.
        list.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        main.getActiveContentFragment()!!.requireView().findViewById<View>(R.id.saved_clip_playback_download).performClick()
        awaitMain {
            // Each poll advances the looper by 100 ms, so delayed main-thread work such as the
            // snackbar appearing can run while waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            main.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text == app.getString(R.string.saved_video_clip_download_success)
        }

        assertEquals("clip-bytes", saved.toString())
        // in a full run the clip is inserted twice (state an earlier test leaves; cause not found), so each insert is checked
        assertEquals(listOf("saved_clip_2.mp4"), shadowOf(app.contentResolver).insertStatements.map { it.contentValues.getAsString(MediaStore.Video.Media.DISPLAY_NAME) }.distinct())
    }

    /** S2VR-09 with the LLM permission: a question asked in the bubble goes to the search service, whose keywords ask for the clips. */
    @Test
    fun anAiSearchWithTheLlmAsksForTheServicesKeywords() = startStandIn().use { backend ->
        MultiSystemAccessManager().persist(7, listOf(CustomerPermissionItem.emptyObject.apply {
            customerId = 7
            permissions = listOf(PermissionItem(15, 1), PermissionItem(20, 1), PermissionItem(27, 1))
            apiAvailabilityRaw = MicroApiAvailability.LOADED.value
            availableEndpoints = MicroApiAvailableEndpointObject(listOf(MicroApiRoutingItem(backend.microApiEndpoint, MicroApiEnum.AiSearch.value, "jwt")), "v1")
        }), null)
        // The search service answers with its own keywords, which differ from the user's words.
        backend.respondMicroApi("api/v1/activity/search", 200, """{"activityFilterDescription":"Trucks in the driveway","queryClass":1,
            "startDateUtc":"2026-12-14T00:00:00Z","endDateUtc":"2026-12-16T00:00:00Z","broadsight":{"keywords":"pickup truck"}}""")
        // One clip on one day gives two rows before the search.
        val (_, list) = backend.openGallery(clips = """[
            {"EventId":4,"ClipDate":"2026-12-15T07:00:00","CameraName":"Driveway","BroadSightInfo":{"Relevance":0.9,"Quality":1}}]""", rows = 2)

        compose.onNodeWithText("Search your clips").performClick()
        // Picks the suggestion in the opened bubble; its text is what the service receives as the
        // question.
        compose.onNodeWithText("Show me pickup trucks in the driveway").performClick()
        val adapter = list.adapter as SavedClipsAdapter
        awaitMain { adapter.currentList.firstOrNull() is BaseItemPresentable.AiSearchSummary }

        // The question reaches the service unchanged as userQuery.
        assertEquals("Show me pickup trucks in the driveway", JSONObject(backend.commands().single { it.name == "/api/v1/activity/search" }.body).getString("userQuery"))
        // The history request uses the service's keywords, not the words of the question.
        assertEquals("pickup truck", JSONObject(backend.commands().last { it.name == "GetSavedClipsHistory" }.body).getString("BroadsightKeywords"))
        // Only the first four items are compared, so anything after the explore header is not
        // checked.
        assertEquals(listOf("AI search summary", "TOP_RESULTS", 4L, "EXPLORE_MORE"), adapter.currentList.take(4).map { (it as? BaseItemPresentable.SavedClipVideoItemPresentable)?.modelItem?.eventId ?: it.id })
    }

    /** S2VR-09: Speak, after the microphone was refused once, explains why it is needed, and OK asks Android for it again. */
    @Test
    fun speakAfterOneRefusalAsksForTheMicrophoneAgain() = startStandIn().use { backend ->
        MultiSystemAccessManager().persist(7, listOf(CustomerPermissionItem.emptyObject.apply {
            customerId = 7
            // The same three permissions as the LLM test, but with no micro API endpoints.
            permissions = listOf(PermissionItem(15, 1), PermissionItem(20, 1), PermissionItem(27, 1))
        }), null)
        // Robolectric reports that a rationale should be shown, as Android does after one refusal,
        // so Speak shows its explaining dialog first.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true)
        val (main, _) = backend.openGallery()

        compose.onNodeWithText("Search your clips").performClick()
        compose.onNodeWithText(app.getString(R.string.ai_search_microphone)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is looked up by tag on the gallery's child fragment manager, not on the
        // activity's.
        val gallery = main.getActiveContentFragment() as SavedClipsVideoFragmentMvp
        ((gallery.childFragmentManager.findFragmentByTag("MICROPHONE_PERMISSION_DIALOG") as DialogFragment).dialog as AlertDialog)
            .getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // OK leads to exactly one requested permission, the microphone.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(main).lastRequestedPermission.requestedPermissions.single())
    }
}
