/*
 * Fills the post data for saving a quick filter from a QuickFilter. The edit request extends this
 * class and adds the filter id after this init runs, so every field set here is also sent for
 * edits.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilter
import com.lorvirio.alarmmobile.core.webservice.parser.JSONParser
import com.lorvirio.alarmmobile.model.activityhistory.businessobject.CategoryFilterItem
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.squareup.moshi.Types

/**
 * Token request for the JSON action "CreateQuickFilter": the filter's name, time frame, users
 * (ids joined by commas), checked categories (a JSON array) and switches.
 */
open class CreateQuickFilterRequest(customerId: Int, quickFilter: QuickFilter) :
    BaseTokenRequest<QuickFilterResponse>(customerId) {

    init {
        setPostData("Description", quickFilter.description)
        setPostData("DaysBack", quickFilter.daysBack.toString())
        // An empty list sends an empty string; ids 3 and 7 send "3,7".
        setPostData("ContactIds", quickFilter.contactIds.joinToString(","))
        setPostData(
            "Categories",
            JSONParser.moshi.adapter<List<CategoryFilterItem>>(
                Types.newParameterizedType(List::class.java, CategoryFilterItem::class.java)
            ).toJson(quickFilter.categories)
        )
        // Booleans go out as the strings "true" or "false".
        setPostData("HideOtherVideoClips", quickFilter.isHideOtherVideoClips.toString())
        setPostData("ShowOnlyOpenEyeEvents", quickFilter.isShowOnlyOpenEyeEvents.toString())
    }

    /**
     * Overridable by default as an override, so the edit request can replace the action name.
     */
    override fun getAction(): String = "CreateQuickFilter"

    override fun useJson(): Boolean = true
}
