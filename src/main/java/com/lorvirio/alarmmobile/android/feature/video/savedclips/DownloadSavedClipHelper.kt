/*
 * Saves a downloaded clip in two steps and then offers to open it. writeResponseBytesToDisk stores
 * the response bytes in the app's files directory under the name generateFileName gives.
 * saveClipToGallery later reads a file of that same name from whatever directory the caller passes
 * and copies it into the device's Movies collection, returning a result code with the new content
 * Uri. The two steps share nothing but that name and path, so the write must finish before the
 * gallery copy starts, and the Uri of a successful copy is what showDownloadSuccessSnackBar opens.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseGalleryItem
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsHistoryItem
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DownloadSavedClipResponse
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Downloads a saved clip to the phone: the clip's bytes go to the app's storage first, then into
 * the phone's gallery (Movies).
 */
object DownloadSavedClipHelper {

    /**
     * Rows that are not history items, such as headers, are skipped, and the first whose eventId
     * equals clipId wins; with no match the result is null, which writeResponseBytesToDisk answers
     * with NPE.
     */
    fun getCurrentSelectedSavedClip(items: List<BaseGalleryItem>, clipId: Long): SavedClipsHistoryItem? =
        items.filterIsInstance<SavedClipsHistoryItem>().firstOrNull { it.eventId == clipId }

    /**
     * Both the disk write and the gallery copy build the name from the event id alone, e.g. event
     * 42 gives saved_clip_42.mp4, so a second download of the same clip targets the same file.
     */
    fun generateFileName(clip: SavedClip): String = "saved_clip_${clip.eventId}.mp4"

    /** Writes the downloaded bytes to the app's files; one of [SavedClipVideoConstants]' results. */
    fun writeResponseBytesToDisk(response: DownloadSavedClipResponse, clip: SavedClipsHistoryItem?, context: Context): Int {
        // Nothing is written when there is no selected clip or the response reports no clip; both
        // cases share the NPE code.
        if (clip == null || !response.clipExists) return SavedClipVideoConstants.NPE
        return try {
            File(context.filesDir, generateFileName(clip)).writeBytes(response.rawBytes)
            SavedClipVideoConstants.SUCCESS
        } catch (e: FileNotFoundException) {
            SavedClipVideoConstants.IO_FNF_EXCEPTION
        } catch (e: IOException) {
            SavedClipVideoConstants.IO_EXCEPTION
        }
    }

    /**
     * Copies the clip from [internalStoragePath] into the gallery: through MediaStore from Android
     * 10, else into the public Movies folder, which needs the storage permission (2) and mounted
     * storage (1).
     */
    fun saveClipToGallery(
        context: Context,
        clip: SavedClip,
        internalStoragePath: String,
        isVersionAtLeast10: Boolean,
        isExternalStorageMounted: Boolean,
    ): Pair<Int, Uri?> {
        val source = File(internalStoragePath, generateFileName(clip))
        // A missing source file, for instance after a failed disk write, ends here with code 4
        // before any gallery row is created.
        if (!source.exists()) return SavedClipVideoConstants.GALLERY_FILE_DOES_NOT_EXIST.resultCode to null
        return try {
            // Both the version and mount flags come from the caller; only the storage permission
            // is looked up here, and only on the older path.
            if (isVersionAtLeast10) {
                val values = ContentValues().apply {
                    put(MediaStore.Video.Media.DISPLAY_NAME, generateFileName(clip))
                    put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                    put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
                }
                // A null Uri from insert means no gallery row was made, reported as
                // GALLERY_WRITE_FAILED (3).
                val uri = context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                    ?: return SavedClipVideoConstants.GALLERY_WRITE_FAILED.resultCode to null
                // use closes both streams even if copyTo throws, and the IOException then reaches
                // the catch below.
                context.contentResolver.openOutputStream(uri)?.use { out -> source.inputStream().use { it.copyTo(out) } }
                0 to uri
            } else if (!isExternalStorageMounted) {
                1 to null
            } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                2 to null
            } else {
                val target = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), generateFileName(clip))
                // overwrite = true replaces an earlier copy of the same clip, since the name
                // depends only on its event id.
                source.copyTo(target, overwrite = true)
                val values = ContentValues().apply {
                    put(MediaStore.Video.Media.DATA, target.absolutePath)
                    put(MediaStore.Video.Media.DISPLAY_NAME, generateFileName(clip))
                    put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                }
                val uri = context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                    ?: return SavedClipVideoConstants.GALLERY_WRITE_FAILED.resultCode to null
                0 to uri
            }
        } catch (e: IOException) {
            SavedClipVideoConstants.GALLERY_WRITE_FAILED.resultCode to null
        }
    }

    /** Tells the clip was saved; its action opens the clip. */
    fun showDownloadSuccessSnackBar(activity: Activity, contentUri: Uri) {
        Snackbar.make(activity.findViewById(android.R.id.content), R.string.saved_video_clip_download_success, Snackbar.LENGTH_LONG)
            .setAction(R.string.saved_video_clip_download_open) {
                // FLAG_GRANT_READ_URI_PERMISSION lets whichever app handles the view intent read
                // the content Uri.
                activity.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(contentUri, "video/mp4").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
            }
            .show()
    }
}
