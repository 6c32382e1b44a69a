package com.lorvirio.alarmmobile.android.feature.matter.webservice.request

import com.lorvirio.alarmmobile.android.feature.matter.webservice.response.MatterNullResponse
import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest

/**
 * Names the hub's async Matter messages for the model delegates; it is never sent.
 */
class MatterNullRequest : BaseRequest<MatterNullResponse>() {
    override fun getBuildConfigHelper(): BuildConfigHelper = AlarmBuildConfig()
}
