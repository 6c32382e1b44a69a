/*
 * Reads and writes one camera's siren entry as JSON with Moshi, mapping five capitalised keys onto
 * CameraSirenInfoDTO. fromJson walks the object once, dispatches each key by its index in options
 * to a shared int, nullable string or boolean adapter, then checks the required values. It builds
 * the DTO through its defaults constructor, which is found by reflection once and cached in
 * constructorRef. toJson writes the same five keys back in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CameraSirenInfoDTOJsonAdapter(moshi: Moshi) : JsonAdapter<CameraSirenInfoDTO>() {

    /**
     * selectName returns a key's index in this list, so the order here must match the when
     * branches in fromJson: DeviceId is 0 and IsWarningLightEnabled is 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "DeviceId",
        "TimestampEndUtc",
        "IsActive",
        "IsWarningSoundEnabled",
        "IsWarningLightEnabled")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "deviceId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "timestampEndUtc")

    /**
     * This one boolean adapter serves all three boolean keys, even though the lookup is labelled
     * isActive.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isActive")

    /**
     * The first parse that finds the constructor stores it here. Volatile lets other threads reuse
     * it, and two threads racing at worst both do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CameraSirenInfoDTO>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("CameraSirenInfoDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): CameraSirenInfoDTO {
        var deviceId: Int? = null
        var timestampEndUtc: String? = null
        var isActive: Boolean? = null
        var isWarningSoundEnabled: Boolean? = null
        var isWarningLightEnabled: Boolean? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for DeviceId or for any boolean key throws at once; only
                // TimestampEndUtc may be null.
                0 -> deviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "DeviceId", reader)
                1 -> timestampEndUtc = nullableStringAdapter.fromJson(reader)
                2 -> isActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isActive", "IsActive", reader)
                3 -> isWarningSoundEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isWarningSoundEnabled", "IsWarningSoundEnabled", reader)
                4 -> isWarningLightEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isWarningLightEnabled", "IsWarningLightEnabled", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // A key that is not in options is dropped together with its value, so extra
                    // fields in the reply do not fail the parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: CameraSirenInfoDTO
        // Looks up the Kotlin defaults constructor: the six declared parameters, then an Int bit
        // mask and the marker type. The fourth Boolean has no JSON key.
        val localConstructor: Constructor<CameraSirenInfoDTO> = constructorRef ?: CameraSirenInfoDTO::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // A key missing from the object throws missingProperty here, while a present null already
        // threw inside the loop; the key-less fourth property is always passed false.
        result = localConstructor.newInstance(
            deviceId ?: throw Util.missingProperty("deviceId", "DeviceId", reader),
            timestampEndUtc,
            isActive ?: throw Util.missingProperty("isActive", "IsActive", reader),
            false,
            isWarningSoundEnabled ?: throw Util.missingProperty("isWarningSoundEnabled", "IsWarningSoundEnabled", reader),
            isWarningLightEnabled ?: throw Util.missingProperty("isWarningLightEnabled", "IsWarningLightEnabled", reader),
            mask0,
            null
        )
        return result
    }

    /**
     * Requires a non-null value. The property that has no JSON key is not written, so reading this
     * output back sets it to false again.
     */
    override fun toJson(writer: JsonWriter, value: CameraSirenInfoDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("DeviceId")
        intAdapter.toJson(writer, value.deviceId)
        writer.name("TimestampEndUtc")
        nullableStringAdapter.toJson(writer, value.timestampEndUtc)
        writer.name("IsActive")
        booleanAdapter.toJson(writer, value.isActive)
        writer.name("IsWarningSoundEnabled")
        booleanAdapter.toJson(writer, value.isWarningSoundEnabled)
        writer.name("IsWarningLightEnabled")
        booleanAdapter.toJson(writer, value.isWarningLightEnabled)
        writer.endObject()
    }
}
