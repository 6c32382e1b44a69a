/*
 * Shows a local home document picked by its MIME type. Images go to an image view, text types go
 * to a web view, and everything else, including an unknown type, goes through PdfRenderer into a
 * list of pages. The fragment is built through newInstance, whose arguments carry the document Uri
 * and a PreviewCalledFrom value; onViewCreated reads both before it sets button visibility, the
 * preview and the click listeners. The launch mode decides which action appears: an upload menu
 * item, a share button or a delete button. Upload and delete go to the presenter, which can close
 * the screen through finishPreview.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.preview

import android.content.Intent
import android.content.res.Resources
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View

import androidx.core.content.FileProvider
import androidx.core.net.toFile
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.HomeDocumentPreviewFragmentBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.PhotoSettingImageDeletedCallback
import com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.permission.HomeDocumentWritePermissionsChecker
import com.lorvirio.alarmmobile.android.util.getMimeType
import com.lorvirio.alarmmobile.android.util.getFileName
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.util.files.getAuthority

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.IOException

/**
 * Fragment used to render a preview of a local home document file (PDF, image, or text/file).
 *
 * Provides optional actions such as upload, share, and delete based on how this fragment is
 * launched (view vs upload vs edit).
 */
class HomeDocumentPreviewFragment :
    AlarmMvpFragment<AlarmNoClient, HomeDocumentPreviewView, HomeDocumentPreviewPresenter>(
        R.layout.home_document_preview_fragment
    ),
    HomeDocumentPreviewView {
    /** Supported main use case calls to this screen */
    enum class PreviewCalledFrom {
        /**
         * UPLOAD hides share and delete and adds the upload menu item; VIEW may show share only;
         * EDIT shows delete only.
         */
        UPLOAD,
        VIEW,
        EDIT,
    }

    val binding by viewBinding(HomeDocumentPreviewFragmentBinding::bind)

    /** Current file being previewed */
    lateinit var uri: Uri

    /** Callback handed to the presenter when the file is deleted */
    private var imageDeletionCallback: PhotoSettingImageDeletedCallback? = null

    override fun hasTitle(): Boolean = true

    override fun getTitleString(): String = getString(R.string.home_document_preview_title)

    /**
     * Each time the presenter is created it gets a new MultiSystemAccessManager and
     * RequestProcessor.
     */
    override fun createPresenter(): HomeDocumentPreviewPresenterImpl =
        HomeDocumentPreviewPresenterImpl(
            alarmApplication,
            MultiSystemAccessManager(),
            RequestProcessor(),
        )

    /**
     * The callback is held only in this field and not in the arguments, so a fragment the system
     * recreates starts with null until this is called again; deleteFile receives whatever value is
     * set when the dialog result arrives.
     */
    fun setImageDeletionCallback(imageDeletionCallback: PhotoSettingImageDeletedCallback?) {
        this.imageDeletionCallback = imageDeletionCallback
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Both argument entries must be present, as newInstance puts them; a missing entry makes
        // the non-null cast throw, and uri must be set here before any later step reads it.
        uri =
            arguments?.get(HOME_DOCUMENT_EXTRA_PDF_URI) as Uri
        // This is the full width of the system display in pixels, not the width of this fragment's
        // view; the PDF adapter receives it.
        val displayWidth =
            Resources
                .getSystem()
                .displayMetrics.widthPixels
        configureButtonVisibility()
        setupPreview(displayWidth)
        setupButtons()
    }

    /** Sets share and delete button visibility based on how this screen was opened */
    private fun configureButtonVisibility() {
        val calledFrom =
            arguments?.get(HOME_DOCUMENT_EXTRA_CALLED_FROM) as PreviewCalledFrom

        when (calledFrom) {
            PreviewCalledFrom.UPLOAD -> {
                binding.documentPreviewShareButton.visibility = View.GONE
                binding.documentPreviewDeleteButton.visibility = View.GONE
            }

            PreviewCalledFrom.VIEW -> {
                // Share appears in VIEW mode only when hasSufficientPermissions accepts the
                // write-permissions checker; otherwise no action button is visible.
                binding.documentPreviewShareButton.visibility =
                    if (hasSufficientPermissions(HomeDocumentWritePermissionsChecker())) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                binding.documentPreviewDeleteButton.visibility = View.GONE
            }

            PreviewCalledFrom.EDIT -> {
                binding.documentPreviewShareButton.visibility = View.GONE
                binding.documentPreviewDeleteButton.visibility = View.VISIBLE
            }
        }
    }

    /** Determines the file type and renders an appropriate preview (PDF, image, or text/file) */
    private fun setupPreview(displayWidth: Int) {
        val mimeType = uri.getMimeType(requireContext())

        when {
            // The image check runs first and needs the type to start with "image/", while the text
            // check matches "text" anywhere in the type. For example, "text/plain" gives a text
            // preview, "application/pdf" goes to the PDF path, and a null type also goes to the
            // PDF path.
            mimeType?.startsWith("image/") == true -> {
                setupImagePreview()
            }

            mimeType?.contains("text") == true -> {
                setupTextPreview()
            }

            else -> {
                setupPdfPreview(displayWidth)
            }
        }
    }

    /** Sets up an image preview view for this fragment */
    private fun setupImagePreview() {
        binding.pdfView.visibility = View.GONE
        binding.textPreview.visibility = View.GONE
        binding.imagePreview.visibility = View.VISIBLE
        binding.imagePreview.setImageURI(uri)
        binding.photoSettingNoPreview.visibility = View.GONE
    }

    /** Sets up a text/file preview view for this fragment */
    private fun setupTextPreview() {
        binding.pdfView.visibility = View.GONE
        binding.imagePreview.visibility = View.GONE
        binding.textPreview.visibility = View.VISIBLE
        // The web view loads the Uri string directly, and the two settings allow it to read
        // content and file Uris.
        binding.textPreview.loadUrl(uri.toString())
        binding.textPreview.settings.allowContentAccess = true
        binding.textPreview.settings.allowFileAccess = true
    }

    /**
     * Sets up a PDF preview in a RecyclerView using PdfRenderer, or shows the no-preview
     * placeholder if opening the PDF fails with a SecurityException (e.g. password protected)
     * or an IOException
     */
    private fun setupPdfPreview(displayWidth: Int) {
        // The descriptor is opened on the IO dispatcher. Views may only be touched on the main
        // thread, so the renderer and the view changes run after switching to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // A missing file throws FileNotFoundException, which is an IOException and goes to
                // the second catch. A null descriptor skips the block, so neither the pages nor
                // the placeholder are shown.
                val descriptor = requireContext().contentResolver.openFileDescriptor(uri, "r")
                descriptor?.use {
                    withContext(Dispatchers.Main) {
                        // PdfRenderer throws SecurityException for a password-protected PDF. The
                        // renderer is closed when this use block ends, so the adapter gets only
                        // the page count and the Uri, not the renderer.
                        PdfRenderer(it).use { renderer ->
                            binding.textPreview.visibility = View.GONE
                            binding.imagePreview.visibility = View.GONE
                            binding.pdfView.visibility = View.VISIBLE
                            binding.pdfView.layoutManager = LinearLayoutManager(requireContext())
                            binding.pdfView.addItemDecoration(
                                DividerItemDecoration(
                                    requireContext(),
                                    DividerItemDecoration.VERTICAL,
                                ),
                            )
                            binding.pdfView.adapter =
                                HomeDocumentPreviewAdapter(renderer.pageCount, uri, displayWidth)
                            binding.photoSettingNoPreview.visibility = View.GONE
                        }
                    }
                }
            } catch (ex: SecurityException) {
                BaseLogger.w(ex, "Error creating Password protected PDF preview")
                withContext(Dispatchers.Main) {
                    // Showing the placeholder is the only fallback on either failure; the other
                    // preview views keep their layout visibility.
                    binding.photoSettingNoPreview.visibility = View.VISIBLE
                }
            } catch (ex: IOException) {
                BaseLogger.w(ex, "Error creating PDF preview")
                withContext(Dispatchers.Main) {
                    binding.photoSettingNoPreview.visibility = View.VISIBLE
                }
            }
        }
    }

    /** Sets up share and delete button listeners for this fragment */
    private fun setupButtons() {
        binding.documentPreviewShareButton.setOnClickListener {
            handleShareButtonClick()
        }

        binding.documentPreviewDeleteButton.setOnClickListener {
            showDeleteFileConfirmationDialog()
        }
    }

    /** Handles the share button click by opening an Android share-sheet intent */
    private fun handleShareButtonClick() {
        context?.let {
            // This local uri shadows the field. toFile only accepts a file-scheme Uri and throws
            // on any other scheme; FileProvider then turns the file into a content Uri under this
            // app's authority.
            val uri =
                FileProvider.getUriForFile(
                    it,
                    it.getAuthority(),
                    uri.toFile(),
                )

            val shareIntent =
                Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_STREAM, uri)
                    // The qualified reference reads the field, because the type has to come from
                    // the original file Uri and not from the shadowing content Uri.
                    type = this@HomeDocumentPreviewFragment.uri.getMimeType(requireContext())
                    // This flag lets the app that receives the share read the content Uri without
                    // holding its own storage permission.
                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                }

            startActivity(
                Intent.createChooser(
                    shareIntent,
                    getString(R.string.highlights_share_highlights),
                ),
            )
        }
    }

    /** Initializes the options menu based on passed arguments */
    override fun initOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        val calledFrom =
            arguments?.get(HOME_DOCUMENT_EXTRA_CALLED_FROM) as PreviewCalledFrom
        // The upload item is added only in UPLOAD mode.
        if (calledFrom == PreviewCalledFrom.UPLOAD) {
            // The listener is set on the item's action view, so if the item returned by
            // addStringMenuItem has none, tapping it uploads nothing. A file name that cannot be
            // read is sent as an empty string.
            addStringMenuItem(menu, getString(R.string.home_document_preview_upload)).actionView?.setOnClickListener {
                presenter.onUploadClicked(uri, uri.getFileName(requireContext()) ?: "")
            }
        }
    }

    /** Shows a confirmation dialog before deleting the previewed file */
    private fun showDeleteFileConfirmationDialog() {
        // The request code 1 given to the builder is the same value onDialogFinished checks.
        // Because the dialog is not cancelable, it closes only through one of its buttons.
        showFragmentDialog(
            AlarmDialogFragmentNew
                .Builder(
                    this,
                    1,
                ).message(R.string.home_document_preview_delete_dialog_message)
                .positiveButton(R.string.home_document_preview_delete_dialog_button)
                .neutralButton(CommonUiR.string.generic_dialog_cancel)
                .cancelable(false)
                .build(),
        )
    }

    override fun onDialogFinished(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onDialogFinished(requestCode, resultCode, data)

        // Deletion goes ahead only for request code 1 with result code 1; any other result leaves
        // the file in place.
        if (requestCode == 1 && resultCode == 1) {
            presenter.deleteFile(imageDeletionCallback)
        }
    }

    /**
     * This is the view-interface hook the presenter uses to close the screen.
     */
    override fun finishPreview() {
        finishFragment()
    }

    companion object {
        private const val HOME_DOCUMENT_EXTRA_PDF_URI = "HOME_DOCUMENT_EXTRA_PDF_URI"
        private const val HOME_DOCUMENT_EXTRA_CALLED_FROM = "HOME_DOCUMENT_EXTRA_CALLED_FROM"

        /**
         * The Uri and the enum go into the arguments bundle, so they survive recreation, which the
         * deletion callback does not.
         */
        fun newInstance(
            uri: Uri,
            calledFrom: PreviewCalledFrom,
        ): HomeDocumentPreviewFragment = HomeDocumentPreviewFragment().apply {
            arguments =
                bundleOf(
                    HOME_DOCUMENT_EXTRA_PDF_URI to uri,
                    HOME_DOCUMENT_EXTRA_CALLED_FROM to calledFrom,
                )
        }
    }
}
