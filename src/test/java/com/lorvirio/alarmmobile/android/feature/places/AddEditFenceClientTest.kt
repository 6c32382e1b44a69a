package com.lorvirio.alarmmobile.android.feature.places

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.places.ui.AddEditFenceFragment
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.AddEditFenceRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.AddEditFenceResponse
import com.lorvirio.alarmmobile.android.feature.places.client.AddEditFenceClientImpl
import com.lorvirio.alarmmobile.android.feature.places.client.AddEditFenceParams
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.RecordingModelDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** Saving a fence sends AddEditFence with the fence's values, and its reply comes back. */
@RunWith(RobolectricTestRunner::class)
class AddEditFenceClientTest {

    @Test
    fun savingAFenceSendsItsValues() {
        val app: AlarmMobile = ApplicationProvider.getApplicationContext()
        val backend = startStandIn()
        val delegate = RecordingModelDelegate(AddEditFenceRequest::class.java)
        app.addModelDelegate(delegate)
        try {
            backend.respond("AddEditFence", 200, """<aefr ts="0" s="true" em=""/>""")
            val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AlarmClient.AlarmClientListener::class.java)) { _, _, _ -> null } as AlarmClient.AlarmClientListener
            val client = AddEditFenceClientImpl(app, RequestProcessor(), listener)

            client.doAddEditFenceRequest(AddEditFenceParams(7, -1L, "Home", 30.25, -97.75, 150))
            awaitMain { delegate.finished > 0 }

            val fields = backend.commands().single { it.name == "AddEditFence" }.fields
            assertEquals(listOf("7", "-1", "Home", "30.25", "-97.75", "150"),
                listOf("CustomerId", "FenceId", "FenceName", "CenterLatitude", "CenterLongitude", "InsideRadius").map { fields[it] })
            assertTrue((delegate.updates.single().first as AddEditFenceResponse).isSuccess)
        } finally {
            app.removeModelDelegate(delegate)
            app.clearSession(true)
            backend.close()
        }
    }

    /** An edited place's Delete Place, once confirmed, sends DeleteFence with its id. */
    @Test
    fun deletingAPlaceSendsItsId() {
        val app: AlarmMobile = ApplicationProvider.getApplicationContext()
        val backend = startStandIn()
        backend.respond("DeleteFence", 200, """<dfr ts="0" s="true"/>""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.attachFragment(AddEditFenceFragment.newInstance(GeoFenceItem("Gym", 300.0, fenceId = 12L)), true, false)
        shadowOf(Looper.getMainLooper()).idle()

        main.getActiveContentFragment()!!.requireView().findViewById<View>(R.id.delete_place).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireDialog() as AlertDialog)
            .getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitMain { backend.commands().any { it.name == "DeleteFence" } }

        assertEquals("12", backend.commands().single { it.name == "DeleteFence" }.fields["FenceId"])
        app.clearSession(true)
        backend.close()
    }
}
