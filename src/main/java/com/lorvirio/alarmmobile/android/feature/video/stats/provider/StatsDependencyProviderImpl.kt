/*
 * Supplies the stats feature's logging objects. The upload manager and listener are injected at
 * construction, and every call hands back those same two instances. Stream log managers are built
 * new on each request. The real manager gets the injected listener and a new StreamData, so
 * managers from separate calls share the listener but not their data.
 */
package com.lorvirio.alarmmobile.android.feature.video.stats.provider

import com.lorvirio.alarmmobile.android.feature.video.stats.listener.StreamLogManagerListener
import com.lorvirio.alarmmobile.android.feature.video.stats.manager.DummyStreamLogManagerImpl
import com.lorvirio.alarmmobile.android.feature.video.stats.manager.MobileStreamLogUploadManager
import com.lorvirio.alarmmobile.android.feature.video.stats.manager.StreamLogManagerImpl
import com.lorvirio.alarmmobile.android.feature.video.stats.model.StreamData
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions

class StatsDependencyProviderImpl(
    private val uploadManager: MobileStreamLogUploadManager,
    private val managerListener: StreamLogManagerListener
) : StatsDependencyProvider {

    override fun provideMobileStreamLogUploadManager(): MobileStreamLogUploadManager {
        return uploadManager
    }

    override fun provideStreamLogManagerListener(): StreamLogManagerListener {
        return managerListener
    }

    /**
     * The narrower return type lets callers that hold this class use StreamLogManagerImpl members
     * without a cast.
     */
    override fun provideStreamLogManager(cameraStreamingStateDependencyProvider: CameraStreamingStateDependencyProvider, statsConsentFlag: Boolean): StreamLogManagerImpl {
        return StreamLogManagerImpl(cameraStreamingStateDependencyProvider, managerListener, StreamData(), statsConsentFlag)
    }

    /**
     * Builds a new instance on every call.
     */
    override fun provideDummyStreamLogManager(): DummyStreamLogManagerImpl {
        return DummyStreamLogManagerImpl()
    }

    /**
     * Delegates on every call rather than caching, so each call gets whatever
     * ADCAnalyticsUtilsActions returns at that moment.
     */
    override fun getShouldDisableForLocation() = ADCAnalyticsUtilsActions.getShouldDisableForLocation()
}
