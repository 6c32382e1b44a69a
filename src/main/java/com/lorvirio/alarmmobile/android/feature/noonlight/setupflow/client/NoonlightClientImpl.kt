/*
 * Turns each safety button action into a request from one NoonlightRequestBuilder and sends it in
 * one of three ways. The suspend do methods wait for the parsed reply through
 * coroutinesSyncResponseHandler. The do...Request methods queue micro API requests through
 * queueMicroApi, which pairs each request with the builder's listener. Token actions of the
 * selected system go through queueBaseModelRequest, using the customer id that msaManager gives at
 * the moment of the call. isUpdateRelevant limits the updates this client takes to the request
 * classes in RELEVANT_REQUESTS, and the account status call can be answered from the application's
 * response cache without any request.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.request.SubscribeToNotificationsRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.GetCountriesInfoResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.UpdateNoonlightProfileResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.webservices.request.GetSafetyButtonAccountStatusRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.model.NoonlightProfileModel
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.response.GetSupportedCountriesResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.model.NoteModel
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.geoservices.webservice.GetGeoLocationSettingsResponse
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonCreateAlarmModel
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetAllSafetyButtonCheckInResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetSafetyButtonProfileResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonAccountStatusListResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonEmergencyContact
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.response.CoroutineResponse

/**
 * The safety button's client: the profile, phone verification, alarms, notes, subscriptions and
 * countries go to the safety button micro API; the account status, the countries info and the
 * push notification settings are token actions of the selected system.
 */
