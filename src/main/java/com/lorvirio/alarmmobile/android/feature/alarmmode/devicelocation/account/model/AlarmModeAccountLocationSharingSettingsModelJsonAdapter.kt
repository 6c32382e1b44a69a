/*
 * Reads and writes the location sharing settings object, with the keys AllowDeviceLocationSharing
 * and UnitId, using Moshi. Both properties have a bit in a mask that fromJson clears as it sees
 * each key. When both keys were seen, it calls the primary constructor. Otherwise it calls the
 * model's defaults constructor through reflection, which fills in the missing ones. toJson always
 * writes both keys.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.account.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AlarmModeAccountLocationSharingSettingsModelJsonAdapter(moshi: Moshi) : JsonAdapter<AlarmModeAccountLocationSharingSettingsModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "AllowDeviceLocationSharing",
        "UnitId")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "allowDeviceLocationSharing")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "unitId")

    /**
     * Caches the reflective constructor across calls. Concurrent first calls may each look it up,
     * and each finds the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<AlarmModeAccountLocationSharingSettingsModel>? = null

    override fun toString(): String = buildString(66) {
        append("GeneratedJsonAdapter(").append("AlarmModeAccountLocationSharingSettingsModel").append(')')
    }

    override fun fromJson(reader: JsonReader): AlarmModeAccountLocationSharingSettingsModel {
        var allowDeviceLocationSharing: Boolean? = false
        var unitId: Int? = 0
        // Every bit starts set. Bit 0 is cleared when AllowDeviceLocationSharing is read, and bit
        // 1 when UnitId is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws a JsonDataException rather than falling back to
                    // the model's default.
                    allowDeviceLocationSharing = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allowDeviceLocationSharing", "AllowDeviceLocationSharing", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    unitId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unitId", "UnitId", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared, so equality means both keys were present.
        // For example, {"UnitId":7} clears only bit 1, which leaves mask0 at 0xfffffffd, so the
        // else branch runs.
        if (mask0 == 0xfffffffc.toInt()) {
            return AlarmModeAccountLocationSharingSettingsModel(
                allowDeviceLocationSharing = allowDeviceLocationSharing as Boolean,
                unitId = unitId as Int
            )
        } else {
            // The parameters are the two properties, then the int mask, then the marker, which is
            // the shape of Kotlin's defaults constructor. Each bit still set makes that
            // constructor use the declared default for its parameter.
            val localConstructor: Constructor<AlarmModeAccountLocationSharingSettingsModel> = constructorRef ?: AlarmModeAccountLocationSharingSettingsModel::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // For {"UnitId":7}, bit 0 is still set, so allowDeviceLocationSharing takes the
            // model's default and unitId is 7.
            return localConstructor.newInstance(
                allowDeviceLocationSharing,
                unitId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AlarmModeAccountLocationSharingSettingsModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("AllowDeviceLocationSharing")
        booleanAdapter.toJson(writer, value.allowDeviceLocationSharing)
        writer.name("UnitId")
        intAdapter.toJson(writer, value.unitId)
        writer.endObject()
    }
}
