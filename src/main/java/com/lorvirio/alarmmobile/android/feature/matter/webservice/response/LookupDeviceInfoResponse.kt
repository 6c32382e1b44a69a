package com.lorvirio.alarmmobile.android.feature.matter.webservice.response

import com.lorvirio.alarmmobile.android.feature.matter.businessobject.NetworkAccessPermission
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMicroApiResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The response for looking up device info.
 */
@JsonClass(generateAdapter = true)
internal data class LookupDeviceInfoResponse(
  /** The permission state of the device. */
  @param:Json(name = "networkAccessPermission")
  @property:Json(name = "networkAccessPermission")
  val networkAccessPermission: NetworkAccessPermission,
  /** The name of the device. */
  @param:Json(name = "productName")
  @property:Json(name = "productName")
  val productName: String,
  /** The URL of the device's image. */
  @param:Json(name = "deviceImageUrl")
  @property:Json(name = "deviceImageUrl")
  val deviceImageUrl: String,
) : BaseMicroApiResponse()
