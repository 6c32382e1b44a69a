/*
 * Reads the set-light reply through BaseMwsReplyJsonAdapter, passing it
 * SetCameraLightStateResponse's constructor reference.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.light.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.live.webservice.response.BaseMwsReplyJsonAdapter
import com.squareup.moshi.Moshi

class SetCameraLightStateResponseJsonAdapter(moshi: Moshi) : BaseMwsReplyJsonAdapter<SetCameraLightStateResponse>(moshi, ::SetCameraLightStateResponse)
