/*
 * Presenter contract for the photo editor screen, tied to its view and client, which also receives
 * ProfileImageProcessor's processed-image callbacks.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientPhotoEditorClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.ProfileImageParams
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientPhotoEditorView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.ProfileImageProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface AmbientPhotoEditorPresenter : AlarmPresenter<AmbientPhotoEditorView, AmbientPhotoEditorClient>,
    ProfileImageProcessor.ImageProcessedListener {

    fun photoEditFinished(photoPath: String)

    /**
     * Receives the zoom and offset the user left the photo at, as a ProfileImageParams.
     */
    fun userLeftScreen(profileImageParams: ProfileImageParams)

    fun profileImageReady()
}
