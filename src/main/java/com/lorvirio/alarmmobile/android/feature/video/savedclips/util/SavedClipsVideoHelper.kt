/*
 * Stateless helpers for the saved clips presenter that build request Bundles, copy selection,
 * donation and protection flags onto items, restore cached thumbnails, assemble clip filters, gate
 * the welcome dialog and Google sign-in, locate a clip's gallery file and word checkbox
 * descriptions. Nothing is stored here: callers pass in the lists, caches, preferences and client
 * id reference they own, and any changes land on those objects. createClipFilter loads saved
 * preferences and then hands off to updateClipFilterOptions. getGalleryDestination picks a
 * MediaStore lookup or a plain file path by API level.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.util

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.LruCache

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.common.util.VideoSharedPreferenceHelper
import com.lorvirio.alarmmobile.android.feature.video.databases.SavedVideoClipsPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.video.manager.IGoogleSignInManager
import com.lorvirio.alarmmobile.android.feature.video.savedclips.DownloadSavedClipHelper
import com.lorvirio.alarmmobile.android.feature.video.savedclips.SelectedUnselectedClipsSet
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseGalleryItem
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseItemPresentable
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsHistoryItem
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter.SavedClipsVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetSavedClipsHistoryFiltersResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.view.BrandedCheckBox
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest

import java.io.File
import java.util.concurrent.atomic.AtomicReference

object SavedClipsVideoHelper {

    /**
     * Creates the arguments for protecting or unprotecting the given clips
     */
    fun createProtectClipsBundle(
        clipsIds: Set<Long>,
        isProtected: Boolean
    ): Bundle =
        Bundle().apply {
            // The ids travel as a primitive long array under fixed key strings that the receiving
            // side must read with the same keys.
            putLongArray("EXTRA_CLIP_IDS", clipsIds.toLongArray())
            putBoolean("EXTRA_PROTECT", isProtected)
        }

    /**
     * Creates the arguments for donating the selected clips
     */
    fun createDonateClipsBundle(
        selectedUnselectedClipSet: SelectedUnselectedClipsSet
    ): Bundle =
        Bundle().apply {
            // Only the wrapped set of selectedItemsForDonation is sent, and the array order
            // follows that set's iteration order.
            putLongArray(
                "DONATE_CLIP_IDS",
                selectedUnselectedClipSet.selectedItemsForDonation.wrappedSet
                    .toList()
                    .toLongArray()
            )
        }

    /**
     * Converts the selected clips set to a list of string
     */
    fun getSelectedClipIdsArray(selectedUnselectedClipSet: SelectedUnselectedClipsSet): ArrayList<String> {
        // Each selected id is turned into its string form, and an empty selection yields an empty
        // list.
        return ArrayList(selectedUnselectedClipSet.getSelectedClips().map { it.toString() })
    }

    /**
     * Sets the selection flag on the first gallery item whose id matches; when no item matches, or
     * the match is not a gallery item, nothing changes.
     */
    fun updateSelectedStateForItem(
        savedVideoClipItems: MutableList<BaseItemPresentable>,
        itemId: String,
        isSelected: Boolean
    ) {
        savedVideoClipItems.getSavedClipVideoItemById(itemId)?.isSelected = isSelected
    }

    /**
     * find returns only the first match when ids repeat, and the safe cast yields null for a
     * matching item that is not a gallery item instead of throwing.
     */
    private fun List<BaseItemPresentable>.getSavedClipVideoItemById(id: String) =
        find { it.id == id } as? BaseItemPresentable.BaseGalleryItemPresentable

    /**
     * Updates if the clip has been donated
     */
    fun setIsDonatedToHistoryItem(baseSavedClip: BaseGalleryItem, clipIds: List<Long>) {
        // The cast to SavedClipsHistoryItem is reached only when isAlarmSavedClip is true; other
        // items are left untouched.
        if (baseSavedClip.isAlarmSavedClip()) {
            with(baseSavedClip as SavedClipsHistoryItem) {
                // Matching is by eventId, and this helper only ever sets the donated flag to true,
                // never clears it.
                if (clipIds.contains(eventId)) {
                    setIsDonated(true)
                }
            }
        }
    }

    /**
     * Updates the isProtected flag for clips
     */
    fun setIsProtectedToHistoryItem(
        baseSavedClip: BaseGalleryItem,
        clipIds: List<Long>,
        isProtected: Boolean
    ) {
        if (baseSavedClip.isAlarmSavedClip()) {
            with(baseSavedClip as SavedClipsHistoryItem) {
                // Unlike donation, the flag is set to the passed value, so the same helper both
                // protects and unprotects.
                if (clipIds.contains(eventId)) {
                    setIsProtected(isProtected)
                }
            }
        }
    }

    fun addBitmapsIfExists(
        baseSavedClipItem: BaseItemPresentable.BaseGalleryItemPresentable,
        bitmapCache: LruCache<String, List<Bitmap>>
    ) {
        // The cached list is applied only when the key exists and the list is non-empty, so
        // otherwise the item keeps the thumbnails it already has.
        bitmapCache[baseSavedClipItem.getThumbnailCacheKey()]
            ?.takeIf { it.isNotEmpty() }
            ?.also { baseSavedClipItem.setBitmapThumbnails(it) }
    }

    /**
     * Check if request is one of the presenter's request types
     */
    fun <T : BaseRequest<*>> checkRequestType(request: T?): Boolean =
        request != null && SavedClipsVideoPresenterImpl.requestsType.any {
            // Matching compares canonical class names with each entry in requestsType, so a
            // subclass of a listed type does not match, and a null request returns false.
            request::class.java.canonicalName == it.java.canonicalName
        }

    /** Checks if user has nest or not */
    fun hasNestCamera(clientId: AtomicReference<String>): Boolean {
        // A client id that is neither null nor empty counts as having a Nest camera; the reference
        // is read once, at call time.
        return !StringUtils.isNullOrEmpty(clientId.get())
    }

    /**
     * Creates the clip filter for clip history
     */
    fun createClipFilter(
        mAlarmApplication: AlarmApplication,
        videoClipFilterType: VideoEventTypeFilterEnum,
        clientId: AtomicReference<String>,
        deviceIds: String? = null
    ): SavedClipsFilter {
        // The saved filter for this type and these device ids comes from shared preferences, and
        // the cached filters response, which may be absent, then fills in defaults.
        val savedClipsFilter =
            VideoSharedPreferenceHelper.loadClipFilter(mAlarmApplication.context, videoClipFilterType, deviceIds)

        updateClipFilterOptions(
            mAlarmApplication.getCachedResponse(GetSavedClipsHistoryFiltersResponse::class.java),
            savedClipsFilter = savedClipsFilter,
            clientId
        )

        return savedClipsFilter
    }

    /**
     * Determines the default filter options to use based on a response and
     * updates the filter options if they were not already previously set.
     */
    fun updateClipFilterOptions(
        response: GetSavedClipsHistoryFiltersResponse?,
        savedClipsFilter: SavedClipsFilter,
        clientId: AtomicReference<String>
    ) {
        // With a Nest client id the options are always reset to two empty lists, discarding any
        // saved or default options.
        if (hasNestCamera(clientId)) {
            savedClipsFilter.setFilterOptionsFromIdList(
                ArrayList(),
                ArrayList()
            )
        } else if (savedClipsFilter.getFilterOptions().isEmpty() && response != null) {
            // Defaults apply only when no options were saved and a cached response exists, so
            // saved options are never overwritten on this path.
            savedClipsFilter.setFilterOptionsFromIdList(
                response.getDefaultFilterOptions(),
                response.getDefaultThirdPartyFilterOptions()
            )
        }
    }

    fun shouldShowWelcomeDialog(
        prefs: SavedVideoClipsPreferencesAdapter,
        isEligibleToDonate: Boolean
    ): Boolean {
        // Only users eligible to donate who have not yet seen the dialog get it.
        return !prefs.hasSeenWelcomeDialog() && isEligibleToDonate
    }

    fun shouldStartGoogleSignInFlow(
        googleSignInManager: IGoogleSignInManager,
        isDonateFeatureToggleEnabled: Boolean,
        isUserSigningIn: Boolean
    ): Boolean {
        // Sign-in starts only when not already signed in, the donate toggle is on and no sign-in
        // is already in progress, so a second flow is not launched on top of one underway.
        return !googleSignInManager.isSignedIntoGoogleAccount &&
            isDonateFeatureToggleEnabled &&
            !isUserSigningIn
    }

    /**
     * Gets the appropriate gallery destination URI based on API version
     */
    fun getGalleryDestination(context: Context, savedClipHistoryItem: SavedClip): Uri? {
        // On Android 10 and above the clip is looked up in MediaStore and the result is null when
        // no match is found. Below that, a file Uri in the public Movies directory is built
        // without checking that the file exists.
        return if (BaseVersionUtils.isVersionAtLeast10()) {
            getGalleryDestinationUri(context, DownloadSavedClipHelper.generateFileName(savedClipHistoryItem))
        } else {
            getGalleryDestinationWithExternalStorage(savedClipHistoryItem)
        }
    }

    private fun getGalleryDestinationUri(context: Context, fileName: String): Uri? {
        // The query matches on display name alone, so when several videos share the generated
        // name, the first row returned is used.
        val projection = arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.MIME_TYPE)
        val selection = MediaStore.Video.Media.DISPLAY_NAME + " = ?"
        val selectionArgs = arrayOf(fileName)
        val contentResolver = context.contentResolver
        val collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI

        // Query the media store for the file
        var cursor: Cursor?
        cursor = contentResolver.query(collection, projection, selection, selectionArgs, null)?.apply {
            if (moveToFirst()) {
                val idColumn = getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                val id = getLong(idColumn)
                val videoUri = ContentUris.withAppendedId(collection, id)
                // The cursor is closed here because the early return skips the close after the
                // apply block.
                close()
                return videoUri
            }
        }
        // Reached when the query returned no rows or returned null; the safe call skips closing a
        // null cursor.
        cursor?.close()
        return null
    }

    private fun getGalleryDestinationWithExternalStorage(clip: SavedClip): Uri {
        // The same generated file name is used as in the MediaStore lookup, so both API paths look
        // for the same name.
        return Uri.fromFile(
            File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                DownloadSavedClipHelper.generateFileName(clip)
            )
        )
    }
    fun getContentDescriptionForCheckboxState(
        context: Context,
        checkbox: BrandedCheckBox,
        itemDetails: BaseItemPresentable.GalleryItemDetails
    ): String {
        // Both states use the same three arguments, formatted time, camera name and description,
        // and differ only in the template chosen.
        return if (checkbox.isChecked()) {
            context.getString(
                R.string.gallery_item_content_description_checked_template,
                SavedClipDateUtils.getSavedClipFilterTimeFormatted(context, itemDetails.time),
                itemDetails.cameraName,
                itemDetails.description
            )
        } else {
            context.getString(
                R.string.gallery_item_content_description_unchecked_template,
                SavedClipDateUtils.getSavedClipFilterTimeFormatted(context, itemDetails.time),
                itemDetails.cameraName,
                itemDetails.description
            )
        }
    }
}
