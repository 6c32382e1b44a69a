package com.lorvirio.alarmmobile.android.feature.video.businessobject

import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R

/**
 * The errors a stream reports for the user's voice sent to the camera (upstream audio), by the
 * code the stream gives, each with the message the user is shown.
 */
enum class UpstreamAudioErrorTypeEnum(val errorCode: Int, @StringRes val stringResId: Int) {
    NoError(0, R.string.live_video_upstream_audio_error),
    SimultaneousUse(1, R.string.live_video_upstream_audio_simultaneous_use_not_available),
    Unknown(-1, R.string.live_video_upstream_audio_error);

    companion object {
        @JvmStatic
        fun fromInt(errorCode: Int): UpstreamAudioErrorTypeEnum = entries.firstOrNull { it.errorCode == errorCode } ?: Unknown
    }
}
