/*
 * Holds the device list from a BaseMicroApiResponse call. The list is declared non-nullable.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse

data class GetIntercomDeviceListResponse(
    val intercomDeviceList: List<IntercomDeviceListItem>
) : BaseMicroApiResponse()
