/*
 * Holds a filter chip's id, title, optional icon and category, plus mutable checked and visibility
 * flags.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

data class FilterChip(
    val filterId: String = "",
    val chipTitle: String = "",
    val chipIcon: Int? = null,
    var isChecked: Boolean = false,
    val categoryId: String = "",
    var isVisible: Boolean = true
)
