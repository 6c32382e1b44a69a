package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** A switched-on option of the "create quick filter" sheet: its icon and name. */
data class CreateQuickFilterSwitchModel(@DrawableRes val icon: Int, @StringRes val text: Int)
