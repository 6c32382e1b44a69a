/*
 * Reads and writes a snapshot as a six-key JSON object. fromJson collects each known key into a
 * nullable local, skips unknown keys, and fills whatever is absent from SnapshotItem's defaults. A
 * missing key therefore never fails the parse, while a JSON null on any key does. toJson writes
 * all six keys back under the same names. Moshi finds this class by name for SnapshotItem, which
 * is marked @JsonClass(generateAdapter = true).
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class SnapshotItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SnapshotItem>() {

    /**
     * The wire key Description fills snapshotDescription; each name's index is the number of its
     * when branch below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "EventId", "SnapshotDate", "CameraName", "Description", "ThumbnailUrl", "IsProtected"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "eventId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "snapshotDate")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "protected")

    override fun toString(): String = "GeneratedJsonAdapter(SnapshotItem)"

    override fun fromJson(reader: JsonReader): SnapshotItem {
        var eventId: Long? = null
        var snapshotDate: String? = null
        var cameraName: String? = null
        var snapshotDescription: String? = null
        var thumbnailUrl: String? = null
        var protected: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> eventId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId", "EventId", reader)
                1 -> snapshotDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("snapshotDate", "SnapshotDate", reader)
                2 -> cameraName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cameraName", "CameraName", reader)
                3 -> snapshotDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("snapshotDescription", "Description", reader)
                4 -> thumbnailUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumbnailUrl", "ThumbnailUrl", reader)
                5 -> protected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("protected", "IsProtected", reader)
                -1 -> {
                    // An unmatched name is still unread after selectName returns -1, so it is
                    // skipped before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Defaults come from a no-argument SnapshotItem, whose init also passes its own date to
        // setDate. So {"EventId":7} gives eventId 7, empty strings and protected false, and an
        // absent EventId gives -1.
        val default = SnapshotItem()
        return SnapshotItem(
            eventId = eventId ?: default.eventId,
            snapshotDate = snapshotDate ?: default.snapshotDate,
            cameraName = cameraName ?: default.cameraName,
            snapshotDescription = snapshotDescription ?: default.snapshotDescription,
            thumbnailUrl = thumbnailUrl ?: default.thumbnailUrl,
            `protected` = protected ?: default.`protected`
        )
    }

    /**
     * Refuses a null snapshot, then writes every key even when it holds its default.
     */
    override fun toJson(writer: JsonWriter, value_: SnapshotItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("EventId")
        longAdapter.toJson(writer, value_.eventId)
        writer.name("SnapshotDate")
        stringAdapter.toJson(writer, value_.snapshotDate)
        writer.name("CameraName")
        stringAdapter.toJson(writer, value_.cameraName)
        writer.name("Description")
        stringAdapter.toJson(writer, value_.snapshotDescription)
        writer.name("ThumbnailUrl")
        stringAdapter.toJson(writer, value_.thumbnailUrl)
        writer.name("IsProtected")
        booleanAdapter.toJson(writer, value_.`protected`)
        writer.endObject()
    }
}
