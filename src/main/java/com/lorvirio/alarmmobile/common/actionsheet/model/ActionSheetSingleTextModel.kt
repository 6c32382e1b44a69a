package com.lorvirio.alarmmobile.common.actionsheet.model

import androidx.annotation.StringRes

/**
 * A row of plain text on an action sheet page.
 */
data class ActionSheetSingleTextModel(@StringRes val textRes: Int)
