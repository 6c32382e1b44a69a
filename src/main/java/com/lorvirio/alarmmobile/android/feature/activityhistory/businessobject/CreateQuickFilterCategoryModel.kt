package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A filter category of the "create quick filter" sheet and how many of its choices are checked. */
@Parcelize
data class CreateQuickFilterCategoryModel(val label: String, val filterCount: Int = 0) : Parcelable
