/*
 * Tests a polling delegate that resends GetMicroApiInfo through a client wrapper against a local
 * backend. A subclass ends polling on the first successful response, and the listener appends each
 * outcome to `results`. The tests check the outcome and the number of requests the backend
 * recorded. Backend answers are queued before polling starts, and each test waits until a result
 * has arrived.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.polling

import com.lorvirio.alarmmobile.android.AlarmMobile
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.model.shared.client.CoroutinesSyncResponseHandler
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.request.GetMicroApiInfoRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.CoroutineResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.GetMicroApiInfoResponse
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.stubs.StandInBackend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The polling delegate repeats a request through its client wrapper until the response
 * says done, or reports failure once the attempts run out.
 */
@RunWith(RobolectricTestRunner::class)
class CoroutinePollingDelegateImplTest {

    /**
     * A new backend is started in setUp and closed in tearDown, so queued answers and recorded
     * commands never carry over between tests.
     */
    private lateinit var backend: StandInBackend
    /**
     * Holds every onPollingCompleted value in call order; each test expects exactly one entry,
     * which shows completion was reported once.
     */
    private val results = mutableListOf<Boolean>()

    /**
     * Treats only a response with isSuccess true as done; any other response is ignored, so the
     * base class's retry and give-up logic decides what happens next.
     */
    private inner class SuccessPolling(wrapper: PollingClientWrapper<GetMicroApiInfoResponse>) :
        CoroutinePollingDelegateImpl<GetMicroApiInfoResponse>(
            object : CoroutinePollingDelegate.Listener {
                override fun onPollingCompleted(isSuccessful: Boolean) {
                    results += isSuccessful
                }
            },
            CoroutineScope(Dispatchers.IO),
            wrapper
        ) {
        override fun handlePollingResponse(response: GetMicroApiInfoResponse?) {
            // A null response or one with `Success` false falls through and leaves polling
            // running.
            if (response?.isSuccess == true) {
                listener.onPollingCompleted(true)
                // Called after the listener reports success; without it, polling would keep
                // requesting and the two-request count in the first test would fail.
                stopPolling()
            }
        }
    }

    /**
     * The wrapper always sends the same request; registerAsDelegate and unregisterFromDelegates do
     * nothing, so only getResponse matters here.
     */
    private val wrapper = object : PollingClientWrapper<GetMicroApiInfoResponse> {
        val handler by lazy {
            CoroutinesSyncResponseHandler(ApplicationProvider.getApplicationContext<AlarmMobile>(), RequestProcessor())
        }
        override suspend fun getResponse(): CoroutineResponse<GetMicroApiInfoResponse> =
            handler.getResponseOrError(GetMicroApiInfoRequest(7))
        override fun registerAsDelegate() {}
        override fun unregisterFromDelegates() {}
    }

    @Before
    fun setUp() {
        backend = startStandIn()
        // Reading the lazy property builds the handler here on the test thread, before
        // startPolling can first touch it from an IO coroutine.
        wrapper.handler
    }

    @After
    fun tearDown() {
        backend.close()
    }

    @Test
    fun pollingStopsWhenTheResponseSaysDone() {
        // The backend serves queued answers in turn and then repeats the last one, so the first
        // poll sees false and every later poll sees true.
        backend.respond("GetMicroApiInfo", 200, """{"TokenStatus":0,"Success":false}""")
        backend.respond("GetMicroApiInfo", 200, """{"TokenStatus":0,"Success":true}""")

        SuccessPolling(wrapper).startPolling(5, 10)
        // The listener runs on an IO coroutine, so the test waits for a result before asserting.
        awaitMain { results.isNotEmpty() }

        assertEquals(listOf(true), results)
        // Two requests are made: one false and one true, after which stopPolling prevents a third.
        assertEquals(2, backend.commands().count { it.name == "GetMicroApiInfo" })
    }

    @Test
    fun pollingFailsWhenTheAttemptsRunOut() {
        // This single answer repeats on every attempt, so no response ever counts as done.
        backend.respond("GetMicroApiInfo", 200, """{"TokenStatus":0,"Success":false}""")

        SuccessPolling(wrapper).startPolling(3, 10)
        awaitMain { results.isNotEmpty() }

        assertEquals(listOf(false), results)
        // With an attempt limit of 3, exactly three requests are sent before false is reported.
        assertEquals(3, backend.commands().count { it.name == "GetMicroApiInfo" })
    }
}
