/*
 * Holds one error row for display; its date may be absent.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.state

import java.util.Date

data class CarTroubleDetailUiModel(
    val errorCode: String,
    val errorDetails: String,
    val errorDate: Date?,
)
