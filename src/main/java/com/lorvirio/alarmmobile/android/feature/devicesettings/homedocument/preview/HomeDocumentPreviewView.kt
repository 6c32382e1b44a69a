package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.preview

import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * The document preview screen.
 */
interface HomeDocumentPreviewView : AlarmView<HomeDocumentPreviewPresenter> {
    /** Closes the preview. */
    fun finishPreview()
}
