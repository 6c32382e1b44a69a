/*
 * Converts GetMoreDiscoverContentResponse to and from JSON with Moshi, passing the nested
 * articleGroupItem object to the adapter Moshi supplies for DiscoverArticleGroupItem. fromJson
 * scans the keys, reads only articleGroupItem and skips unknown keys. It keeps a bitmask of absent
 * fields, and that mask decides how the object is built.
 */
package com.lorvirio.alarmmobile.android.feature.discover.webservices.response

import com.lorvirio.alarmmobile.android.feature.discover.webservices.models.DiscoverArticleGroupItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetMoreDiscoverContentResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetMoreDiscoverContentResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("articleGroupItem")

    private val discoverArticleGroupItemAdapter: JsonAdapter<DiscoverArticleGroupItem> =
        moshi.adapter(DiscoverArticleGroupItem::class.java, emptySet(), "articleGroupItem")

    @Volatile
    private var constructorRef: Constructor<GetMoreDiscoverContentResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(GetMoreDiscoverContentResponse)"

    override fun fromJson(reader: JsonReader): GetMoreDiscoverContentResponse {
        var articleGroupItem: DiscoverArticleGroupItem? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected here rather than passed on, because the
                    // property is non-nullable.
                    articleGroupItem = discoverArticleGroupItemAdapter.fromJson(reader)
                     ?: throw Util.unexpectedNull("articleGroupItem",
                            "articleGroupItem", reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed. skipName drops the unknown key and skipValue drops
                    // its whole value, including nested objects, so the loop resumes at the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key was read, the mask is -2 and the item goes straight to the constructor. If
        // not, the mask stays -1, and the reflective path passes null with bit 0 set so that the
        // default item is built.
        return if (mask0 == -2) {
            GetMoreDiscoverContentResponse(
                        articleGroupItem = articleGroupItem as DiscoverArticleGroupItem
                    )
        } else {
            val localConstructor: Constructor<GetMoreDiscoverContentResponse> =
                this.constructorRef ?:
                    GetMoreDiscoverContentResponse::class.java.getDeclaredConstructor(DiscoverArticleGroupItem::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            localConstructor.newInstance(
                        articleGroupItem,
                        /* mask = */ mask0,
                        /* DefaultConstructorMarker = */ null
                    )
        }
    }

    /**
     * A null value throws unless the adapter is wrapped with nullSafe(). Otherwise one object with
     * the single key is written.
     */
    override fun toJson(writer: JsonWriter, value_: GetMoreDiscoverContentResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("articleGroupItem")
        discoverArticleGroupItemAdapter.toJson(writer, value_.articleGroupItem)
        writer.endObject()
    }
}
