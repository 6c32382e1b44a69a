/*
 * Reads and writes GetDiscoverDashboardResponse as JSON with Moshi. fromJson walks the object
 * keys, hands the one known key to a list adapter and skips all others, recording in a bitmask
 * which fields arrived. That mask picks either the plain constructor or a reflective one that
 * applies the Kotlin defaults. toJson writes the single field back through the same list adapter.
 */
package com.lorvirio.alarmmobile.android.feature.discover.webservices.response

import com.lorvirio.alarmmobile.android.feature.discover.webservices.models.DiscoverArticleGroupItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetDiscoverDashboardResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetDiscoverDashboardResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("articleGroupList")

    private val listOfDiscoverArticleGroupItemAdapter: JsonAdapter<List<DiscoverArticleGroupItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            DiscoverArticleGroupItem::class.java), emptySet(), "articleGroupList")

    @Volatile
    private var constructorRef: Constructor<GetDiscoverDashboardResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(GetDiscoverDashboardResponse)"

    override fun fromJson(reader: JsonReader): GetDiscoverDashboardResponse {
        var articleGroupList: List<DiscoverArticleGroupItem>? = null
        // Each set bit marks a parameter that still needs its default, so -1 means no field has
        // been seen yet.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    articleGroupList = listOfDiscoverArticleGroupItemAdapter.fromJson(reader)
                     ?: throw Util.unexpectedNull("articleGroupList", "articleGroupList", reader)
                    // Clearing bit 0 turns -1 into -2, which marks articleGroupList as read from
                    // the JSON.
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // At -2 the list was present, so the public constructor can take it directly. Otherwise
        // the field was absent, and the defaults constructor fills in an empty list.
        return if (mask0 == -2) {
            GetDiscoverDashboardResponse(
                articleGroupList = articleGroupList as List<DiscoverArticleGroupItem>
            )
        } else {
            // The reflective constructor is looked up once and cached, and @Volatile lets other
            // threads see the cached value.
            val localConstructor = this.constructorRef ?:
            GetDiscoverDashboardResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(
                articleGroupList,
                /* mask = */ mask0,
                /* DefaultConstructorMarker = */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetDiscoverDashboardResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("articleGroupList")
        listOfDiscoverArticleGroupItemAdapter.toJson(writer, value_.articleGroupList)
        writer.endObject()
    }
}
