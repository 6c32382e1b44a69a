/*
 * A response that adds nothing beyond BaseMwsResponse's own members.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

class DeleteCameraResponse : BaseMwsResponse()
