/*
 * Parses the reply to a stop-siren request by handing the StopSirenResponse constructor and Moshi
 * to the shared BaseMwsReplyJsonAdapter.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.live.webservice.response.BaseMwsReplyJsonAdapter
import com.squareup.moshi.Moshi

class StopSirenResponseJsonAdapter(moshi: Moshi) : BaseMwsReplyJsonAdapter<StopSirenResponse>(moshi, ::StopSirenResponse)
