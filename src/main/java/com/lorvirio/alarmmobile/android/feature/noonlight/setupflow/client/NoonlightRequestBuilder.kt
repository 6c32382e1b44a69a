/*
 * Creates the request objects for phone validation, one-time passcodes, profile, subscriptions,
 * alarms, notes, emergency contacts, countries, geolocation settings, check-ins and
 * push-notification settings. Each build method passes its arguments straight into the matching
 * request constructor, with no checks and no defaults added. Two methods instead build listeners
 * that pair a request with an AppNetworkInterface. The class declares no fields, so its methods
 * can be called in any order on one instance. Callers get the built object back and are
 * responsible for sending it.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetGeoLocationSettingsRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.webservices.listener.NoonlightAlarmLocationRequestListener
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.webservices.request.CancelNoonlightAlarmRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.webservices.request.UpdateNoonlightAlarmLocationRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.webservices.request.VerifyNoonlightAlarmPinRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.request.GetCountriesInfoRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.request.DeleteNoonlightEmergencyContactRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.request.GetNoonlightSubscriptionsRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.request.UpdateNoonlightEmergencyContactRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.webservices.request.UpdateNoonlightSubscriptionStatusRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.model.NoonlightProfileModel
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.request.GetSupportedCountriesRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.request.ResendOTPRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.request.UpdateNoonlightProfileRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.request.ValidatePhoneNumberRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.request.VerifyOTPRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.model.NoteModel
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.request.CreateNoonlightNoteRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.request.DeleteNoonlightNoteRequest
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.webservices.request.GetNoonlightNotesRequest
import com.lorvirio.alarmmobile.android.webservice.request.GetPushNotificationSettingsRequest
import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonCreateAlarmModel
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.CreateSafetyButtonAlarmRequest
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.GetAllSafetyButtonCheckInRequest
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.GetSafetyButtonProfileRequest
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonEmergencyContact
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.listener.builder.BaseMicroApiRequestListenerBuilder
import com.lorvirio.alarmmobile.model.shared.webservice.request.MicroApiRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse

/**
 * Adds Noonlight factories on top of BaseMicroApiRequestListenerBuilder, and none of the methods
 * below uses an inherited member.
 */
class NoonlightRequestBuilder : BaseMicroApiRequestListenerBuilder() {

    /**
     * No trimming or format check happens here, so an empty or badly formed number reaches the
     * request unchanged. The presenter only uses InputFieldValidator to enable its button.
     */
    fun buildValidatePhoneNumberRequest(phoneNumber: String, countryId: Int): ValidatePhoneNumberRequest {
        return ValidatePhoneNumberRequest(phoneNumber, countryId)
    }

    fun buildVerifyOTPRequest(passCode: String): VerifyOTPRequest {
        return VerifyOTPRequest(passCode)
    }

    /**
     * Takes no arguments, so the request itself is not given any phone number or passcode from the
     * caller.
     */
    fun buildResendOTPRequest(): ResendOTPRequest {
        return ResendOTPRequest()
    }

    fun buildUpdateNoonlightProfileRequest(model: NoonlightProfileModel): UpdateNoonlightProfileRequest {
        return UpdateNoonlightProfileRequest(model)
    }

    fun buildGetSafetyButtonProfileRequest(): GetSafetyButtonProfileRequest {
        return GetSafetyButtonProfileRequest()
    }

    fun buildGetNoonlightSubscriptionsRequest(): GetNoonlightSubscriptionsRequest {
        return GetNoonlightSubscriptionsRequest()
    }

    /**
     * accountStatus is a free string and is not checked against any set of allowed values before
     * it goes into the request.
     */
    fun buildUpdateNoonlightSubscriptionStatusRequest(
            subscriptionId: Int,
            accountStatus: String
    ): UpdateNoonlightSubscriptionStatusRequest {
        return UpdateNoonlightSubscriptionStatusRequest(subscriptionId, accountStatus)
    }

    /**
     * Returns the safety-button alarm request type, built from a SafetyButtonCreateAlarmModel,
     * even though the method is named for Noonlight alarms.
     */
    fun buildCreateNoonlightAlarmRequest(model: SafetyButtonCreateAlarmModel): CreateSafetyButtonAlarmRequest {
        return CreateSafetyButtonAlarmRequest(model)
    }

