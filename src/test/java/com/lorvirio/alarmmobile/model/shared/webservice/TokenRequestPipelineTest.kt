/*
 * These tests run ValidateSessionRequest through the whole request path, with one reply variant
 * per test. setUp registers two RecordingModelDelegates, one keyed to ValidateSessionRequest and
 * one to String, along with an AppEvents recorder, and sets the session token. send() queues the
 * request with a BaseModelRequestListener and pumps the main looper until the matching delegate
 * reports it finished. Each test then checks which delegate got an update, which app-wide event
 * fired, and what the backend received.
 */
package com.lorvirio.alarmmobile.model.shared.webservice

import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.webservice.request.ValidateSessionRequest
import com.lorvirio.alarmmobile.core.common.accesscontrol.permission.AccessControlReadPermissionChecker
import com.lorvirio.alarmmobile.core.common.accesscontrol.permission.AccessControlWritePermissionChecker
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse
import com.lorvirio.alarmmobile.stubs.StandInBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A token request travels app -> RequestProcessor -> stand-in -> XML parser ->
 * token listener -> the model delegates of its request class / session handling, on the main thread.
 */
@RunWith(RobolectricTestRunner::class)
class TokenRequestPipelineTest {

    private lateinit var backend: StandInBackend
    private lateinit var appEvents: AppEvents
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()
    private val delegate = RecordingModelDelegate(ValidateSessionRequest::class.java)
    /**
     * isUpdateRelevant compares the model id with String's canonical name, which this request
     * never carries. This delegate must therefore get no updates.
     */
    private val otherDelegate = RecordingModelDelegate(String::class.java)

    @Before
    fun setUp() {
        backend = startStandIn()
        appEvents = AppEvents()
        app.addModelDelegate(delegate)
        app.addModelDelegate(otherDelegate)
        // The first command's SessionToken field is expected to equal this value.
        RequestProcessor().sessionToken = "session-1"
    }

    @After
    fun tearDown() {
        appEvents.close()
        app.removeModelDelegate(delegate)
        app.removeModelDelegate(otherDelegate)
        app.clearSession(true)
        backend.close()
    }

    private fun send(): ValidateSessionRequest {
        val request = ValidateSessionRequest(7)
        request.listener = BaseModelRequestListener(request, app)
        RequestProcessor().queueRequest(request)
        // The wait is on finished rather than on updates, so send also returns for failures and
        // expired sessions, where no update arrives.
        awaitMain { delegate.finished > 0 }
        return request
    }

    @Test
    fun validTokenReachesTheModelDelegatesWithTheSessionPosted() {
        backend.respond("ValidateSession", 200, """<vsr ts="0" s="true" em=""/>""")

        send()

        // single() fails on zero or several updates, so the update arrives exactly once.
        val (response, extras) = delegate.updates.single()
        assertTrue((response as BaseCommandResponse).isSuccess)
        assertTrue(otherDelegate.updates.isEmpty())
        // The customer id 7 given to the request comes back in the update's extras.
        assertEquals(7, extras.getInt("CUSTOMER_ID"))
        // a valid token response opens the realtime socket of its system
        awaitMain { backend.commands().any { it.name == "GetWebsocketAuthToken" } }
        // first() is the ValidateSession call, recorded before the socket token request that
        // follows it.
        val command = backend.commands().first()
        assertEquals("ValidateSession", command.name)
        assertEquals("session-1", command.fields["SessionToken"])
        assertEquals("7", command.fields["CustomerId"])
        // command responses are never cached
        assertNull(app.getCachedResponse(BaseCommandResponse::class.java))
    }

    @Test
    fun expiredSessionClearsTheSession() {
        // This reply must make the listener treat the session as expired. The token is cleared and
        // no update reaches the delegates.
        backend.respond("ValidateSession", 200, """<vsr ts="1" s="false"/>""")

        send()

        assertEquals(listOf("sessionExpired"), appEvents.events)
        assertNull(RequestProcessor().sessionToken)
        assertTrue(delegate.updates.isEmpty())
    }

    @Test
    fun seamlessLoginStoresTheNewSessionAndPermissions() {
        // The reply carries login data with a new token, session-2, and permission 3 at value 1.
        // The checks below expect that to allow access control reads but not writes.
        backend.respond("ValidateSession", 200, """<vsr ts="0" s="true" dsl="true">
            <sld SessionToken="session-2" LoginResult="0" DefaultCustomerId="7"><CustomerPermissions>
              <scp CustomerId="7" UnitDescription="Home"><PermissionItems><pi PermissionId="3" PermissionValue="1"/></PermissionItems></scp>
            </CustomerPermissions></sld></vsr>""")

        send()

        assertEquals("session-2", RequestProcessor().sessionToken)
        // The seamless login still delivers the validation update, once.
        assertEquals(1, delegate.updates.size)
        val systems = MultiSystemAccessManager()
        assertEquals("Home", systems.selectedCustomerUnitDescription)
        assertTrue(systems.hasSufficientPermissions(AccessControlReadPermissionChecker()))
        assertFalse(systems.hasSufficientPermissions(AccessControlWritePermissionChecker()))
    }

    @Test
    fun accountSetupReplyWithoutUrlOrLoginDataIsAServerError() {
        // dsl is set, but there is no login data or setup URL. The listener must report a server
        // error and skip the delegates.
        backend.respond("ValidateSession", 200, """<vsr ts="3" s="true" dsl="true"/>""")

        send()

        assertEquals(listOf("serverError"), appEvents.events)
        assertTrue(delegate.updates.isEmpty())
    }

    @Test
    fun serverErrorIsAnUnexpectedError() {
        // A 500 status with a body that is not XML.
        backend.respond("ValidateSession", 500, "boom")

        val request = send()

        assertEquals(listOf("unexpectedError"), appEvents.events)
        // The server was reached, so an HTTP error is not flagged as no connection.
        assertFalse(request.hasNoConnection())
    }

    @Test
    fun unreachableServerFlagsNoConnection() {
        // Closing the backend before the request makes the connection itself fail.
        backend.close()

        val request = send()

        assertTrue(request.hasNoConnection())
        // A lost connection also reports unexpectedError to the app delegates.
        assertEquals(listOf("unexpectedError"), appEvents.events)
    }
}
