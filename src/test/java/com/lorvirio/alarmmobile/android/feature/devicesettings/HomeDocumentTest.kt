package com.lorvirio.alarmmobile.android.feature.devicesettings

import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.MimeTypeMap
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.devicesettings.client.SettingsFrameworkSaveParams
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.client.HomeDocumentClientImpl
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.preview.HomeDocumentPreviewFragment
import com.lorvirio.alarmmobile.android.presenter.AlarmNoPresenterImpl
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiEnum
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.awaitMain
import com.lorvirio.alarmmobile.model.shared.webservice.routeMicroApi
import com.lorvirio.alarmmobile.model.shared.webservice.startStandIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Home documents client, document preview. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class HomeDocumentTest {
    private val app: AlarmMobile = ApplicationProvider.getApplicationContext()

    /**
     * Clears any session a test created, so the next test starts signed out.
     */
    @After
    fun tearDown() = app.clearSession(true)

    @Test
    fun theDocumentsAreListedAsSettingGroupsAndANewOneIsAdded() {
        val backend = startStandIn()
        backend.routeMicroApi(MicroApiEnum.DocumentStorage)
        backend.respondMicroApi("api/v1/Documents/List", 200, """{"documents":[{"documentId":5,"name":"Roof warranty"}]}""")
        backend.respondMicroApi("api/v1/Documents", 200, """{"status":true,"document":{"documentId":6,"name":"Boiler"}}""")
        val client = HomeDocumentClientImpl(app, RequestProcessor(), AlarmNoPresenterImpl(app))

        // The list request runs on an IO coroutine, and the result is read only after the deferred
        // has completed.
        val list = CoroutineScope(Dispatchers.IO).async { client.doGetSettingsRequest(7, null) }
        awaitMain { list.isCompleted }
        // The document id 5 becomes the group's id as the string "5", alongside the document's
        // name.
        assertEquals(listOf("5" to "Roof warranty"), list.getCompleted().settingGroups.map { it.uniqueMobileGroupId to it.name })

        // An id of -1 makes this a new document, sent as POST rather than the PUT an existing
        // document gets.
        client.doSaveSettingsRequest(SettingsFrameworkSaveParams(-1L, mapOf("name" to "Boiler")))
        awaitMain { backend.commands().any { it.method == "POST" } }
        // The body holds only the settings map and no documentId.
        assertEquals("""{"settings":{"name":"Boiler"}}""", backend.commands().single { it.method == "POST" }.body)
        backend.close()
    }

    @Test
    fun aTextDocumentIsPreviewedAndItsDeleteAsksFirstThenTellsTheOpener() {
        // Maps the txt extension to text/plain in Robolectric's MIME table, so the preview can
        // tell the file is text.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain")
        // The file lives in the app's cache directory and holds plain text, so the text preview
        // has something to show.
        val file = File(app.cacheDir, "receipt.txt").apply { writeText("Boiler receipt") }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var deleted = false
        val preview = HomeDocumentPreviewFragment.newInstance(Uri.fromFile(file), HomeDocumentPreviewFragment.PreviewCalledFrom.EDIT)
        // The callback only flips a flag, so the test can see whether and when the preview tells
        // its opener about a deletion.
        preview.setImageDeletionCallback { deleted = true }
        main.attachFragment(preview, true, false)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, preview.binding.textPreview.visibility)
        // Opened for editing, the preview shows no share button.
        assertEquals(View.GONE, preview.binding.documentPreviewShareButton.visibility)
        preview.binding.documentPreviewDeleteButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The delete button only opens a confirmation; the opener must not be told before it is
        // accepted.
        assertEquals(false, deleted)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(deleted)
        // After the confirmed delete, the preview is no longer the active content.
        assertTrue(main.getActiveContentFragment() !is HomeDocumentPreviewFragment)
    }

    /** A document that cannot be opened keeps the no-preview placeholder, and the app does not crash. */
    @Test
    fun aDocumentThatCannotBeOpenedShowsNoPreviewInsteadOfCrashing() {
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Uncaught exceptions from any thread are collected rather than ending the run; the list
        // is synchronized because background threads may add to it.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(crashes) { crashes += e } }
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // The file is never created, so opening it fails.
            val preview = HomeDocumentPreviewFragment.newInstance(Uri.fromFile(File(app.cacheDir, "gone.pdf")), HomeDocumentPreviewFragment.PreviewCalledFrom.VIEW)
            main.attachFragment(preview, true, false)
            // The file is opened off the main thread; wait until that work is over.
            awaitMain { preview.view != null && preview.lifecycleScope.coroutineContext.job.children.none() }
            // No thread may have thrown while the missing file was handled.
            assertEquals(listOf<Throwable>(), synchronized(crashes) { crashes.toList() })
            // The placeholder stays visible when nothing can be shown.
            assertEquals(View.VISIBLE, preview.binding.photoSettingNoPreview.visibility)
        } finally {
            // Puts back the previous handler, so later tests report crashes as usual.
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }
}
