/*
 * Checks that CardTemperatureSensorsPresenterImpl, when told its cache is empty, asks the backend
 * for GetRTSList and passes the reply's sensors to its view. CardView records the list handed to
 * setTemperatureSensorsAdapter and whether removeCard was called, and ignores every other view
 * call. The test creates the presenter, attaches the view, triggers onCacheEmpty, waits for the
 * list, and destroys the presenter in a finally block before clearing the session and closing the
 * backend.
 */
package com.lorvirio.alarmmobile.android.feature.temperaturesensors

import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.presenter.CardTemperatureSensorsPresenter
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.presenter.CardTemperatureSensorsPresenterImpl
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.ui.view.CardTemperatureSensorsView
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.model.thermostat.businessobject.RemoteTemperatureSensorItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The temperature sensors card asks the backend for the sensor list when nothing is
 * cached, and shows the sensors of the reply.
 */
@RunWith(RobolectricTestRunner::class)
class CardTemperatureSensorsPresenterTest {

    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    /**
     * A view that records what the presenter hands it; createPresenter throws because the test
     * builds the presenter itself.
     */
    private class CardView : CardTemperatureSensorsView {
        // Null until the presenter delivers a list, which is the condition the test waits on.
        var sensors: List<RemoteTemperatureSensorItem>? = null
        var removed = false
        override fun setTemperatureSensorsAdapter(temperatureSensorItems: List<RemoteTemperatureSensorItem>) {
            sensors = temperatureSensorItems
        }
        override fun reportTemperatureSensorsMetricEventEnded(analyticsTrackingValues: Bundle?) = Unit
        override fun removeCard() {
            removed = true
        }
        override fun ensureCardContentIsVisible() = Unit
        override fun showIncrementalRetryButton() = Unit
        override fun createPresenter(): CardTemperatureSensorsPresenter = throw UnsupportedOperationException()
        override fun getViewContext(): Context = ApplicationProvider.getApplicationContext()
        override fun <T : BaseRequest<*>> onNoConnection(request: T) = Unit
    }

    @Test
    fun emptyCacheLoadsTheSensorsFromTheBackendIntoTheCard() {
        val backend = startStandIn()
        // One sensor, Nursery at 21.5, with ShowRemoteTempSensorMobileAppCard true.
        backend.respond("GetRTSList", 200, """{"TokenStatus":0,"ShowRemoteTempSensorMobileAppCard":true,
            "RemoteTemperatureSensors":[{"DeviceId":12,"Description":"Nursery","CurrentTempConverted":21.5}]}""")
        val view = CardView()
        // Built with fresh MultiSystemAccessManager and RequestProcessor instances rather than
        // taken from the app.
        val presenter = CardTemperatureSensorsPresenterImpl(app, MultiSystemAccessManager(), RequestProcessor())
        presenter.onCreate()
        presenter.attachView(view, null)
        try {
            // Nothing has been loaded yet, and the presenter is expected not to ask for a card
            // refresh at this point.
            assertFalse(presenter.shouldRefreshCard())
            // Reporting an empty cache is what makes the presenter send GetRTSList.
            presenter.onCacheEmpty(true, false, Bundle())

            awaitMain { view.sensors != null }

            val sensor = view.sensors!!.single()
            assertEquals("Nursery", sensor.name)
            // A delta of 0.0 requires the converted temperature to arrive exactly as 21.5.
            assertEquals(21.5, sensor.currentTempConverted, 0.0)
            // The card stays on the dashboard, matching the reply's
            // ShowRemoteTempSensorMobileAppCard true.
            assertFalse(view.removed)
            assertTrue(backend.commands().any { it.name == "GetRTSList" })
        } finally {
            // Destroyed before the session is cleared and the backend closed.
            presenter.onDestroy()
            app.clearSession(true)
            backend.close()
        }
    }
}
