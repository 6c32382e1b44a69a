package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the "create quick filter" sheet shows and returns: the filter being saved, a row per filter
 * category with how many of its choices are checked, and whether the empty-name error shows.
 */
@Parcelize
data class CreateQuickFilterModel(
    val quickFilter: QuickFilter = QuickFilter(),
    val filtersLabelAndCount: List<CreateQuickFilterCategoryModel> = emptyList(),
    var isQuickFilterNameError: Boolean = false,
) : Parcelable
