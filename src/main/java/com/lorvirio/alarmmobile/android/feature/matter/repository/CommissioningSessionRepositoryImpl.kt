/*
 * Keeps one commissioning session at a time in a process-wide singleton, together with the product
 * name and image URL of the device being installed. A caller creates a session with
 * createCommissioningSession and must call clear() before creating the next one. The session
 * timeout comes from a multi-admin device's remaining commissioning window when one is given,
 * otherwise from the supplied default. clear() also resets the selected-device record, so both
 * pieces of state end together.
 */
package com.lorvirio.alarmmobile.android.feature.matter.repository

import android.os.SystemClock
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.CommissioningSession
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.CurrentlySelectedMatterDevice
import com.lorvirio.alarmmobile.android.feature.matter.businessobject.MatterMultiAdminDevice
import com.lorvirio.alarmmobile.core.util.BaseLogger

object CommissioningSessionRepositoryImpl : CommissioningSessionRepository {

    /**
     * Setting it replaces any current session, including one made by createCommissioningSession.
     */
    override var commissioningSession: CommissioningSession? = null

    /**
     * Always the same instance; setCurrentlySelectedDevice and clear() change it in place.
     */
    override val currentlySelectedDevice = CurrentlySelectedMatterDevice("", "")

    override fun createCommissioningSession(
        sessionId: String,
        commissioningExpirationMillis: Long,
        asyncMessageTimeoutMillis: Long,
        isDebugEnabled: Boolean,
        multiAdminDevice: MatterMultiAdminDevice?,
    ): CommissioningSession {

        // Only creation is guarded. Setting commissioningSession overwrites without this check.
        if (commissioningSession != null) {
            throw IllegalStateException("Existing commissioning session was not cleared before attempting to create. Potential bug?")
        }

        // commissioningWindowExpirationTimeMillis is an elapsed time since boot via
        // SystemClock.elapsedRealtime()
        val expirationMillis = multiAdminDevice?.let {
            // This is the remaining window: with an expiry of 500000 and elapsedRealtime at
            // 380000, the timeout is 120000 ms. With no multi-admin device, the default is used
            // directly.
            it.commissioningWindowExpirationTimeMillis - SystemClock.elapsedRealtime()
        } ?: commissioningExpirationMillis

        // A window already at or past expiry gives zero or less, so the default timeout is used
        // instead, while the multi-admin device is still kept on the session.
        val newCommissioningSession = if (expirationMillis > 0) {
            CommissioningSession(
                sessionId = sessionId,
                commissioningTimeoutMillis = expirationMillis,
                asyncMessageTimeoutMillis = asyncMessageTimeoutMillis,
                isInternal = isDebugEnabled,
                multiAdminDevice = multiAdminDevice
            )
        } else {
            BaseLogger.w(
                "Unexpected commissioning window expiration time in the past for multi-admin " +
                    "device: $multiAdminDevice\nUsing default commissioning timeout millis: " +
                    commissioningExpirationMillis
            )
            CommissioningSession(
                sessionId = sessionId,
                commissioningTimeoutMillis = commissioningExpirationMillis,
                asyncMessageTimeoutMillis = asyncMessageTimeoutMillis,
                isInternal = isDebugEnabled,
                multiAdminDevice = multiAdminDevice
            )
        }
        // The session is cached before it is returned, so the next create call throws until
        // clear() runs.
        commissioningSession = newCommissioningSession

        BaseLogger.v("Created new commissioning session: $newCommissioningSession")

        return newCommissioningSession
    }

    override fun clear() {
        this.commissioningSession = null

        currentlySelectedDevice.resetInstallingDevice()
    }

    /**
     * This only updates the two fields; it neither needs nor changes a session.
     */
    override fun setCurrentlySelectedDevice(productName: String, deviceImageUrl: String) {
        currentlySelectedDevice.productName = productName
        currentlySelectedDevice.deviceImageUrl = deviceImageUrl
    }
}
