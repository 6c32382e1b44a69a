package com.lorvirio.alarmmobile.common.actionsheet.model

import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/**
 * Data class equality compares every field, including the dismissActionSheet lambda, so two
 * instances differ whenever that callback does. Entries of actionSheetModels may be null.
 */
internal data class ActionSheetViewModel(
    val accessibilityTitleRes: Int,
    val actionSheetModels: List<ActionSheetModel?>,
    val adapterDelegates: List<AdapterDelegate<out Any?, *>>,
    val initialPageIndex: Int,
    val hidePoweredByIcon: Boolean,
    val actionSheetTitle: UiText?,
    val actionSheetTitleStyle: ActionSheetTitleTextStyle,
    val actionSheetCloseButtonStyle: ActionSheetCloseButtonStyle,
    val hideCancelButton: Boolean,
    val customButtonDelegates: List<AdapterDelegate<out Any?, *>>,
    val enableDelay: Boolean,
    val dismissActionSheet: () -> Unit
)
