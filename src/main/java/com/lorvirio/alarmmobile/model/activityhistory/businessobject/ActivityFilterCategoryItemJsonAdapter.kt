/*
 * Converts ActivityFilterCategoryItem to and from JSON objects keyed CategoryType, Name,
 * Subsections and IconEnum. fromJson records in a bitmask which defaulted properties were read. It
 * then calls the primary constructor when all were present, or else the Kotlin synthetic defaults
 * constructor found by reflection and cached in constructorRef. toJson always writes all four
 * keys.
 */
package com.lorvirio.alarmmobile.model.activityhistory.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("unused")
class ActivityFilterCategoryItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActivityFilterCategoryItem>() {

    /**
     * The index of each name here is the value selectName returns, so it must match the 0 to 3
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("CategoryType",
            "Name", "Subsections", "IconEnum")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "categoryType")

    private val listOfActivityFilterSubsectionItemAdapter:
            JsonAdapter<List<ActivityFilterSubsectionItem>> = moshi.adapter(Types.newParameterizedType(
            MutableList::class.java, ActivityFilterSubsectionItem::class.java), emptySet(),
            "subsections")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "iconEnum")

    override fun toString(): String = "GeneratedJsonAdapter(${"ActivityFilterCategoryItem"})"

    /**
     * Filled on the first fromJson call that needs defaults; concurrent first calls may each run
     * the reflective lookup, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<ActivityFilterCategoryItem>? = null

    override fun fromJson(reader: JsonReader): ActivityFilterCategoryItem {
        var categoryType: String? = null
        var name: String? = null
        var subsections: List<ActivityFilterSubsectionItem>? = null
        // Starts at 0 rather than null so a primitive int can be passed to the reflective
        // constructor; when bit 3 of mask0 stays set, that constructor ignores it and uses the
        // default.
        var iconEnum: Int? = 0
        // All bits start set, and a set bit tells the synthetic constructor to use that
        // parameter's default. Bit 0 is categoryType, bit 2 subsections and bit 3 iconEnum; bit 1
        // (name) is never cleared because name has no default.
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here instead of falling back to the default.
                    categoryType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "categoryType", "CategoryType", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                // No mask bit is cleared because name has no default and is checked for absence
                // after the loop.
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "Name", reader)
                2 -> {
                    subsections = listOfActivityFilterSubsectionItemAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("subsections", "Subsections", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    iconEnum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconEnum",
                            "IconEnum", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Keys not in options are skipped together with their value, so unknown fields
                    // never fail parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff2 is -1 with bits 0, 2 and 3 cleared, meaning all three defaulted keys were
        // read. For example, JSON without IconEnum leaves mask0 at 0xfffffffa, takes the
        // reflective path, and iconEnum becomes BackendImagesEnum.NOT_SET.value.
        if (mask0 == 0xfffffff2.toInt()) {
            // All parameters with defaults are provided
            @Suppress("UNCHECKED_CAST")
            return ActivityFilterCategoryItem(
                categoryType = categoryType as String,
                name = name ?: throw Util.missingProperty("name", "Name", reader),
                subsections = subsections as List<ActivityFilterSubsectionItem>,
                iconEnum = iconEnum as Int
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val constructor = constructorRef ?: ActivityFilterCategoryItem::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The arguments follow the synthetic constructor's shape: the four properties, then
            // the mask, then null for the marker parameter. A missing Name throws before the call
            // is made.
            return constructor.newInstance(
                categoryType,
                name ?: throw Util.missingProperty("name", "Name", reader),
                subsections,
                iconEnum,
                mask0,
                null
            )
        }
    }

    /**
     * Rejects null unless the adapter is wrapped with nullSafe; it writes every property,
     * including ones equal to their defaults.
     */
    override fun toJson(writer: JsonWriter, value_: ActivityFilterCategoryItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("CategoryType")
        stringAdapter.toJson(writer, value_.categoryType)
        writer.name("Name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("Subsections")
        listOfActivityFilterSubsectionItemAdapter.toJson(writer, value_.subsections)
        writer.name("IconEnum")
        intAdapter.toJson(writer, value_.iconEnum)
        writer.endObject()
    }
}
