/*
 * Answers the preview's actions through a fragment result, a callback and the view; none of its
 * methods sends a request.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.preview

import android.net.Uri
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingImageDeletedCallback
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Upload hands the previewed file back to the screen that opened the preview (fragment result
 * [UPLOAD_RESULT_KEY], with [RESULT_URI] and [RESULT_FILE_NAME]), which uploads it to its document;
 * delete tells the opener's callback. Both close the preview.
 */
class HomeDocumentPreviewPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
) : AlarmPresenterImpl<HomeDocumentPreviewView, AlarmNoClient>(application, msaManager, requestProcessor),
    HomeDocumentPreviewPresenter {

    /**
     * The base presenter's client hook; the preview gets an AlarmNoClientImpl.
     */
    override fun createClient(): AlarmNoClient = AlarmNoClientImpl()

    /**
     * The result is set only when the view is a Fragment; otherwise the preview just closes.
     */
    override fun onUploadClicked(uri: Uri, fileName: String) {
        (view as? Fragment)?.setFragmentResult(UPLOAD_RESULT_KEY, bundleOf(RESULT_URI to uri, RESULT_FILE_NAME to fileName))
        // Closing comes after the result is set, because setting it needs the fragment still
        // attached to its fragment manager.
        view?.finishPreview()
    }

    override fun deleteFile(imageDeletedCallback: PhotoSettingImageDeletedCallback?) {
        // The opener is told before the preview closes.
        imageDeletedCallback?.onImageDeleted()
        view?.finishPreview()
    }

    /**
     * The opener must listen on UPLOAD_RESULT_KEY and read the Uri and the file name under these
     * same bundle keys.
     */
    companion object {
        const val UPLOAD_RESULT_KEY = "HOME_DOCUMENT_PREVIEW_UPLOAD"
        const val RESULT_URI = "uri"
        const val RESULT_FILE_NAME = "fileName"
    }
}
