package com.lorvirio.alarmmobile.android.feature.chatbot.webservice.response.responsetype

import com.lorvirio.alarmmobile.android.feature.chatbot.businessobject.RelatedArticle
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Successful response object
 */
@JsonClass(generateAdapter = true)
data class KbResponse(
    val summaryContent: String = "",
    @Json(name = "parentArticleLink") val parentArticle: RelatedArticle? = null,
    val navLink: String = "",
    val articleGuid: String = "",
    val interactionId: String = "",
    val relatedArticles: List<RelatedArticle> = emptyList(),
    val errorResponse: ErrorResponse = ErrorResponse()
) {
    /**
     * The article that was given as the parent article and the list of other related articles
     */
    val allArticles: List<RelatedArticle> = mutableListOf<RelatedArticle>().apply {
        // The parent article goes first when present. A null parent is skipped, so with none this
        // matches relatedArticles.
        parentArticle?.let { add(it) }
        // No de-duplication: a parent that also appears in relatedArticles is listed twice.
        addAll(relatedArticles)
    }
}
