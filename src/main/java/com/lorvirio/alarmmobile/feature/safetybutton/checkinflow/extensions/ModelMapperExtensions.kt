/*
 * Turns the web service's check-in responses into the rows of the check-in list. Each response
 * becomes a request item with a parsed date. The list always begins with a header, then one or
 * more subheaders, split by month when the list is long enough.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.extensions

import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model.CheckInListHeaderItem
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model.CheckInListItem
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model.CheckInRequestListItem
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.ui.model.CheckInSubheaderListItem
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.util.CheckInDateTimeUtils
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonCheckInResponse

object ModelMapperExtensions {

    fun List<SafetyButtonCheckInResponse>.getGroupedCheckInList(): List<CheckInListItem> {
        val checkInRequestsList = this.map { response ->
            fromModel(response)
        }
        val items = mutableListOf<CheckInListItem>()

        items.add(CheckInListHeaderItem)
        // Months are split out only when there are more than five items and the first and last
        // items' month names differ. For example, six items running from March to April get one
        // subheader per month. Otherwise a single default subheader precedes every item.
        if (checkInRequestsList.size > 5  && checkInRequestsList.first().date?.let { CheckInDateTimeUtils.getMonthName(it) } != checkInRequestsList.last().date?.let { CheckInDateTimeUtils.getMonthName(it) }) {
            val groupedList = checkInRequestsList.groupBy { it.date?.let { date ->
                CheckInDateTimeUtils.getMonthName(date)
            } }
            // groupBy keeps the order in which each month first appears, and items with a null
            // date form their own group. Each subheader and its items are appended to the shared
            // list as its group is visited.
            groupedList.flatMap { (key, data) ->
                items.add(CheckInSubheaderListItem(key.orEmpty()))
                items.addAll(data)
                items
            }
        } else {
            items.add(CheckInSubheaderListItem())
            items.addAll(checkInRequestsList)
        }

        return items.toList()
    }

    private fun fromModel(response: SafetyButtonCheckInResponse): CheckInRequestListItem {
        return CheckInRequestListItem(
            checkInId = response.checkInId,
            description = response.description,
            date = CheckInDateTimeUtils.parseServerDate(response.scheduledDateTime),
            status = response.status
        )
    }


}
