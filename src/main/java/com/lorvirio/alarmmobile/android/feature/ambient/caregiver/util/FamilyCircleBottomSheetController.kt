package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetEligibleFamilyCircleParticipantLoginsResponse
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetFamilyCircleParticipantsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication

/**
 * Tells the family circle add people sheet, opened in [mode], which of its optional buttons to
 * show, from the family circle data the application holds.
 */
class FamilyCircleBottomSheetController(private val alarmApplication: AlarmApplication, val mode: Int) {

    /** An existing login of the system can join: the backend named at least one eligible login. */
    fun shouldShowExistingLoginButton(): Boolean =
        alarmApplication.getCachedResponse(GetEligibleFamilyCircleParticipantLoginsResponse::class.java)
            ?.eligibleFamilyCircleParticipantLoginItems.orEmpty().isNotEmpty()

    /** The user has no profile of their own in the family circle yet. */
    fun shouldShowCreateMyProfileButton(): Boolean =
        alarmApplication.getCachedResponse(GetFamilyCircleParticipantsResponse::class.java)?.getCurrentUser() == null
}
