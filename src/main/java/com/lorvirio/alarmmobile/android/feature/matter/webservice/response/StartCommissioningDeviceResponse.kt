package com.lorvirio.alarmmobile.android.feature.matter.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The response for starting commissioning on a device.
 */
@JsonClass(generateAdapter = true)
internal data class StartCommissioningDeviceResponse(
  /** The commissioning session id. */
  @param:Json(name = "sessionId")
  @property:Json(name = "sessionId")
  val sessionId: String,
  /** The Matter node fabric id. */
  @param:Json(name = "fabricId")
  @property:Json(name = "fabricId")
  val fabricId: String,
  /** The Matter node id. */
  @param:Json(name = "nodeId")
  @property:Json(name = "nodeId")
  val nodeId: String,
) : BaseMicroApiResponse()
