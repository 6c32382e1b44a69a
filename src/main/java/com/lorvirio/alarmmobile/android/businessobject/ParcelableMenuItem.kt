package com.lorvirio.alarmmobile.android.businessobject

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/**
 * A toolbar menu item described so it can travel in a Bundle: its id, title, content description,
 * icon, MenuItem show-as-action flags and whether it starts enabled.
 */
@Parcelize
data class ParcelableMenuItem(
    @IdRes val itemId: Int,
    @StringRes val titleRes: Int,
    @StringRes val contentDescriptionRes: Int,
    @DrawableRes val iconRes: Int,
    val showAsAction: Int,
    val isEnabled: Boolean
) : Parcelable
