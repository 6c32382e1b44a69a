/*
 * Maps an optional car issue's error codes to trouble detail rows. A null issue or null code list
 * yields an empty persistent list. Missing code or detail text becomes an empty string, while the
 * date passes through unchanged.
 */
package com.lorvirio.alarmmobile.android.feature.cars.extensions

import com.lorvirio.alarmmobile.android.feature.cars.ui.state.CarTroubleDetailUiModel
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarIssueItem
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

fun CarIssueItem?.toTroubleDetailItems(): ImmutableList<CarTroubleDetailUiModel> {
    return this?.errorCodeList?.map {
        CarTroubleDetailUiModel(
            errorCode = it.errorCode.orEmpty(),
            errorDetails = it.errorDetails.orEmpty(),
            errorDate = it.errorDateUtc
        )
    }?.toImmutableList() ?: persistentListOf()
}
