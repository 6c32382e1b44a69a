/*
 * Holds one filter category: its identity, its chips split into event types, devices, contacts and
 * locations, and its mutable UI state. The constructor copies each chip list into a list of its
 * own, and deepCopy also copies the chips. Equality compares state and chips, while hashing uses
 * only the fixed identity fields.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

/**
 * One category of the categorized activity filters with its chips by subsection.
 */
class ActivityFilterCategoryPresentable(
    val categoryId: String = "",
    val name: String = "",
    val afoce: ActivityFilterOptionsCategoryEnum = ActivityFilterOptionsCategoryEnum.UNKNOWN,
    eventTypes: List<FilterChip> = emptyList(),
    deviceIds: List<FilterChip> = emptyList(),
    contactIds: List<FilterChip> = emptyList(),
    locationIds: List<FilterChip> = emptyList(),
    var isExpanded: Boolean = false,
    val isHideOtherVideoClipsVisible: Boolean = false,
    var hideOtherVideoClips: Boolean = false,
    val hasVideoAnalyticsWrite: Boolean = false,
    var isChecked: Boolean = false,
    val isMultiSelectionAllowed: Boolean = true,
) {
    /**
     * New mutable lists, so adding or removing chips does not change the caller's lists; the chip
     * objects themselves stay shared until deepCopy.
     */
    val eventTypes: MutableList<FilterChip> = eventTypes.toMutableList()
    val deviceIds: MutableList<FilterChip> = deviceIds.toMutableList()
    val contactIds: MutableList<FilterChip> = contactIds.toMutableList()
    val locationIds: MutableList<FilterChip> = locationIds.toMutableList()

    /** A copy whose chips are copies too, so later changes to these chips do not reach it. */
    fun deepCopy() = ActivityFilterCategoryPresentable(
        categoryId, name, afoce,
        eventTypes.map { it.copy() }, deviceIds.map { it.copy() },
        contactIds.map { it.copy() }, locationIds.map { it.copy() },
        isExpanded, isHideOtherVideoClipsVisible, hideOtherVideoClips, hasVideoAnalyticsWrite,
        isChecked, isMultiSelectionAllowed
    )

    /**
     * The name and the visibility and permission flags are left out, so two categories that differ
     * only there are equal. Chip lists are compared element by element.
     */
    override fun equals(other: Any?): Boolean = other is ActivityFilterCategoryPresentable &&
        categoryId == other.categoryId && afoce == other.afoce && isExpanded == other.isExpanded &&
        hideOtherVideoClips == other.hideOtherVideoClips && isChecked == other.isChecked &&
        eventTypes == other.eventTypes && deviceIds == other.deviceIds &&
        contactIds == other.contactIds && locationIds == other.locationIds

    /**
     * Uses only vals that equal instances share, so equal objects hash alike and the hash stays
     * fixed while the mutable state changes.
     */
    override fun hashCode(): Int = categoryId.hashCode() * 31 + afoce.hashCode()
}
