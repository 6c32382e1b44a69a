package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.state

import androidx.annotation.DrawableRes
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientCareRecipientsMapModel

/**
 * A family member's location tile: their map and last activity while their location is known,
 * otherwise their picture, a subtitle and a link to their phone's settings.
 */
data class FamilyMemberDetailInfoState(
    val shouldShowTimelineStatusAndMap: Boolean = false,
    val lastActivityDescription: String = "",
    val timelineSubtitleText: String = "",
    val timelineSubtitleTextLink: String = "",
    val mapModel: AmbientCareRecipientsMapModel = AmbientCareRecipientsMapModel(),
    val profilePhotoUrl: String? = null,
    val initials: String = "",
    @DrawableRes val issuesStatus: Int? = null
)
