package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A quick filter as the quick-filter screens show it: the filter, and whether its row can be dragged. */
@Parcelize
data class QuickFilterModel(
    val quickFilter: QuickFilter = QuickFilter(),
    var inReorderMode: Boolean = false,
) : Parcelable
