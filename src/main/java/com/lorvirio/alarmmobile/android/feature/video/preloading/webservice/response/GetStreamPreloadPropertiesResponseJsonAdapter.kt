/*
 * Converts the stream preload properties reply to and from JSON. The list of strategy items is
 * required and goes to the constructor. The seven base response fields (seamless login, error,
 * success, login data, permissions, token status and redirect URL) are read before the object
 * exists and copied onto it afterwards. Writing emits all eight keys in one fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.video.preloading.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.preloading.businessobject.StreamPreloadStrategyPropertiesItem
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Each base key's value is read and checked when its key is met but only queued as a setter,
 * because the response cannot be built until the required list has been seen.
 */
class GetStreamPreloadPropertiesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetStreamPreloadPropertiesResponse>() {

    /**
     * Indexes 0 to 7 follow this order, and the branches of fromJson are numbered the same way, so
     * moving a name changes which field it fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "StreamPreloadStrategyPropertiesList",
            "DidSeamlesslyLogin",
            "ErrorMessage",
            "Success",
            "SeamlessLoginData",
            "SelectedCustomerPermissions",
            "TokenStatus",
            "TokenRedirectUrl")

    private val listOfStreamPreloadStrategyPropertiesItemAdapter: JsonAdapter<List<StreamPreloadStrategyPropertiesItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, StreamPreloadStrategyPropertiesItem::class.java),
                    emptySet(), "streamPreloadStrategyPropertiesList")

    /**
     * The plain Boolean adapter reads DidSeamlesslyLogin, while Success goes through the
     * ForceStringToBoolean-qualified adapter declared below.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "didSeamlesslyLogin")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    /**
     * Shared by ErrorMessage and TokenRedirectUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")

    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
            moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
            moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    override fun toString(): String = "GeneratedJsonAdapter(GetStreamPreloadPropertiesResponse)"

    override fun fromJson(reader: JsonReader): GetStreamPreloadPropertiesResponse {
        var list: List<StreamPreloadStrategyPropertiesItem>? = null
        // The base response's fields are set once the response exists; absent keys keep its defaults.
        val baseFields = mutableListOf<(GetStreamPreloadPropertiesResponse) -> Unit>()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The list must be present and non-null; a null here throws a JsonDataException
                // straight away.
                0 -> list = listOfStreamPreloadStrategyPropertiesItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("streamPreloadStrategyPropertiesList", "StreamPreloadStrategyPropertiesList", reader)
                1 -> {
                    val value = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("didSeamlesslyLogin", "DidSeamlesslyLogin", reader)
                    // The value is captured now, so the queued setter never touches the reader
                    // later.
                    baseFields += { it.didSeamlesslyLogin = value }
                }
                2 -> {
                    val value = nullableStringAdapter.fromJson(reader)
                    baseFields += { it.errorMessage = value }
                }
                3 -> {
                    val value = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                    // A repeated key queues a second setter, and because setters run in read order
                    // the last value wins.
                    baseFields += { it.isSuccess = value }
                }
                4 -> {
                    val value = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    baseFields += { it.seamlessLoginData = value }
                }
                5 -> {
                    val value = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    baseFields += { it.selectedCustomerPermissions = value }
                }
                6 -> {
                    // A null TokenStatus throws, as a null DidSeamlesslyLogin or Success does; the
                    // three nullable keys accept null.
                    val value = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                    baseFields += { it.tokenStatus = value }
                }
                7 -> {
                    val value = nullableStringAdapter.fromJson(reader)
                    // TokenRedirectUrl is stored in urlToken.
                    baseFields += { it.urlToken = value }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-list check runs only after the whole object is read, so a reply without the
        // list fails even when every other key is valid, and no setter runs.
        val result = GetStreamPreloadPropertiesResponse(
                list ?: throw Util.missingProperty("streamPreloadStrategyPropertiesList", "StreamPreloadStrategyPropertiesList", reader))
        // Setters run in the order their keys appeared, overwriting the defaults the constructor
        // left.
        baseFields.forEach { it(result) }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: GetStreamPreloadPropertiesResponse?) {
        if (value_ == null) {
            // A null response is refused instead of being written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("StreamPreloadStrategyPropertiesList")
        // The list is written first, matching its position in the option table.
        listOfStreamPreloadStrategyPropertiesItemAdapter.toJson(writer, value_.streamPreloadStrategyPropertiesList)
        writer.name("DidSeamlesslyLogin")
        booleanAdapter.toJson(writer, value_.didSeamlesslyLogin)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value_.errorMessage)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, value_.isSuccess)
        writer.name("SeamlessLoginData")
        nullableSeamlessLoginDataAdapter.toJson(writer, value_.seamlessLoginData)
        writer.name("SelectedCustomerPermissions")
        nullableCustomerPermissionItemAdapter.toJson(writer, value_.selectedCustomerPermissions)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, value_.tokenStatus)
        writer.name("TokenRedirectUrl")
        // urlToken goes back out under TokenRedirectUrl, mirroring fromJson.
        nullableStringAdapter.toJson(writer, value_.urlToken)
        writer.endObject()
    }
}
