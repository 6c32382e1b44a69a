package com.lorvirio.alarmmobile.common.actionsheet.model

import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

/**
 * Data class equality compares every field, including the dismissActionSheetCallback lambda, so two
 * instances differ whenever that callback does. Entries of actionSheetModels may be null.
 */
internal data class ActionSheetViewModel(
    val accessibilityTitle: Int,
    val actionSheetModels: List<ActionSheetModel?>,
    val adapterDelegates: List<AdapterDelegate<out Any?, *>>,
    val initialPageIndex: Int,
    val hidePoweredByIcon: Boolean,
    val title: UiText?,
    val titleTextStyle: ActionSheetTitleTextStyle,
    val closeButtonStyle: ActionSheetCloseButtonStyle,
    val hideCancelButton: Boolean,
    val customButtonAdapterDelegates: List<AdapterDelegate<out Any?, *>>,
    val enableDelayedDismissal: Boolean,
    val dismissActionSheetCallback: () -> Unit
)
