/*
 * The id-list newInstance plays the ids in order, asking for each clip's address with a request.
 * The answer comes back through isUpdateRelevant and doHandleUpdate, and the completion listener
 * then moves on to the next id. The whole-clip newInstance plays that clip's own address and sends
 * no request. clipIndex is the only state: playNextClip advances it and downloadClip reads it, so
 * both act on the clip being played. Arguments are read again on every access through the getter
 * properties.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.savedclips.SavedClipsVideoDownloadListener
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request.GetSavedClipUrlRequest
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.GetSavedClipUrlResponse
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.util.AlarmDateUtils

/**
 * Plays saved clips one after the other: each clip's address is asked with GetSavedClipUrl by its
 * id (a Nest clip handed in whole plays from its own address). Android's video view is the player.
 * Its download button hands the clip on screen to [savedClipsDownloadListener] and goes back to
 * the gallery, which saves the clip and tells how it went.
 */
class SavedClipExoPlaybackFragment : AlarmFragment(R.layout.saved_clip_exo_playback_fragment) {

    /** Told which clip the user asked to download. */
    var savedClipsDownloadListener: SavedClipsVideoDownloadListener? = null

    /**
     * Index into savedClipIds of the clip being fetched or played; it starts at 0 and only moves
     * forward. It is not kept in saved state, so a recreated fragment starts again at the first
     * id.
     */
    private var clipIndex = 0

    /**
     * Empty when the fragment was made with a whole clip, so the list-driven steps do nothing in
     * that mode.
     */
    private val savedClipIds: List<String>
        get() = arguments?.getStringArrayList(KEY_SAVED_CLIP_IDS) ?: emptyList()

    private val savedClip: SavedClip?
        get() = arguments?.let { BundleCompat.getParcelable(it, KEY_SAVED_CLIP, SavedClip::class.java) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<VideoView>(R.id.saved_clip_video_view).setOnCompletionListener { playNextClip() }
        view.findViewById<View>(R.id.saved_clip_playback_download).apply {
            // Only the gallery takes downloads; screens opened from elsewhere have no listener.
            isVisible = savedClipsDownloadListener != null
            setOnClickListener { downloadClip() }
        }
        // A whole clip takes precedence: its title is shown and its address plays without asking
        // the server.
        val clip = savedClip
        if (clip != null) {
            showClip(clip.cameraName, clip.dateParsed.time)
            play(clip.playClipUrl)
        } else {
            requestClipUrl()
        }
    }

    private fun requestClipUrl() {
        // Ids are stored as strings; a missing index or a non-numeric id returns silently with no
        // request. E.g. ids ["12", "x"]: index 0 requests 12, index 1 stops here.
        val clipId = savedClipIds.getOrNull(clipIndex)?.toLongOrNull() ?: return
        // The loading text stays until play clears it or the not-found message replaces it.
        view?.findViewById<TextView>(R.id.saved_clip_playback_message)?.setText(R.string.saved_clip_playback_loading)
        val request = GetSavedClipUrlRequest(selectedCustomerId, clipId)
        request.listener = BaseModelRequestListener(request, alarmApplication)
        RequestProcessor().queueRequest(request)
    }

    private fun downloadClip() {
        // Prefers the whole clip's eventId, then the current list id; with neither, the tap does
        // nothing.
        val clipId = savedClip?.eventId ?: savedClipIds.getOrNull(clipIndex)?.toLongOrNull() ?: return
        // The page closes first, then the gallery's listener is told which clip to save.
        finishFragment()
        savedClipsDownloadListener?.onSavedClipVideoDownload(clipId)
    }

    private fun playNextClip() {
        // Stops at the last id: with 3 ids, the end of index 2 leaves clipIndex at 2 and playback
        // just ends. In whole-clip mode the list is empty, so nothing follows.
        if (clipIndex + 1 < savedClipIds.size) {
            clipIndex++
            requestClipUrl()
        }
    }

    /**
     * Only GetSavedClipUrl replies reach doHandleUpdate, compared by canonical class name.
     */
    override fun isUpdateRelevant(requestClassName: String?): Boolean =
        requestClassName == GetSavedClipUrlRequest::class.java.canonicalName

    override fun <T : BaseResponse?> doHandleUpdate(response: T, extras: Bundle?) {
        if (response is GetSavedClipUrlResponse) {
            // A missing clip shows a message and does not skip ahead, so playback of the list
            // stops there.
            if (response.savedClipFound) {
                play(response.clipUrl)
            } else {
                view?.findViewById<TextView>(R.id.saved_clip_playback_message)?.setText(R.string.saved_video_clip_not_found_message)
            }
        }
    }

    private fun showClip(cameraName: String, time: Long) {
        val root = view ?: return
        root.findViewById<TextView>(R.id.saved_clip_playback_title).text = cameraName
        // The date is written into the message view only when newInstance was asked to show
        // timestamps.
        if (arguments?.getBoolean(KEY_SHOW_TIMESTAMP) == true) {
            root.findViewById<TextView>(R.id.saved_clip_playback_message).text = AlarmDateUtils.getHistoryDateFormatted(context, time)
        }
    }

    private fun play(url: String) {
        // Returns when the view is gone, e.g. a reply that arrives after the user left.
        val root = view ?: return
        // Clears the loading or not-found text before the video starts.
        root.findViewById<TextView>(R.id.saved_clip_playback_message).text = ""
        root.findViewById<VideoView>(R.id.saved_clip_video_view).apply {
            setVideoURI(Uri.parse(url))
            start()
        }
    }

    override fun hasTitle(): Boolean = true

    /**
     * Falls back to the video title when the key is absent and also when 0 is stored; neither
     * factory here sets this key.
     */
    override fun getTitleResource(): Int = arguments?.getInt("MENU_TITLE_RESOURCE", R.string.menu_video)?.takeIf { it != 0 } ?: R.string.menu_video

    override fun showBackArrow(): Boolean = true

    companion object {
        private const val KEY_SAVED_CLIP_IDS = "saved_clip_ids"
        private const val KEY_SAVED_CLIP = "saved_clip"
        private const val KEY_SHOW_TIMESTAMP = "show_timestamp"
        /**
         * Stored by both factories but not read in this class.
         */
        private const val KEY_SOURCE_ANALYTICS_FEATURE = "source_analytics_feature"

        fun newInstance(savedClipIds: ArrayList<String>, showTimestamp: Boolean, sourceAnalyticsFeature: String) =
            SavedClipExoPlaybackFragment().apply {
                arguments = Bundle().apply {
                    putStringArrayList(KEY_SAVED_CLIP_IDS, savedClipIds)
                    putBoolean(KEY_SHOW_TIMESTAMP, showTimestamp)
                    putString(KEY_SOURCE_ANALYTICS_FEATURE, sourceAnalyticsFeature)
                }
            }

        fun newInstance(savedClip: SavedClip, showTimestamp: Boolean, sourceAnalyticsFeature: String) =
            SavedClipExoPlaybackFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_SAVED_CLIP, savedClip)
                    putBoolean(KEY_SHOW_TIMESTAMP, showTimestamp)
                    putString(KEY_SOURCE_ANALYTICS_FEATURE, sourceAnalyticsFeature)
                }
            }
    }
}
