/*
 * One factory carries the whole snapshot; the other carries only an id. That id is looked up in
 * the application's cached gallery reply each time the snapshot property is read. onViewCreated
 * reads it once and fills the camera name, the date and the picture. If the snapshot cannot be
 * found, the layout stays as inflated.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.Snapshot
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.GetGalleryItemsResponse
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.util.AlarmDateUtils
import com.lorvirio.alarmmobile.util.images.ImageUrl

/**
 * Shows one snapshot: its picture (loaded with the session's headers), the camera that took it
 * and when.
 */
class SnapshotFragment : AlarmFragment(R.layout.snapshot_fragment) {

    /**
     * A parcelled snapshot comes first; otherwise the id is searched among the cached reply's
     * snapshot items. Without a cached reply or a match the result is null. getLong returns 0 when
     * the id key is absent, so that case searches for eventId 0.
     */
    private val snapshot: Snapshot?
        get() = arguments?.let { BundleCompat.getParcelable(it, KEY_SNAPSHOT, Snapshot::class.java) }
            ?: arguments?.getLong(KEY_SNAPSHOT_ID)?.let { id ->
                alarmApplication.getCachedResponse(GetGalleryItemsResponse::class.java)?.snapshotItems?.firstOrNull { it.eventId == id }
            }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing is filled when no snapshot is found.
        val snapshot = snapshot ?: return
        view.findViewById<TextView>(R.id.snapshot_camera_name).text = snapshot.cameraName
        view.findViewById<TextView>(R.id.snapshot_time).text =
            AlarmDateUtils.getHistoryDateFormatted(context, snapshot.dateParsed.time)
        // Uses the same thumbnailUrl the gallery row shows, passed through ImageUrl, and loads it
        // into the image view.
        ImageUrl.getGenericThumbnailUrl(snapshot.thumbnailUrl, false)
            .downloadDrawableWith(requireContext())
            .into(view.findViewById<ImageView>(R.id.snapshot_image))
    }

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = R.string.snapshot_title

    companion object {
        private const val KEY_SNAPSHOT = "snapshot"
        private const val KEY_SNAPSHOT_ID = "snapshot_id"

        /**
         * The whole snapshot travels as a parcelable, so no cached reply is needed.
         */
        fun newInstance(snapshot: Snapshot) = SnapshotFragment().apply {
            arguments = Bundle().apply { putParcelable(KEY_SNAPSHOT, snapshot) }
        }

        /** The snapshot of the gallery's last reply with this id. */
        fun newInstance(snapshotId: Long) = SnapshotFragment().apply {
            arguments = Bundle().apply { putLong(KEY_SNAPSHOT_ID, snapshotId) }
        }
    }
}
