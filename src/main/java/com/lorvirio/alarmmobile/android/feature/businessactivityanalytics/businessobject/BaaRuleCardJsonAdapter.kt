/*
 * Reads and writes a BaaRuleCard with Moshi, using the server's key names, which differ from the
 * Kotlin names: ruleName becomes title, stateType becomes dataReporting and cameras becomes
 * cameraId. Four keys must be present and non-null; the other seven become null when missing or
 * null. Parsing collects the values in any order, skips unknown keys and calls the constructor
 * after endObject. Writing emits all eleven keys in the order of options.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for BaaRuleCard: ruleChartType, ruleName, stateType and cameras are required, the
 * other keys may be missing or null.
 */
class BaaRuleCardJsonAdapter(moshi: Moshi) : JsonAdapter<BaaRuleCard>() {

    /**
     * Keys match exactly, case included: "GraphMax" is read, while "graphMax" counts as unknown
     * and is skipped. Each key's position is the branch number in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ruleChartType", "ruleName", "timeStamp",
        "comparisonTimeStamp", "devType", "displayData", "GraphMax", "GraphAvg", "Thresholds", "stateType", "cameras")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "chartType")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "timestamp")
    /**
     * Uses the boxed Integer type rather than the primitive int, so the optional numbers can hold
     * null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "currentValue")

    override fun toString(): String = "GeneratedJsonAdapter(BaaRuleCard)"

    override fun fromJson(reader: JsonReader): BaaRuleCard {
        var chartType: Int? = null
        var title: String? = null
        var timestamp: String? = null
        var comparisonTimestamp: String? = null
        var deviationType: String? = null
        var currentValue: Int? = null
        var maxValue: Int? = null
        var averageValue: Int? = null
        // thresholds stays raw text; isFirstWeek parses that text as JSON later.
        var thresholds: String? = null
        var dataReporting: Int? = null
        var cameraId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"ruleChartType":2,"ruleName":"Queue","stateType":1,"cameras":5,"extra":0}
            // sets the four required values, skips extra and leaves the seven optional values
            // null.
            when (reader.selectName(options)) {
                0 -> chartType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chartType", "ruleChartType", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "ruleName", reader)
                2 -> timestamp = nullableStringAdapter.fromJson(reader)
                3 -> comparisonTimestamp = nullableStringAdapter.fromJson(reader)
                4 -> deviationType = nullableStringAdapter.fromJson(reader)
                5 -> currentValue = nullableIntAdapter.fromJson(reader)
                6 -> maxValue = nullableIntAdapter.fromJson(reader)
                7 -> averageValue = nullableIntAdapter.fromJson(reader)
                8 -> thresholds = nullableStringAdapter.fromJson(reader)
                // stateType and cameras use the same non-null int adapter as ruleChartType, so a
                // null value in either throws, just as it does for the chart type.
                9 -> dataReporting = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataReporting", "stateType", reader)
                10 -> cameraId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cameraId", "cameras", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments must follow the constructor's parameter order. The optional values are
        // passed exactly as read, null included.
        return BaaRuleCard(
            chartType ?: throw Util.missingProperty("chartType", "ruleChartType", reader),
            title ?: throw Util.missingProperty("title", "ruleName", reader),
            timestamp, comparisonTimestamp, deviationType, currentValue, maxValue, averageValue, thresholds,
            dataReporting ?: throw Util.missingProperty("dataReporting", "stateType", reader),
            cameraId ?: throw Util.missingProperty("cameraId", "cameras", reader)
        )
    }

    /**
     * If the writer does not serialize nulls, a null optional value leaves its key out of the
     * output.
     */
    override fun toJson(writer: JsonWriter, value: BaaRuleCard?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ruleChartType")
        intAdapter.toJson(writer, value.chartType)
        writer.name("ruleName")
        stringAdapter.toJson(writer, value.title)
        writer.name("timeStamp")
        nullableStringAdapter.toJson(writer, value.timestamp)
        writer.name("comparisonTimeStamp")
        nullableStringAdapter.toJson(writer, value.comparisonTimestamp)
        writer.name("devType")
        nullableStringAdapter.toJson(writer, value.deviationType)
        writer.name("displayData")
        nullableIntAdapter.toJson(writer, value.currentValue)
        writer.name("GraphMax")
        nullableIntAdapter.toJson(writer, value.maxValue)
        writer.name("GraphAvg")
        nullableIntAdapter.toJson(writer, value.averageValue)
        writer.name("Thresholds")
        nullableStringAdapter.toJson(writer, value.thresholds)
        writer.name("stateType")
        intAdapter.toJson(writer, value.dataReporting)
        writer.name("cameras")
        intAdapter.toJson(writer, value.cameraId)
        writer.endObject()
    }
}
