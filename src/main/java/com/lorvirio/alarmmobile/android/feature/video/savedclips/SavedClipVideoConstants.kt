package com.lorvirio.alarmmobile.android.feature.video.savedclips

/**
 * The outcomes of writing a downloaded clip: first to the app's storage, then to the phone's
 * gallery (0 saved, 1 no room, 2 storage permission needed, or one of the results below).
 */
object SavedClipVideoConstants {
    const val SUCCESS = 0
    const val NPE = 1
    const val IO_FNF_EXCEPTION = 2
    const val IO_EXCEPTION = 3

    val GALLERY_WRITE_FAILED = GalleryResult(3)
    val GALLERY_FILE_DOES_NOT_EXIST = GalleryResult(4)

    class GalleryResult(val resultCode: Int)
}
