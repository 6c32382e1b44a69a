package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter

import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemContract
import com.lorvirio.alarmmobile.util.images.ImageUrl

/**
 * A presenter whose event rows can be tapped: it opens what the event recorded (its clip or
 * image), [url] being the row's thumbnail if it has one.
 */
interface SelectableEventHistoryTimelinePresenter {
    fun onEventSelected(eventHistoryItem: EventHistoryItemContract, url: ImageUrl?)
}
