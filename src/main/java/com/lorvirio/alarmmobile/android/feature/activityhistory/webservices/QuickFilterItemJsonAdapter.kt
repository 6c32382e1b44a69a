/*
 * Reads and writes QuickFilterItem as a JSON object with seven keys. Reading starts from a default
 * QuickFilterItem. For each recognised key it swaps in a copy that changes just that property, so
 * the result carries defaults for every key the JSON omitted. Writing always emits all seven keys
 * in the same order as options.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.model.activityhistory.businessobject.CategoryFilterItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class QuickFilterItemJsonAdapter(moshi: Moshi) : JsonAdapter<QuickFilterItem>() {

    /**
     * selectName returns positions in this list, and the when branches in fromJson rely on them:
     * QuickFilterId is 0 and ShowOnlyOpenEyeEvents is 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("QuickFilterId", "Description", "DaysBack",
        "ContactIds", "HideOtherVideoClips", "Categories", "ShowOnlyOpenEyeEvents")

    /**
     * Shared by QuickFilterId and DaysBack.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "quickFilterId")

    /**
     * Shared by Description and ContactIds; ContactIds is a single string, not a list.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "description")

    /**
     * Shared by HideOtherVideoClips and ShowOnlyOpenEyeEvents.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "hideOtherVideoClips")

    private val listOfCategoryFilterItemAdapter: JsonAdapter<List<CategoryFilterItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CategoryFilterItem::class.java), emptySet(), "categories")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("QuickFilterItem").append(')')
    }

    /** Absent keys keep the constructor's defaults; an explicit null throws. */
    override fun fromJson(reader: JsonReader): QuickFilterItem {
        // A var, because each key swaps in a new copy; with all seven keys present, seven copies
        // follow this instance.
        var item = QuickFilterItem()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If QuickFilterId appears twice, the second copy overwrites the first value.
                0 -> item = item.copy(quickFilterId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quickFilterId", "QuickFilterId", reader))
                1 -> item = item.copy(description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "Description", reader))
                2 -> item = item.copy(daysBack = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("daysBack", "DaysBack", reader))
                // ContactIds stays one string here; nothing splits it into ids.
                3 -> item = item.copy(contactIds = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contactIds", "ContactIds", reader))
                4 -> item = item.copy(hideOtherVideoClips = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("hideOtherVideoClips", "HideOtherVideoClips", reader))
                // An empty Categories array gives an empty list; only an explicit null throws.
                5 -> item = item.copy(categories = listOfCategoryFilterItemAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("categories", "Categories", reader))
                6 -> item = item.copy(showOnlyOpenEyeEvents = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("showOnlyOpenEyeEvents", "ShowOnlyOpenEyeEvents", reader))
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return item
    }

    /**
     * Every value is non-null, so all seven keys always appear in the output.
     */
    override fun toJson(writer: JsonWriter, value: QuickFilterItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("QuickFilterId")
        intAdapter.toJson(writer, value.quickFilterId)
        writer.name("Description")
        stringAdapter.toJson(writer, value.description)
        writer.name("DaysBack")
        intAdapter.toJson(writer, value.daysBack)
        writer.name("ContactIds")
        stringAdapter.toJson(writer, value.contactIds)
        writer.name("HideOtherVideoClips")
        booleanAdapter.toJson(writer, value.hideOtherVideoClips)
        writer.name("Categories")
        listOfCategoryFilterItemAdapter.toJson(writer, value.categories)
        writer.name("ShowOnlyOpenEyeEvents")
        booleanAdapter.toJson(writer, value.showOnlyOpenEyeEvents)
        writer.endObject()
    }
}
