/*
 * Reads and writes a BaaCardGroup with Moshi. The adapters for the rule card list, the int and the
 * boolean are looked up once from the given Moshi. fromJson collects the three keys, in any order,
 * into nullable locals and skips unknown keys. It builds the group only after the object closes,
 * and throws when a key is null or absent. toJson always writes the three keys in a fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for BaaCardGroup: baaCardData, id and isGroup, all required.
 */
class BaaCardGroupJsonAdapter(moshi: Moshi) : JsonAdapter<BaaCardGroup>() {

    /**
     * A name's position in this list is the branch number that selectName returns in fromJson, so
     * reordering the list would mix up the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("baaCardData", "id", "isGroup")

    private val listOfBaaRuleCardAdapter: JsonAdapter<List<BaaRuleCard>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BaaRuleCard::class.java), emptySet(), "cards")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isGroup")

    override fun toString(): String = "GeneratedJsonAdapter(BaaCardGroup)"

    override fun fromJson(reader: JsonReader): BaaCardGroup {
        var cards: List<BaaRuleCard>? = null
        var id: Int? = null
        var isGroup: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. -1 marks a key that is not in options;
            // both its name and its value are skipped.
            when (reader.selectName(options)) {
                0 -> cards = listOfBaaRuleCardAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cards", "baaCardData", reader)
                1 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                2 -> isGroup = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isGroup", "isGroup", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":4,"isGroup":false} has no baaCardData, so the cards check throws
        // missingProperty here.
        return BaaCardGroup(
            cards ?: throw Util.missingProperty("cards", "baaCardData", reader),
            id ?: throw Util.missingProperty("id", "id", reader),
            isGroup ?: throw Util.missingProperty("isGroup", "isGroup", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BaaCardGroup?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("baaCardData")
        listOfBaaRuleCardAdapter.toJson(writer, value.cards)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("isGroup")
        booleanAdapter.toJson(writer, value.isGroup)
        writer.endObject()
    }
}
