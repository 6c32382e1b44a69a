package com.lorvirio.alarmmobile.android.feature.video.savedclips.dependencyprovider

import com.lorvirio.alarmmobile.android.feature.video.manager.IGoogleSignInManager
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.INestPropertiesManager
import com.lorvirio.alarmmobile.api.AlarmApplication

/**
 * What the saved clips repository works with: the application (its network interface) and the
 * Google sign-in and Nest properties managers for Nest clips.
 */
class SavedClipsRepositoryDependencyProvider(
    val alarmApplication: AlarmApplication,
    val googleSignInManager: IGoogleSignInManager,
    val nestPropertiesManager: INestPropertiesManager,
)
