package com.lorvirio.alarmmobile.android.feature.places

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

/** S6-02: saving a fence sends AddEditFence with the fence's values, and its reply comes back. */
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

            client.doAddEditFenceRequest(AddEditFenceParams(7, -1L, "Home", 30.25, -97.75, 150.0))
            awaitMain { delegate.finished > 0 }

            val fields = backend.commands().single { it.name == "AddEditFence" }.fields
            assertEquals(listOf("7", "-1", "Home", "30.25", "-97.75", "150.0"),
                listOf("CustomerId", "FenceId", "FenceName", "CenterLatitude", "CenterLongitude", "InsideRadius").map { fields[it] })
            assertTrue((delegate.updates.single().first as AddEditFenceResponse).isSuccess)
        } finally {
            app.removeModelDelegate(delegate)
            app.clearSession(true)
            backend.close()
        }
    }
}
