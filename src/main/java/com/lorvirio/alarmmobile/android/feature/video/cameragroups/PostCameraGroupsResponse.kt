/*
 * A web service response that adds a mutable camera group list to BaseMwsResponse, starting as an
 * empty list instead of null.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

class PostCameraGroupsResponse(
    var cameraGroups: List<CameraGroupItem> = emptyList()
) : BaseMwsResponse()
