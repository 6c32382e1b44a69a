/*
 * Converts a home location of four Double values between JSON and HomeLocation. Every key is
 * optional: fromJson clears one mask bit per key read. If any bit is still set, it builds the
 * object through Kotlin's default-arguments constructor so the missing values take their declared
 * defaults. toJson always writes all four keys.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HomeLocationJsonAdapter(moshi: Moshi) : JsonAdapter<HomeLocation>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "Latitude",
        "Longitude",
        "Radius",
        "NearbyRadius")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "latitude")

    /**
     * Cached after the first lookup, which happens only when at least one key is missing; volatile
     * so other threads see it.
     */
    @Volatile
    private var constructorRef: Constructor<HomeLocation>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("HomeLocation").append(')')
    }

    override fun fromJson(reader: JsonReader): HomeLocation {
        // Locals start at 0.0, not null, because the reflective call passes them to primitive
        // double parameters, which reject null; a value whose mask bit stays set is replaced by
        // its default anyway.
        var latitude: Double? = 0.0
        var longitude: Double? = 0.0
        var radius: Double? = 0.0
        var nearbyRadius: Double? = 0.0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null throws through Util.unexpectedNull; bits 0x1, 0x2, 0x4 and
                    // 0x8 mark Latitude, Longitude, Radius and NearbyRadius as read.
                    latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude", "Latitude", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude", "Longitude", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    radius = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("radius", "Radius", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    nearbyRadius = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nearbyRadius", "NearbyRadius", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: HomeLocation
        // 0xfffffff0 means all four low bits were cleared, so every value was read and the
        // constructor is called directly.
        if (mask0 == 0xfffffff0.toInt()) {
            result = HomeLocation(
                latitude = latitude as Double,
                longitude = longitude as Double,
                radius = radius as Double,
                nearbyRadius = nearbyRadius as Double
            )
        } else {
            // Example: with only Latitude and Longitude, mask0 = -1 with bits 0x1 and 0x2 cleared
            // = 0xfffffffc. Bits 0x4 and 0x8 remain set, so Radius and NearbyRadius get their
            // defaults and the 0.0 passed for them is ignored; the trailing null fills the marker
            // parameter.
            val localConstructor: Constructor<HomeLocation> = constructorRef ?: HomeLocation::class.java.getDeclaredConstructor(
                Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            result = localConstructor.newInstance(
                latitude,
                longitude,
                radius,
                nearbyRadius,
                mask0,
                null
            )
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: HomeLocation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("Longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.name("Radius")
        doubleAdapter.toJson(writer, value.radius)
        writer.name("NearbyRadius")
        doubleAdapter.toJson(writer, value.nearbyRadius)
        writer.endObject()
    }
}
