package com.lorvirio.alarmmobile.android.feature.cars.webservice.request

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarLocationItem
import java.io.Serializable
import java.util.Date

/**
 * A driving alert of a trip: its type, description and details, when and where it happened.
 */
data class TripAlertItem(
    var alertTypeId: Int = 0,
    var alertDesc: String? = null,
    var alertDetails: String? = null,
    var alertDate: Date = Date(),
    var alertLocation: CarLocationItem? = null,
) : Serializable
