/*
 * Reads and writes EventHistoryItem as JSON with Moshi, one key per constructor parameter in the
 * order of options. fromJson keeps each value in a local and clears one bit of mask0 for each key
 * it reads. When all twenty keys were present it calls the primary constructor directly; otherwise
 * it calls Kotlin's synthetic defaults constructor, found once by reflection and cached in
 * constructorRef, so absent keys take EventHistoryItem's declared defaults. toJson writes the same
 * twenty keys back in the same order.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.AssociateDeviceEventInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EventHistoryItemJsonAdapter(moshi: Moshi) : JsonAdapter<EventHistoryItem>() {

    /**
     * Index order is the contract with fromJson: selectName's result picks the branch, and index n
     * is also the parameter's mask bit, 1 shl n. A new key goes last, with a new branch, bit and
     * constructor argument.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "EventId",
        "EventDate",
        "EventType",
        "EventSource",
        "EventDescription",
        "CommandStatus",
        "DeviceId",
        "DeviceType",
        "DeviceDescription",
        "DeviceRoles",
        "SupportsAlarmRecap",
        "ThumbnailUrl",
        "ThumbnailTimestamp",
        "FrameCount",
        "ClassificationType",
        "CustomIcon",
        "VideoStreamType",
        "VideoStreamLink",
        "AssociateDeviceEventInfo",
        "Comment")

    /**
     * EventId is the only Long key.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "eventId")

    /**
     * For keys whose parameters are non-null Strings; their nulls are rejected at each call site.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "eventDate")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "eventTypeId")

    /**
     * For the String? parameters, whose JSON nulls are kept.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "eventSource")

    /**
     * The list's element type is the boxed Int, as generics need; the list itself may be null.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "deviceRoleValues")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "supportsAlarmRecap")

    /**
     * A JSON null here throws; only a missing key leaves the default AssociateDeviceEventInfo() to
     * the constructor.
     */
    private val associateDeviceEventInfoAdapter: JsonAdapter<AssociateDeviceEventInfo> =
        moshi.adapter(AssociateDeviceEventInfo::class.java, emptySet(), "associateDeviceEventInfo")

    /**
     * Set the first time the reflective path runs and reused after; volatile so the stored
     * reference is seen across threads.
     */
    @Volatile
    private var constructorRef: Constructor<EventHistoryItem>? = null

    /**
     * 38 is the exact length of GeneratedJsonAdapter(EventHistoryItem).
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("EventHistoryItem").append(')')
    }

    /**
     * For every non-null parameter, a JSON null throws a JsonDataException from
     * Util.unexpectedNull naming the property and the key, while a missing key falls back to the
     * declared default.
     */
    override fun fromJson(reader: JsonReader): EventHistoryItem {
        // Scalars start at 0 or false, never null, so newInstance can unbox them into primitive
        // parameters even when the key was absent; the still-set bit then swaps in the declared
        // default.
        var eventId: Long? = 0L
        // References start null; when absent, the bit stays set and the constructor replaces the
        // null with the default, such as "" for EventDate.
        var eventDate: String? = null
        var eventTypeId: Int? = 0
        var eventSource: String? = null
        var eventDescription: String? = null
        var commandStatusValue: Int? = 0
        var deviceId: Int? = 0
        var deviceType: Int? = 0
        var deviceDescription: String? = null
        var deviceRoleValues: List<Int>? = null
        var supportsAlarmRecap: Boolean? = false
        var thumbnailUrl: String? = null
        var thumbnailTimestamp: String? = null
        var frameCount: Int? = 0
        var classificationTypeValue: Int? = 0
        var customIconValue: Int? = 0
        var videoStreamTypeValue: Int? = 0
        var videoStreamLink: String? = null
        var associateDeviceEventInfo: AssociateDeviceEventInfo? = null
        var comment: String? = null
        // -1 sets all 32 bits, marking every parameter absent until its key is read.
        var mask0 = -1
        reader.beginObject()
        // Keys may come in any order; a repeated key overwrites the earlier value with its bit
        // already cleared.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    eventId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId", "EventId", reader)
                    // Index 0 clears bit 0x1; each branch below clears 1 shl its own index.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    eventDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventDate", "EventDate", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    eventTypeId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventTypeId", "EventType", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    // No null check: a JSON null and a missing key both end as null, which is also
                    // this parameter's default.
                    eventSource = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    eventDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventDescription", "EventDescription", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    commandStatusValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commandStatusValue", "CommandStatus", reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    deviceId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "DeviceId", reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    deviceType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceType", "DeviceType", reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    deviceDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceDescription", "DeviceDescription", reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    // A null list is kept; the elements are read by the boxed Int adapter.
                    deviceRoleValues = nullableListOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    supportsAlarmRecap = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supportsAlarmRecap", "SupportsAlarmRecap", reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    thumbnailUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
                12 -> {
                    thumbnailTimestamp = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00001000.inv()
                }
                13 -> {
                    frameCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("frameCount", "FrameCount", reader)
                    mask0 = mask0 and 0x00002000.inv()
                }
                14 -> {
                    classificationTypeValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("classificationTypeValue", "ClassificationType", reader)
                    mask0 = mask0 and 0x00004000.inv()
                }
                15 -> {
                    customIconValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customIconValue", "CustomIcon", reader)
                    mask0 = mask0 and 0x00008000.inv()
                }
                16 -> {
                    videoStreamTypeValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoStreamTypeValue", "VideoStreamType", reader)
                    mask0 = mask0 and 0x00010000.inv()
                }
                17 -> {
                    videoStreamLink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00020000.inv()
                }
                18 -> {
                    associateDeviceEventInfo = associateDeviceEventInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("associateDeviceEventInfo", "AssociateDeviceEventInfo", reader)
                    mask0 = mask0 and 0x00040000.inv()
                }
                19 -> {
                    comment = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00080000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: EventHistoryItem
        // 0xfff00000 is -1 with the low twenty bits cleared, which mask0 reaches only once every
        // key was read. Example: a reply lacking only Comment leaves bit 0x80000 set, so mask0 is
        // 0xfff80000 and the reflective branch runs, giving comment its default null. Unknown keys
        // never change mask0.
        if (mask0 == 0xfff00000.toInt()) {
            // Every non-null local was read through a null check on this branch, so these casts
            // cannot fail; nullable values pass as they are.
            result = EventHistoryItem(
                eventId = eventId as Long,
                eventDate = eventDate as String,
                eventTypeId = eventTypeId as Int,
                eventSource = eventSource,
                eventDescription = eventDescription as String,
                commandStatusValue = commandStatusValue as Int,
                deviceId = deviceId as Int,
                deviceType = deviceType as Int,
                deviceDescription = deviceDescription as String,
                deviceRoleValues = deviceRoleValues,
                supportsAlarmRecap = supportsAlarmRecap as Boolean,
                thumbnailUrl = thumbnailUrl,
                thumbnailTimestamp = thumbnailTimestamp,
                frameCount = frameCount as Int,
                classificationTypeValue = classificationTypeValue as Int,
                customIconValue = customIconValue as Int,
                videoStreamTypeValue = videoStreamTypeValue as Int,
                videoStreamLink = videoStreamLink,
                associateDeviceEventInfo = associateDeviceEventInfo as AssociateDeviceEventInfo,
                comment = comment
            )
        } else {
            // Types mirror EventHistoryItem's constructor in order, with List erased to
            // List::class.java, then the Int mask and DefaultConstructorMarker Kotlin appends for
            // defaults; changing the data class's parameters needs the same change here and in the
            // direct call above.
            val localConstructor: Constructor<EventHistoryItem> = constructorRef ?: EventHistoryItem::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, List::class.java, Boolean::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, AssociateDeviceEventInfo::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The synthetic constructor replaces each argument whose mask bit is set with its
            // default; the last null fills the marker slot.
            result = localConstructor.newInstance(
                eventId,
                eventDate,
                eventTypeId,
                eventSource,
                eventDescription,
                commandStatusValue,
                deviceId,
                deviceType,
                deviceDescription,
                deviceRoleValues,
                supportsAlarmRecap,
                thumbnailUrl,
                thumbnailTimestamp,
                frameCount,
                classificationTypeValue,
                customIconValue,
                videoStreamTypeValue,
                videoStreamLink,
                associateDeviceEventInfo,
                comment,
                mask0,
                null
            )
        }
        return result
    }

    /**
     * Writes all twenty keys in options order; parsedComment is a getter with no constructor
     * parameter and is not written.
     */
    override fun toJson(writer: JsonWriter, value: EventHistoryItem?) {
        // Only non-null values can be written; wrap with nullSafe() to write JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("EventId")
        longAdapter.toJson(writer, value.eventId)
        writer.name("EventDate")
        stringAdapter.toJson(writer, value.eventDate)
        writer.name("EventType")
        intAdapter.toJson(writer, value.eventTypeId)
        writer.name("EventSource")
        nullableStringAdapter.toJson(writer, value.eventSource)
        writer.name("EventDescription")
        stringAdapter.toJson(writer, value.eventDescription)
        writer.name("CommandStatus")
        intAdapter.toJson(writer, value.commandStatusValue)
        writer.name("DeviceId")
        intAdapter.toJson(writer, value.deviceId)
        writer.name("DeviceType")
        intAdapter.toJson(writer, value.deviceType)
        writer.name("DeviceDescription")
        stringAdapter.toJson(writer, value.deviceDescription)
        writer.name("DeviceRoles")
        nullableListOfIntAdapter.toJson(writer, value.deviceRoleValues)
        writer.name("SupportsAlarmRecap")
        booleanAdapter.toJson(writer, value.supportsAlarmRecap)
        writer.name("ThumbnailUrl")
        nullableStringAdapter.toJson(writer, value.thumbnailUrl)
        writer.name("ThumbnailTimestamp")
        nullableStringAdapter.toJson(writer, value.thumbnailTimestamp)
        writer.name("FrameCount")
        intAdapter.toJson(writer, value.frameCount)
        writer.name("ClassificationType")
        intAdapter.toJson(writer, value.classificationTypeValue)
        writer.name("CustomIcon")
        intAdapter.toJson(writer, value.customIconValue)
        writer.name("VideoStreamType")
        intAdapter.toJson(writer, value.videoStreamTypeValue)
        writer.name("VideoStreamLink")
        nullableStringAdapter.toJson(writer, value.videoStreamLink)
        writer.name("AssociateDeviceEventInfo")
        associateDeviceEventInfoAdapter.toJson(writer, value.associateDeviceEventInfo)
        writer.name("Comment")
        nullableStringAdapter.toJson(writer, value.comment)
        writer.endObject()
    }
}
