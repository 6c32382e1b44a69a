/*
 * Converts task-list responses between JSON and GetTaskListResponse using Moshi. The constructor
 * gets one delegate adapter per field type from the given Moshi instance. fromJson reads the
 * object once, matches each key against a fixed name table, builds the response from the required
 * tasks list, and then copies the other fields onto it. toJson writes the same eight keys back in
 * table order. Fields missing from the input keep whatever defaults GetTaskListResponse gives
 * them.
 */
package com.lorvirio.alarmmobile.model.tasklist.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData
import com.lorvirio.alarmmobile.model.tasklist.businessobject.TaskItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetTaskListResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetTaskListResponse>() {

    /**
     * Order matters: selectName returns the position in this list, and fromJson's branches 0 to 7
     * depend on it, so inserting a name shifts every case.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "tasks",
        "DidSeamlesslyLogin",
        "ErrorMessage",
        "Success",
        "SeamlessLoginData",
        "SelectedCustomerPermissions",
        "TokenStatus",
        "TokenRedirectUrl"
    )

    /**
     * The last argument of each adapter call is only the property name Moshi uses in error
     * messages; the JSON key comes from options.
     */
    private val listOfTaskItemAdapter: JsonAdapter<List<TaskItem>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, TaskItem::class.java),
            emptySet(),
            "tasks"
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "didSeamlesslyLogin")

    /**
     * ErrorMessage and TokenRedirectUrl both use this adapter, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * Success is parsed by whatever adapter Moshi resolves for the ForceStringToBoolean qualifier,
     * not the plain boolean adapter used for DidSeamlesslyLogin.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            setOf(ForceStringToBoolean()),
            "isSuccess"
        )

    private val nullableSeamlessLoginDataAdapter: JsonAdapter<SeamlessLoginData?> =
        moshi.adapter(SeamlessLoginData::class.java, emptySet(), "seamlessLoginData")

    private val nullableCustomerPermissionItemAdapter: JsonAdapter<CustomerPermissionItem?> =
        moshi.adapter(CustomerPermissionItem::class.java, emptySet(), "selectedCustomerPermissions")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    override fun toString(): String =
        buildString(41) {
            append("GeneratedJsonAdapter(")
            append("GetTaskListResponse")
            append(')')
        }

    /**
     * Reads a single object. A missing tasks key is an error, a repeated key keeps its last value,
     * and unknown keys are skipped.
     */
    override fun fromJson(reader: JsonReader): GetTaskListResponse {
        reader.beginObject()

        var tasks: List<TaskItem>? = null
        var didSeamlesslyLogin: Boolean? = null
        var errorMessage: String? = null
        // These flags record that a nullable key appeared, so an explicit JSON null can overwrite
        // a default while a missing key leaves it alone.
        var errorMessageSet = false
        var isSuccess: Boolean? = null
        var seamlessLoginData: SeamlessLoginData? = null
        var seamlessLoginDataSet = false
        var selectedCustomerPermissions: CustomerPermissionItem? = null
        var selectedPermissionsSet = false
        var tokenStatus: Int? = null
        var urlToken: String? = null
        var urlTokenSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // For non-null fields, a JSON null throws at once rather than being stored.
                0 -> {
                    tasks = listOfTaskItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "tasks",
                            "tasks",
                            reader
                        )
                }
                1 -> {
                    didSeamlesslyLogin = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "didSeamlesslyLogin",
                            "DidSeamlesslyLogin",
                            reader
                        )
                }
                2 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    errorMessageSet = true
                }
                3 -> {
                    isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "isSuccess",
                            "Success",
                            reader
                        )
                }
                4 -> {
                    seamlessLoginData = nullableSeamlessLoginDataAdapter.fromJson(reader)
                    seamlessLoginDataSet = true
                }
                5 -> {
                    selectedCustomerPermissions = nullableCustomerPermissionItemAdapter.fromJson(reader)
                    selectedPermissionsSet = true
                }
                6 -> {
                    tokenStatus = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "tokenStatus",
                            "TokenStatus",
                            reader
                        )
                }
                7 -> {
                    // TokenRedirectUrl is stored in the urlToken property.
                    urlToken = nullableStringAdapter.fromJson(reader)
                    urlTokenSet = true
                }
            }
        }
        reader.endObject()

        // This check runs after endObject, so {"Success":true} is read fully and then fails with a
        // missing-property error for tasks.
        val result = GetTaskListResponse(
            tasks = tasks ?: throw Util.missingProperty(
                "tasks",
                "tasks",
                reader
            )
        )

        // Non-null fields are applied only when present. For example,
        // {"tasks":[],"ErrorMessage":null} sets errorMessage to null because errorMessageSet is
        // true, but leaves didSeamlesslyLogin, isSuccess and tokenStatus at their defaults.
        didSeamlesslyLogin?.let { result.didSeamlesslyLogin = it }
        if (errorMessageSet) result.errorMessage = errorMessage
        isSuccess?.let { result.isSuccess = it }
        if (seamlessLoginDataSet) result.seamlessLoginData = seamlessLoginData
        if (selectedPermissionsSet) result.selectedCustomerPermissions = selectedCustomerPermissions
        tokenStatus?.let { result.tokenStatus = it }
        if (urlTokenSet) result.urlToken = urlToken

        return result
    }

    override fun toJson(writer: JsonWriter, value: GetTaskListResponse?) {
        // A null value is rejected rather than written as JSON null; writing it needs a nullSafe
        // wrapper.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Every key is named on each call, in options order, so the output uses the same spellings
        // fromJson expects, including TokenRedirectUrl for urlToken.
        writer.beginObject()
        writer.name("tasks")
        listOfTaskItemAdapter.toJson(writer, value.tasks)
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
        writer.endObject()
    }
}
