/*
 * Maps ActivityFilterOptionItem to and from a JSON object keyed Id, Description and Icon using
 * Moshi. fromJson looks each key up in the options table, reads its value through the String or
 * Int adapter, and clears one mask bit per key found. The mask then picks either the plain
 * constructor or a cached reflective defaults constructor. toJson writes the three keys back in
 * the same order.
 */
package com.lorvirio.alarmmobile.model.activityhistory.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActivityFilterOptionItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActivityFilterOptionItem>() {

    override fun toString(): String {
        return "GeneratedJsonAdapter(ActivityFilterOptionItem)"
    }

    /**
     * Case indexes in fromJson follow this order: 0 Id, 1 Description, 2 Icon.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("Id", "Description", "Icon")

    private val stringAdapter: JsonAdapter<String> = moshi
        .adapter(String::class.java, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi
        .adapter(Int::class.javaPrimitiveType, emptySet(), "icon")

    /**
     * Cached after the first lookup and volatile so other threads see it; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ActivityFilterOptionItem>? = null

    override fun fromJson(reader: JsonReader): ActivityFilterOptionItem {
        var id: String? = null
        var description: String? = null
        // Starts at 0, not null, because a null passed to the defaults constructor's primitive int
        // parameter would fail to unbox.
        var icon: Int? = 0

        // Each bit cleared marks a property that was present in the JSON
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unmatched names stay unread after selectName, so skipName must come before
                    // skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        // An explicit JSON null throws instead of falling back to a default.
                        throw Util.unexpectedNull("id", "Id", reader)
                    }
                    mask = mask and 0x0000001.inv()
                }
                1 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "Description", reader)
                    }
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    icon = intAdapter.fromJson(reader)
                    if (icon == null) {
                        throw Util.unexpectedNull("icon", "Icon", reader)
                    }
                    mask = mask and 0x00000004.inv()
                }
            }
        }

        reader.endObject()

        // -1 with bits 0 to 2 cleared is 0xfffffff8. JSON with only Id and Description leaves
        // 0xfffffffc, so Icon is defaulted below.
        return if (mask == 0xfffffff8.toInt()) {
            ActivityFilterOptionItem(
                id = id!!,
                description = description!!,
                icon = icon!!
            )
        } else {
            // Some properties are missing, so the synthetic defaults constructor fills them in
            val localConstructor = constructorRef
                ?: ActivityFilterOptionItem::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
            // Bits still set in mask make the constructor use those parameters' defaults, and the
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(
                id,
                description,
                icon,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ActivityFilterOptionItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("Description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("Icon")
        intAdapter.toJson(writer, value_.icon)
        writer.endObject()
    }
}
