/*
 * Reads and writes CameraArmingRule objects as JSON with the keys RuleName, RuleId, CameraName,
 * ArmingStatus and NextEvent. fromJson collects values in local variables and tracks in a bit mask
 * whether NextEvent was present. When it was, fromJson calls the plain constructor; when it was
 * absent, it calls the Kotlin default-argument constructor found by reflection, so that nextEvent
 * takes its declared default. The four other keys are required: a missing one throws
 * missingProperty and a JSON null throws unexpectedNull.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CameraArmingRuleJsonAdapter(moshi: Moshi) : JsonAdapter<CameraArmingRule>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "RuleName",
        "RuleId",
        "CameraName",
        "ArmingStatus",
        "NextEvent")

    /**
     * One String adapter serves RuleName, RuleId and CameraName.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "ruleName")

    /**
     * Reads ArmingStatus into the property status.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "status")

    private val nullableRvmArmingEventAdapter: JsonAdapter<RvmArmingEvent?> =
        moshi.adapter(RvmArmingEvent::class.java, emptySet(), "nextEvent")

    /**
     * Caches the reflected constructor across calls. Volatile makes a value stored by one thread
     * visible to the others; if two threads race, the worst case is a repeated lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CameraArmingRule>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CameraArmingRule").append(')')
    }

    override fun fromJson(reader: JsonReader): CameraArmingRule {
        var ruleName: String? = null
        var ruleId: String? = null
        var cameraName: String? = null
        var status: Int? = null
        var nextEvent: RvmArmingEvent? = null
        // All bits start set. Bit 0x10 is cleared only when NextEvent is read, even if its value
        // is JSON null, so an explicit null overrides the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> ruleName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ruleName", "RuleName", reader)
                1 -> ruleId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ruleId", "RuleId", reader)
                2 -> cameraName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cameraName", "CameraName", reader)
                3 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "ArmingStatus", reader)
                4 -> {
                    nextEvent = nullableRvmArmingEventAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: CameraArmingRule
        // 0xffffffef is -1 with only bit 0x10 cleared, meaning NextEvent was present, so every
        // argument is known and the direct constructor is used. A reply without NextEvent leaves
        // mask0 at -1 and takes the reflective branch.
        if (mask0 == 0xffffffef.toInt()) {
            result = CameraArmingRule(
                ruleName = ruleName ?: throw Util.missingProperty("ruleName", "RuleName", reader),
                ruleId = ruleId ?: throw Util.missingProperty("ruleId", "RuleId", reader),
                cameraName = cameraName ?: throw Util.missingProperty("cameraName", "CameraName", reader),
                status = status ?: throw Util.missingProperty("status", "ArmingStatus", reader),
                nextEvent = nextEvent
            )
        } else {
            // The extra Int parameter receives mask0 and the last one a null marker. Because bit
            // 0x10 is still set, the constructor uses nextEvent's default instead of the null
            // passed for it.
            val localConstructor: Constructor<CameraArmingRule> = constructorRef ?: CameraArmingRule::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, RvmArmingEvent::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            result = localConstructor.newInstance(
                ruleName ?: throw Util.missingProperty("ruleName", "RuleName", reader),
                ruleId ?: throw Util.missingProperty("ruleId", "RuleId", reader),
                cameraName ?: throw Util.missingProperty("cameraName", "CameraName", reader),
                status ?: throw Util.missingProperty("status", "ArmingStatus", reader),
                nextEvent,
                mask0,
                null
            )
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: CameraArmingRule?) {
        // Writes all five keys in table order; a null value throws instead of writing JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("RuleName")
        stringAdapter.toJson(writer, value.ruleName)
        writer.name("RuleId")
        stringAdapter.toJson(writer, value.ruleId)
        writer.name("CameraName")
        stringAdapter.toJson(writer, value.cameraName)
        writer.name("ArmingStatus")
        intAdapter.toJson(writer, value.status)
        writer.name("NextEvent")
        nullableRvmArmingEventAdapter.toJson(writer, value.nextEvent)
        writer.endObject()
    }
}
