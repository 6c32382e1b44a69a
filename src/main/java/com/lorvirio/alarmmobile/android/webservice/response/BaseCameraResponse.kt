package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * The base of the replies about one camera.
 */
open class BaseCameraResponse : BaseMwsResponse()
