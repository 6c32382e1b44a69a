/*
 * Converts the camera-installation progress reply between JSON and
 * GetCameraInstallationProgressResponse. Rather than collecting values first, fromJson starts from
 * a default-constructed response and assigns each recognized key straight onto it. No key is
 * therefore required, and absent ones keep their defaults. toJson writes all five fields back
 * under the same names.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceStringToBoolean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetCameraInstallationProgressResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetCameraInstallationProgressResponse>() {

    /**
     * Positions here are the indices matched in fromJson, so reordering the names sends values to
     * the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "CanInstallAnotherDevice",
        "InstallingCameras",
        "Success",
        "TokenStatus",
        "ErrorMessage")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "canInstallAnotherDevice")

    /**
     * InstallingCameras is a JSON object whose values are each read by Moshi's adapter for
     * InstallingDevice, keyed by their string names.
     */
    private val mapOfStringInstallingDeviceAdapter: JsonAdapter<Map<String, InstallingDevice>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, InstallingDevice::class.java), emptySet(), "installingCameras")

    private val booleanAtForceStringToBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(ForceStringToBoolean()), "isSuccess")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "tokenStatus")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * Capacity 59 is the exact length: 21 prefix characters, 37 for the type name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("GetCameraInstallationProgressResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): GetCameraInstallationProgressResponse {
        // An empty object {} therefore yields the default instance rather than an error.
        val result = GetCameraInstallationProgressResponse()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present JSON null for any of the first four fields throws. Only ErrorMessage
                // may be null, and a null there overwrites its default.
                0 -> result.canInstallAnotherDevice = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canInstallAnotherDevice", "CanInstallAnotherDevice", reader)
                1 -> result.installingCameras = mapOfStringInstallingDeviceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("installingCameras", "InstallingCameras", reader)
                2 -> result.isSuccess = booleanAtForceStringToBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess", "Success", reader)
                3 -> result.tokenStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenStatus", "TokenStatus", reader)
                4 -> result.errorMessage = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both name and value keeps the reader aligned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return result
    }

    override fun toJson(writer: JsonWriter, value: GetCameraInstallationProgressResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in options order, using the JSON names fromJson reads.
        writer.beginObject()
        writer.name("CanInstallAnotherDevice")
        booleanAdapter.toJson(writer, value.canInstallAnotherDevice)
        writer.name("InstallingCameras")
        mapOfStringInstallingDeviceAdapter.toJson(writer, value.installingCameras)
        writer.name("Success")
        booleanAtForceStringToBooleanAdapter.toJson(writer, value.isSuccess)
        writer.name("TokenStatus")
        intAdapter.toJson(writer, value.tokenStatus)
        writer.name("ErrorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.endObject()
    }
}
