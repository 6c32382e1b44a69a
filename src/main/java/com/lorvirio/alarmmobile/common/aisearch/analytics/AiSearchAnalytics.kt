/*
 * Names under which AI search reports to analytics: the feature itself, and the events for the
 * microphone button and for a search.
 */
package com.lorvirio.alarmmobile.common.aisearch.analytics

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsFeature

object AiSearchAnalyticsFeature : AnalyticsFeature("AI Search")

object AiSearchAnalyticsLlmMicButtonAction {
    const val eventName = "LLM Microphone Button"
}

object AiSearchAnalyticsLlmSearchAction {
    const val eventName = "LLM Search"
}
