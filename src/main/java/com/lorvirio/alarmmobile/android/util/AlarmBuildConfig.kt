package com.lorvirio.alarmmobile.android.util

import com.lorvirio.alarmmobile.core.util.BuildConfigHelper

/**
 * The app's build facts for requests: a release build, so responses are not logged; the server
 * address is BuildConfigHelper's runtime setting.
 */
class AlarmBuildConfig : BuildConfigHelper {
    override fun isDebug(): Boolean = false
}
