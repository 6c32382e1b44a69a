/*
 * Defines the application-wide contract that other components use in place of a concrete
 * application class. It extends both RequestProcessorClient and AppNetworkInterface, so one
 * implementation serves request processing and network access as well as the members declared
 * here. It exposes shared managers and read-only device and build info, mutable session flags, and
 * location service controls. It also declares notification hooks for uber polling results, retry
 * dialog confirmation and failed requests.
 */
package com.lorvirio.alarmmobile.api

import android.content.Context
import android.os.Bundle

import com.lorvirio.alarmmobile.branding.manager.BrandingManager
import com.lorvirio.alarmmobile.core.AlarmLifeCycleHandler
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.RequestProcessorClient
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

interface AlarmApplication : RequestProcessorClient, AppNetworkInterface {

    val sessionInfoAdapter: SessionInfoAdapter

    val alarmLifeCycleHandler: AlarmLifeCycleHandler

    val context: Context

    val brandingManager: BrandingManager

    val uberPollingManager: UberPollingManager

    val tvAccountName: String

    val applicationBuildNumber: Int

    /**
     * These four var flags are shared, mutable state. Any holder of this interface may read or
     * change them, so a write from one component is seen by every other component using the same
     * instance.
     */
    var showGreeting: Boolean

    var customerChanged:Boolean

    var dashboardRequestLoadedAlarmModeItems : Boolean

    var userWarnedAboutGooglePlayService: Boolean

    /**
     * @return true if the Application is currently backgrounded
     */
    fun isTaskInBackground(): Boolean

    fun restoreShortcuts()

    /**
     * Clear application cache
     */
    fun clearCache()

    /**
     * Clear cache for all active presenters
     */
    fun clearPresenterCache()

    /**
     * Check to see if the user is logged in
     */
    fun isUserLoggedIn(): Boolean

    fun setLoginId(loginId: Int)

    /**
     * Start the location service and enable geofencing
     */
    fun startLocationServiceAndEnableGeofence()

    fun addActivity()

    fun removeActivity()

    fun startStopAmbientService()

    /**
     * Start the location service
     */
    fun startLocationService()

    /**
     * Start the device location service
     */
    fun startDeviceLocationService(from: String, requestType: Int = -1)

    fun stopLocationService()

    fun setSeamlessLoginTokenAndRestoreShortcuts(seamlessLoginToken: String?)

    fun notifyPollingStarted(bundle: Bundle)

    /**
     * The type parameter lets callers pass any BaseMwsResponse subtype without casting, here and
     * in the timed-out variant below.
     */
    fun <T: BaseMwsResponse> notifyUberPollingSucceeded(response: T, bundle: Bundle)

    fun <T: BaseMwsResponse> notifyUberPollingTimedOut(response: T, bundle: Bundle)

    fun notifyOnRetryDialogConfirmed(tag: String)

    /**
     * The star projection accepts a BaseRequest with any type argument, so one hook covers every
     * request type together with its HttpException.
     */
    fun <T: BaseRequest<*>> notifyOnRequestFailed(request: T, exception: HttpException)

    fun isTalkbackEnabled() : Boolean

    fun isFoldable() :Boolean

    fun isTablet() : Boolean
}
