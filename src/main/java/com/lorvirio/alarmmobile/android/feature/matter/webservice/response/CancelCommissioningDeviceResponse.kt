/*
 * Reply type for cancelling commissioning; it declares no properties of its own.
 */
package com.lorvirio.alarmmobile.android.feature.matter.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CancelCommissioningDeviceResponse : BaseMicroApiResponse()
