/*
 * Builds one page of the top-recommendation card pager by inflating its view binding and filling
 * the title, description and image from a RecommendedItem. The constructor and both refresh
 * overloads all end in initRecommendedItem, which picks an image source from the imageUrl string.
 * An empty string shows a stub drawable, an http or https prefix goes through ImageUrl's loader,
 * and anything else is decoded as base64 in a coroutine on the supplied scope. The mutable state
 * is the current item and the decode Job, which is cancelled before each image setup; http loads
 * are not tracked by that Job.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CardTopRecommendationPageBinding
import com.lorvirio.alarmmobile.android.feature.toprecommendation.businessobject.RecommendedItem
import com.lorvirio.alarmmobile.android.util.image.ImagesEditorHelper
import com.lorvirio.alarmmobile.common.dashboardcard.ui.adapter.view.CardPagerPage
import com.lorvirio.alarmmobile.commonui.view.listener.CardClickListener
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.util.images.ImageLoader
import com.lorvirio.alarmmobile.util.images.ImageUrl
import com.bumptech.glide.Glide

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TopRecommendationCardPage(
    val context: Context,
    private var topRecCardItem: RecommendedItem,
    private val coroutineScope: CoroutineScope
) : CardPagerPage<RecommendedItem>, CardClickListener<Int>
{
    /**
     * Declared before the init block on purpose: Kotlin runs property initializers and init blocks
     * in source order, so refresh() in init would hit an uninitialized binding if this moved below
     * it.
     */
    private val pageViewBinding = CardTopRecommendationPageBinding.inflate(LayoutInflater.from(context))
    private var imageLoadingJob: Job? = null

    init {
        refresh()
    }

    override fun getPage(): View {
        return pageViewBinding.root
    }

    override fun refresh() {
        initRecommendedItem()
    }

    /**
     * Cancelling here as well as in setupCardImage means a decode started for the previous item
     * cannot keep running once the item is replaced.
     */
    override fun refresh(item: RecommendedItem) {
        // Cancel any pending image loading job
        imageLoadingJob?.cancel()
        topRecCardItem = item
        refresh()
    }

    override fun cardClicked(pos: Int?) {
        // No click handling for this page
    }

    /**
     * Check if the image URL is a standard HTTP/HTTPS URL
     */
    private fun isStandardImageUrl(imageUrl: String): Boolean {
        return imageUrl.startsWith("https://", ignoreCase = true) ||
               imageUrl.startsWith("http://", ignoreCase = true)
    }

    /**
     * Set up the image view with the appropriate image source
     * Handles both standard URLs and base64 encoded data
     */
    private fun setupCardImage(imageUrl: String) {
        // Cancel any pending image loading job
        imageLoadingJob?.cancel()

        // Branch order matters: the empty check must come first, because an empty string would
        // otherwise reach the base64 decoder.
        when {
            imageUrl.isEmpty() -> {
                showPlaceholderImage()
            }
            isStandardImageUrl(imageUrl) -> {
                loadHttpsImage(imageUrl)
            }
            else -> {
                loadBase64Image(imageUrl)
            }
        }
    }

    /**
     * Show the placeholder image when no image is available
     */
    private fun showPlaceholderImage() {
        // The progress bar is hidden here too, because this is also the fallback after a failed
        // base64 decode that had already made it visible.
        pageViewBinding.thumbnailProgressBar.visibility = View.GONE
        pageViewBinding.cardImage.setImageResource(R.drawable.image_sensor_stub)
        pageViewBinding.cardImage.visibility = View.VISIBLE
    }

    /**
     * Load an image from a standard HTTP/HTTPS URL
     */
    private fun loadHttpsImage(imageUrl: String) {
        BaseLogger.d("using https image for top recommendation.")
        // Progress bar visibility and the stub-on-error drawable are delegated to the loader
        // chain; the listener below only restores the final visibility state.
        ImageUrl.getGenericThumbnailUrl(imageUrl, true)
                .downloadDrawableWith(context)
                .loadingViews(pageViewBinding.thumbnailProgressBar)
                .error(R.drawable.image_sensor_stub)
                .onComplete(object: ImageLoader.OnCompleteListener<Boolean> {
                    // The result flag is ignored, so the image view is made visible whether the
                    // load succeeded or fell back to the error drawable.
                    override fun onComplete(result: Boolean) {
                        pageViewBinding.thumbnailProgressBar.visibility = View.GONE
                        pageViewBinding.cardImage.visibility = View.VISIBLE
                    }
                })
                .into(pageViewBinding.cardImage)
    }

    /**
     * Decode and load a base64 encoded image off the main thread
     */
    private fun loadBase64Image(imageUrl: String) {
        // Show progress bar while loading
        pageViewBinding.thumbnailProgressBar.visibility = View.VISIBLE

        // The Job is stored so the next setupCardImage or refresh(item) can cancel it; the UI
        // updates after withContext run on whatever dispatcher this scope uses.
        imageLoadingJob = coroutineScope.launch {
            try {
                // Decode the base64 image on a background thread
                val decodedImageBytes = withContext(Dispatchers.Default) {
                    // Only the decoding is moved to Dispatchers.Default; if the Job is cancelled
                    // meanwhile, withContext throws on return and the Glide load below is skipped.
                    ImagesEditorHelper.getDecodedImage(imageUrl)
                }

                BaseLogger.d("using base64 image for top recommendation.")

                // Update UI after decoding
                pageViewBinding.thumbnailProgressBar.visibility = View.GONE

                // Glide receives the decoded bytes and applies the same stub drawable on error as
                // the http path, so both sources fail to the same placeholder.
                Glide.with(context)
                    .load(decodedImageBytes) // Load the decoded bitmap
                    .dontAnimate()
                    .error(R.drawable.image_sensor_stub)
                    .into(pageViewBinding.cardImage)

                pageViewBinding.cardImage.visibility = View.VISIBLE

            } catch (e: IllegalArgumentException) {
                BaseLogger.e(e, "Invalid base64 data for top recommendation")
                showPlaceholderImage()
            } catch (e: OutOfMemoryError) {
                BaseLogger.e(e, "Out of memory decoding base64 image for top recommendation")
                showPlaceholderImage()
            }
        }
    }

    /**
     * Initialize the recommended item display
     */
    private fun initRecommendedItem() {
        // The image is set up first so that any earlier decode Job is cancelled before the text
        // fields change to the new item.
        setupCardImage(topRecCardItem.imageUrl)
        pageViewBinding.cardTitle.text = topRecCardItem.title
        // An empty description hides the view entirely so it takes no layout space; the text is
        // still assigned either way.
        pageViewBinding.cardDescription.visibility = if (topRecCardItem.description.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        pageViewBinding.cardDescription.text = topRecCardItem.description
    }
}
