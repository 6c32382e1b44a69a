/*
 * Converts one installing-device entry between JSON and InstallingDevice. fromJson reads each
 * recognized key into a slot of an int, boolean or string array, chosen by the key's position in
 * options. It then builds the device, defaulting the ids to -1 and the text fields to empty
 * strings, while requiring five status fields. toJson writes all fourteen fields back under the
 * JSON names fromJson reads.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class InstallingDeviceJsonAdapter(moshi: Moshi) : JsonAdapter<InstallingDevice>() {

    /**
     * Each name's position is also its array slot in fromJson and its index in the when branches,
     * so the order must not change without updating both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "DeviceId",
        "UnitId",
        "IsInstallFinished",
        "IsInstallSuccess",
        "Progress",
        "DeviceName",
        "StatusMessage",
        "ErrorHandlingMessage",
        "CanRestartInstallation",
        "CanRetryInstallationProgress",
        "Identifier",
        "ModelName",
        "ModalInformation",
        "PostInstallationSteps")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "deviceId")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isInstallFinished")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "deviceName")

    private val nullableModalInformationAdapter: JsonAdapter<ModalInformation?> =
        moshi.adapter(ModalInformation::class.java, emptySet(), "modalInformation")

    private val nullableListOfPostInstallationStepJsonWrapperAdapter: JsonAdapter<List<PostInstallationStepJsonWrapper>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PostInstallationStepJsonWrapper::class.java), emptySet(), "postInstallationJsonWrapperSteps")

    /**
     * Capacity 38: 21 prefix characters, 16 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("InstallingDevice").append(')')
    }

    override fun fromJson(reader: JsonReader): InstallingDevice {
        // Each array is sized one past the highest index it stores: ints hold 0, 1 and 4, so size
        // 5; booleans hold 2, 3, 8 and 9, so size 10; strings hold 5, 6, 7, 10 and 11, so size 12.
        // The other slots stay null and are never read.
        val ints = arrayOfNulls<Int>(5)
        val booleans = arrayOfNulls<Boolean>(10)
        val strings = arrayOfNulls<String>(12)
        var modalInformation: ModalInformation? = null
        var postInstallationJsonWrapperSteps: List<PostInstallationStepJsonWrapper>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val index = reader.selectName(options)
            // The JSON name is looked up only for error messages. The empty string for an unknown
            // key goes unused, because the -1 branch reports no error.
            val name = if (index >= 0) options.strings()[index] else ""
            when (index) {
                // The JSON name serves as both property and key in the error, so a null DeviceId
                // reports DeviceId. An explicit null throws even for keys that get a default when
                // absent.
                0, 1, 4 -> ints[index] = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(name, name, reader)
                2, 3, 8, 9 -> booleans[index] = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(name, name, reader)
                // The string adapter is non-null, so a present null fails here, whereas a missing
                // DeviceName becomes the empty string below.
                5, 6, 7, 10, 11 -> strings[index] = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(name, name, reader)
                // ModalInformation and PostInstallationSteps accept an explicit null and stay null
                // when absent.
                12 -> modalInformation = nullableModalInformationAdapter.fromJson(reader)
                13 -> postInstallationJsonWrapperSteps = nullableListOfPostInstallationStepJsonWrapperAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, a reply carrying the five required keys but no DeviceId or DeviceName
        // yields deviceId -1 and deviceName "". Dropping Progress instead throws missingProperty.
        return InstallingDevice(
            deviceId = ints[0] ?: -1,
            unitId = ints[1] ?: -1,
            isInstallFinished = booleans[2] ?: throw Util.missingProperty("isInstallFinished", "IsInstallFinished", reader),
            isInstallSuccess = booleans[3] ?: throw Util.missingProperty("isInstallSuccess", "IsInstallSuccess", reader),
            progress = ints[4] ?: throw Util.missingProperty("progress", "Progress", reader),
            deviceName = strings[5] ?: "",
            statusMessage = strings[6] ?: "",
            errorMessage = strings[7] ?: "",
            canRestartInstallation = booleans[8] ?: throw Util.missingProperty("canRestartInstallation", "CanRestartInstallation", reader),
            canRetryInstallation = booleans[9] ?: throw Util.missingProperty("canRetryInstallation", "CanRetryInstallationProgress", reader),
            identifier = strings[10] ?: "",
            modelName = strings[11] ?: "",
            modalInformation = modalInformation,
            postInstallationJsonWrapperSteps = postInstallationJsonWrapperSteps
        )
    }

    /**
     * errorMessage is written as ErrorHandlingMessage and canRetryInstallation as
     * CanRetryInstallationProgress, matching the names fromJson maps to those properties.
     */
    override fun toJson(writer: JsonWriter, value: InstallingDevice?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("DeviceId")
        intAdapter.toJson(writer, value.deviceId)
        writer.name("UnitId")
        intAdapter.toJson(writer, value.unitId)
        writer.name("IsInstallFinished")
        booleanAdapter.toJson(writer, value.isInstallFinished)
        writer.name("IsInstallSuccess")
        booleanAdapter.toJson(writer, value.isInstallSuccess)
        writer.name("Progress")
        intAdapter.toJson(writer, value.progress)
        writer.name("DeviceName")
        stringAdapter.toJson(writer, value.deviceName)
        writer.name("StatusMessage")
        stringAdapter.toJson(writer, value.statusMessage)
        writer.name("ErrorHandlingMessage")
        stringAdapter.toJson(writer, value.errorMessage)
        writer.name("CanRestartInstallation")
        booleanAdapter.toJson(writer, value.canRestartInstallation)
        writer.name("CanRetryInstallationProgress")
        booleanAdapter.toJson(writer, value.canRetryInstallation)
        writer.name("Identifier")
        stringAdapter.toJson(writer, value.identifier)
        writer.name("ModelName")
        stringAdapter.toJson(writer, value.modelName)
        writer.name("ModalInformation")
        nullableModalInformationAdapter.toJson(writer, value.modalInformation)
        writer.name("PostInstallationSteps")
        nullableListOfPostInstallationStepJsonWrapperAdapter.toJson(writer, value.postInstallationJsonWrapperSteps)
        writer.endObject()
    }
}
