/*
 * Declares the Noonlight operations a client offers, on top of the members it inherits from
 * AlarmClient and NotificationSettingsClient. The suspend methods return their decoded response to
 * the caller. The do...Request methods return nothing, so any result they yield reaches callers by
 * some route other than a return value. Profile updates are offered in both forms.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.client

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.GetCountriesInfoResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response.UpdateNoonlightProfileResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.model.NoonlightProfileModel
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.webservices.response.GetSupportedCountriesResponse
import com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow.model.NoteModel
import com.lorvirio.alarmmobile.android.feature.notifications.client.NotificationSettingsClient
import com.lorvirio.alarmmobile.model.geoservices.webservice.GetGeoLocationSettingsResponse
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonCreateAlarmModel
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetAllSafetyButtonCheckInResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetSafetyButtonProfileResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonEmergencyContact
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.response.CoroutineResponse

interface NoonlightClient: AlarmClient, NotificationSettingsClient {

    suspend fun doGetSupportedCountries() : GetSupportedCountriesResponse

    suspend fun doGetAllCheckIns() : GetAllSafetyButtonCheckInResponse

    suspend fun doGetCountriesInfo(countryId: Int): GetCountriesInfoResponse

    suspend fun doUpdateNoonlightProfile(profile: NoonlightProfileModel): UpdateNoonlightProfileResponse

    /**
     * Unlike the other suspend methods, this one wraps its result in CoroutineResponse rather than
     * returning the response type bare.
     */
    suspend fun doUpdateNoonlightEmergencyContacts(contact: SafetyButtonEmergencyContact):
            CoroutineResponse<UpdateNoonlightProfileResponse>

    suspend fun doDeleteNoonlightEmergencyContact(contactId: Int): UpdateNoonlightProfileResponse

    suspend fun doGetGeoLocationSettings(id: Int): GetGeoLocationSettingsResponse

    suspend fun doGetSafetyButtonProfileResponse(): GetSafetyButtonProfileResponse

    /**
     * page defaults to 0 when a caller omits it; Kotlin keeps this default on the interface
     * declaration, and overriding implementations cannot declare their own.
     */
    fun doGetNoonlightNotesRequest(profileId: Int, page: Int = 0)

    fun doCreateNoonlightNoteRequest(note: NoteModel)

    fun doResendOTPRequest()

    fun doVerifyOTPRequest(code: String)

    fun doCreateNoonlightAlarmRequest(createAlarmModel: SafetyButtonCreateAlarmModel)

    fun doCancelNoonlightAlarmRequest(noonlightId: Int, pin: String)

    fun doValidatePhoneNumberRequest(phone: String, countryId: Int)

    fun doUpdateNoonlightProfileRequest(profile: NoonlightProfileModel)

    /**
     * All three arguments are required; extras is a non-null Bundle, so a caller with nothing to
     * pass must supply an empty one.
     */
    fun doNoonlightAccountStatusRequest(forceRefresh: Boolean, linkToLegacy: Boolean, extras: Bundle)

    fun doUpdateNoonlightAlarmLocationRequest(noonlightId: Int, latitude: Double, longitude: Double)

    fun doDeleteNoonlightNoteRequest(id: Int)

    fun doVerifyNoonlightAlarmPinRequest(pin: String)

    fun doGetNoonlightSubscriptionsRequest()

    /**
     * status is a free-form String, and this signature enforces no set of allowed values.
     */
    fun doUpdateNoonlightSubscriptionStatusRequest(profileId: Int, status: String)
}
