/*
 * Reads and writes ActivityFilterSubsectionItem as a JSON object with the keys Name and
 * FilterOptions through Moshi. fromJson dispatches each key by its index in the options table. It
 * passes values to a String adapter or to a list adapter, which in turn uses the
 * ActivityFilterOptionItem adapter. It tracks the keys it finds in a bit mask that chooses between
 * the plain constructor and a reflective defaults constructor. toJson emits both keys in the same
 * order.
 */
package com.lorvirio.alarmmobile.model.activityhistory.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActivityFilterSubsectionItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActivityFilterSubsectionItem>() {

    override fun toString(): String {
        return "GeneratedJsonAdapter(ActivityFilterSubsectionItem)"
    }

    private val options: JsonReader.Options =
        JsonReader.Options.of("Name", "FilterOptions")

    private val stringAdapter: JsonAdapter<String> = moshi
        .adapter(String::class.java, emptySet(), "name")

    /**
     * Built from a parameterized List type so that Moshi resolves an adapter for the
     * ActivityFilterOptionItem elements.
     */
    private val listOfActivityFilterOptionItemAdapter =
        moshi.adapter<List<ActivityFilterOptionItem>>(
            Types.newParameterizedType(
                List::class.java,
                ActivityFilterOptionItem::class.java
            ),
            emptySet(),
            "filterOptions"
        )

    /**
     * Lookup cache shared by every fromJson call on this adapter; volatile publication means a
     * race only repeats the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ActivityFilterSubsectionItem>? = null

    override fun fromJson(reader: JsonReader): ActivityFilterSubsectionItem {
        var name: String? = null
        var filterOptions: List<ActivityFilterOptionItem>? = null

        // Each bit cleared marks a property that was present in the JSON
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unmatched names stay unread after selectName, hence skipName before
                    // skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "Name", reader)
                    }
                    mask = mask and 0x0000001.inv()
                }
                1 -> {
                    filterOptions = listOfActivityFilterOptionItemAdapter.fromJson(reader)
                    if (filterOptions == null) {
                        // A FilterOptions value of null throws instead of using the empty-list
                        // default.
                        throw Util.unexpectedNull("filterOptions", "FilterOptions", reader)
                    }
                    mask = mask and 0x0000002.inv()
                }
            }
        }

        reader.endObject()

        // -1 with bits 0 and 1 cleared is 0xfffffffc. JSON carrying only Name leaves 0xfffffffe,
        // so the defaults constructor supplies the empty list.
        return if (mask == 0xfffffffc.toInt()) {
            ActivityFilterSubsectionItem(
                name = name!!,
                filterOptions = filterOptions!!
            )
        } else {
            // Some properties are missing, so the synthetic defaults constructor fills them in
            val localConstructor = constructorRef
                ?: ActivityFilterSubsectionItem::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
            // Arguments follow the constructor's order: name, filterOptions, the mask of
            // properties to default, then null for the marker.
            return localConstructor.newInstance(
                name,
                filterOptions,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ActivityFilterSubsectionItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("FilterOptions")
        listOfActivityFilterOptionItemAdapter.toJson(writer, value_.filterOptions)
        writer.endObject()
    }
}
