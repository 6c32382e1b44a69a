/*
 * Supplies the helpers, managers and flags that a live video screen needs, so a caller holding one
 * provider reaches them all through a single object. The class keeps no state of its own, so its
 * methods can be called in any order. Most methods build a fresh instance on every call. A few
 * instead return shared ones: the camera settings manager from its holder, the live handoff flow,
 * and the preloader cache object. The stats provider ties a new upload manager to a listener, so
 * finished stream logs are sent for upload.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.dependencyprovider

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.locks.util.LockPresentableFactory
import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.AutoplayVideoHelper
import com.lorvirio.alarmmobile.android.feature.video.common.util.CameraAssociatedDevicesManager
import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManager
import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManagerHolder
import com.lorvirio.alarmmobile.android.feature.video.databases.MediaCodecPreferenceAdapter
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.util.SystemActionsHelper
import com.lorvirio.alarmmobile.android.feature.video.live.model.StreamHandoffHelper
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.handoff.StreamHandoffManager
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterListener
import com.lorvirio.alarmmobile.android.feature.video.preloading.util.VideoStreamPreloadHelper
import com.lorvirio.alarmmobile.android.feature.video.stats.listener.StreamLogManagerListener
import com.lorvirio.alarmmobile.android.feature.video.stats.manager.MobileStreamLogUploadManager
import com.lorvirio.alarmmobile.android.feature.video.stats.manager.MobileStreamLogUploadManagerImpl
import com.lorvirio.alarmmobile.android.feature.video.stats.model.StreamData
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.StatsDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.StatsDependencyProviderImpl
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.android.util.factory.ReaderPresentableFactory
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.VideoStreamPreloaderCacheImpl
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.branding.util.shouldShowPoweredByFooter
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

class MultipleLiveVideoDependencyProvider {

    /**
     * Nothing is cached, so each call gives the caller its own separate helper.
     */
    fun provideAutoplayVideoHelper(): AutoplayVideoHelper {
        return AutoplayVideoHelper()
    }

    fun isBottomNavActive(): Boolean {
        return BottomNavUtils.isBottomNavActive()
    }

    /**
     * The answer comes from the application's branding manager, so it follows whatever branding
     * that application holds at the time of the call.
     */
    fun shouldShowPoweredByFooter(alarmApplication: AlarmApplication): Boolean {
        return alarmApplication.brandingManager.shouldShowPoweredByFooter()
    }

    /**
     * Unlike most methods here, this returns whatever the holder supplies instead of constructing
     * a new manager.
     */
    fun provideLocalCameraSettingsManager(): LocalCameraSettingsManager {
        return LocalCameraSettingsManagerHolder.getLocalCameraSettingsManager()
    }

    fun provideMediaCodecPreferenceAdapter(context: Context): MediaCodecPreferenceAdapter {
        return MediaCodecPreferenceAdapter(context)
    }

    /**
     * Callers see only the interface type, and each call creates a new implementation bound to the
     * given application.
     */
    fun provideMobileStreamLogUploadManager(application: AlarmApplication): MobileStreamLogUploadManager {
        return MobileStreamLogUploadManagerImpl(application)
    }

    /** The stream stats of a live video screen: a finished stream's log is uploaded. */
    fun provideStatsDependencyProvider(application: AlarmApplication): StatsDependencyProvider {
        // A single upload manager is created and captured by the listener below. All logs
        // completed through this stats provider therefore go through that one instance, and each
        // further call to this method makes a separate manager.
        val uploadManager = provideMobileStreamLogUploadManager(application)
        return StatsDependencyProviderImpl(uploadManager, object : StreamLogManagerListener {
            // The expression body makes the override return whatever uploadStreamLog returns.
            override fun onStreamLogCompleted(streamData: StreamData) = uploadManager.uploadStreamLog(streamData)
        })
    }

    fun provideCameraAssociatedDevicesManager(msaManager: IMultiSystemAccessManager,
                                              uberPollingManager: UberPollingManager): CameraAssociatedDevicesManager {
        return CameraAssociatedDevicesManager(msaManager, uberPollingManager)
    }

    fun getShouldDisableForLocation(): Boolean {
        return ADCAnalyticsUtilsActions.getShouldDisableForLocation()
    }

    fun provideSystemActionsHelper(listener: LiveVideoPresenterListener, application: AlarmApplication):
            SystemActionsHelper {
        val readerResources = ItemResourceUtils.getReaderResources(application.context)
        // The listener's write permissions are read only once, while the helper is being built. A
        // permission change after that is not seen by the returned helper, which must be provided
        // again to reflect it.
        val readerPresentableFactory: ReaderPresentableFactory = PresentableFactoryUtils
            .getReaderPresentableFactory(application, listener.hasAccessControlWritePermission())
        val lockResources = ItemResourceUtils.getLockResources(application.context)
        val lockPresentableFactory: LockPresentableFactory = PresentableFactoryUtils
            .getLockPresentableFactory(application, listener.hasLockWritePermission())

        return SystemActionsHelper(listener, readerResources, readerPresentableFactory, lockResources,
            lockPresentableFactory)
    }

    fun provideStreamHandoffHelper(): StreamHandoffHelper {
        // The live flow comes from StreamHandoffManager; no new helper is built here.
        return StreamHandoffManager.liveFlow()
    }

    fun provideVideoStreamPreloadHelper(application: AlarmApplication): VideoStreamPreloadHelper {
        return VideoStreamPreloadHelper(application)
    }

    /**
     * Returning the object declaration itself means every caller shares one cache, and internal
     * keeps this method inside the module.
     */
    internal fun provideVideoStreamPreloaderCache(): VideoStreamPreloaderCacheImpl {
        return VideoStreamPreloaderCacheImpl
    }
}
