/*
 * The photo editor screen as its presenter drives it: it applies ProfileImageParams, shows or
 * hides loading, and finishes with the photo's path and encoded data.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.ProfileImageParams
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientPhotoEditorPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface AmbientPhotoEditorView : AlarmView<AmbientPhotoEditorPresenter> {

    fun finishView(photoPath: String, encodedPhoto: String)

    fun showLoading(show: Boolean)

    fun applyProfileImageParams(profileImageParams: ProfileImageParams)
}
