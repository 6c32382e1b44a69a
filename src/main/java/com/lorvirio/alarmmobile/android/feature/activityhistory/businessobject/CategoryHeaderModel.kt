package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import androidx.annotation.StringRes

/** A section title in the activity filters list. */
data class CategoryHeaderModel(@StringRes val stringId: Int)
