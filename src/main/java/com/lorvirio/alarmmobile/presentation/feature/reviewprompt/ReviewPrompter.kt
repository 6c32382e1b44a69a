/*
 * Contract for hosts that report in-app review support and launch a given review flow Intent.
 */
package com.lorvirio.alarmmobile.presentation.feature.reviewprompt

import android.content.Intent

interface ReviewPrompter {
    val supportsInAppReviewPrompt: Boolean

    fun launchActivityForReviewPromptResult(reviewFlowIntent: Intent)
}
