/*
 * Walks the camera group editor through the real MainActivity. The dashboard reply caches three
 * cameras and a group named Front holding cameras 60 and 61. The test opens Video settings, then
 * Camera groups, then Front, takes Porch cam out, adds Yard cam and saves. It then checks the
 * fields of the single PostCameraGroups request. Each navigation step is an awaitMain condition
 * that performs the click itself and returns whether it succeeded, so it retries until the target
 * view is on screen.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.manage.ManageCameraGroupsFragment
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.save.SaveCameraGroupFragment
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.grantPermissions
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CameraGroupEditorTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    /**
     * Depth-first search that returns the receiver if it matches, otherwise the first match among
     * its children in child order, otherwise null.
     */
    private fun View.find(match: (View) -> Boolean): View? = when {
        match(this) -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(match) }
        else -> null
    }

    /**
     * Finds the first TextView whose text equals the given string exactly.
     */
    private fun View.text(text: String) = find { it is TextView && it.text.toString() == text }

    /**
     * Walks up from the receiver through its parents and clicks the first view with a click
     * listener; it returns false when the receiver is null or no view in the chain has a listener.
     */
    private fun View?.click() = generateSequence(this) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() }?.performClick() == true

    @Test
    fun aGroupOpenedFromVideoSettingsIsSavedWithItsCamerasInTheirNewOrder() {
        val backend = startStandIn()
        RequestProcessor().sessionToken = "token-7"
        grantPermissions(PermissionEnum.MULTI_VIDEO_DEBUG.getValue() to 1)
        backend.respond("GetDashboard", 200, """<gdr ts="0"><caml><cam id="60" desc="Porch cam"/><cam id="61" desc="Garage cam"/><cam id="62" desc="Yard cam"/></caml><cgl><cg id="5" nm="Front" gt="0" cids="60,61"/></cgl></gdr>""")
        backend.respond("GetVideoSettingsCameraList", 200, """{"Success":true,"TokenStatus":0,"CameraList":[]}""")
        backend.respond("PostCameraGroups", 200, """<pcgr ts="0" s="true"><cgl><cg id="5" nm="Front" gt="0" cids="61,62"/></cgl></pcgr>""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Wait until the dashboard reply has been processed into a cached camera list with at
        // least one group, so the editor has Front to show.
        awaitMain { app.getCachedResponse(GetCameraListResponse::class.java)?.cameraGroupItemList?.isNotEmpty() == true }
        shadowOf(main).clickMenuItem(R.id.menu_video_settings)
        val screen = { main.getActiveContentFragment()!!.requireView() }
        awaitMain { screen().text(app.getString(R.string.video_settings_camera_groups)).click() }
        awaitMain { main.getActiveContentFragment() is ManageCameraGroupsFragment && screen().text("Front").click() }
        awaitMain { main.getActiveContentFragment() is SaveCameraGroupFragment && screen().text("Yard cam") != null }

        // Porch cam leaves the group, Yard cam joins it below Garage cam.
        screen().find { it.contentDescription == app.getString(R.string.camera_group_remove_camera) }!!.performClick()
        // Each camera row's first child is its add/remove toggle; Porch cam's toggle switching to
        // the add description shows the removal took effect before Yard cam is added.
        awaitMain { (screen().text("Porch cam")!!.parent as ViewGroup).getChildAt(0).contentDescription == app.getString(R.string.camera_group_add_camera) }
        (screen().text("Yard cam")!!.parent as ViewGroup).getChildAt(0).performClick()
        // Save is searched for in the whole window rather than the fragment's view, and the test
        // waits until it is enabled before clicking.
        awaitMain { main.window.decorView.text(app.getString(R.string.save))?.isEnabled == true }
        main.window.decorView.text(app.getString(R.string.save)).click()

        awaitMain { main.getActiveContentFragment() is ManageCameraGroupsFragment }
        val saved = backend.commands().single { it.name == "PostCameraGroups" }.fields
        // The expected "61,62" keeps Garage cam first and puts the added Yard cam after it,
        // without Porch cam's 60.
        assertEquals(listOf("5", "Front", "61,62"), listOf(saved["CameraGroupId"], saved["CameraGroupName"], saved["CameraIds"]))
        app.clearSession(true)
        backend.close()
    }
}
