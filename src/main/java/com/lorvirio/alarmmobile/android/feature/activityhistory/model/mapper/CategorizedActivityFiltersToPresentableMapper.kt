/*
 * Turns the categorized activity filter response into one presentable category per catalog entry,
 * each with four chip lists for the event, device, user and location subsections. The
 * video-analytics write permission is passed through as is, and also combined with whether the
 * category resolves to VIDEO, so only video categories get the combined flag set.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.model.mapper

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFilterCategoryPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFilterOptionsCategoryEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.FilterByType
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.FilterChip
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.BackendImagesEnumPresentable
import com.lorvirio.alarmmobile.model.activityhistory.businessobject.ActivityFilterCategoryItem
import com.lorvirio.alarmmobile.model.activityhistory.webservices.GetCategorizedActivityFiltersResponse
import com.lorvirio.alarmmobile.model.feature.devicesettings.BackendImagesEnum
import com.lorvirio.alarmmobile.util.ModelMapper

class CategorizedActivityFiltersToPresentableMapper :
    ModelMapper<CategorizedActivityFiltersToPresentableMapper.InputModel, List<ActivityFilterCategoryPresentable>> {

    /**
     * Bundles the server response with the caller's video-analytics write permission, because the
     * mapper's single invoke parameter has to carry both.
     */
    data class InputModel(
        val categoryFiltersResponse: GetCategorizedActivityFiltersResponse,
        val isVideoAnalyticsWritePermission: Boolean
    )

    override fun invoke(inputModel: InputModel): List<ActivityFilterCategoryPresentable> {
        /**
         * Output order and count follow the catalog one to one, so an empty catalog yields an
         * empty list.
         */
        return inputModel.categoryFiltersResponse.catalog.map {
            ActivityFilterCategoryPresentable(
                it.categoryType,
                it.name,
                ActivityFilterOptionsCategoryEnum.fromValue(it.categoryType),
                buildCategorySubsectionList(it, FilterByType.EVENT),
                buildCategorySubsectionList(it, FilterByType.DEVICE),
                buildCategorySubsectionList(it, FilterByType.USER),
                buildCategorySubsectionList(it, FilterByType.LOCATION),
                false,
                inputModel.isVideoAnalyticsWritePermission &&
                        ActivityFilterOptionsCategoryEnum.fromValue(it.categoryType) == ActivityFilterOptionsCategoryEnum.VIDEO,
                ActivityFilterOptionsCategoryEnum.fromValue(it.categoryType) == ActivityFilterOptionsCategoryEnum.VIDEO,
                inputModel.isVideoAnalyticsWritePermission
            )
        }
    }

    /**
     * Picks the first subsection whose name equals the filter type's value and turns its options
     * into chips tagged with the category type. If no subsection matches or its option list is
     * null, the result is an empty list, and later subsections with the same name are ignored.
     */
    private fun buildCategorySubsectionList(item: ActivityFilterCategoryItem, type: FilterByType): List<FilterChip> {
        return item.subsections.firstOrNull { it.name == type.value }?.filterOptions?.map {
            // An icon code that resolves to NOT_SET gives a null chip icon instead of an image.
            FilterChip(
                filterId = it.id,
                chipTitle = it.description,
                chipIcon = BackendImagesEnum.fromInt(it.icon).takeIf { it != BackendImagesEnum.NOT_SET }
                    ?.let { BackendImagesEnumPresentable.image(it) },
                categoryId = item.categoryType,
            )
        } ?: emptyList()
    }
}
