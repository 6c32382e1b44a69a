package com.lorvirio.alarmmobile.android.feature.video.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetStoriesResponse
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

/**
 * JSON action "GetStories": the stories (clips and snapshots of one happening) named by
 * [storyIds], sent comma separated as StoryIds.
 */
class GetStoriesRequest(
    customerId: Int,
    storyIds: List<String>,
) : BaseTokenRequest<GetStoriesResponse>(customerId) {

    init {
        setPostData("StoryIds", StringUtils.buildStringList(storyIds))
    }

    override fun getAction(): String = "GetStories"

    override fun useJson(): Boolean = true
}
