/*
 * Callers set a listener, register this object as a model delegate, then call getSavedClips. The
 * request goes through the request processor, and its reply reaches handleUpdate on this delegate.
 * handleUpdate dates and orders the items before passing them to the listener. Without
 * registerAsDelegate, neither replies nor no-connection notices arrive here. Which request is sent
 * depends only on the stories permission given at construction.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.repository

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseGalleryItem
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseGalleryItemImpl
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.dependencyprovider.SavedClipsRepositoryDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request.GetGalleryItemsRequest
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request.GetSavedClipsHistoryRequest
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.GetGalleryItemsResponse
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.GetSavedClipsHistoryResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegate
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import java.util.Calendar

/**
 * Asks GetGalleryItems (systems with stories: clips and snapshots) or GetSavedClipsHistory (clips
 * only) and lists the items newest first, each day led by a date row.
 */
class SavedClipsVideoRepositoryManagerImpl(
    private val alarmApplication: AlarmApplication,
    private val videoClipFilterType: VideoEventTypeFilterEnum,
    private val hasStoriesPermission: Boolean,
    private val dependencyProvider: SavedClipsRepositoryDependencyProvider,
) : SavedClipsVideoRepositoryManager, ModelDelegate {

    /**
     * Holds one listener; setting it again replaces the old one. Replies that arrive before it is
     * set are dropped.
     */
    private var listener: RepositoryManagerResponseListener? = null

    override fun setRepositoryManagerListener(listener: RepositoryManagerResponseListener) {
        this.listener = listener
    }

    /**
     * Replies and no-connection notices arrive only between this call and unregisterFromDelegates.
     */
    override fun registerAsDelegate() {
        alarmApplication.addModelDelegate(this)
    }

    override fun unregisterFromDelegates() {
        alarmApplication.removeModelDelegate(this)
    }

    override fun getSavedClips(filter: SavedClipsFilter, broadsightKeywords: String?) {
        // The selected customer is read on each call, so switching systems takes effect on the
        // next fetch.
        val customerId = MultiSystemAccessManager().selectedCustomerId
        // Stories allow the combined clips-and-snapshots request; otherwise only clip history is
        // asked for.
        if (hasStoriesPermission) {
            val request = GetGalleryItemsRequest(customerId, filter, broadsightKeywords)
            request.listener = BaseModelRequestListener(request, alarmApplication)
            RequestProcessor().queueRequest(request)
        } else {
            val request = GetSavedClipsHistoryRequest(customerId, filter, broadsightKeywords)
            request.listener = BaseModelRequestListener(request, alarmApplication)
            RequestProcessor().queueRequest(request)
        }
    }

    /**
     * Matched by canonical class name. handleNoConnection reuses this check, so both paths accept
     * the same two requests.
     */
    override fun isUpdateRelevant(requestClass: String): Boolean =
        requestClass == GetGalleryItemsRequest::class.java.canonicalName ||
            requestClass == GetSavedClipsHistoryRequest::class.java.canonicalName

    /**
     * Other response types are ignored. Clips and snapshots are joined and then sorted together,
     * so the two kinds mix by date.
     */
    override fun <T : BaseResponse?> handleUpdate(response: T, extraData: Bundle?) {
        when (response) {
            is GetGalleryItemsResponse -> listener?.onSavedClipsResponseComplete(
                withDateRows(response.savedClipsHistoryItems + response.snapshotItems),
            )
            is GetSavedClipsHistoryResponse -> listener?.onSavedClipsResponseComplete(withDateRows(response.savedClipsHistoryItems))
        }
    }

    /**
     * Sorts newest first and adds a header row whenever the calendar day changes. E.g. items at
     * 10:00 and 08:00 on one day and 23:00 the day before give: header, 10:00, 08:00, header,
     * 23:00. An empty list gives an empty list.
     */
    private fun withDateRows(items: List<BaseGalleryItem>): List<BaseGalleryItem> {
        val rows = mutableListOf<BaseGalleryItem>()
        var lastDay: Pair<Int, Int>? = null
        for (item in items.sortedByDescending { it.dateParsed }) {
            // The day is taken in the device's default time zone, so items near midnight group by
            // local time.
            val calendar = Calendar.getInstance().apply { time = item.dateParsed }
            // Year is paired with the day of year, because the day of year alone repeats every
            // year.
            val day = calendar.get(Calendar.YEAR) to calendar.get(Calendar.DAY_OF_YEAR)
            if (day != lastDay) {
                // The header text is the stringDate of the day's first item after sorting, which
                // is that day's newest item.
                rows.add(BaseGalleryItemImpl(item.stringDate))
                lastDay = day
            }
            rows.add(item)
        }
        return rows
    }

    override fun <T : BaseRequest<*>?> handleNoConnection(request: T) {
        // A null request, or one whose class has no canonical name, is ignored, as are connection
        // losses of requests this class does not send.
        if (request != null && isUpdateRelevant(request::class.java.canonicalName ?: "")) {
            listener?.onNoInternetConnection(request)
        }
    }

    /**
     * These callbacks do nothing, so the listener hears nothing about failures other than a lost
     * connection.
     */
    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, exception: HttpException?) {}
    override fun onRetryDialogConfirmed(message: String?) {}
    override fun handlePollingStarted(extraData: Bundle?) {}
    override fun <T : BaseMwsResponse?> uberPollingTimedOut(response: T, extraData: Bundle?) {}
    override fun <T : BaseMwsResponse?> uberPollingSucceeded(response: T, extraData: Bundle?) {}
    override fun doRequestFinished(extraData: Bundle?) {}
}
