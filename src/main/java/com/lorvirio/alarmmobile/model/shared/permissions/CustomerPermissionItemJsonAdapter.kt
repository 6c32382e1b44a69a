/*
 * Converts a CustomerPermissionItem to and from a JSON object whose keys are capitalised names
 * such as CustomerId and PermissionItems. fromJson walks the object once. It matches each key to
 * an index in the options table, reads the value through one of the shared type adapters into a
 * local variable, and only after the closing brace builds the item, filling some absent keys with
 * a fallback and throwing for the rest. toJson writes all eighteen keys in the same order as the
 * options table, using the same adapters. The nested permission list, custom data list and
 * endpoint object go through whatever adapters the given Moshi instance supplies for those types.
 */
package com.lorvirio.alarmmobile.model.shared.permissions

import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailableEndpointObject
import com.lorvirio.alarmmobile.model.feature.optional.apptentive.CustomData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Holds no state between calls: every adapter field is looked up from moshi once in the
 * constructor, and fromJson keeps its progress in local variables.
 */
class CustomerPermissionItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CustomerPermissionItem>() {
    /**
     * Index order must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("CustomerId",
        "UnitDescription", "UnitTimeZone", "PermissionItems", "CustomerToken", "DistanceUnit",
        "PermissionsLoaded", "IsCommercial", "IsAccountSuspended", "CustomData",
        "ApiAvailabilityEndpoint", "SelectedCustomerApiAvailableEndpoints",
        "AllowAnalyticsTracking", "PendoVisitorId", "PendoAccountId", "PendoCustomerId",
        "UnitAddressState", "UnitAddressCountry")

    /**
     * One Int adapter serves CustomerId, DistanceUnit and ApiAvailabilityEndpoint; the name passed
     * to moshi.adapter only labels this lookup, so it names just the first of them.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "customerId")

    /**
     * Serves the eight string keys that reject null. It is the same String lookup as
     * nullableStringAdapter; the two differ only in declared Kotlin type, matching whether
     * fromJson accepts a null result.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "unitDescription")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "customerToken")

    /**
     * Shared by PermissionsLoaded, IsCommercial, IsAccountSuspended and AllowAnalyticsTracking.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "permissionsLoaded")

    /**
     * Elements are read by whatever adapter moshi supplies for PermissionItem, so one malformed
     * entry throws out of this whole item.
     */
    private val listOfPermissionItemAdapter: JsonAdapter<List<PermissionItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PermissionItem::class.java),
        emptySet(), "permissions")

    /**
     * Unlike the endpoint object, an absent CustomData key gets no fallback and throws after the
     * loop.
     */
    private val listOfCustomDataAdapter: JsonAdapter<List<CustomData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CustomData::class.java),
        emptySet(), "customData")

    /**
     * Only SelectedCustomerApiAvailableEndpoints uses this; after the loop an absent key is
     * replaced by a new MicroApiAvailableEndpointObject() rather than failing.
     */
    private val microApiAvailableEndpointObjectAdapter: JsonAdapter<MicroApiAvailableEndpointObject> =
        moshi.adapter(MicroApiAvailableEndpointObject::class.java, emptySet(), "availableEndpoints")

    /**
     * Capacity 44 is the label's exact length: 21 characters of prefix, 22 of the type name and
     * one closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("CustomerPermissionItem").append(')') }

    /**
     * Keys without a constructor default must be present, or this throws as a missing property;
     * an explicit null throws for every key except CustomerToken.
     */
    override fun fromJson(reader: JsonReader): CustomerPermissionItem {
        // Null in each local means the key has not been seen; this is how the build step after the
        // loop tells an absent key from a present one, and why even the Int and Boolean locals are
        // nullable.
        var customerId: Int? = null
        var unitDescription: String? = null
        var zoneInfoTimeZone: String? = null
        var permissions: List<PermissionItem>? = null
        var customerToken: String? = null
        var distanceUnit: Int? = null
        var permissionsLoaded: Boolean? = null
        var isCommercial: Boolean? = null
        var isAccountSuspended: Boolean? = null
        var customData: List<CustomData>? = null
        var apiAvailabilityRaw: Int? = null
        var availableEndpoints: MicroApiAvailableEndpointObject? = null
        var allowAnalyticsTracking: Boolean? = null
        var pendoVisitorId: String? = null
        var pendoAccountId: String? = null
        var pendoCustomerId: String? = null
        var unitAddressState: String? = null
        var unitAddressCountry: String? = null
        reader.beginObject()
        // Keys may come in any order, and a key that repeats overwrites the earlier value, so the
        // last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> customerId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("customerId", "CustomerId", reader)
                1 -> unitDescription = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("unitDescription", "UnitDescription", reader)
                2 -> zoneInfoTimeZone = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("zoneInfoTimeZone", "UnitTimeZone", reader)
                3 -> permissions = listOfPermissionItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("permissions", "PermissionItems", reader)
                // No null check: a JSON null leaves customerToken null, and since it also has no
                // fallback below, an absent key and an explicit null give the same item.
                4 -> customerToken = nullableStringAdapter.fromJson(reader)
                5 -> distanceUnit = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("distanceUnit", "DistanceUnit", reader)
                6 -> permissionsLoaded = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("permissionsLoaded", "PermissionsLoaded", reader)
                7 -> isCommercial = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isCommercial", "IsCommercial", reader)
                8 -> isAccountSuspended = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isAccountSuspended", "IsAccountSuspended", reader)
                9 -> customData = listOfCustomDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("customData", "CustomData", reader)
                // The integer is stored exactly as read; nothing here checks its range.
                10 -> apiAvailabilityRaw = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("apiAvailabilityRaw", "ApiAvailabilityEndpoint", reader)
                11 -> availableEndpoints = microApiAvailableEndpointObjectAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("availableEndpoints", "SelectedCustomerApiAvailableEndpoints", reader)
                12 -> allowAnalyticsTracking = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("allowAnalyticsTracking", "AllowAnalyticsTracking", reader)
                13 -> pendoVisitorId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("pendoVisitorId", "PendoVisitorId", reader)
                14 -> pendoAccountId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("pendoAccountId", "PendoAccountId", reader)
                15 -> pendoCustomerId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("pendoCustomerId", "PendoCustomerId", reader)
                16 -> unitAddressState = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("unitAddressState", "UnitAddressState", reader)
                17 -> unitAddressCountry = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("unitAddressCountry", "UnitAddressCountry", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unconsumed, so skipName must run first;
                    // skipValue then drops the whole value, nested objects and arrays included.
                    reader.skipValue()
                }
            }
        }
        // The whole object is consumed before any missing-property check, so a missing key is
        // reported only after the reader has passed the closing brace.
        reader.endObject()
        // Arguments are evaluated top to bottom, so when several required keys are absent only the
        // first in this list is reported: {"CustomerId": 5} fails on unitDescription. An absent
        // CustomerId or DistanceUnit becomes 0, and an absent PermissionsLoaded becomes false.
        return CustomerPermissionItem(
            customerId = customerId ?: 0,
            unitDescription = unitDescription
                ?: throw Util.missingProperty("unitDescription", "UnitDescription", reader),
            zoneInfoTimeZone = zoneInfoTimeZone
                ?: throw Util.missingProperty("zoneInfoTimeZone", "UnitTimeZone", reader),
            permissions = permissions
                ?: throw Util.missingProperty("permissions", "PermissionItems", reader),
            customerToken = customerToken,
            distanceUnit = distanceUnit ?: 0,
            permissionsLoaded = permissionsLoaded ?: false,
            isCommercial = isCommercial
                ?: throw Util.missingProperty("isCommercial", "IsCommercial", reader),
            isAccountSuspended = isAccountSuspended
                ?: throw Util.missingProperty("isAccountSuspended", "IsAccountSuspended", reader),
            customData = customData
                ?: throw Util.missingProperty("customData", "CustomData", reader),
            apiAvailabilityRaw = apiAvailabilityRaw
                ?: throw Util.missingProperty("apiAvailabilityRaw", "ApiAvailabilityEndpoint", reader),
            availableEndpoints = availableEndpoints ?: MicroApiAvailableEndpointObject(),
            allowAnalyticsTracking = allowAnalyticsTracking
                ?: throw Util.missingProperty("allowAnalyticsTracking", "AllowAnalyticsTracking", reader),
            pendoVisitorId = pendoVisitorId
                ?: throw Util.missingProperty("pendoVisitorId", "PendoVisitorId", reader),
            pendoAccountId = pendoAccountId
                ?: throw Util.missingProperty("pendoAccountId", "PendoAccountId", reader),
            pendoCustomerId = pendoCustomerId
                ?: throw Util.missingProperty("pendoCustomerId", "PendoCustomerId", reader),
            unitAddressState = unitAddressState
                ?: throw Util.missingProperty("unitAddressState", "UnitAddressState", reader),
            unitAddressCountry = unitAddressCountry
                ?: throw Util.missingProperty("unitAddressCountry", "UnitAddressCountry", reader)
        )
    }

    /**
     * Writes all eighteen keys on each call, in the options order, each through the same adapter
     * fromJson reads it with. A null customerToken is still named, and whether that key appears
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: CustomerPermissionItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("CustomerId")
        intAdapter.toJson(writer, value.customerId)
        writer.name("UnitDescription")
        stringAdapter.toJson(writer, value.unitDescription)
        writer.name("UnitTimeZone")
        stringAdapter.toJson(writer, value.zoneInfoTimeZone)
        writer.name("PermissionItems")
        listOfPermissionItemAdapter.toJson(writer, value.permissions)
        writer.name("CustomerToken")
        nullableStringAdapter.toJson(writer, value.customerToken)
        writer.name("DistanceUnit")
        intAdapter.toJson(writer, value.distanceUnit)
        writer.name("PermissionsLoaded")
        booleanAdapter.toJson(writer, value.permissionsLoaded)
        writer.name("IsCommercial")
        booleanAdapter.toJson(writer, value.isCommercial)
        writer.name("IsAccountSuspended")
        booleanAdapter.toJson(writer, value.isAccountSuspended)
        writer.name("CustomData")
        listOfCustomDataAdapter.toJson(writer, value.customData)
        writer.name("ApiAvailabilityEndpoint")
        intAdapter.toJson(writer, value.apiAvailabilityRaw)
        writer.name("SelectedCustomerApiAvailableEndpoints")
        // Always written, so an endpoint object that fromJson filled in for an absent key comes
        // back out as a full object.
        microApiAvailableEndpointObjectAdapter.toJson(writer, value.availableEndpoints)
        writer.name("AllowAnalyticsTracking")
        booleanAdapter.toJson(writer, value.allowAnalyticsTracking)
        writer.name("PendoVisitorId")
        stringAdapter.toJson(writer, value.pendoVisitorId)
        writer.name("PendoAccountId")
        stringAdapter.toJson(writer, value.pendoAccountId)
        writer.name("PendoCustomerId")
        stringAdapter.toJson(writer, value.pendoCustomerId)
        writer.name("UnitAddressState")
        stringAdapter.toJson(writer, value.unitAddressState)
        writer.name("UnitAddressCountry")
        stringAdapter.toJson(writer, value.unitAddressCountry)
        writer.endObject()
    }
}
