/*
 * The response adapter has no wrapper key of its own: reading and writing both go straight through
 * the TopRecommendationCardInfo adapter.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.response

import com.lorvirio.alarmmobile.android.feature.toprecommendation.businessobject.TopRecommendationCardInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads the whole body as the card info and writes the card info back.
 */
class GetTopRecommendationCardInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GetTopRecommendationCardInfoResponse>() {
    /**
     * Resolved from the given Moshi, so the card-info format is whatever that adapter reads,
     * including the capitalized "RecommendedItems" key.
     */
    private val cardInfoAdapter: JsonAdapter<TopRecommendationCardInfo> = moshi.adapter(TopRecommendationCardInfo::class.java)

    override fun toString(): String = "GeneratedJsonAdapter(GetTopRecommendationCardInfoResponse)"

    override fun fromJson(reader: JsonReader): GetTopRecommendationCardInfoResponse =
        GetTopRecommendationCardInfoResponse(cardInfoAdapter.fromJson(reader) ?: TopRecommendationCardInfo())

    override fun toJson(writer: JsonWriter, value_: GetTopRecommendationCardInfoResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the card info itself rather than an object around it, so the output has the same
        // shape fromJson reads.
        cardInfoAdapter.toJson(writer, value_.cardInfo)
    }
}
