/*
 * Holds one customer's unit settings, permission list and analytics identifiers as read from JSON,
 * with Moshi mapping each capitalised key onto a property. The API availability arrives as a raw
 * integer and is only turned into a MicroApiAvailability when asked for. The permissions are kept
 * as PermissionItem entries, each carrying its own integer codes. The companion provides a blank
 * instance for when no customer data is at hand.
 */
package com.lorvirio.alarmmobile.model.shared.permissions

import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailability
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailableEndpointObject
import com.lorvirio.alarmmobile.model.feature.optional.apptentive.CustomData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With the generated adapter, absent keys fall back to the constructor defaults, while a missing
 * key for a non-null property without a default makes parsing fail.
 */
@JsonClass(generateAdapter = true)
data class CustomerPermissionItem(
    @Json(name = "CustomerId") var customerId: Int = 0,
    @Json(name = "UnitDescription") var unitDescription: String,
    @Json(name = "UnitTimeZone") var zoneInfoTimeZone: String,
    @Json(name = "PermissionItems") var permissions: List<PermissionItem>,
    @Json(name = "CustomerToken") var customerToken: String? = null,
    @Json(name = "DistanceUnit") var distanceUnit: Int = 0,
    @Json(name = "PermissionsLoaded") var permissionsLoaded: Boolean = false,
    @Json(name = "IsCommercial") var isCommercial: Boolean,
    @Json(name = "IsAccountSuspended") var isAccountSuspended: Boolean,
    @Json(name = "CustomData") var customData: List<CustomData>,
    @Json(name = "ApiAvailabilityEndpoint") var apiAvailabilityRaw: Int,
    @Json(name = "SelectedCustomerApiAvailableEndpoints") var availableEndpoints: MicroApiAvailableEndpointObject = MicroApiAvailableEndpointObject(),
    @Json(name = "AllowAnalyticsTracking") var allowAnalyticsTracking: Boolean,
    @Json(name = "PendoVisitorId") var pendoVisitorId: String,
    @Json(name = "PendoAccountId") var pendoAccountId: String,
    @Json(name = "PendoCustomerId") var pendoCustomerId: String,
    @Json(name = "UnitAddressState") var unitAddressState: String,
    @Json(name = "UnitAddressCountry") var unitAddressCountry: String
) {
    /**
     * Returns the stored flag unchanged; it stays false (its default) unless the JSON or a caller
     * sets it.
     */
    fun permissionsLoaded(): Boolean {
        return permissionsLoaded
    }


    /**
     * Converts on every call rather than caching, so a later change to apiAvailabilityRaw shows up
     * in the next result.
     */
    fun getApiAvailability(): MicroApiAvailability {
        return MicroApiAvailability.fromInt(apiAvailabilityRaw)
    }

    /**
     * Replaces the data-class toString so the output also carries the converted availability,
     * which means each call runs MicroApiAvailability.fromInt.
     */
    override fun toString(): String {
        return "CustomerPermissionItem(customerId=$customerId, unitDescription='$unitDescription', " +
            "zoneInfoTimeZone='$zoneInfoTimeZone', permissions=$permissions, customerToken=$customerToken, " +
            "distanceUnit=$distanceUnit, permissionsLoaded=$permissionsLoaded, isCommercial=$isCommercial, " +
            "customData=$customData, apiAvailabilityRaw=$apiAvailabilityRaw, availableEndpoints=$availableEndpoints, " +
            "allowAnalyticsTracking=$allowAnalyticsTracking, pendoVisitorId='$pendoVisitorId', " +
            "pendoAccountId='$pendoAccountId', pendoCustomerId='$pendoCustomerId', " +
            "unitAddressState='$unitAddressState', unitAddressCountry='$unitAddressCountry', " +
            "apiAvailability=${getApiAvailability()}, isAccountSuspended=$isAccountSuspended)"
    }


    companion object {
        /**
         * The getter builds a new object on each access, so a caller changing one of its var
         * fields does not alter what the next caller gets; it stores an empty customerToken
         * instead of the constructor's null and uses MicroApiAvailableEndpointObject.emptyObject
         * for the endpoints.
         */
        val emptyObject: CustomerPermissionItem
            get() = CustomerPermissionItem(
                0,
                "",
                "",
                emptyList(),
                "",
                0,
                false,
                false,
                false,
                emptyList(),
                0,
                MicroApiAvailableEndpointObject.emptyObject,
                false,
                "",
                "",
                "",
                "",
                ""
            )
    }
}
