package com.lorvirio.alarmmobile.model.aisearch.businessobject

/**
 * Which list an AI search runs over; the value is sent as the request's "context".
 */
enum class SearchContext(val value: String) {
    ACTIVITY("activity"),
    VIDEO("video"),
}
