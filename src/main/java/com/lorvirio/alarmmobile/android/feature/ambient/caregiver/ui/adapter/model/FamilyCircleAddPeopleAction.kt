/*
 * Immutable row model holding an option id, a label and a tap handler.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.adapter.model

import com.lorvirio.alarmmobile.commonui.util.UiText

data class FamilyCircleAddPeopleAction(
    val option: Int,
    val actionStringResId: UiText,
    val onClick: () -> Unit
)
