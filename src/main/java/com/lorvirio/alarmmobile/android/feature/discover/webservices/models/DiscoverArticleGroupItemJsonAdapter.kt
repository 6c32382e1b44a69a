/*
 * Moshi adapter for the field-less DiscoverArticleGroupItem: reading discards whatever JSON value
 * comes, and writing emits an empty object.
 */
package com.lorvirio.alarmmobile.android.feature.discover.webservices.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DiscoverArticleGroupItemJsonAdapter(@Suppress("UNUSED_PARAMETER") moshi: Moshi) :
    JsonAdapter<DiscoverArticleGroupItem>() {

    override fun toString(): String = "GeneratedJsonAdapter(DiscoverArticleGroupItem)"

    /**
     * skipValue consumes the whole next value, including a JSON null, so even a null input yields
     * an item and never null.
     */
    override fun fromJson(reader: JsonReader): DiscoverArticleGroupItem {
        // The item has no fields of its own: every key is skipped.
        reader.skipValue()
        return DiscoverArticleGroupItem()
    }

    override fun toJson(writer: JsonWriter, value_: DiscoverArticleGroupItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
