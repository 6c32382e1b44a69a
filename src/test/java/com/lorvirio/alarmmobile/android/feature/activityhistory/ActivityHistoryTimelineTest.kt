/*
 * Covers the activity history screens reached from MainActivity: the event timeline, the category
 * filter screen, quick filters listed, edited and created, and the camera sheet that links an
 * event's device to a camera. Each test scripts the backend's JSON replies by command name and
 * acts through menu items, toolbar action views, list rows and dialogs. It then checks either the
 * views or the JSON body of the command the screens sent. The RecyclerViews get no layout pass
 * here until measure and layout are called, so rows are looked up only after that.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import android.widget.TextView
import com.google.android.material.appbar.MaterialToolbar
import org.json.JSONObject
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryManageQuickFiltersFragment
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.CreateQuickFilterDialog
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryTimelineFragment
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.CameraRecordingsFragment
import com.lorvirio.alarmmobile.common.actionsheet.view.ActionSheet
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionItem
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionValueEnum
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

@RunWith(RobolectricTestRunner::class)
class ActivityHistoryTimelineTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = app.clearSession(true)

    @Test
    fun theMenuOpensTheTimelineWithTheServersEventsUnderTheirDayWithTheirGlyph() = startStandIn().use { backend ->
        RequestProcessor().sessionToken = "token-7"
        // One day holding one event, so the adapter has two items: the day's header at 0 and the
        // event at 1.
        backend.respond(
            "GetEventHistoryV2", 200, """{"Success":true,"HistoryDays":[{"Date":"2026-12-15T00:00:00Z","TimeGroups":[{"Events":[
            {"EventDate":"2026-12-15T08:30:00Z","EventType":15,"EventDescription":"Opened","DeviceType":1,"DeviceRoles":[1],"DeviceDescription":"Front door"}]}]}]}"""
        )
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // clickMenuItem sends the activity a menu item with this id; idle then commits the
        // fragment it opens.
        shadowOf(main).clickMenuItem(R.id.menu_activity_history)
        shadowOf(Looper.getMainLooper()).idle()
        val timeline = main.getActiveContentFragment() as ActivityHistoryTimelineFragment
        val list = timeline.requireView().findViewById<RecyclerView>(R.id.activity_history_timeline_recycler_view)
        // Waits until the reply reaches the adapter, giving the header plus the event.
        awaitMain { list.adapter!!.itemCount == 2 }
        // measure and layout make the RecyclerView bind its rows; without them
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        val event = list.findViewHolderForAdapterPosition(1)!!.itemView
        // endsWith, since the title may carry text before the event's description.
        assertTrue(event.findViewById<TextView>(R.id.activity_history_timeline_item_title).text.endsWith("Opened"))
        assertEquals("Front door", event.findViewById<TextView>(R.id.activity_history_timeline_item_subtitle).text)
        // an opened sensor in the pull-apart role
        assertEquals(GlyphConstants.MAGNAPULL_OPEN, shadowOf(event.findViewById<ImageView>(R.id.activity_history_timeline_item_glyph).drawable).createdFromResId)
        // Exactly one history request, so opening the timeline does not fetch twice.
        assertEquals(1, backend.commands().count { it.name == "GetEventHistoryV2" })
    }

    @Test
    fun appliedFilterChipsGoWithTheNextHistoryRequest() = startStandIn().use { backend ->
        RequestProcessor().sessionToken = "token-7"
        // An empty history, since this test only looks at the request the filters cause.
        backend.respond("GetEventHistoryV2", 200, """{"Success":true,"HistoryDays":[]}""")
        backend.respond(
            "GetCategorizedActivityFilters", 200, """{"Success":true,"catalog":[{"CategoryType":"Sensors","Name":"Sensors",
            "Subsections":[{"Name":"Device","FilterOptions":[{"Id":"11","Description":"Front door"}]}]}]}"""
        )
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(main).clickMenuItem(R.id.menu_activity_history)
        awaitMain { backend.commands().any { it.name == "GetEventHistoryV2" } }
        val menu = main.findViewById<MaterialToolbar>(R.id.toolbar).menu
        (0 until menu.size()).map { menu.getItem(it) }.first { it.title == "Filters" }.actionView!!.performClick()
        // The Filters item is a toolbar action view, so its view is what gets clicked; idle then
        // opens the filter screen.
        shadowOf(Looper.getMainLooper()).idle()
        val list = main.getActiveContentFragment()!!.requireView().findViewById<RecyclerView>(R.id.feature_recycler_view)
        awaitMain { list.adapter!!.itemCount == 2 } // the header and the category
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        val category = list.findViewHolderForAdapterPosition(1)!!.itemView
        // Tapping the category name shows its chips; the first chip is the catalog's only option,
        // device 11.
        category.findViewById<TextView>(R.id.activity_filter_category_name).performClick()
        (category.findViewById<ViewGroup>(R.id.activity_filter_category_chips).getChildAt(0) as CheckBox).performClick()
        // Apply must take the screen back to the timeline and send a second history request.
        main.findViewById<View>(R.id.activity_history_filters_apply_button).performClick()
        awaitMain { backend.commands().count { it.name == "GetEventHistoryV2" } == 2 }

        assertTrue(main.getActiveContentFragment() is ActivityHistoryTimelineFragment)
        // The checked chip becomes the request's category filter: Sensors with device 11 and no
        // event types.
        assertEquals("""[{"CategoryId":"Sensors","EventTypes":[],"DeviceIds":["11"]}]""",
            backend.commands().last { it.name == "GetEventHistoryV2" }.body.let { JSONObject(it).getString("CustomerEventHistoryCategoryFilters") })
    }

    /** Opens the quick filters screen, waits for its one filter and taps it to edit it. */
    private fun openTheOnlyQuickFilter(): MainActivity {
        // A fresh MainActivity hosts the quick filters screen directly, with no timeline under it.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.attachFragment(ActivityHistoryManageQuickFiltersFragment(), true, false)
        shadowOf(Looper.getMainLooper()).idle()
        val list = main.getActiveContentFragment()!!.requireView().findViewById<RecyclerView>(R.id.quick_filters_recycler_view)
        // The one filter scripted by the calling test must be listed before its row can be laid
        // out and clicked.
        awaitMain { list.adapter!!.itemCount == 1 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        // Clicking the row opens the filter's edit screen, which idle then commits.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    @Test
    fun quickFiltersAreListedFromTheServerAndATapEditsOne() = startStandIn().use { backend ->
        RequestProcessor().sessionToken = "token-7"
        backend.respond("GetQuickFilters", 200, """{"Success":true,"QuickFilters":[{"QuickFilterId":4,"Description":"Doors","DaysBack":7}]}""")
        // An empty catalog, since only the filter's name is checked.
        backend.respond("GetCategorizedActivityFilters", 200, """{"Success":true,"catalog":[]}""")
        val main = openTheOnlyQuickFilter()

        val name = main.getActiveContentFragment()!!.requireView().findViewById<TextView>(R.id.edit_text_quick_filter_name)
        // The edit screen's name field is filled from the listed filter's Description.
        assertEquals("Doors", name.text.toString())
    }

    @Test
    fun aQuickFilterSavedUnchangedKeepsItsChipsWhenItsCategoriesComeFromTheServer() = startStandIn().use { backend ->
        RequestProcessor().sessionToken = "token-7"
        // The filter already holds Sensors with device 11, and the catalog below offers that same
        // device.
        backend.respond("GetQuickFilters", 200, """{"Success":true,"QuickFilters":[{"QuickFilterId":4,"Description":"Doors","DaysBack":7,
            "Categories":[{"CategoryId":"Sensors","EventTypes":[],"DeviceIds":["11"]}]}]}""")
        backend.respond(
            "GetCategorizedActivityFilters", 200, """{"Success":true,"catalog":[{"CategoryType":"Sensors","Name":"Sensors",
            "Subsections":[{"Name":"Device","FilterOptions":[{"Id":"11","Description":"Front door"}]}]}]}"""
        )
        backend.respond("EditQuickFilter", 200, """{"Success":true,"QuickFilterId":4}""")
        val main = openTheOnlyQuickFilter()
        val list = main.getActiveContentFragment()!!.requireView().findViewById<RecyclerView>(R.id.feature_recycler_view)
        // Waiting for the catalog's category row before Apply means the save happens after the
        // chips have come from the server.
        awaitMain { list.adapter!!.itemCount == 2 } // the header and the category
        // Apply with nothing changed sends EditQuickFilter.
        main.findViewById<View>(R.id.activity_history_filters_apply_button).performClick()
        awaitMain { backend.commands().any { it.name == "EditQuickFilter" } }

        // The categories sent equal the filter's own, so loading the catalog did not drop its
        // chip.
        assertEquals("""[{"CategoryId":"Sensors","EventTypes":[],"DeviceIds":["11"]}]""",
            JSONObject(backend.commands().single { it.name == "EditQuickFilter" }.body).getString("Categories"))
    }

    @Test
    fun theTimelinesFiltersAreSavedAsANamedQuickFilter() = startStandIn().use { backend ->
        RequestProcessor().sessionToken = "token-7"
        backend.respond("GetEventHistoryV2", 200, """{"Success":true,"HistoryDays":[]}""")
        backend.respond("CreateQuickFilter", 200, """{"Success":true,"QuickFilterId":9}""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(main).clickMenuItem(R.id.menu_activity_history)
        shadowOf(Looper.getMainLooper()).idle()
        val menu = main.findViewById<MaterialToolbar>(R.id.toolbar).menu
        (0 until menu.size()).map { menu.getItem(it) }.first { it.title == "Save as Quick Filter" }.actionView!!.performClick()
        // The Save as Quick Filter action opens CreateQuickFilterDialog, and idle lets it show.
        shadowOf(Looper.getMainLooper()).idle()
        // single requires exactly one such dialog; its views are found on the dialog, not on the
        // activity.
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<CreateQuickFilterDialog>().single().requireDialog()
        sheet.findViewById<TextView>(R.id.edit_text_quick_filter_name).text = "Night"
        sheet.findViewById<View>(R.id.button_save_filter).performClick()
        awaitMain { backend.commands().any { it.name == "CreateQuickFilter" } }

        // The name typed into the dialog is sent as the filter's Description.
        assertEquals("Night", JSONObject(backend.commands().single { it.name == "CreateQuickFilter" }.body).getString("Description"))
    }

    @Test
    fun anEventsCameraSheetLinksTheDeviceToTheTappedCameraThenShowsItsRecordings() = startStandIn().use { backend ->
        RequestProcessor().sessionToken = "token-7"
        // Customer 7 is given write permission for ASSOCIATE_DEVICE_WITH_VIDEO_DEVICE before the
        // timeline opens.
        MultiSystemAccessManager().persist(7, listOf(CustomerPermissionItem.emptyObject.apply {
            customerId = 7
            permissions = listOf(PermissionItem().apply {
                setPermissionEnum(PermissionEnum.ASSOCIATE_DEVICE_WITH_VIDEO_DEVICE)
                setPermissionValueEnum(PermissionValueEnum.WRITE)
            })
        }), null)
        // The event names device 11 and marks it as eligible to be linked and able to be informed
        // by video.
        backend.respond(
            "GetEventHistoryV2", 200, """{"Success":true,"HistoryDays":[{"Date":"2026-12-15T00:00:00Z","TimeGroups":[{"Events":[
            {"EventDate":"2026-12-15T08:30:00Z","EventType":15,"EventDescription":"Opened","DeviceId":11,"DeviceDescription":"Front door",
            "AssociateDeviceEventInfo":{"IsEligibleToBeLinked":true,"CanBeInformedByVideo":true}}]}]}]}"""
        )
        // One camera, device 40 named Porch, which the sheet lists by name.
        backend.respond("GetContinuousCameras", 200, """{"Success":true,"Cameras":[{"DeviceId":40,"MacAddress":"00:11","Name":"Porch",
            "RecordingDeviceType":1,"StreamProtocol":1,"AspectRatio":1.7778}]}""")
        backend.respond("AssociateDeviceWithVideoDevice", 200, """{"Success":true}""")
        backend.respond("GetContinuousRecordingEvents", 200, """{"Success":true,"ContinuousRecordingEvents":[
            {"StartTimeUtc":"2026-12-15T08:29:50Z","StopTimeUtc":"2026-12-15T08:30:40Z","EventInSeconds":50,"EventType":2}]}""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(main).clickMenuItem(R.id.menu_activity_history)
        shadowOf(Looper.getMainLooper()).idle()
        val list = main.getActiveContentFragment()!!.requireView().findViewById<RecyclerView>(R.id.activity_history_timeline_recycler_view)
        awaitMain { list.adapter!!.itemCount == 2 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The tap opens an ActionSheet; once it is among the fragments, idle lets its dialog
        // finish showing.
        awaitMain { main.supportFragmentManager.fragments.any { it is ActionSheet<*> } }
        shadowOf(Looper.getMainLooper()).idle()

        // The sheet's views live in its dialog's window, so lookups start from that decor view.
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<ActionSheet<*>>().single().requireDialog().window!!.decorView
        sheet.findViewById<SwitchCompat>(R.id.associate_device_toggle).performClick()
        // The camera's name is a TextView inside its row, so the click goes to the text's parent.
        findByText(sheet, "Porch")!!.let { (it.parent as View).performClick() }
        // Picking the camera must open its recordings, listing the one recording scripted above.
        awaitMain { main.getActiveContentFragment() is CameraRecordingsFragment }
        val recordings = main.getActiveContentFragment()!!.requireView().findViewById<RecyclerView>(R.id.activity_history_timeline_recycler_view)
        awaitMain { recordings.adapter!!.itemCount == 1 }

        // The link request pairs event device 11 with camera 40, and recordings are then requested
        // for camera 40.
        val link = JSONObject(backend.commands().single { it.name == "AssociateDeviceWithVideoDevice" }.body)
        assertEquals("11", link.getString("DeviceId"))
        assertEquals("40", link.getString("VideoDeviceId"))
        assertEquals("40", JSONObject(backend.commands().single { it.name == "GetContinuousRecordingEvents" }.body).getString("DeviceId"))
    }

    /**
     * Depth-first search over the children in order, returning the first TextView whose text
     * equals text, or null when none does.
     */
    private fun findByText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findByText(view.getChildAt(it), text) }
        else -> null
    }
}
