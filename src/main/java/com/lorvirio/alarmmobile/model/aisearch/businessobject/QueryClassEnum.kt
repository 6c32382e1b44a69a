package com.lorvirio.alarmmobile.model.aisearch.businessobject

/**
 * How the search service judged a query: only OKAY queries have results.
 */
enum class QueryClassEnum(val value: Int) {
    NOT_SET(0),
    OKAY(1),
    UNREASONABLE(2),
    SOS(3);

    companion object {
        fun fromValue(value: Int): QueryClassEnum = entries.firstOrNull { it.value == value } ?: NOT_SET
    }
}
