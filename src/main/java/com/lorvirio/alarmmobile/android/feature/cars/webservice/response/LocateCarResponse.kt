package com.lorvirio.alarmmobile.android.feature.cars.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The reply to "LocateCar": the backend has asked the car for its position; the new position
 * comes with a later cars list.
 */
class LocateCarResponse : BaseMwsResponse()
