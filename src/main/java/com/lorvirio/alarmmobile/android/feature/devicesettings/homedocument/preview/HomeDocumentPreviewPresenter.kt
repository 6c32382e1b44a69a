/*
 * Couples the preview view with its two actions, which hand their outcome to whatever opened the
 * preview instead of sending requests.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.preview

import android.net.Uri
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingImageDeletedCallback
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * The document preview's actions: upload the previewed file, or delete it.
 */
interface HomeDocumentPreviewPresenter : AlarmPresenter<HomeDocumentPreviewView, AlarmNoClient> {
    fun onUploadClicked(uri: Uri, fileName: String)

    /**
     * A null callback is allowed; the preview still closes.
     */
    fun deleteFile(imageDeletedCallback: PhotoSettingImageDeletedCallback?)
}
