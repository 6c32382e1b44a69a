/*
 * Turns a saved clip's JSON object into a SavedClipsHistoryItem and back. fromJson reads up to
 * fifteen known keys into nullable locals through five delegate adapters and skips unknown keys.
 * It then fills every field the JSON left out from a freshly built SavedClipsHistoryItem(), so a
 * missing key never fails the parse, but a JSON null on any key other than BroadSightInfo does.
 * toJson writes all fifteen keys in the order of options.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class SavedClipsHistoryItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SavedClipsHistoryItem>() {

    /**
     * The wire names, including ClipDate for clipString and ClipDurationMiliSeconds for
     * clipDuration, are matched exactly as spelled. Each name's position is the number of its when
     * branch in fromJson, so the two must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "EventId", "ClipDate", "CameraName", "ClipDescription", "ClipDurationMiliSeconds", "FileSizeKb",
        "IsDeleted", "IsProtected", "BroadSightInfo", "IsDonated", "ThumbnailUrl", "ClipUrl",
        "StartClipAtSeconds", "AcceptsFamiliarVehicleFeedback", "ClassificationInfos"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "eventId")

    /**
     * This one String adapter reads all six text keys; its label only names a property in Moshi's
     * lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "clipString")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "clipDuration")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "deleted")

    private val nullableBroadsightInfoAdapter: JsonAdapter<BroadsightInfo?> =
        moshi.adapter(BroadsightInfo::class.java, emptySet(), "broadsightInfo")

    /**
     * Each array element is read by Moshi's adapter for SavedClipsClassificationInfo, so a failure
     * on any single element fails the whole clip item.
     */
    private val listOfSavedClipsClassificationInfoAdapter: JsonAdapter<List<SavedClipsClassificationInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SavedClipsClassificationInfo::class.java), emptySet(), "classificationInfos")

    override fun toString(): String = "GeneratedJsonAdapter(SavedClipsHistoryItem)"

    override fun fromJson(reader: JsonReader): SavedClipsHistoryItem {
        // All locals start as null, so after the loop a null means the key never arrived and the
        // default applies; a key that repeats keeps its last value.
        var eventId: Long? = null
        var clipString: String? = null
        var cameraName: String? = null
        var clipDescription: String? = null
        var clipDuration: Int? = null
        var fileSizeKb: Int? = null
        var deleted: Boolean? = null
        var protected: Boolean? = null
        var broadsightInfo: BroadsightInfo? = null
        var donated: Boolean? = null
        var thumbnailUrl: String? = null
        var clipUrl: String? = null
        var startClipAtSeconds: Int? = null
        var acceptsFamiliarVehicleFeedback: Boolean? = null
        var classificationInfos: List<SavedClipsClassificationInfo>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> eventId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId", "EventId", reader)
                1 -> clipString = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clipString", "ClipDate", reader)
                2 -> cameraName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cameraName", "CameraName", reader)
                3 -> clipDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clipDescription", "ClipDescription", reader)
                4 -> clipDuration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clipDuration", "ClipDurationMiliSeconds", reader)
                5 -> fileSizeKb = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileSizeKb", "FileSizeKb", reader)
                6 -> deleted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deleted", "IsDeleted", reader)
                7 -> protected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("protected", "IsProtected", reader)
                // There is no null check: whatever the adapter returns, null included, is stored,
                // which makes this the only field allowed to be null.
                8 -> broadsightInfo = nullableBroadsightInfoAdapter.fromJson(reader)
                9 -> donated = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("donated", "IsDonated", reader)
                10 -> thumbnailUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumbnailUrl", "ThumbnailUrl", reader)
                11 -> clipUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clipUrl", "ClipUrl", reader)
                12 -> startClipAtSeconds = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startClipAtSeconds", "StartClipAtSeconds", reader)
                13 -> acceptsFamiliarVehicleFeedback = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("acceptsFamiliarVehicleFeedback", "AcceptsFamiliarVehicleFeedback", reader)
                14 -> classificationInfos = listOfSavedClipsClassificationInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("classificationInfos", "ClassificationInfos", reader)
                -1 -> {
                    // Unknown keys are skipped name first, because selectName leaves an unmatched
                    // name unread.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // One throwaway instance per parsed object supplies the defaults, so they live only in
        // SavedClipsHistoryItem's constructor. For example, JSON holding just EventId yields that
        // id with every other field as the no-argument constructor sets it. BroadSightInfo is the
        // exception: when absent, it takes null rather than the default's value.
        val default = SavedClipsHistoryItem()
        return SavedClipsHistoryItem(
            eventId = eventId ?: default.eventId,
            clipString = clipString ?: default.clipString,
            cameraName = cameraName ?: default.cameraName,
            clipDescription = clipDescription ?: default.clipDescription,
            clipDuration = clipDuration ?: default.clipDuration,
            fileSizeKb = fileSizeKb ?: default.fileSizeKb,
            deleted = deleted ?: default.deleted,
            `protected` = protected ?: default.`protected`,
            broadsightInfo = broadsightInfo,
            donated = donated ?: default.donated,
            thumbnailUrl = thumbnailUrl ?: default.thumbnailUrl,
            clipUrl = clipUrl ?: default.clipUrl,
            startClipAtSeconds = startClipAtSeconds ?: default.startClipAtSeconds,
            acceptsFamiliarVehicleFeedback = acceptsFamiliarVehicleFeedback ?: default.acceptsFamiliarVehicleFeedback,
            classificationInfos = classificationInfos ?: default.classificationInfos
        )
    }

    /**
     * Refuses a null item, then writes every key even when it holds its default, so the output
     * always carries all fifteen fields.
     */
    override fun toJson(writer: JsonWriter, value_: SavedClipsHistoryItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("EventId")
        longAdapter.toJson(writer, value_.eventId)
        writer.name("ClipDate")
        stringAdapter.toJson(writer, value_.clipString)
        writer.name("CameraName")
        stringAdapter.toJson(writer, value_.cameraName)
        writer.name("ClipDescription")
        stringAdapter.toJson(writer, value_.clipDescription)
        writer.name("ClipDurationMiliSeconds")
        intAdapter.toJson(writer, value_.clipDuration)
        writer.name("FileSizeKb")
        intAdapter.toJson(writer, value_.fileSizeKb)
        writer.name("IsDeleted")
        booleanAdapter.toJson(writer, value_.deleted)
        writer.name("IsProtected")
        booleanAdapter.toJson(writer, value_.`protected`)
        writer.name("BroadSightInfo")
        // broadsightInfo is the one field that may be null here, and this adapter is typed to take
        // it.
        nullableBroadsightInfoAdapter.toJson(writer, value_.broadsightInfo)
        writer.name("IsDonated")
        booleanAdapter.toJson(writer, value_.donated)
        writer.name("ThumbnailUrl")
        stringAdapter.toJson(writer, value_.thumbnailUrl)
        writer.name("ClipUrl")
        stringAdapter.toJson(writer, value_.clipUrl)
        writer.name("StartClipAtSeconds")
        intAdapter.toJson(writer, value_.startClipAtSeconds)
        writer.name("AcceptsFamiliarVehicleFeedback")
        booleanAdapter.toJson(writer, value_.acceptsFamiliarVehicleFeedback)
        writer.name("ClassificationInfos")
        listOfSavedClipsClassificationInfoAdapter.toJson(writer, value_.classificationInfos)
        writer.endObject()
    }
}
