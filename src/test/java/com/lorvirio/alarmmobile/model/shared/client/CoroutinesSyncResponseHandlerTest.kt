package com.lorvirio.alarmmobile.model.shared.client

import com.lorvirio.alarmmobile.model.shared.webservice.AppEvents
import com.lorvirio.alarmmobile.android.AlarmMobile
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.error.SessionExpiredException
import com.lorvirio.alarmmobile.model.shared.webservice.request.GetMicroApiInfoRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.CoroutineResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.GetMicroApiInfoResponse
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.stubs.StandInBackend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Suspend-style requests against the stand-in; valid JSON responses are cached.
 */
@RunWith(RobolectricTestRunner::class)
class CoroutinesSyncResponseHandlerTest {

    private lateinit var backend: StandInBackend
    private lateinit var appEvents: AppEvents
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()
    private lateinit var handler: CoroutinesSyncResponseHandler

    @Before
    fun setUp() {
        backend = startStandIn()
        appEvents = AppEvents()
        handler = CoroutinesSyncResponseHandler(app, RequestProcessor())
    }

    @After
    fun tearDown() {
        appEvents.close()
        app.clearSession(true)
        backend.close()
    }

    private fun <T> await(block: suspend CoroutineScope.() -> T): T {
        // The request runs on Dispatchers.IO rather than on the test thread. The test thread must
        // stay free to pump the main looper that results are posted to.
        val result: Deferred<T> = CoroutineScope(Dispatchers.IO).async(block = block)
        awaitMain { result.isCompleted }
        // getCompleted rethrows the coroutine's failure, so an exception inside block fails the
        // test here.
        return result.getCompleted()
    }

    @Test
    fun validResponseIsReturnedAndCached() {
        // TokenStatus 0 with Success True is a reply that the handler must treat as a success and
        // cache.
        backend.respond("GetMicroApiInfo", 200, """{"TokenStatus":0,"Success":"True"}""")

        val response = await { handler.getResponse(GetMicroApiInfoRequest(7)) }

        assertTrue(response.isSuccess)
        // assertSame requires the very object that was returned, not an equal copy, to be the
        // cached one.
        assertSame(response, app.getCachedResponse(GetMicroApiInfoResponse::class.java))
    }

    @Test
    fun expiredSessionComesBackAsAnError() {
        // A reply of TokenStatus 1 alone must come back as an expired session.
        backend.respond("GetMicroApiInfo", 200, """{"TokenStatus":1}""")

        // getResponseOrError returns the failure as a CoroutineResponse.Error instead of throwing.
        // The delegates are still notified exactly once.
        val result = await { handler.getResponseOrError(GetMicroApiInfoRequest(7)) }

        assertTrue((result as CoroutineResponse.Error).cause is SessionExpiredException)
        assertEquals(listOf("sessionExpired"), appEvents.events)
    }
}
