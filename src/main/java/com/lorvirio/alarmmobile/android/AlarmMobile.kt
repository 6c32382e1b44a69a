package com.lorvirio.alarmmobile.android

import com.lorvirio.alarmmobile.android.feature.geoservices.singleton.GeoServicesManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.view.accessibility.AccessibilityManager
import com.lorvirio.alarmmobile.android.feature.dashboard.util.IncrementalDashboardFeatureManagerImpl
import com.lorvirio.alarmmobile.android.webservice.processing.BaseResponseProcessorConfig
import com.lorvirio.alarmmobile.android.webservice.processing.ResponseProcessorHelper
import com.lorvirio.alarmmobile.android.webservice.request.di.BaseTokenRequestDependencyProviderImpl
import com.lorvirio.alarmmobile.android.webservice.request.di.MicroApiRequestDependencyProviderImpl
import com.lorvirio.alarmmobile.android.websocket.AlarmSocketManager
import com.lorvirio.alarmmobile.android.websocket.createMessageHandlers
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.api.SessionInfoAdapter
import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager
import com.lorvirio.alarmmobile.branding.manager.BrandingManager
import com.lorvirio.alarmmobile.core.AlarmLifeCycleHandler
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.cache.PersistentCache
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.AlarmDelegatesManager
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelManager
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelManagerHolder
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.PresenterCache
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

/**
 * The application: built first when the app starts, it holds the app-wide state and joins the
 * request pipeline to the screens. Responses are cached and handed to the model delegates through
 * the one [ModelManager]; app-wide outcomes (session expired, server error...) go to whatever
 * screen is in front through the AlarmDelegatesManager.
 */
class AlarmMobile : Application(), AlarmApplication {

    override lateinit var sessionInfoAdapter: SessionInfoAdapter
        private set

    override lateinit var alarmLifeCycleHandler: AlarmLifeCycleHandler
        private set

    override val context: Context
        get() = this

    override val brandingManager: BrandingManager by lazy { AlarmBrandingManager() }

    override val uberPollingManager: UberPollingManager by lazy { AlarmUberPollingManager() }

    override val requestProcessor: IRequestProcessor = RequestProcessor()

    override val buildConfigHelper: BuildConfigHelper
        get() = BaseTokenRequestDependencyProviderImpl.provideBuildConfigHelper()

    /**
     * The name of the system shown, for a screen that names it.
     */
    override val tvAccountName: String
        get() = MultiSystemAccessManager().selectedCustomerUnitDescription

    override val applicationBuildNumber: Int = 2050

    override var showGreeting: Boolean = false

    override var customerChanged: Boolean = false

    override var dashboardRequestLoadedAlarmModeItems: Boolean = false

    override var userWarnedAboutGooglePlayService: Boolean = false

    private lateinit var modelManager: ModelManager

    /**
     * The realtime socket of the selected system; its messages go to the system's message handlers.
     */
    private val socketManager by lazy { AlarmSocketManager(this, ::createMessageHandlers) }

    override fun onCreate() {
        super.onCreate()
        AppInstanceHolder.setAppInstance(this)
        sessionInfoAdapter = SessionInfoAdapter(this)
        modelManager = ModelManager(Handler(mainLooper), mutableSetOf(), PersistentCache())
        ModelManagerHolder.setModelManager(modelManager)
        // Requests read their post data and build config from these providers when they are
        // built, so they are set before anything can build one.
        BaseTokenRequest.init(BaseTokenRequestDependencyProviderImpl)
        MicroApiRequest.init(MicroApiRequestDependencyProviderImpl)
        // Valid responses go through their processors and into the cache before their listeners
        // hear of them.
        ResponseProcessorHelper.install(
            BaseResponseProcessorConfig(
                this, modelManager, MultiSystemAccessManager(), requestProcessor, IncrementalDashboardFeatureManagerImpl
            )
        )
        alarmLifeCycleHandler = AlarmLifeCycleHandler()
        registerActivityLifecycleCallbacks(alarmLifeCycleHandler)
    }

    // ----- app state -----

    override fun isTaskInBackground(): Boolean = alarmLifeCycleHandler.isInBackground

    /**
     * Activities are followed through the lifecycle handler; nothing more is kept per activity.
     */
    override fun addActivity() {
    }

    override fun removeActivity() {
    }

    /**
     * Logged in while the request queue holds a session token.
     */
    override fun isUserLoggedIn(): Boolean = !requestProcessor.sessionToken.isNullOrEmpty()

    override fun setLoginId(loginId: Int) {
        sessionInfoAdapter.loginId = loginId
    }

    override fun setSeamlessLoginTokenAndRestoreShortcuts(seamlessLoginToken: String?) {
        sessionInfoAdapter.seamlessLoginToken = seamlessLoginToken
        restoreShortcuts()
    }

    /**
     * The app publishes no launcher shortcuts, so there are none to restore.
     */
    override fun restoreShortcuts() {
    }

    override fun clearCache() {
        modelManager.clearCache()
    }

    override fun clearPresenterCache() {
        PresenterCache.clear()
    }

