/*
 * Makes a single AlarmBuildConfig for each provider instance and returns it from every call.
 */
package com.lorvirio.alarmmobile.android.webservice.request.di

import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.util.BuildConfigHelperProvider

/**
 * Hands every request the app's build config.
 */
class BuildConfigHelperProviderImpl : BuildConfigHelperProvider {
    private val buildConfigHelper: BuildConfigHelper = AlarmBuildConfig()

    /**
     * Returns the same object on each call rather than a new one.
     */
    override fun provideBuildConfigHelper(): BuildConfigHelper = buildConfigHelper
}