    fun buildCancelNoonlightAlarmRequest(alarmId: Int, alarmPin: String): CancelNoonlightAlarmRequest {
        return CancelNoonlightAlarmRequest(alarmId, alarmPin)
    }

    /**
     * Arguments are forwarded in the order alarmId, latitude, longitude. Both coordinates are
     * Double, so swapping them at a call site still compiles and nothing here would catch it.
     */
    fun buildUpdateNoonlightAlarmLocationRequest(
            alarmId: Int,
            latitude: Double,
            longitude: Double
    ): UpdateNoonlightAlarmLocationRequest {
        return UpdateNoonlightAlarmLocationRequest(alarmId, latitude, longitude)
    }

    fun buildVerifyNoonlightAlarmPinRequest(alarmPin: String): VerifyNoonlightAlarmPinRequest {
        return VerifyNoonlightAlarmPinRequest(alarmPin)
    }

    fun buildCreateNoonlightNoteRequest(model: NoteModel): CreateNoonlightNoteRequest {
        return CreateNoonlightNoteRequest(model)
    }

    /**
     * Paging values are not clamped, so zero or negative page numbers or sizes reach the request
     * exactly as given.
     */
    fun buildGetNoonlightNotesRequest(pageNumber: Int, pageSize: Int): GetNoonlightNotesRequest {
        return GetNoonlightNotesRequest(pageNumber, pageSize)
    }

    fun buildDeleteNoonlightNoteRequest(noteId: Int): DeleteNoonlightNoteRequest {
        return DeleteNoonlightNoteRequest(noteId)
    }

    /**
     * Takes a single contact despite the plural name, so updating several contacts needs one
     * request per contact.
     */
    fun buildUpdateNoonlightEmergencyContactsRequest(model: SafetyButtonEmergencyContact): UpdateNoonlightEmergencyContactRequest {
        return UpdateNoonlightEmergencyContactRequest(model)
    }

    /**
     * The type parameter T carries from the request to the returned listener, so at compile time
     * the listener's response type must match the response type of the request it wraps.
     */
    fun <T : BaseMicroApiResponse> buildNoonlightLocationUpdateRequestListener(
            microApiRequest: MicroApiRequest<T>,
            appNetworkInterface: AppNetworkInterface
    ): NoonlightAlarmLocationRequestListener<T> {
        return NoonlightAlarmLocationRequestListener(microApiRequest, appNetworkInterface)
    }

    fun buildDeleteNoonlightEmergencyContactRequest(contactId: Int): DeleteNoonlightEmergencyContactRequest {
        return DeleteNoonlightEmergencyContactRequest(contactId)
    }

    /**
     * The id is forwarded unchanged; this method gives no meaning to it.
     */
    fun buildGetCountriesInfoRequest(id: Int): GetCountriesInfoRequest {
        return GetCountriesInfoRequest(id)
    }

    fun buildGetSupportedCountriesRequest(): GetSupportedCountriesRequest {
        return GetSupportedCountriesRequest()
    }

    /**
     * Builds a request from the geoservices package rather than a Noonlight one; the id is
     * forwarded unchanged.
     */
    fun buildGetGeoLocationSettingsRequest(id: Int): GetGeoLocationSettingsRequest {
        return GetGeoLocationSettingsRequest(id)
    }

    fun buildGetAllSafetyButtonCheckInRequest(): GetAllSafetyButtonCheckInRequest {
        return GetAllSafetyButtonCheckInRequest()
    }

    /**
     * Both the system id and the beta flag are forwarded unchanged into the request.
     */
    fun buildGetPushNotificationSettingsRequest(systemId: Int, betaEnabled: Boolean): GetPushNotificationSettingsRequest {
        return GetPushNotificationSettingsRequest(systemId, betaEnabled)
    }

    /**
     * Unlike the location listener, this one is fixed to GetPushNotificationSettingsResponse. Each
     * call passes a fresh empty Bundle, so the listener gets no extra arguments and no two
     * listeners share a bundle.
     */
    fun buildGetPushNotificationSettingsRequestListener(
            microApiRequest: GetPushNotificationSettingsRequest,
            appNetworkInterface: AppNetworkInterface): BaseModelRequestListener<GetPushNotificationSettingsResponse> {
        return BaseModelRequestListener(microApiRequest, appNetworkInterface, Bundle())
    }
}
