/*
 * Sends a DocumentStorage micro-API request through CoroutinesSyncResponseHandler to a local HTTPS
 * backend. setUp persists permissions for customer 7 with a routing item that points at the
 * backend's micro-API host:port and carries "old-jwt". `call` runs the request on an IO coroutine
 * and returns its finished result. One test queues a 401 followed by a 200 and checks that the JWT
 * is refreshed and the request retried once. The other queues a 403 and checks for
 * InsufficientPermissionsException and a single insufficientPermissions app event.
 */
package com.lorvirio.alarmmobile.model.shared.webservice.request

import com.lorvirio.alarmmobile.model.shared.webservice.AppEvents
import com.lorvirio.alarmmobile.android.AlarmMobile
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.core.microapi.businessobject.RequestMethodEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailability
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailableEndpointObject
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiRoutingItem
import com.lorvirio.alarmmobile.model.shared.client.CoroutinesSyncResponseHandler
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.error.InsufficientPermissionsException
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.CoroutineResponse
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import com.lorvirio.alarmmobile.stubs.StandInBackend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import okhttp3.Response
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A micro-API call goes to https://<routing endpoint>/<path> with the routing item's JWT;
 * a 401 refreshes the JWT through GetMicroApiInfo and retries once, a 403 is missing permission.
 */
@RunWith(RobolectricTestRunner::class)
class MicroApiRequestTest {

    /**
     * Carries only the `Name` field of the JSON body, which is enough to tell the retried answer
     * apart.
     */
    class DocumentsResponse(val name: String) : BaseMicroApiResponse()

    class DocumentsRequest : MicroApiRequest<DocumentsResponse>() {
        /**
         * DocumentStorage picks the routing item whose enum value matches the one set up in
         * permissions().
         */
        override val microApiType = MicroApiEnum.DocumentStorage
        override val requestMethod = RequestMethodEnum.GET
        override val requestPath = "/documents/list"

        /**
         * The `Name` value is read with JSONObject.getString, which throws JSONException when the
         * field is missing.
         */
        override fun doExtractResponse(response: Response) =
            DocumentsResponse(JSONObject(response.body!!.string()).getString("Name"))
    }

    private lateinit var backend: StandInBackend
    private lateinit var appEvents: AppEvents
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        backend = startStandIn()
        appEvents = AppEvents()
        // The customer id 7 here must match the customerId set inside permissions(), or the
        // routing item would belong to a different customer.
        MultiSystemAccessManager().persist(7, listOf(permissions("old-jwt")), null)
    }

    @After
    fun tearDown() {
        appEvents.close()
        // Clears the permissions persisted in setUp, so the next test starts only from its own
        // persist call.
        app.clearSession(true)
        backend.close()
    }

    /**
     * Builds a permission item that is marked LOADED and has one routing item; the backend
     * endpoint is host:port without a scheme, as the routing data carries it.
     */
    private fun permissions(jwt: String) = CustomerPermissionItem.emptyObject.apply {
        customerId = 7
        apiAvailabilityRaw = MicroApiAvailability.LOADED.value
        availableEndpoints = MicroApiAvailableEndpointObject(
            listOf(MicroApiRoutingItem(backend.microApiEndpoint, MicroApiEnum.DocumentStorage.value, jwt)), "v1"
        )
    }

    /**
     * Each call builds a new handler and runs the request on Dispatchers.IO. getCompleted is only
     * safe once isCompleted is true, which is why the wait comes first.
     */
    private fun call(): CoroutineResponse<DocumentsResponse> {
        val handler = CoroutinesSyncResponseHandler(app, RequestProcessor())
        val result = CoroutineScope(Dispatchers.IO).async { handler.getMicroApiResponseOrError(DocumentsRequest()) }
        awaitMain { result.isCompleted }
        return result.getCompleted()
    }

    @Test
    fun expiredJwtIsRefreshedAndTheCallRetried() {
        // The first micro-API answer is 401, the next is 200, and the 200 repeats for any later
        // call.
        backend.respondMicroApi("documents/list", 401, "{}")
        backend.respondMicroApi("documents/list", 200, """{"Name":"manual"}""")
        // `${'$'}` produces a literal `${MICRO_API_ENDPOINT}`, which the backend replaces with its
        // own micro-API host:port, so the refreshed routing item points at the same server and
        // carries "new-jwt".
        backend.respond("GetMicroApiInfo", 200, """{"TokenStatus":0,"Success":true,"SelectedCustomerPermissions":
            {"CustomerId":7,"UnitDescription":"Home","UnitTimeZone":"UTC","PermissionItems":[],"IsCommercial":false,
             "IsAccountSuspended":false,"CustomData":[],"ApiAvailabilityEndpoint":2,"AllowAnalyticsTracking":false,
             "PendoVisitorId":"","PendoAccountId":"","PendoCustomerId":"","UnitAddressState":"","UnitAddressCountry":"",
             "SelectedCustomerApiAvailableEndpoints":{"TokenVersion":"v2","AvailableApis":[{"BaseApiEndpoint":
             "${'$'}{MICRO_API_ENDPOINT}","MicroApiEnum":1,"EncodedJwtToken":"new-jwt"}]}}}""")

        val result = call()

        assertEquals("manual", ((result as CoroutineResponse.Success).response).name)
        // GetWebsocketAuthToken commands are dropped so only the refresh sequence is compared.
        // Micro-API commands are named by their path with its leading slash, while token actions
        // have the slash removed, and Authorization is looked up without regard to case.
        val calls = backend.commands().filter { it.name != "GetWebsocketAuthToken" }.map { it.name to it.headers["Authorization"] }
        // The expected sequence is the old token, the refresh, and then exactly one retry with the
        // new token. GetMicroApiInfo carries no Authorization header.
        assertEquals(
            listOf("/documents/list" to "Bearer old-jwt", "GetMicroApiInfo" to null, "/documents/list" to "Bearer new-jwt"),
            calls
        )
    }

    @Test
    fun forbiddenCallIsMissingPermission() {
        // This one 403 answer repeats; the test expects an error, not a retry success.
        backend.respondMicroApi("documents/list", 403, "{}")

        val result = call()

        assertTrue((result as CoroutineResponse.Error).cause is InsufficientPermissionsException)
        // Exactly one insufficientPermissions event is expected for the single forbidden call.
        assertEquals(listOf("insufficientPermissions"), appEvents.events)
    }
}
