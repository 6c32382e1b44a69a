/*
 * The test drives AmbientPhotoEditorPresenterImpl directly with a fake view that records calls,
 * with no activity. It writes an 8x8 PNG to a temp file and passes its path to photoEditFinished,
 * then waits for finishView. It checks the recorded AddFamilyCircleProfilePhoto fields and that
 * finishView got the same path and the same encoded data that was uploaded. attachView and
 * onCreate run before use, and onDestroy runs in finally along with session and backend cleanup.
 */
package com.lorvirio.alarmmobile.android.feature.ambient

import android.content.Context
import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.ProfileImageParams
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientPhotoEditorPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientPhotoEditorPresenterImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientPhotoEditorView
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** An edited photo of a care receiver is uploaded as JPEG data, and the editor then closes with it. */
@RunWith(RobolectricTestRunner::class)
class AmbientPhotoEditorTest {

    @Test
    fun anEditedPhotoIsUploadedAndThenHandedBack() {
        val app: AlarmMobile = ApplicationProvider.getApplicationContext()
        val backend = startStandIn()
        backend.respond("AddFamilyCircleProfilePhoto", 200, """<afcppr ts="0" s="true"/>""")
        // A real, decodable image is needed; it is saved as PNG, yet the upload must report "jpg",
        // so the extension does not come from the file name.
        val photo = File.createTempFile("photo", ".png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Each finishView call is recorded as a (path, encoded photo) pair.
        val finished = mutableListOf<Pair<String, String>>()
        // Each showLoading argument is recorded in order; the test expects exactly one call, with
        // true.
        val loading = mutableListOf<Boolean>()
        val view = object : AmbientPhotoEditorView {
            override fun finishView(photoPath: String, encodedPhoto: String) { finished += photoPath to encodedPhoto }
            override fun showLoading(show: Boolean) { loading += show }
            override fun applyProfileImageParams(profileImageParams: ProfileImageParams) {}
            // It returns null because the test builds and attaches the presenter itself.
            override fun createPresenter(): AmbientPhotoEditorPresenter? = null
            override fun getViewContext(): Context = app
            override fun <T : BaseRequest<*>> onNoConnection(request: T) {}
        }
        // The id 31 must come back as the string field "31".
        val presenter = AmbientPhotoEditorPresenterImpl(app, careReceiverId = 31)
        presenter.attachView(view, null)
        presenter.onCreate()
        try {
            presenter.photoEditFinished(photo.path)
            // finishView comes only after the upload, so once it fires the command has been
            // recorded.
            awaitMain { finished.isNotEmpty() }

            val fields = backend.commands().single { it.name == "AddFamilyCircleProfilePhoto" }.fields
            assertEquals(listOf("31", "jpg"), listOf(fields["CareReceiverId"], fields["FileExtension"]))
            assertTrue(fields["ImageData"]!!.isNotEmpty())
            // The encoded photo handed back must equal the ImageData that was sent, paired with
            // the original path.
            assertEquals(listOf(photo.path to fields["ImageData"]), finished)
            assertEquals(listOf(true), loading)
        } finally {
            presenter.onDestroy()
            app.clearSession(true)
            backend.close()
        }
    }
}
