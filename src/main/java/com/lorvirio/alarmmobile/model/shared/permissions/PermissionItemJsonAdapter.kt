/*
 * Converts a PermissionItem to and from a JSON object with two integer keys, PermissionId and
 * PermissionValue. fromJson reads whichever of them appear into nullable locals, skips any other
 * key, and builds the item after the closing brace. toJson always writes both keys.
 */
package com.lorvirio.alarmmobile.model.shared.permissions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PermissionItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PermissionItem>() {
    /**
     * Indices 0 and 1 here are the branch numbers in fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("PermissionId", "PermissionValue")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "permissionEnumValue")

    /**
     * 36 is the label's exact length: 21 for the prefix, 14 for the type name, 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PermissionItem").append(')') }

    /**
     * A missing key keeps the constructor default of 0; an explicit null throws.
     */
    override fun fromJson(reader: JsonReader): PermissionItem {
        // Null means not seen yet. For example, {"PermissionValue": 2} yields permissionEnumValue
        // 0 and permissionValueEnumValue 2, and an empty object yields 0 and 0.
        var permissionEnumValue: Int? = null
        var permissionValueEnumValue: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> permissionEnumValue = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("permissionEnumValue", "PermissionId", reader)
                1 -> permissionValueEnumValue = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("permissionValueEnumValue", "PermissionValue", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name must be skipped before its value because selectName does not
                    // consume a name it cannot match.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PermissionItem(
            permissionEnumValue = permissionEnumValue ?: 0,
            permissionValueEnumValue = permissionValueEnumValue ?: 0
        )
    }

    /**
     * Both keys are written every time, so reading the output back through fromJson returns the
     * same two numbers.
     */
    override fun toJson(writer: JsonWriter, value: PermissionItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("PermissionId")
        intAdapter.toJson(writer, value.permissionEnumValue)
        writer.name("PermissionValue")
        intAdapter.toJson(writer, value.permissionValueEnumValue)
        writer.endObject()
    }
}
