/*
 * Converts server day entries of event history into presentable days. Each day holds its parsed
 * date, its time groups with parsed start and end values, and the activity bar passed through
 * unchanged. Every event inside a group is handed to the injected item mapper, so the per-event
 * rules are kept there.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.model.mapper

import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryDayItemPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.TimeGroupItemPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.EventHistoryDayItem
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.util.ModelMapper

class EventHistoryDayItemToPresentableMapper(
    private val eventHistoryItemToPresentableMapper: EventHistoryItemToPresentableMapper,
) : ModelMapper<List<EventHistoryDayItem>, List<EventHistoryDayItemPresentable>> {

    /**
     * Each day date must parse to a non-null value, because the not-null assertion throws
     * otherwise. Day, group and event order stay as received.
     */
    override fun invoke(inputModel: List<EventHistoryDayItem>): List<EventHistoryDayItemPresentable> {
        return inputModel.map {
            EventHistoryDayItemPresentable(
                BaseDateUtils.parseGmtXmlDate(it.date)!!,
                it.timeGroups.map { timeGroup ->
                    TimeGroupItemPresentable(
                        BaseDateUtils.parseGmtXmlDate(timeGroup.startTime).time,
                        BaseDateUtils.parseGmtXmlDate(timeGroup.endTime).time,
                        timeGroup.events.map { eventHistoryItem ->
                            eventHistoryItemToPresentableMapper(
                                eventHistoryItem
                            )
                        }
                    )
                },
                it.activityBar
            )
        }
    }

}
