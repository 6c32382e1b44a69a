/*
 * Describes the login payload that Moshi maps to and from JSON using generated adapters and the
 * capitalized names given in @Json. Every field has a default, so missing keys yield null, an
 * empty string or false. Two helpers turn the raw analytics status and the event filter string
 * into typed values.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.analytics.businessobject.ThirdPartyAnalyticsAuthStatusEnum
import com.lorvirio.alarmmobile.util.toIntList
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomerLoginInfo(
    @Json(name = "DealerBrandingResponse")
    var dealerBrandingResponse: GetDealerBrandingResponse? = null,

    @Json(name = "PushNotificationSettingsResponse")
    var pushNotificationSettingsResponse: GetPushNotificationSettingsResponse? = null,

    @Transient
    @Json(name = "DashboardResponse")
    var dashboardResponse: GetDashboardResponse? = null,

    @Json(name = "WebSocketEndPoint")
    var webSocketEndPoint: String = "",

    @Json(name = "WebSocketToken")
    var webSocketToken: String = "",

    @Json(name = "WebSocketTokenVersion")
    var webSocketTokenVersion: String = "",

    @Json(name = "ShouldShowWhatsNew")
    var isShouldShowWhatsNew: Boolean = false,

    @Json(name = "ShowPrivacyScreen")
    var showPrivacyScreen: Boolean = false,

    @Json(name = "PrivacyScreenLabel")
    var privacyScreenLabel: String = "",

    @Json(name = "PrivacyScreenButtonLabel")
    var privacyScreenButtonLabel: String = "",

    @Json(name = "ThirdPartyAnalyticsAuthStatus")
    var thirdPartyAnalyticsAuthStatusRaw: Int? = null,

    @Json(name = "AlarmModeEventsFilter")
    var alarmModeEventsFilter: String = ""

) {

    /**
     * A null raw value short-circuits to null without calling fromInt.
     */
    fun getThirdPartyAnalyticsAuthStatus(): ThirdPartyAnalyticsAuthStatusEnum? =
        thirdPartyAnalyticsAuthStatusRaw?.let {
            ThirdPartyAnalyticsAuthStatusEnum.fromInt(it)
        }

    fun getAlarmModeAllowedEventTypes(): List<Int>? {
        return alarmModeEventsFilter.toIntList()
    }

    companion object {
        /**
         * The getter builds a new instance on every access, so callers never share or mutate one
         * default object.
         */
        val emptyObject: CustomerLoginInfo
            get() = CustomerLoginInfo()
    }
}
