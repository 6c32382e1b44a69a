package com.lorvirio.alarmmobile.model.shared.webservice

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.core.webservice.request.TokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.cache.PersistentCache
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelManager
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelManagerHolder
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.request.di.BaseTokenRequestDependencyProvider
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.stubs.StandInBackend
import okhttp3.OkHttpClient
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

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
    return backend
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
 * The application's network side as the pipeline sees it: a real ModelManager and cache behind the
 * app-wide notifications, which are recorded.
 */
class RecordingNetworkInterface(var selectedCustomer: Int = 7) : AppNetworkInterface {
    val modelManager = ModelManager(Handler(Looper.getMainLooper()), mutableSetOf(), PersistentCache())
    val events = mutableListOf<String>()

    init {
        ModelManagerHolder.setModelManager(modelManager)
        BaseTokenRequest.init(object : BaseTokenRequestDependencyProvider {
            override fun provideTokenRequestPostData(customerId: Int, tokenRequest: TokenRequest, isTokenSharingEnabled: Boolean) {
                tokenRequest.setBaseTokenRequestPostData("CustomerId", customerId.toString())
                tokenRequest.setBaseTokenRequestPostData("ApplicationBuildNumber", "2050")
            }

            override fun provideBuildConfigHelper() = BuildConfigHelper { false }
        })
    }

    override fun getSelectedCustomerId() = selectedCustomer
    override fun isConnectedToNetwork() = true
    override fun <T : BaseResponse> getCachedResponse(type: Class<T>): T? = modelManager.getCachedResponse(type)
    override fun <T : BaseResponse> cacheResponse(response: T) = modelManager.cacheResponse(response)
    override fun <T : BaseResponse> clearCachedResponse(type: Class<T>) = modelManager.clearCachedResponse(type)
    override fun <T : BaseResponse> invalidateCachedResponse(type: Class<T>) = modelManager.invalidateCachedResponse(type)
    override fun <T : BaseResponse> shouldRefreshCachedResponse(type: Class<T>) = modelManager.shouldRefreshCachedResponse(type)
    override fun addModelDelegate(delegate: ModelDelegate) = modelManager.addDelegate(delegate)
    override fun removeModelDelegate(delegate: ModelDelegate) = modelManager.removeDelegate(delegate)
    override fun <T : BaseRequest<*>> notifyNoConnection(request: T) {
        events += "noConnection"
        modelManager.notifyNoConnection(request)
    }
    override fun <T : BaseResponse> notifyModelDelegates(response: T, extraData: Bundle) =
        modelManager.notifyModelUpdated(response, extraData)
    override fun doRequestFinished(extraData: Bundle) {
        events += "finished"
        modelManager.doRequestFinished(extraData)
    }
    override fun initSocketIfNecessary(customerId: Int) {
        events += "socket:$customerId"
    }
    override fun clearSession(clearSeamlessLoginToken: Boolean) {
        events += "clearSession"
        RequestProcessor().sessionToken = null
    }
    override fun notifyOutageReported(outageMessage: String?) {
        events += "outage:$outageMessage"
    }
    override fun notifySessionExpired() {
        events += "sessionExpired"
    }
    override fun notifyInsufficientPermissions() {
        events += "insufficientPermissions"
    }
    override fun <T : BaseRequest<*>> notifyServerError(request: T) {
        events += "serverError"
    }
    override fun notifyVersionTooOld(downloadUrl: String?) {
        events += "versionTooOld:$downloadUrl"
    }
    override fun <T : BaseRequest<*>> notifyUnexpectedError(request: T, exception: HttpException?) {
        events += "unexpectedError"
    }
    override fun doRequestFinished() {
        events += "finished"
    }
}

/** A model delegate that keeps the updates for one request class. */
class RecordingModelDelegate(private val requestClass: Class<*>) : ModelDelegate {
    val updates = mutableListOf<Pair<BaseResponse, Bundle>>()
    val noConnection = mutableListOf<BaseRequest<*>>()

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
    override fun doRequestFinished(extraData: Bundle) {}
}
