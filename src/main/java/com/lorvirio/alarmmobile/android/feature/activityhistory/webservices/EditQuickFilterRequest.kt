package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilter

/** Token request for the JSON action "EditQuickFilter": the quick filter's id and its new settings. */
class EditQuickFilterRequest(customerId: Int, quickFilter: QuickFilter) : CreateQuickFilterRequest(customerId, quickFilter) {

    init {
        setPostData("QuickFilterId", quickFilter.id.toString())
    }

    override fun getAction(): String = "EditQuickFilter"
}
