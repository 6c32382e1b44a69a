/*
 * Reply to a device name update that adds nothing to BaseMwsResponse.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

class UpdatePhoneDeviceNameResponse : BaseMwsResponse()
