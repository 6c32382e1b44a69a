package com.lorvirio.alarmmobile.android.feature.video.databases

import android.content.Context

/**
 * The video decoder choices kept on the phone. Nothing reads or writes one yet.
 */
class MediaCodecPreferenceAdapter(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    companion object {
        private const val PREFERENCES_NAME = "MEDIA_CODEC_PREFERENCES"
    }
}
