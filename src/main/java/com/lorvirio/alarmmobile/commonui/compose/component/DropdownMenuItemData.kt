/*
 * Holds one dropdown menu entry: its text, selected and divider flags, and optional
 * drawable-resource start and end icons.
 */
package com.lorvirio.alarmmobile.commonui.compose.component

import androidx.annotation.DrawableRes

data class DropdownMenuItemData(
  val text: String,
  val isSelected: Boolean = false,
  val showDivider: Boolean = false,
  @DrawableRes val startIcon: Int? = null,
  @DrawableRes val endIcon: Int? = null
)
