package com.lorvirio.alarmmobile.api

/**
 * Hands out the running application to code that is given no context. The application sets the
 * instance first thing in its onCreate; reading it before then throws.
 */
class AppInstanceHolder {

    val appInstance: AlarmApplication
        get() = instance ?: throw IllegalStateException("The application has not been created yet")

    companion object {
        @Volatile
        private var instance: AlarmApplication? = null

        @JvmStatic
        fun setAppInstance(application: AlarmApplication) {
            instance = application
        }
    }
}
