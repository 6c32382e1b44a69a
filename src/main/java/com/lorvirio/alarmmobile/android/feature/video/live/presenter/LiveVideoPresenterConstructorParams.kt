package com.lorvirio.alarmmobile.android.feature.video.live.presenter

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer
import com.lorvirio.alarmmobile.android.feature.video.manager.IGoogleSignInManager
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.StatsDependencyProvider
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.util.Debouncer
import com.lorvirio.alarmmobile.util.thread.MVPHandler

/** What LiveVideoPresenterFactory hands to the live video presenter of one page. */
class LiveVideoPresenterConstructorParams(
    val liveVideoPresenterListener: LiveVideoPresenterListener,
    val application: AlarmApplication,
    val googleSignInManager: IGoogleSignInManager,
    val shouldPlaySoundByDefault: Boolean,
    val controlVisibilityTimer: Debouncer<CameraMemberModel>,
    val currentPlayer: PersistentStreamPlayer,
    val uiThreadHandler: MVPHandler,
    val provider: StatsDependencyProvider,
    val isMVTUComboPlayer: Boolean
)
