package com.lorvirio.alarmmobile.model.shared.webservice

import android.os.Bundle
import android.os.Looper
import androidx.compose.ui.platform.AndroidUiDispatcher
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailability
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailableEndpointObject
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiRoutingItem
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.AlarmDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.AlarmDelegatesManager
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.stubs.StandInBackend
import okhttp3.OkHttpClient
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import kotlin.coroutines.ContinuationInterceptor

/**
 * Starts the stand-in backend and points the app's base URL setting and HTTP client at it.
 */
fun startStandIn(): StandInBackend {
    val backend = StandInBackend(null).start(0)
    System.setProperty(BuildConfigHelper.BASE_URL_PROPERTY, backend.baseUrl)
    val certificates = backend.clientCertificates()
    RequestProcessor.httpClient = OkHttpClient.Builder()
        .sslSocketFactory(certificates.sslSocketFactory(), certificates.trustManager)
        .build()
    RequestProcessor().clearQueue()
    resetComposeMainDispatcher()
    return backend
}

/**
 * Robolectric empties the main looper after each test, but Compose's main-thread dispatcher lives on with the process:
 * a post or frame it asked for that was dropped there leaves it waiting for them, so no screen's effects (state
 * collection, lifecycle effects) run again. Clears those two marks, as a new process starts.
 */
private fun resetComposeMainDispatcher() {
    val dispatcher = AndroidUiDispatcher.CurrentThread[ContinuationInterceptor]!!
    listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch").forEach { ReflectionHelpers.setField(dispatcher, it, false) }
}

/** Routes customer 7's [api] to the stand-in's micro API, as a login with that API loaded does. */
fun StandInBackend.routeMicroApi(api: MicroApiEnum) {
    MultiSystemAccessManager().persist(7, listOf(CustomerPermissionItem.emptyObject.apply {
        customerId = 7
        apiAvailabilityRaw = MicroApiAvailability.LOADED.value
        availableEndpoints = MicroApiAvailableEndpointObject(listOf(MicroApiRoutingItem(microApiEndpoint, api.value, "jwt")), "v1")
    }), null)
}

/** Gives customer 7, the selected system, [permissions] (permission id to value: 1 read, 2 write). */
fun grantPermissions(vararg permissions: Pair<Int, Int>) {
    MultiSystemAccessManager().persist(7, listOf(CustomerPermissionItem.emptyObject.apply {
        customerId = 7
        this.permissions = permissions.map { PermissionItem(it.first, it.second) }
    }), null)
}

/** Runs the main looper until [condition] holds (request threads post their results there). */
fun awaitMain(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition()) {
        if (System.currentTimeMillis() > deadline) fail("Timed out waiting on the main looper")
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}

/**
 * Records the app-wide outcomes the application hands to its AlarmDelegates (as a screen would
 * show them), until [close].
 */
class AppEvents : AlarmDelegate, AutoCloseable {
    val events = mutableListOf<String>()

    init {
        AlarmDelegatesManager.addAlarmDelegate(this)
    }

    override fun close() = AlarmDelegatesManager.removeAlarmDelegate(this)
    override fun notifyInsufficientPermissions() {
        events += "insufficientPermissions"
    }
    override fun <T : BaseRequest<*>> notifyUnexpectedError(request: T, e: HttpException?) {
        events += "unexpectedError"
    }
    override fun notifySessionExpired() {
        events += "sessionExpired"
    }
    override fun notifyAccountSetupRequired(seamlessLoginData: SeamlessLoginData) {
        events += "accountSetup"
    }
    override fun <T : BaseRequest<*>> notifyServerError(request: T) {
        events += "serverError"
    }
    override fun notifyOutageReported(message: String?) {
        events += "outage"
    }
    override fun doRequestFinished() {
        events += "finished"
    }
    override fun notifyVersionTooOld(version: String?) {
        events += "versionTooOld"
    }
}

/** A model delegate that keeps the updates for one request class. */
class RecordingModelDelegate(private val requestClass: Class<*>) : ModelDelegate {
    val updates = mutableListOf<Pair<BaseResponse, Bundle>>()
    val noConnection = mutableListOf<BaseRequest<*>>()
    var finished = 0

    override fun <T : BaseResponse> handleUpdate(responseObject: T, extraData: Bundle) {
        updates += responseObject to extraData
    }
    override fun <T : BaseRequest<*>> onRequestFailed(requestClass: T, exception: HttpException?) {}
    override fun <T : BaseRequest<*>> handleNoConnection(requestClass: T) {
        noConnection += requestClass
    }
    override fun onRetryDialogConfirmed(message: String) {}
    override fun handlePollingStarted(extraData: Bundle) {}
    override fun isUpdateRelevant(modelId: String) = modelId == requestClass.canonicalName
    override fun <T : BaseMwsResponse> uberPollingTimedOut(response: T, extraData: Bundle) {}
    override fun <T : BaseMwsResponse> uberPollingSucceeded(response: T, extraData: Bundle) {}
    override fun doRequestFinished(extraData: Bundle) {
        finished++
    }
}
