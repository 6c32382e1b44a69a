/*
 * Supplies the dependencies shared by the strategies, keeping the application, a zoom level, an
 * initial size model and one PresenterStoredState. By default that stored state is built from the
 * given zoom and the application's selected customer id, read once when this object is created.
 * Each provide method either returns one of these held objects or builds a new object on every
 * call. Several providers receive this injector itself, so they can reach the same shared state.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.utilities

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.basestrategies.StrategyContext
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientInitialSizeModel
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientEventsUtil
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientInitialExtractor
import com.lorvirio.alarmmobile.api.AlarmApplication

/**
 * StrategyInjectorUtils supplies the shared dependencies used by the strategies.
 *
 * Each item in this list is intended for reuse in the strategies.
 */
internal class StrategyInjectorUtils(
    private val application: AlarmApplication,
    private val currentZoom: Float,
    private val nickNameInitialSizeModel: AmbientInitialSizeModel,
    private val presenterStoredState: PresenterStoredState =
        PresenterStoredState(
            currentZoom,
            application.selectedCustomerId
        )
) {
    fun provideApplication(): AlarmApplication {
        return application
    }

    /**
     * The same instance is returned on every call, so changes made by one strategy are seen by the
     * others.
     */
    fun provideStoredState(): PresenterStoredState {
        return presenterStoredState
    }

    /**
     * A new PresenterCacheStorage is built on each call.
     */
    fun provideCacheStorage(): PresenterCacheStorage {
        return PresenterCacheStorage(application)
    }

    /**
     * A new context is made on every call, so callers do not share one context.
     */
    fun provideStrategyContext(): StrategyContext {
        return StrategyContext()
    }

    fun provideAmbientEventsUtil(): AmbientEventsUtil {
        return AmbientEventsUtil()
    }

    fun provideLocationMarkerUiModelProvider(): LocationMarkerUiModelProvider {
        // It is given this injector, so it works with the same application and stored state.
        return LocationMarkerUiModelProvider(this)
    }

    fun provideNickNameInitialModelWrapper(): NickNameInitialModelWrapper {
        return NickNameInitialModelWrapper(this)
    }

    fun provideAmbientInitialExtractor(): AmbientInitialExtractor {
        // The extractor is built with the size model supplied when this injector was created.
        return AmbientInitialExtractor(nickNameInitialSizeModel)
    }

    fun providePrimaryGeofenceItemProvider(): PrimaryGeofenceItemProvider {
        return PrimaryGeofenceItemProvider(this)
    }

    fun provideRefreshIconVisibilityController(): RefreshIconVisibilityController {
        return RefreshIconVisibilityController()
    }
}
