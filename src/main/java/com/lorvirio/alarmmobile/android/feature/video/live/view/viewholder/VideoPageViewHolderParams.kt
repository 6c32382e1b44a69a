package com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder

import android.view.View
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenter
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.StatsDependencyProvider
import com.lorvirio.alarmmobile.android.listener.PermissionsDelegate
import com.lorvirio.alarmmobile.api.AlarmApplication

/** What VideoViewItemAdapter hands to each live video page holder it builds. */
class VideoPageViewHolderParams(
    val itemView: View,
    val multipleLiveVideoPresenter: MultipleLiveVideoPresenter,
    val alarmApplication: AlarmApplication,
    val shouldPlaySoundByDefault: Boolean,
    val viewHolderType: VideoViewHolderTypeEnum,
    /** Coming from the Home ADT screen without streaming permission: the page shows only that text. */
    val showNoStreamingPermissions: Boolean,
    val permissionsDelegate: PermissionsDelegate,
    val statsDependencyProvider: StatsDependencyProvider,
    val isMVTUComboPlayer: Boolean
)
