package com.lorvirio.alarmmobile.android

import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig

/**
 * Addresses of the web pages the app opens, on the same server as its requests (the base URL
 * setting of BuildConfigHelper).
 */
object AlarmMobileSettings {

    /**
     * The web page that helps a user who cannot log in.
     */
    @JvmStatic
    fun getLoginHelpUrl(): String = AlarmBuildConfig().baseUrl + "/LoginHelp"
}
