package com.lorvirio.alarmmobile.android.feature.video.doorbell

import com.lorvirio.alarmmobile.api.AlarmApplication

/**
 * Builds the manager of one doorbell stream or intercom call.
 */
class DoorbellStreamManagerFactoryImpl(
    private val doorbellStreamProperties: DoorbellStreamProperties,
    private val doorbellStreamDelegates: DoorbellStreamDelegates
) {

    /**
     * Without a dependency provider the manager uses the app's own dependencies.
     */
    fun makeDoorbellStreamSetupManager(
        application: AlarmApplication,
        dependencyProvider: DoorbellStreamManagerDependencyProvider?
    ): DoorbellStreamManager = DoorbellStreamManagerImpl(
        application,
        dependencyProvider ?: DoorbellStreamManagerDependencyProvider(),
        doorbellStreamProperties,
        doorbellStreamDelegates
    )
}
