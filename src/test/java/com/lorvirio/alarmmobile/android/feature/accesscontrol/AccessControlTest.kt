/*
 * Opens the access-control readers screen from its dashboard card's fragment inside MainActivity.
 * The test picks the first reader, confirms the command in its dialog and checks the
 * OpenCloseReaders fields the backend received. The two permission pairs are granted and the
 * readers list is put in place before MainActivity starts.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol

import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.accesscontrol.view.AccessControlDashboardCard
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.grantPermissions
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The access-control card's readers screen unlocks the picked door after confirmation. */
@RunWith(RobolectricTestRunner::class)
class AccessControlTest {

    @Test
    fun theReadersScreenUnlocksThePickedDoor() {
        val backend = startStandIn()
        val app: AlarmMobile = ApplicationProvider.getApplicationContext()
        grantPermissions(3 to 2, 80 to 2)
        // The same reader is both cached in the app and returned by the backend, so reader 14 is
        // listed whichever source the screen reads.
        app.cacheResponse(GetReadersListResponse().apply { readerItems = arrayListOf(ReaderItem(14, "Lobby door", 2)) })
        backend.respond("GetReadersList", 200, """<grlr ts="0"><rdl><rd id="14" desc="Lobby door" st="2"/></rdl></grlr>""")
        backend.respond("OpenCloseReaders", 200, """<ocrr ts="0"/>""")

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.attachFragment(AccessControlDashboardCard().getFragmentToLaunch(), true, false)
        // idle commits the fragment transaction so getActiveContentFragment returns the readers
        // screen with its view.
        shadowOf(Looper.getMainLooper()).idle()
        val screen = main.getActiveContentFragment()!!.requireView()
        (screen.findViewById<LinearLayout>(R.id.basic_single_multi_view).getChildAt(0) as CheckBox).performClick()
        (screen.findViewById<LinearLayout>(R.id.command_buttons).getChildAt(0) as Button).performClick()
        // The clicks on the first reader's checkbox and the first command button take effect on
        // the main looper; idle lets the confirmation dialog appear.
        shadowOf(Looper.getMainLooper()).idle()

        // single fails unless exactly one DialogFragment is showing.
        val confirm = main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireDialog() as AlertDialog
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitMain { backend.commands().any { it.name == "OpenCloseReaders" } }
        // single also requires exactly one unlock command; its fields must hold reader 14 and
        // OpenCloseType 3.
        val unlock = backend.commands().single { it.name == "OpenCloseReaders" }.fields
        assertEquals("14", unlock["ReaderIds"])
        assertEquals("3", unlock["OpenCloseType"])
        backend.close()
    }
}
