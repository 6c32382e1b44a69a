/*
 * Converts alarm assessment info between JSON and AlarmAssessmentInfo: the event list, the verbal
 * verification code and the activity flags. All three keys are optional. fromJson clears one mask
 * bit for each key read; when any bit stays set, it calls Kotlin's default-arguments constructor,
 * found by reflection, so the missing properties keep their defaults. toJson writes all three
 * keys.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.webservices

import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.ActivityFlags
import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AlarmAssessmentInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AlarmAssessmentInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "AlarmAssessmentEventHistoryItems",
        "AlarmAssessmentVerbalVerificationCode",
        "ActivityFlags")

    /**
     * Resolved for List<EventHistoryItem> through Types.newParameterizedType, so each element goes
     * through Moshi's adapter for EventHistoryItem.
     */
    private val listOfEventHistoryItemAdapter: JsonAdapter<List<EventHistoryItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, EventHistoryItem::class.java), emptySet(), "eventHistoryItems")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "verbalVerificationCode")

    private val activityFlagsAdapter: JsonAdapter<ActivityFlags> =
        moshi.adapter(ActivityFlags::class.java, emptySet(), "activityFlags")

    /**
     * Holds the reflective constructor after its first use; volatile so a value cached by one
     * thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<AlarmAssessmentInfo>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("AlarmAssessmentInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): AlarmAssessmentInfo {
        var eventHistoryItems: List<EventHistoryItem>? = null
        var verbalVerificationCode: String? = null
        var activityFlags: ActivityFlags? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Present but null throws through Util.unexpectedNull instead of using the
                    // default; bits 0x1, 0x2 and 0x4 mark the list, the code and the flags as
                    // read.
                    eventHistoryItems = listOfEventHistoryItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventHistoryItems", "AlarmAssessmentEventHistoryItems", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    verbalVerificationCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verbalVerificationCode", "AlarmAssessmentVerbalVerificationCode", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    activityFlags = activityFlagsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activityFlags", "ActivityFlags", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped with their whole value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: AlarmAssessmentInfo
        // 0xfffffff8 means the three low bits were cleared, so all three values were read and the
        // plain constructor is used; the casts only drop the locals' nullability.
        if (mask0 == 0xfffffff8.toInt()) {
            result = AlarmAssessmentInfo(
                eventHistoryItems = eventHistoryItems as List<EventHistoryItem>,
                verbalVerificationCode = verbalVerificationCode as String,
                activityFlags = activityFlags as ActivityFlags
            )
        } else {
            // Example: a reply with only AlarmAssessmentVerbalVerificationCode gives mask0 =
            // 0xfffffffd. Bits 0x1 and 0x4 remain set, so the null list and null flags passed here
            // are replaced by their defaults; the final null fills the marker parameter.
            val localConstructor: Constructor<AlarmAssessmentInfo> = constructorRef ?: AlarmAssessmentInfo::class.java.getDeclaredConstructor(
                List::class.java, String::class.java, ActivityFlags::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            result = localConstructor.newInstance(
                eventHistoryItems,
                verbalVerificationCode,
                activityFlags,
                mask0,
                null
            )
        }
        return result
    }

    /**
     * A null root throws instead of writing JSON null; otherwise every property is written, the
     * list element by element through its adapter.
     */
    override fun toJson(writer: JsonWriter, value: AlarmAssessmentInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("AlarmAssessmentEventHistoryItems")
        listOfEventHistoryItemAdapter.toJson(writer, value.eventHistoryItems)
        writer.name("AlarmAssessmentVerbalVerificationCode")
        stringAdapter.toJson(writer, value.verbalVerificationCode)
        writer.name("ActivityFlags")
        activityFlagsAdapter.toJson(writer, value.activityFlags)
        writer.endObject()
    }
}
