/*
 * Turns the JSON reply of a notification subscribe or unsubscribe call into a
 * SubscribeToNotificationsResponse, and back again. The constructor fetches one Moshi adapter per
 * value type, once. fromJson walks the object's keys, matching each against the options table by
 * position, and holds each value in a local. Only after the whole object is read does it copy
 * those values onto a freshly built response, keeping that response's own default wherever a key
 * was absent. toJson writes all twelve keys, under the same names and in the order of the table.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.response

import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SubscribeToNotificationsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SubscribeToNotificationsResponse>() {

    /**
     * selectName returns a key's position in this list, so this order must match the branches of
     * fromJson: "TokenStatus" is 5, "SubscriptionSucceeded" is 11, and a key that is not listed
     * gives -1. "TokenRedirectUrl" is stored in the urlToken property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "DidSeamlesslyLogin",
        "ErrorMessage",
        "Success",
        "SeamlessLoginData",
        "SelectedCustomerPermissions",
        "TokenStatus",
        "TokenRedirectUrl",
        "UpdatedNotificationSubscriptions",
        "NotificationsUpdated",
        "SubscribedToPushNotifications",
        "NotificationsPausedBits",
        "SubscriptionSucceeded")

    /**
     * One adapter serves all four plain boolean keys, just as intAdapter serves both TokenStatus
     * and NotificationsPausedBits, and nullableStringAdapter serves both ErrorMessage and
     * TokenRedirectUrl.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "didSeamlesslyLogin")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * Only Success is read and written through the adapter Moshi supplies for the
     * ForceStringToBoolean qualifier, so it may be decoded differently from the other booleans.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    /**
     * Built for the parameterized type List<NotificationSubscription>, because a raw List class
     * would lose the element type that each element is decoded with.
     */
    private val listOfNotificationSubscriptionAdapter: JsonAdapter<List<NotificationSubscription>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NotificationSubscription::class.java), emptySet(), "updatedNotifications")

    /**
     * 54 is the exact length of the text built here: 21 characters for "GeneratedJsonAdapter(", 32
     * for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("SubscribeToNotificationsResponse").append(')')
    }

    /**
     * Each nullable property has a companion *Set flag because null is a legal value for it. The
     * flag separates an explicit JSON null, which must overwrite the default, from a missing key,
     * which must keep it. Non-nullable properties need no flag, since their local stays null only
     * when the key was absent.
     */
    override fun fromJson(reader: JsonReader): SubscribeToNotificationsResponse {
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        var errorMessageSet = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedCustomerPermissionsSet = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var urlTokenSet = false
        var updatedNotifications: List<NotificationSubscription>? = null
        var isNotificationsUpdated: Boolean? = null
        var subscribedToPushNotifications: Boolean? = null
        var notificationsPausedBits: Int? = null
        var isSubscriptionSucceeded: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null under a key whose property cannot hold null fails the whole parse
                // through Util.unexpectedNull, which names both the property and the JSON key.
                0 -> didSeamlesslyLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                1 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                2 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                3 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                4 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedCustomerPermissionsSet = true
                }
                5 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                6 -> {
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
                // If this key is absent, the response keeps its own list. An explicit null is
                // rejected, like the other non-nullable keys.
                7 -> updatedNotifications = listOfNotificationSubscriptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updatedNotifications", "UpdatedNotificationSubscriptions", reader)
                8 -> isNotificationsUpdated = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNotificationsUpdated", "NotificationsUpdated", reader)
                9 -> subscribedToPushNotifications = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscribedToPushNotifications", "SubscribedToPushNotifications", reader)
                10 -> notificationsPausedBits = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notificationsPausedBits", "NotificationsPausedBits", reader)
                11 -> isSubscriptionSucceeded = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSubscriptionSucceeded", "SubscriptionSucceeded", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The response is created only after endObject, so a parse that throws midway never
        // produces a half-filled object.
        reader.endObject()
        val result = SubscribeToNotificationsResponse(

        )
        // For example, a reply holding only {"SubscriptionSucceeded": true} sets
        // isSubscriptionSucceeded to true. didSeamlesslyLogin and every other property keep the
        // value the new object started with.
        result.didSeamlesslyLogin = didSeamlesslyLogin ?: result.didSeamlesslyLogin
        // Here "ErrorMessage": null does overwrite the default, because errorMessageSet is true.
        // Without the key, the default stays.
        result.errorMessage = if (errorMessageSet) errorMessage else result.errorMessage
        result.isSuccess = isSuccess ?: result.isSuccess
        result.seamlessLoginData = if (seamlessLoginDataSet) seamlessLoginData else result.seamlessLoginData
        result.selectedCustomerPermissions = if (selectedCustomerPermissionsSet) selectedCustomerPermissions else result.selectedCustomerPermissions
        result.tokenStatus = tokenStatus ?: result.tokenStatus
        result.urlToken = if (urlTokenSet) urlToken else result.urlToken
        if (updatedNotifications != null) result.updatedNotifications = updatedNotifications
        result.isNotificationsUpdated = isNotificationsUpdated ?: result.isNotificationsUpdated
        result.subscribedToPushNotifications = subscribedToPushNotifications ?: result.subscribedToPushNotifications
        result.notificationsPausedBits = notificationsPausedBits ?: result.notificationsPausedBits
        result.isSubscriptionSucceeded = isSubscriptionSucceeded ?: result.isSubscriptionSucceeded
        return result
    }

    /**
     * Each property is written under the same key fromJson reads it from, so urlToken goes out
     * again as TokenRedirectUrl.
     */
    override fun toJson(writer: JsonWriter, value: SubscribeToNotificationsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, value.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(writer, value.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer, value.selectedCustomerPermissions)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, value.tokenStatus)
        writer.name("TokenRedirectUrl")
        nullableStringAdapter.toJson(writer, value.urlToken)
        writer.name("UpdatedNotificationSubscriptions")
        listOfNotificationSubscriptionAdapter.toJson(writer, value.updatedNotifications)
        writer.name("NotificationsUpdated")
        booleanAdapter.toJson(writer, value.isNotificationsUpdated)
        writer.name("SubscribedToPushNotifications")
        booleanAdapter.toJson(writer, value.subscribedToPushNotifications)
        writer.name("NotificationsPausedBits")
        intAdapter.toJson(writer, value.notificationsPausedBits)
        writer.name("SubscriptionSucceeded")
        booleanAdapter.toJson(writer, value.isSubscriptionSucceeded)
        writer.endObject()
    }
}
