package com.lorvirio.alarmmobile.feature.audio.ui.fragment

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DeviceRowsFragment
import com.lorvirio.alarmmobile.feature.audio.R

/**
 * The audio screen: how many audio controllers the system has.
 */
class AudioPlaybackFragment : DeviceRowsFragment(R.layout.audio_playback_fragment, R.id.audio_zones, R.string.menu_audio, ::showAudioZones)
