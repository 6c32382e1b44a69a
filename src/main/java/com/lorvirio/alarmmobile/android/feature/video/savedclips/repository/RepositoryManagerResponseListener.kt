package com.lorvirio.alarmmobile.android.feature.video.savedclips.repository

import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseGalleryItem
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest

/**
 * Told when the saved clips repository has the gallery's rows, or could not reach the server.
 */
interface RepositoryManagerResponseListener {
    fun onSavedClipsResponseComplete(clips: List<BaseGalleryItem>)

    fun onNoInternetConnection(request: BaseRequest<*>)
}
