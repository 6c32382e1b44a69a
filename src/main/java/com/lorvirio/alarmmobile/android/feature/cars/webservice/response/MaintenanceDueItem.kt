package com.lorvirio.alarmmobile.android.feature.cars.webservice.response

import java.io.Serializable

/**
 * A maintenance task that is due for a car.
 */
class MaintenanceDueItem(
    var name: String = "",
) : Serializable
