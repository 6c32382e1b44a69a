/*
 * Reads and writes a story as a twelve-key JSON object holding its saved clips and snapshots.
 * fromJson reads each known key into a nullable local and rejects a JSON null on any key. The two
 * arrays go to list adapters whose elements pass through Moshi's SavedClipsHistoryItem and
 * SnapshotItem adapters. After the object closes, it requires SavedClips and Snapshots and builds
 * a StoryItem around those lists. It then copies that item with every other key that arrived,
 * leaving the rest at StoryItem's defaults. toJson writes all twelve keys in the order of options.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class StoryItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StoryItem>() {

    /**
     * StoryId fills storyGuid, and StartTimeUtc and EndTimeUtc fill the two time strings as plain
     * text; each index is the number of its when branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "StoryId", "DeviceId", "UnitId", "Title", "Description", "IsProtected", "ThumbnailUrl",
        "StartTimeUtc", "EndTimeUtc", "CameraName", "SavedClips", "Snapshots"
    )

    /**
     * This one String adapter reads all seven text keys, and intAdapter reads both DeviceId and
     * UnitId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "storyGuid")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "deviceId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isProtected")

    /**
     * The list adapter reads every element, so a failure on any clip or snapshot fails the whole
     * story.
     */
    private val listOfSavedClipsHistoryItemAdapter: JsonAdapter<List<SavedClipsHistoryItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SavedClipsHistoryItem::class.java), emptySet(), "savedClipsHistoryItems")

    private val listOfSnapshotItemAdapter: JsonAdapter<List<SnapshotItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SnapshotItem::class.java), emptySet(), "snapshotItems")

    override fun toString(): String = "GeneratedJsonAdapter(StoryItem)"

    override fun fromJson(reader: JsonReader): StoryItem {
        // A null marks a key not yet seen; a repeated key keeps its last value.
        var storyGuid: String? = null
        var deviceId: Int? = null
        var unitId: Int? = null
        var title: String? = null
        var description: String? = null
        var isProtected: Boolean? = null
        var thumbnailUrl: String? = null
        var startTimeString: String? = null
        var endTimeString: String? = null
        var cameraName: String? = null
        var savedClipsHistoryItems: List<SavedClipsHistoryItem>? = null
        var snapshotItems: List<SnapshotItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> storyGuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storyGuid", "StoryId", reader)
                1 -> deviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "DeviceId", reader)
                2 -> unitId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unitId", "UnitId", reader)
                3 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "Title", reader)
                4 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "Description", reader)
                5 -> isProtected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isProtected", "IsProtected", reader)
                6 -> thumbnailUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumbnailUrl", "ThumbnailUrl", reader)
                7 -> startTimeString = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTimeString", "StartTimeUtc", reader)
                8 -> endTimeString = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTimeString", "EndTimeUtc", reader)
                9 -> cameraName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cameraName", "CameraName", reader)
                10 -> savedClipsHistoryItems = listOfSavedClipsHistoryItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("savedClipsHistoryItems", "SavedClips", reader)
                11 -> snapshotItems = listOfSnapshotItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("snapshotItems", "Snapshots", reader)
                -1 -> {
                    // selectName leaves an unknown name unread, so both the name and its value are
                    // skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The two lists are checked before any default is built, SavedClips first, so a story
        // lacking both reports savedClipsHistoryItems as missing.
        val savedClips = savedClipsHistoryItems ?: throw Util.missingProperty("savedClipsHistoryItems", "SavedClips", reader)
        val snapshots = snapshotItems ?: throw Util.missingProperty("snapshotItems", "Snapshots", reader)
        // StoryItem is built with only the two lists, so every other field takes its constructor
        // default. For example, {"SavedClips":[],"Snapshots":[],"Title":"Yard"} gives empty lists,
        // title "Yard" and defaults everywhere else.
        val default = StoryItem(savedClipsHistoryItems = savedClips, snapshotItems = snapshots)
        // copy keeps the parsed lists from default and overrides only the fields whose keys
        // arrived.
        return default.copy(
            storyGuid = storyGuid ?: default.storyGuid,
            deviceId = deviceId ?: default.deviceId,
            unitId = unitId ?: default.unitId,
            title = title ?: default.title,
            description = description ?: default.description,
            isProtected = isProtected ?: default.isProtected,
            thumbnailUrl = thumbnailUrl ?: default.thumbnailUrl,
            startTimeString = startTimeString ?: default.startTimeString,
            endTimeString = endTimeString ?: default.endTimeString,
            cameraName = cameraName ?: default.cameraName
        )
    }

    /**
     * Refuses a null story, then writes every key, with each element of the two lists written by
     * Moshi's adapter for its type.
     */
    override fun toJson(writer: JsonWriter, value_: StoryItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("StoryId")
        stringAdapter.toJson(writer, value_.storyGuid)
        writer.name("DeviceId")
        intAdapter.toJson(writer, value_.deviceId)
        writer.name("UnitId")
        intAdapter.toJson(writer, value_.unitId)
        writer.name("Title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("Description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("IsProtected")
        booleanAdapter.toJson(writer, value_.isProtected)
        writer.name("ThumbnailUrl")
        stringAdapter.toJson(writer, value_.thumbnailUrl)
        writer.name("StartTimeUtc")
        stringAdapter.toJson(writer, value_.startTimeString)
        writer.name("EndTimeUtc")
        stringAdapter.toJson(writer, value_.endTimeString)
        writer.name("CameraName")
        stringAdapter.toJson(writer, value_.cameraName)
        writer.name("SavedClips")
        listOfSavedClipsHistoryItemAdapter.toJson(writer, value_.savedClipsHistoryItems)
        writer.name("Snapshots")
        listOfSnapshotItemAdapter.toJson(writer, value_.snapshotItems)
        writer.endObject()
    }
}
