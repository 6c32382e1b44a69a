/*
 * Turns a finished photo edit into an encoded image and either uploads it for a care receiver or
 * hands it straight back to the view. photoEditFinished shows loading and asks the image processor
 * to encode the file, which calls back into imageProcessed on this presenter. With a care receiver
 * id, the path and encoded string are kept and a profile photo request is sent; onUpdate then
 * finishes the view with them on success or just hides loading on failure. Separately, profile
 * image params saved in userLeftScreen are reapplied once profileImageReady is called.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientPhotoEditorClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientPhotoEditorClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.ProfileImageParams
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientPhotoEditorView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.ProfileImageProcessor
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AddFamilyCircleProfilePhotoResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * A careReceiverId of -1, the default, means the photo is returned to the view without any upload.
 */
internal class AmbientPhotoEditorPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val careReceiverId: Int = -1,
    private val imageProcessor: ProfileImageProcessor = ProfileImageProcessor()
) : AlarmPresenterImpl<AmbientPhotoEditorView, AmbientPhotoEditorClient>(
    application,
    msaManager,
    requestProcessor
), AmbientPhotoEditorPresenter {

    /**
     * Stays null until userLeftScreen runs, so profileImageReady does nothing before then.
     */
    private var profileImageParams: ProfileImageParams? = null
    /**
     * Written in imageProcessed just before the upload request, so that onUpdate can pass the same
     * values to finishView once the response arrives.
     */
    private var photoPath: String = ""
    private var encodedPhoto: String = ""

    /**
     * Only profile photo responses are handled here; any other response type is ignored.
     */
    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        if (response is AddFamilyCircleProfilePhotoResponse) {
            if (response.isSuccess) {
                view?.finishView(photoPath, encodedPhoto)
            } else {
                // On failure only the spinner is hidden, so the view stays open with the edited
                // photo.
                view?.showLoading(false)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The processor is disposed after the base teardown and must not be used once this
        // presenter is destroyed.
        imageProcessor.dispose()
    }

    override fun createClient() = AmbientPhotoEditorClientImpl(
        mAlarmApplication,
        mRequestProcessor,
        this
    )

    override fun photoEditFinished(photoPath: String) {
        view?.showLoading(true)
        // This presenter is the callback, so the result arrives through imageProcessed.
        imageProcessor.encodeImage(mAlarmApplication, photoPath, this)
    }

    override fun userLeftScreen(profileImageParams: ProfileImageParams) {
        this.profileImageParams = profileImageParams
    }

    override fun profileImageReady() {
        profileImageParams?.let { view?.applyProfileImageParams(it) }
    }

    override fun imageProcessed(photoPath: String, encodedImage: String) {
        // For example, id 42 leads to an upload for receiver 42, while -1 skips to finishView.
        if (careReceiverId != -1) {
            this.photoPath = photoPath
            encodedPhoto = encodedImage
            client?.doAddFamilyCircleProfilePhotoRequest(
                mAlarmApplication.selectedCustomerId,
                careReceiverId,
                "jpg",
                encodedImage
            )
        } else {
            // No request is made, so loading is not switched off here; finishing the view ends the
            // flow.
            view?.finishView(photoPath, encodedImage)
        }
    }
}
