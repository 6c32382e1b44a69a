/*
 * Sends the Places feature requests and, when mock fence crossing is enabled, passes fence-crossed
 * events on to a UI listener. Most requests are queued through queueBaseModelRequest, and their
 * updates are filtered by RELEVANT_REQUESTS. The fence list is instead awaited through a separate
 * geo-fence response handler. The class also acts as a GeoFenceDelegate: setGeoServicesManager
 * must be called before registerAsDelegate for that registration to happen, and a
 * FenceCrossedResponse then calls the crossed listener.
 */
package com.lorvirio.alarmmobile.android.feature.places.client

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request.GetFamilyCircleParticipantsRequest
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationRequestClientHelper
import com.lorvirio.alarmmobile.android.feature.geoservices.singleton.IGeoServicesManager
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.FenceCrossedRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetAllFencesForCustomerRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetGeoLocationSettingsRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetGeoServicesFeaturesRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.StartTrackingPhoneRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.FenceCrossedResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesResponse
import com.lorvirio.alarmmobile.android.feature.places.ui.GeoFenceCrossedListener
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.api.SessionInfoAdapter
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.geoservices.listener.GeoFenceDelegate
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

/**
 * Client for the requests of the Places feature.
 */
class PlacesClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
    private val sessionInfoAdapter: SessionInfoAdapter,
    private val requestBuilder: PlacesRequestBuilder = PlacesRequestBuilder()
) : AlarmClientImpl(
    application,
    requestProcessor,
    listener
),
    PlacesClient,
    GeoFenceDelegate {

    /**
     * Stays null until setGeoServicesCrossedListener is called; until then, crossing events are
     * dropped.
     */
    private var geoServicesListener: GeoFenceCrossedListener? = null
    /**
     * Built on first use from mRequestProcessor, so a client that never calls doGetAllFences never
     * creates it.
     */
    private val geoFenceCoroutinesSyncResponseHandler by lazy { GeoFenceCoroutinesSyncResponseHandler(mRequestProcessor) }

    /**
     * Null until injected; while it is null, registering and unregistering do nothing beyond the
     * super calls.
     */
    private var geoServicesManager: IGeoServicesManager? = null

    /**
     * Only the class names in RELEVANT_REQUESTS match; fence-crossed updates are checked by
     * isGeoFenceUpdateRelevant instead.
     */
    override fun isUpdateRelevant(updateClass: String): Boolean = RELEVANT_REQUESTS.contains(updateClass)

    override fun doGetAllFencesForCustomer(customerId: Int) = queueBaseModelRequest(
        GetAllFencesForCustomerRequest(customerId)
    )

    override fun doStartTrackingPhoneRequest(customerId: Int, phoneDescription: String) = queueBaseModelRequest(
        StartTrackingPhoneRequest(customerId, phoneDescription)
    )

    override fun doGetGeoLocationSettingsRequest(customerId: Int) = queueBaseModelRequest(
        GetGeoLocationSettingsRequest(customerId)
    )

    /**
     * Builds the request through the shared LocationRequestClientHelper rather than constructing
     * it here.
     */
    override fun sendGetGeoServicesFeaturesRequest(customerId: Int) = queueBaseModelRequest(
        LocationRequestClientHelper.createGetGeoServicesFeaturesRequest(customerId)
    )

    /**
     * Builds the request from session data (device UID, the VersionUtils value and the geo-fence
     * password), uses no customer id, and suspends until the geo-fence handler returns the
     * response.
     */
    override suspend fun doGetAllFences(): GetAllFencesResponse {
        val requestParams = requestBuilder.buildGetAllFencesRequest(sessionInfoAdapter)
        return geoFenceCoroutinesSyncResponseHandler.getGeoFenceResponse(requestParams)
    }

    /**
     * The listener defaults to null as declared in PlacesClient and is handed to
     * queueBaseModelRequest together with the request.
     */
    override fun doGetFamilyCircleParticipants(
        customerId: Int,
        listener: BaseModelRequestListener<GetFamilyCircleParticipantsResponse>?
    ) =
        queueBaseModelRequest(
            requestBuilder.buildGetFamilyCircleParticipantsRequest(customerId),
            listener
        )

    override fun setGeoServicesCrossedListener(geoFenceCrossedListener: GeoFenceCrossedListener) {
        this.geoServicesListener = geoFenceCrossedListener
    }

    override fun setGeoServicesManager(geoServicesManager: IGeoServicesManager) {
        this.geoServicesManager = geoServicesManager
    }

    /**
     * The super call runs first; the extra geo-fence registration happens only when mock fence
     * crossing is enabled and a manager is already set, and otherwise it is skipped without
     * notice.
     */
    override fun registerAsDelegate() {
        super.registerAsDelegate()
        if (Utils.isMockFenceCrossingEnabled()) {
            this.geoServicesManager?.addGeoFenceDelegate(this)
        }
    }

    /**
     * Mirrors registerAsDelegate, checking the same flag and manager before removing this
     * delegate.
     */
    override fun unregisterFromDelegates() {
        super.unregisterFromDelegates()
        if (Utils.isMockFenceCrossingEnabled()) {
            this.geoServicesManager?.removeGeoFenceDelegate(this)
        }
    }

    /**
     * Only FenceCrossedRequest updates match; a null class name never does.
     */
    override fun isGeoFenceUpdateRelevant(updateClass: String?): Boolean = FenceCrossedRequest::class.java.canonicalName == updateClass

    /**
     * Other BaseGeoFenceResponse types are ignored, and the extraData bundle is never read.
     */
    override fun <T : BaseGeoFenceResponse?> handleSuccess(response: T, extraData: Bundle) {
        if (response is FenceCrossedResponse) geoServicesListener?.onGeoFenceCrossed()
    }

    /**
     * Authentication and HTTP failures on this path produce no callback.
     */
    override fun <T : BaseGeoFenceResponse?> handleAuthenticationFailure(response: T, extraData: Bundle) = Unit

    override fun handleHttpRequestFailed(extraData: Bundle) = Unit

    companion object {
        /**
         * GetAllFencesRequest is absent because its response is awaited directly rather than
         * delivered as an update.
         */
        private val RELEVANT_REQUESTS = arrayListOf(
            GetFamilyCircleParticipantsRequest::class.java.canonicalName,
            GetAllFencesForCustomerRequest::class.java.canonicalName,
            StartTrackingPhoneRequest::class.java.canonicalName,
            GetGeoLocationSettingsRequest::class.java.canonicalName,
            GetGeoServicesFeaturesRequest::class.java.canonicalName
        )
    }
}
