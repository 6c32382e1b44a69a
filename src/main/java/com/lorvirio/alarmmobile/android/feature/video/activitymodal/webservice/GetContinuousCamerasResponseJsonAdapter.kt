/*
 * Converts a GetContinuousCamerasResponse to and from JSON with Moshi. Each field type gets one
 * adapter, looked up once from the Moshi instance when this adapter is built. fromJson walks the
 * object's keys and matches each against options. It hands each value to the matching field
 * adapter and skips keys it does not know. It then builds the response from the camera list and
 * sets the other three values as properties. toJson writes all four keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model.ContinuousCameraDataModel
import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class GetContinuousCamerasResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetContinuousCamerasResponse>() {

    /** Index order must match the when branches in fromJson. */
    private val options: JsonReader.Options = JsonReader.Options.of("Cameras", "ErrorMessage", "Success", "TokenStatus")

    /**
     * The parameterized type asks Moshi for a List<ContinuousCameraDataModel> adapter; the
     * trailing name appears only in error messages from this lookup.
     */
    private val cameraListAdapter: JsonAdapter<List<ContinuousCameraDataModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ContinuousCameraDataModel::class.java), emptySet(), "cameraList")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * The ForceStringToBoolean qualifier makes Moshi look up the adapter registered for that
     * annotation, not the plain boolean adapter.
     */
    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    override fun toString(): String = "GeneratedJsonAdapter(GetContinuousCamerasResponse)"

    override fun fromJson(reader: JsonReader): GetContinuousCamerasResponse {
        // A null list marks "Cameras not seen yet"; if Success or TokenStatus is absent, the
        // response keeps false and 0.
        var cameraList: List<ContinuousCameraDataModel>? = null
        var errorMessage: String? = null
        var isSuccess = false
        var tokenStatus = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws a JsonDataException that names both the property
                // and the key. If a key repeats, its last value wins.
                0 -> cameraList = cameraListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cameraList", "Cameras", reader)
                1 -> errorMessage = nullableStringAdapter.fromJson(reader)
                2 -> isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                3 -> tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                -1 -> {
                    // selectName returns -1 without consuming the unknown name, so both the name
                    // and its value must be skipped to stay aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The list is the only required key. For example, {"Success":true} parses Success, then
        // throws here because Cameras never appeared.
        return GetContinuousCamerasResponse(cameraList ?: throw Util.missingProperty("cameraList", "Cameras", reader)).also {
            it.errorMessage = errorMessage
            it.isSuccess = isSuccess
            it.tokenStatus = tokenStatus
        }
    }

    override fun toJson(writer: JsonWriter, value: GetContinuousCamerasResponse?) {
        if (value == null) {
            // Only a non-null response can be written; callers that may pass null need the
            // nullSafe() wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Cameras")
        cameraListAdapter.toJson(writer, value.cameraList)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, value.tokenStatus)
        writer.endObject()
    }
}
