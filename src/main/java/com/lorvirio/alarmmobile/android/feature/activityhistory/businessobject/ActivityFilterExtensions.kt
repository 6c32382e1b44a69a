package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import com.lorvirio.alarmmobile.model.activityhistory.businessobject.CategoryFilterItem

fun ActivityFilterCategoryPresentable.isVideoCategory() = afoce == ActivityFilterOptionsCategoryEnum.VIDEO

fun List<ActivityFilterCategoryPresentable>.getCategoryPresentableBy(category: ActivityFilterOptionsCategoryEnum) =
    firstOrNull { it.afoce == category }

fun MutableList<FilterChip>.uncheckAll() = forEach { it.isChecked = false }

/** The ids of the checked user chips of all categories. */
fun List<ActivityFilterCategoryPresentable>.getContactIds(): HashSet<String> =
    flatMap { category -> category.contactIds.filter { it.isChecked }.map { it.filterId } }.toHashSet()

/** One item per category that has a checked event type or device chip. */
fun List<ActivityFilterCategoryPresentable>.getCheckedCategoryFilters(): List<CategoryFilterItem> =
    mapNotNull { category ->
        val eventTypes = category.eventTypes.filter { it.isChecked }.map { it.filterId }
        val deviceIds = category.deviceIds.filter { it.isChecked }.map { it.filterId }
        if (eventTypes.isEmpty() && deviceIds.isEmpty()) null
        else CategoryFilterItem(categoryId = category.categoryId, eventTypes = eventTypes, deviceIds = deviceIds)
    }

/** Checks the event type and device chips that the given category filters name. */
fun List<ActivityFilterCategoryPresentable>.checkAllFilterChipsBy(categories: List<CategoryFilterItem>) {
    categories.forEach { filter ->
        firstOrNull { it.categoryId == filter.categoryId }?.let { category ->
            category.eventTypes.filter { it.filterId in filter.eventTypes }.forEach { it.isChecked = true }
            category.deviceIds.filter { it.filterId in filter.deviceIds }.forEach { it.isChecked = true }
        }
    }
}
