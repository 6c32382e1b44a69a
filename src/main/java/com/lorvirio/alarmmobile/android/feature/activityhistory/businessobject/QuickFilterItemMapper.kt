/*
 * Converts a web-service QuickFilterItem into the QuickFilter business object by copying its
 * fields directly, except that contact ids are turned into a string set. sortOrder is not mapped,
 * so every result keeps the default of 1.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.QuickFilterItem
import com.lorvirio.alarmmobile.util.ModelMapper

class QuickFilterItemMapper : ModelMapper<QuickFilterItem, QuickFilter> {

    override operator fun invoke(inputModel: QuickFilterItem): QuickFilter {
        return QuickFilter(
            id = inputModel.quickFilterId,
            description = inputModel.description,
            daysBack = inputModel.daysBack,
            contactIds = inputModel.contactIds.toHashSetOfStrings(),
            categories = inputModel.categories,
            isHideOtherVideoClips = inputModel.hideOtherVideoClips,
            isShowOnlyOpenEyeEvents = inputModel.showOnlyOpenEyeEvents
        )
    }
}
