package com.lorvirio.alarmmobile.android.feature.optional.wavelynx

/**
 * The mobile credential service that presents the badge to door readers.
 */
interface WaveLynxServicesManager {

    /**
     * This phone's id with the service.
     */
    val deviceId: String

    /**
     * Installs the badge the server issued; false when it cannot be installed.
     */
    fun provisionCredential(kmd: String, credentialPayload: String): Boolean
}
