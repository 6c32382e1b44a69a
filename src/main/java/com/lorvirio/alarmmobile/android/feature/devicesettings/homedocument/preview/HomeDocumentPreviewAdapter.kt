/*
 * Shows a PDF as a vertical list of full-width page images. Each bound row opens the file again
 * through the content resolver, renders its one page into a new bitmap and sets that bitmap on the
 * row's ImageView; nothing is cached between binds.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.homedocument.preview

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * The pages of the PDF at [uri], [pageCount] of them, each drawn [displayWidth] pixels wide.
 */
class HomeDocumentPreviewAdapter(
    private val pageCount: Int,
    private val uri: Uri,
    private val displayWidth: Int,
) : RecyclerView.Adapter<HomeDocumentPreviewAdapter.PageViewHolder>() {

    class PageViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun getItemCount(): Int = pageCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder =
        PageViewHolder(
            ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // With the wrap_content height, the view sizes itself to the page's aspect ratio.
                adjustViewBounds = true
            },
        )

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val descriptor = holder.imageView.context.contentResolver.openFileDescriptor(uri, "r") ?: return
        // The renderer owns the descriptor and closes it when it closes. The bitmap height keeps
        // the page's ratio: a 612 by 792 page at width 1080 gives 1080 * 792 / 612 = 1397 pixels,
        // rounded down.
        PdfRenderer(descriptor).use { renderer ->
            renderer.openPage(position).use { page ->
                val bitmap = Bitmap.createBitmap(displayWidth, displayWidth * page.height / page.width, Bitmap.Config.ARGB_8888)
                // Pages without a background of their own then show on white.
                bitmap.eraseColor(Color.WHITE)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                holder.imageView.setImageBitmap(bitmap)
            }
        }
    }
}
