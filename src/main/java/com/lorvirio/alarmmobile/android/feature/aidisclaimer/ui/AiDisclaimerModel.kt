package com.lorvirio.alarmmobile.android.feature.aidisclaimer.ui

import com.lorvirio.alarmmobile.commonui.util.UiText

/**
 * The disclaimer text shown on the AI disclaimer action sheet.
 */
data class AiDisclaimerModel(val message: UiText)