class NoonlightClientImpl(
    private val application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
    private val msaManager: IMultiSystemAccessManager = MultiSystemAccessManager()
) : AlarmClientImpl(application, requestProcessor, listener), NoonlightClient {

    /**
     * One builder serves every call; it makes both the requests and the listeners that queued
     * requests are paired with.
     */
    private val requestBuilder = NoonlightRequestBuilder()

    /**
     * Matches by canonical class name. GetNoonlightNotesRequest's full name is in the list, so
     * this returns true for it. Classes not listed, such as the emergency contact and supported
     * countries requests sent through the suspend methods, get false.
     */
    override fun isUpdateRelevant(updateClass: String): Boolean = updateClass in RELEVANT_REQUESTS

    /**
     * Suspend methods like this one wait for the reply and return it parsed: getMicroApiResponse
     * serves micro API requests, and getResponse serves the token requests further down.
     */
    override suspend fun doGetSupportedCountries(): GetSupportedCountriesResponse =
        coroutinesSyncResponseHandler.getMicroApiResponse(requestBuilder.buildGetSupportedCountriesRequest())

    override suspend fun doGetAllCheckIns(): GetAllSafetyButtonCheckInResponse =
        coroutinesSyncResponseHandler.getMicroApiResponse(requestBuilder.buildGetAllSafetyButtonCheckInRequest())

    /**
     * Unlike the micro API calls around it, this one reads its reply with getResponse.
     */
    override suspend fun doGetCountriesInfo(countryId: Int): GetCountriesInfoResponse =
        coroutinesSyncResponseHandler.getResponse(requestBuilder.buildGetCountriesInfoRequest(countryId))

    override suspend fun doUpdateNoonlightProfile(profile: NoonlightProfileModel): UpdateNoonlightProfileResponse =
        coroutinesSyncResponseHandler.getMicroApiResponse(requestBuilder.buildUpdateNoonlightProfileRequest(profile))

    /**
     * This is the only method here that calls getMicroApiResponseOrError, so the caller gets a
     * CoroutineResponse wrapping the reply or its error instead of the bare reply type.
     */
    override suspend fun doUpdateNoonlightEmergencyContacts(contact: SafetyButtonEmergencyContact): CoroutineResponse<UpdateNoonlightProfileResponse> =
        coroutinesSyncResponseHandler.getMicroApiResponseOrError(requestBuilder.buildUpdateNoonlightEmergencyContactsRequest(contact))

    override suspend fun doDeleteNoonlightEmergencyContact(contactId: Int): UpdateNoonlightProfileResponse =
        coroutinesSyncResponseHandler.getMicroApiResponse(requestBuilder.buildDeleteNoonlightEmergencyContactRequest(contactId))

    /**
     * The id is passed straight to the builder, and the reply is read with getResponse like the
     * countries info.
     */
    override suspend fun doGetGeoLocationSettings(id: Int): GetGeoLocationSettingsResponse =
        coroutinesSyncResponseHandler.getResponse(requestBuilder.buildGetGeoLocationSettingsRequest(id))

    override suspend fun doGetSafetyButtonProfileResponse(): GetSafetyButtonProfileResponse =
        coroutinesSyncResponseHandler.getMicroApiResponse(requestBuilder.buildGetSafetyButtonProfileRequest())

    /**
     * The notes are paged for the whole profile; [profileId] only names whose timeline is shown.
     */
    override fun doGetNoonlightNotesRequest(profileId: Int, page: Int) =
        queueMicroApi(requestBuilder.buildGetNoonlightNotesRequest(page, NOTES_PAGE_SIZE))

    /**
     * Queued calls like this one return at once; their outcome comes back through the listener
     * that queueMicroApi attaches.
     */
    override fun doCreateNoonlightNoteRequest(note: NoteModel) =
        queueMicroApi(requestBuilder.buildCreateNoonlightNoteRequest(note))

    /**
     * Takes no arguments; ResendOTPRequest sends an empty body to a fixed path.
     */
    override fun doResendOTPRequest() = queueMicroApi(requestBuilder.buildResendOTPRequest())

    /**
     * The code is passed on exactly as typed and is not checked here; VerifyPhoneNumberFragment
     * calls this with the text of its field.
     */
    override fun doVerifyOTPRequest(code: String) = queueMicroApi(requestBuilder.buildVerifyOTPRequest(code))

    override fun doCreateNoonlightAlarmRequest(createAlarmModel: SafetyButtonCreateAlarmModel) =
        queueMicroApi(requestBuilder.buildCreateNoonlightAlarmRequest(createAlarmModel))

    override fun doCancelNoonlightAlarmRequest(noonlightId: Int, pin: String) =
        queueMicroApi(requestBuilder.buildCancelNoonlightAlarmRequest(noonlightId, pin))

    override fun doValidatePhoneNumberRequest(phone: String, countryId: Int) =
        queueMicroApi(requestBuilder.buildValidatePhoneNumberRequest(phone, countryId))

    /**
     * Builds the same request as doUpdateNoonlightProfile, but queues it, so the reply arrives as
     * an update instead of being returned.
     */
    override fun doUpdateNoonlightProfileRequest(profile: NoonlightProfileModel) =
        queueMicroApi(requestBuilder.buildUpdateNoonlightProfileRequest(profile))

    /**
     * A cached status is answered from the cache unless [forceRefresh] asks the server again.
     * [linkToLegacy] travels in the extras to whoever handles the reply.
     */
    override fun doNoonlightAccountStatusRequest(forceRefresh: Boolean, linkToLegacy: Boolean, extras: Bundle) {
        // The flag is put into extras before the cache check, so it reaches the listener on both
        // the cached path and the network path.
        extras.putBoolean(LINK_TO_LEGACY, linkToLegacy)
        val cached = application.getCachedResponse(SafetyButtonAccountStatusListResponse::class.java)
        // The cache is used only when no refresh is forced and the cached list has at least one
        // item. A cached reply whose items list is empty still goes to the server.
        if (!forceRefresh && cached != null && cached.items.isNotEmpty()) {
            // The cached reply goes straight to the listener with the same extras, and no request
            // is queued.
            mAlarmClientListener.onUpdate(cached, extras)
            return
        }
        // The customer id is read from msaManager at this point, so the status is asked for the
        // system that is selected when this method is called.
        queueBaseModelRequest(GetSafetyButtonAccountStatusRequest(msaManager.selectedCustomerId), extras)
    }

    override fun doUpdateNoonlightAlarmLocationRequest(noonlightId: Int, latitude: Double, longitude: Double) {
        val request = requestBuilder.buildUpdateNoonlightAlarmLocationRequest(noonlightId, latitude, longitude)
        // The location update gets its own listener from the builder, built around this very
        // request, instead of the generic micro API listener that queueMicroApi attaches.
        queueBaseRequest(request, requestBuilder.buildNoonlightLocationUpdateRequestListener(request, mAppNetworkInterface))
    }

    override fun doDeleteNoonlightNoteRequest(id: Int) = queueMicroApi(requestBuilder.buildDeleteNoonlightNoteRequest(id))

    override fun doVerifyNoonlightAlarmPinRequest(pin: String) =
        queueMicroApi(requestBuilder.buildVerifyNoonlightAlarmPinRequest(pin))

    override fun doGetNoonlightSubscriptionsRequest() = queueMicroApi(requestBuilder.buildGetNoonlightSubscriptionsRequest())

    override fun doUpdateNoonlightSubscriptionStatusRequest(profileId: Int, status: String) =
        queueMicroApi(requestBuilder.buildUpdateNoonlightSubscriptionStatusRequest(profileId, status))

    override fun doGetPushNotificationSettingsRequest(betaEnabled: Boolean) {
        // betaEnabled only reaches the builder; the request is made for the selected customer and
        // gets its own listener built around it.
        val request = requestBuilder.buildGetPushNotificationSettingsRequest(msaManager.selectedCustomerId, betaEnabled)
        queueBaseModelRequest(request, requestBuilder.buildGetPushNotificationSettingsRequestListener(request, mAppNetworkInterface))
    }

    /**
     * Sends a SubscribeToNotificationsRequest with an empty first list and this one notification
     * as the second list, and passes no listener, unlike the push settings call above.
     */
    override fun doUnsubscribeFromNotificationRequest(notification: NotificationSubscription) =
        queueBaseModelRequest(SubscribeToNotificationsRequest(msaManager.selectedCustomerId, emptyList(), listOf(notification)))

    /**
     * Every queued micro API call passes through here, which pairs the request with the builder's
     * micro API listener for that same request and passes on what queueBaseRequest returns.
     */
    private fun <T : com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse> queueMicroApi(
        request: com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest<T>
    ) = queueBaseRequest(request, requestBuilder.buildMicroApiRequestListener(request, mAppNetworkInterface))

    companion object {
        /** The extra that tells whether the account status asks to link the legacy safety button. */
        const val LINK_TO_LEGACY = "LINK_TO_LEGACY"

        // Every notes page request asks for up to 20 notes, whatever the page number.
        private const val NOTES_PAGE_SIZE = 20

        // Canonical names are kept so that isUpdateRelevant can compare them with the update class
        // string it receives. Any request class left out here makes isUpdateRelevant return false
        // for it.
        private val RELEVANT_REQUESTS = listOf(
            GetSafetyButtonAccountStatusRequest::class.java,
            com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.request.ValidatePhoneNumberRequest::class.java,
            com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.request.VerifyOTPRequest::class.java,
            com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.request.ResendOTPRequest::class.java,
            com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.request.UpdateNoonlightProfileRequest::class.java,
            com.lorvirio.alarmmobile.model.safetybutton.webservice.request.CreateSafetyButtonAlarmRequest::class.java,
            com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.webservices.request.CancelNoonlightAlarmRequest::class.java,
            com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.webservices.request.VerifyNoonlightAlarmPinRequest::class.java,
            com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.request.GetNoonlightNotesRequest::class.java,
            com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.request.CreateNoonlightNoteRequest::class.java,
            com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.request.DeleteNoonlightNoteRequest::class.java,
            com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.request.GetNoonlightSubscriptionsRequest::class.java,
            com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.request.UpdateNoonlightSubscriptionStatusRequest::class.java,
            com.lorvirio.alarmmobile.android.webservice.request.GetPushNotificationSettingsRequest::class.java
        ).map { it.canonicalName }
    }
}
