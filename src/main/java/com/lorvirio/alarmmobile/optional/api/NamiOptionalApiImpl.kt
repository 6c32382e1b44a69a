package com.lorvirio.alarmmobile.optional.api

/**
 * Stand-in for the optional Nami module (the SDK that sets up Nami sensors), which is not
 * available to this build. It answers as an account without the Nami subscription: the feature
 * is never enabled, so the add-device button stays disabled.
 */
object NamiOptionalApiImpl {

    fun isFeatureEnabled(): Boolean = false
}