    /**
     * The phone's geofences are watched by GeoServicesManager; the app has no other location or
     * ambient service to run, so the rest ask for nothing.
     */
    override fun startLocationServiceAndEnableGeofence() {
        GeoServicesManager.startMonitoring(this)
    }

    override fun startStopAmbientService() {
    }

    override fun startLocationService() {
    }

    override fun startDeviceLocationService(from: String, requestType: Int) {
    }

    override fun stopLocationService() {
        GeoServicesManager.stopMonitoring(this)
    }

    override fun isTalkbackEnabled(): Boolean {
        val accessibilityManager = getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        return accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled
    }

    override fun isFoldable(): Boolean = false

    override fun isTablet(): Boolean =
        resources.configuration.smallestScreenWidthDp >= 600 ||
            (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

    // ----- AppNetworkInterface -----

    override fun getSelectedCustomerId(): Int = MultiSystemAccessManager().getSelectedCustomerId()

    override fun isConnectedToNetwork(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    override fun <T : BaseResponse> getCachedResponse(type: Class<T>): T? = modelManager.getCachedResponse(type)

    override fun <T : BaseResponse> cacheResponse(response: T) {
        modelManager.cacheResponse(response)
    }

    override fun <T : BaseResponse> clearCachedResponse(type: Class<T>) {
        modelManager.clearCachedResponse(type)
    }

    override fun <T : BaseResponse> invalidateCachedResponse(type: Class<T>) {
        modelManager.invalidateCachedResponse(type)
    }

    override fun <T : BaseResponse> shouldRefreshCachedResponse(type: Class<T>): Boolean =
        modelManager.shouldRefreshCachedResponse(type)

    override fun addModelDelegate(delegate: ModelDelegate) {
        modelManager.addDelegate(delegate)
    }

    override fun removeModelDelegate(delegate: ModelDelegate) {
        modelManager.removeDelegate(delegate)
    }

    override fun <T : BaseRequest<*>> notifyNoConnection(request: T) {
        modelManager.notifyNoConnection(request)
    }

    // ----- ModelRequestListenerDelegate -----

    override fun <T : BaseResponse> notifyModelDelegates(response: T, extraData: Bundle) {
        modelManager.notifyModelUpdated(response, extraData)
    }

    override fun doRequestFinished(extraData: Bundle) {
        modelManager.doRequestFinished(extraData)
    }

    // ----- RequestListenerDelegate -----

    override fun initSocketIfNecessary(customerId: Int) {
        socketManager.initSocketIfNecessary(customerId)
    }

    /**
     * Forgets the session: its token and queued requests, the systems it reached, and everything
     * cached for it.
     */
    override fun clearSession(clearSeamlessLoginToken: Boolean) {
        socketManager.closeSocket()
        requestProcessor.clearQueue()
        requestProcessor.sessionToken = null
        MultiSystemAccessManager().clear()
        clearCache()
        clearPresenterCache()
        if (clearSeamlessLoginToken) {
            sessionInfoAdapter.clearSession()
            // The car screens (AlarmCarSession) go back to their login screen.
            sendBroadcast(Intent("com.lorvirio.alarmmobile.android.LOGGED_OUT").setPackage(packageName))
        }
    }

    override fun notifyOutageReported(outageMessage: String?) {
        AlarmDelegatesManager.notifyOutageReported(outageMessage)
    }

    override fun notifySessionExpired() {
        AlarmDelegatesManager.notifySessionExpired()
    }

    override fun notifyInsufficientPermissions() {
        AlarmDelegatesManager.notifyInsufficientPermissions()
    }

    override fun <T : BaseRequest<*>> notifyServerError(request: T) {
        AlarmDelegatesManager.notifyServerError(request)
    }

    override fun notifyVersionTooOld(downloadUrl: String?) {
        AlarmDelegatesManager.notifyVersionTooOld(downloadUrl)
    }

    /**
     * Listeners take the failure as non-null: one without an HTTP status (no cause, or a reply that
     * could not be read) is handed on as a status -1 HttpException.
     */
    override fun <T : BaseRequest<*>> notifyUnexpectedError(request: T, exception: HttpException?) {
        val failure = exception ?: HttpException.fromStatus(-1, null)
        modelManager.notifyOnRequestFailed(request, failure)
        AlarmDelegatesManager.notifyUnexpectedError(request, failure)
    }

    override fun doRequestFinished() {
        AlarmDelegatesManager.doRequestFinished()
    }

    // ----- model delegate notifications -----

    override fun notifyPollingStarted(bundle: Bundle) {
        modelManager.notifyPollingStarted(bundle)
    }

    override fun <T : BaseMwsResponse> notifyUberPollingSucceeded(response: T, bundle: Bundle) {
        modelManager.notifyUberPollingSucceeded(response, bundle)
    }

    override fun <T : BaseMwsResponse> notifyUberPollingTimedOut(response: T, bundle: Bundle) {
        modelManager.notifyUberPollingTimedOut(response, bundle)
    }

    override fun notifyOnRetryDialogConfirmed(tag: String) {
        modelManager.notifyOnRetryDialogConfirmed(tag)
    }

    override fun <T : BaseRequest<*>> notifyOnRequestFailed(request: T, exception: HttpException) {
        modelManager.notifyOnRequestFailed(request, exception)
    }
}
