/*
 * Converts DeviceModel to and from JSON with Moshi, mapping capitalized JSON keys onto the model's
 * properties. CameraType fills videoDeviceManufacturerEnumValue, and InstallMethodsGroupProperties
 * fills installMethodGroup. Reading matches each key by index against a prebuilt options list and
 * keeps each value in a local. The model is built once the object ends, so key order does not
 * matter. Six keys are required and non-null; CantInstallReason, MacAddress and
 * HasPreviouslyConnected may be absent or null.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DeviceModelJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceModel>() {

    /**
     * A name's index here is its branch number in fromJson's when, so the two must change
     * together. selectName gives -1 for a name not in this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ModelName",
        "ImageUrl",
        "CameraType",
        "CanInstall",
        "CantInstallReason",
        "InstallMethodsGroupProperties",
        "PreInstallationSteps",
        "MacAddress",
        "HasPreviouslyConnected")

    /**
     * One String adapter serves both ModelName and ImageUrl; fromJson rejects a null from it.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "modelName")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "videoDeviceManufacturerEnumValue")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "canInstall")

    /**
     * The same String type as stringAdapter, kept for the keys whose null value is stored as is.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "cantInstallReason")

    private val listOfInstallMethodsGroupPropertiesAdapter: JsonAdapter<List<InstallMethodsGroupProperties>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, InstallMethodsGroupProperties::class.java), emptySet(), "installMethodGroup")

    private val listOfPreInstallationStepAdapter: JsonAdapter<List<PreInstallationStep>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PreInstallationStep::class.java), emptySet(), "preInstallationSteps")

    /**
     * javaObjectType asks for the boxed Boolean, which Moshi reads null-safely.
     * HasPreviouslyConnected may therefore be null, unlike CanInstall with its primitive
     * booleanAdapter.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasPreviouslyConnected")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("DeviceModel").append(')')
    }

    override fun fromJson(reader: JsonReader): DeviceModel {
        // Every field starts null, so after the loop a missing key can be told apart from one that
        // was read.
        var modelName: String? = null
        var imageUrl: String? = null
        var videoDeviceManufacturerEnumValue: Int? = null
        var canInstall: Boolean? = null
        var cantInstallReason: String? = null
        var installMethodGroup: List<InstallMethodsGroupProperties>? = null
        var preInstallationSteps: List<PreInstallationStep>? = null
        var macAddress: String? = null
        var hasPreviouslyConnected: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present key with a null value fails here with unexpectedNull; a missing key
                // fails later with missingProperty. A repeated key overwrites the earlier value.
                0 -> modelName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("modelName", "ModelName", reader)
                1 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl", "ImageUrl", reader)
                2 -> videoDeviceManufacturerEnumValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoDeviceManufacturerEnumValue", "CameraType", reader)
                3 -> canInstall = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canInstall", "CanInstall", reader)
                4 -> cantInstallReason = nullableStringAdapter.fromJson(reader)
                5 -> installMethodGroup = listOfInstallMethodsGroupPropertiesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("installMethodGroup", "InstallMethodsGroupProperties", reader)
                6 -> preInstallationSteps = listOfPreInstallationStepAdapter.fromJson(reader) ?: throw Util.unexpectedNull("preInstallationSteps", "PreInstallationSteps", reader)
                7 -> macAddress = nullableStringAdapter.fromJson(reader)
                8 -> hasPreviouslyConnected = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example:
        // {"ModelName":"X","ImageUrl":"u","CameraType":2,"CanInstall":true,"InstallMethodsGroupProperties":[],"PreInstallationSteps":[]}
        // gives a model whose three optional properties are null. Leaving out ImageUrl throws
        // missingProperty for imageUrl.
        return DeviceModel(
            modelName = modelName ?: throw Util.missingProperty("modelName", "ModelName", reader),
            imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "ImageUrl", reader),
            videoDeviceManufacturerEnumValue = videoDeviceManufacturerEnumValue ?: throw Util.missingProperty("videoDeviceManufacturerEnumValue", "CameraType", reader),
            canInstall = canInstall ?: throw Util.missingProperty("canInstall", "CanInstall", reader),
            cantInstallReason = cantInstallReason,
            installMethodGroup = installMethodGroup ?: throw Util.missingProperty("installMethodGroup", "InstallMethodsGroupProperties", reader),
            preInstallationSteps = preInstallationSteps ?: throw Util.missingProperty("preInstallationSteps", "PreInstallationSteps", reader),
            macAddress = macAddress,
            hasPreviouslyConnected = hasPreviouslyConnected
        )
    }

    override fun toJson(writer: JsonWriter, value: DeviceModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All nine JSON names are written in the options list's order. Whether a null optional
        // value appears depends on the writer's null setting.
        writer.name("ModelName")
        stringAdapter.toJson(writer, value.modelName)
        writer.name("ImageUrl")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.name("CameraType")
        intAdapter.toJson(writer, value.videoDeviceManufacturerEnumValue)
        writer.name("CanInstall")
        booleanAdapter.toJson(writer, value.canInstall)
        writer.name("CantInstallReason")
        nullableStringAdapter.toJson(writer, value.cantInstallReason)
        writer.name("InstallMethodsGroupProperties")
        listOfInstallMethodsGroupPropertiesAdapter.toJson(writer, value.installMethodGroup)
        writer.name("PreInstallationSteps")
        listOfPreInstallationStepAdapter.toJson(writer, value.preInstallationSteps)
        writer.name("MacAddress")
        nullableStringAdapter.toJson(writer, value.macAddress)
        writer.name("HasPreviouslyConnected")
        nullableBooleanAdapter.toJson(writer, value.hasPreviouslyConnected)
        writer.endObject()
    }
}
