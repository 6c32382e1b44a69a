package com.lorvirio.alarmmobile.android.feature.video.stats.provider

import com.lorvirio.alarmmobile.android.feature.video.live.model.StreamHandoffHelper
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.handoff.StreamHandoffManager
import com.lorvirio.alarmmobile.android.feature.video.stats.listener.StreamLogManagerListener
import com.lorvirio.alarmmobile.android.feature.video.stats.manager.MobileStreamLogUploadManager
import com.lorvirio.alarmmobile.android.feature.video.stats.manager.StreamLogManager

interface StatsDependencyProvider {
    fun provideMobileStreamLogUploadManager(): MobileStreamLogUploadManager
    fun provideStreamLogManagerListener(): StreamLogManagerListener
    /**
     * The consent flag goes to the manager being built.
     */
    fun provideStreamLogManager(cameraStreamingStateDependencyProvider: CameraStreamingStateDependencyProvider, statsConsentFlag: Boolean): StreamLogManager
    fun provideDummyStreamLogManager(): StreamLogManager
    fun getShouldDisableForLocation(): Boolean
    /**
     * Unless overridden, returns whatever StreamHandoffManager.liveFlow() gives on each call.
     */
    fun provideStreamHandoffHelper(): StreamHandoffHelper = StreamHandoffManager.liveFlow()
}
