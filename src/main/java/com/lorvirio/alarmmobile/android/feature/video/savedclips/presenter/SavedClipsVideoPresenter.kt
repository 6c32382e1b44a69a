package com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClipQualityFeedbackEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseItemPresentable
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.GalleryItem
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipAiSearchResultSortingOption
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.Snapshot
import com.lorvirio.alarmmobile.android.feature.video.savedclips.client.SavedClipsVideoClient
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipsVideoView
import com.lorvirio.alarmmobile.common.aisearch.presenter.AiSearchPresenter
import com.lorvirio.alarmmobile.common.aisearch.presenter.AiSearchPresenterState
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterState
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter
import com.lorvirio.alarmmobile.util.images.ImageUrl

/**
 * Presenter for viewing saved videos
 */
interface SavedClipsVideoPresenter : AlarmPresenter<SavedClipsVideoView, SavedClipsVideoClient>,
    PresenterState<AiSearchPresenterState>, AiSearchPresenter {

    /**
     * Sets the internal storage path
     */
    fun setInternalStoragePath(path: String)

    /**
     * Called during [SavedClipsVideoFragment] start
     */
    fun onStartCalled(savedInstanceState: Bundle?)

    /**
     * Called when user taps a saved clip
     */
    fun savedClipItemClicked(clip: SavedClip)

    /**
     * Called when user taps a snapshot
     */
    fun snapshotItemClicked(snapshot: Snapshot): Unit?

    /**
     * Sends a request to get thumbnails for the nest clip in its date order position
     */
    fun generateThumbnailUrlForNestSavedClip(
        item: BaseItemPresentable.SavedClipVideoItemPresentable,
        position: Int
    )

    /**
     * Called when the checkbox of a gallery item is changed
     */
    fun galleryItemCheckBoxChanged(item: GalleryItem, isChecked: Boolean)

    /**
     * Called when user clicks delete icon in top right corner
     */
    fun deleteMenuItemClicked(): Unit?

    /**
     * Called when user clicks filter icon in top right corner
     */
    fun filterMenuItemClicked(): Unit?

    /**
     * Called when dialog delete button is pressed
     */
    fun deleteDialogDeleteButtonClicked(clipCount: Int): Unit?

    /**
     * Called during onScrolled in an infinite-scroll recyclerView to load more items
     */
    fun onRecyclerViewScrolled(itemCount: Int, lastVisibleItem: Int)

    /**
     * Called when an item is selected in the [android.widget.ListPopupWindow] of
     * [SavedClipAiSearchResultSortingOption]s.
     */
    fun onSortOptionSelected(item: SavedClipAiSearchResultSortingOption)

    /**
     * Caches the thumbnail of a gallery item
     */
    fun cacheThumbnail(item: BaseItemPresentable.BaseGalleryItemPresentable, imageUrl: ImageUrl, index: Int)

    /**
     * Called when google sign in returns
     */
    fun onGoogleSignInResult()

    /**
     * Called when welcome dialog is dismissed
     */
    fun welcomeDialogDismissed()

    /**
     * Called when the donate dialog is finished
     */
    fun handleDonateDialogFinished(
        eventId: Int,
        clipQualityFeedback: ClipQualityFeedbackEnum,
        explanation: String
    )

    /**
     * Set currently saved clip id for initial donation pop up dismiss state
     */
    fun setCurrentlySavedClipId(id: Long)

    /**
     * Initialize options menu
     */
    fun onCreateOptionsMenu()

    /**
     * Called when donate menu item is clicked
     */
    fun donateMenuItemClicked()

    /**
     * Called when play snapshot menu item is clicked
     */
    fun playMenuItemClicked(): Unit?

    /**
     * Called when the download permission is granted
     */
    fun onDownloadPermissionGranted()

    /**
     * Called when the download permission is denied
     */
    fun onDownloadPermissionDenied()

    /**
     * Called when the user clicks the sort button on the SavedClipsVideoFragment
     * to display the popup menu with sort options
     */
    fun onSortClicked()

    /**
     * Called when the fragment is visible to the user or not. This may be used for when
     * a new fragment is added to the stack, making this one not visible.
     */
    fun onFragmentVisibilityChanged(isVisible: Boolean)

    /**
     * Called when the user clicks the info button on the SavedClipsVideoFragment
     */
    fun onInfoButtonClicked()

    /**
     * Called when the user confirms a dialog to enable permissions
     */
    fun onPermissionPositiveClicked(): Unit?

    /**
     * Called when the user clicks retry
     */
    fun onRetryClicked()

    /**
     * Called when the user clicks the settings menu item in the overflow menu
     */
    fun settingsMenuItemClicked(): Unit?

    /**
     * Called when the user clicks the cancel button on the SavedClipsVideoFragment
     */
    fun cancelButtonClicked()

    /**
     * Returns whether a V1 filter is applied
     */
    fun isV1Filtered(): Boolean

    /**
     * Called when the user clicks the protect menu item in the overflow menu
     */
    fun protectMenuItemClicked()

    /**
     * Called when the user clicks the unprotect menu item in the overflow menu
     */
    fun unprotectMenuItemClicked()
}
