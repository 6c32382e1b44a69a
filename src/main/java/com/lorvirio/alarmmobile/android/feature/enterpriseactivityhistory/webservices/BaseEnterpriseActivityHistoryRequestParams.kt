package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices

import com.lorvirio.alarmmobile.model.activityhistory.businessobject.CategoryFilterItem
import java.util.Date

/**
 * What a GetSystemGroupEventHistory request asks for: the system group (customerId), the dates,
 * the time zone the history is shown in and the optional filters (user and unit ids as lists
 * joined by commas).
 */
open class BaseEnterpriseActivityHistoryRequestParams(
    val customerId: Int,
    val includeFlags: Int,
    val timezone: String,
    val startDate: Date,
    val endDate: Date,
    val lastEventId: Long? = null,
    val hideOtherVideoClips: Boolean = true,
    val categoryFilters: List<CategoryFilterItem> = emptyList(),
    val customerEventHistoryUserFilters: String = "",
    val unitIds: String = "",
)
