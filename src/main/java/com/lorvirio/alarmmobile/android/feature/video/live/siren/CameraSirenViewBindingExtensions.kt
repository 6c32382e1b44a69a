package com.lorvirio.alarmmobile.android.feature.video.live.siren

import androidx.annotation.DrawableRes
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.CameraSirenViewBinding

/** A click hands the listener whether the siren is sounding (Active) or not (Inactive, until told). */
fun CameraSirenViewBinding.attachSirenListener(onClick: (SirenUiState) -> Unit) {
    containerCameraSiren.setOnClickListener { onClick(it.tag as? SirenUiState ?: SirenUiState.Inactive) }
}

/**
 * Enabled and Disabled say whether the button may be pressed; Inactive and Active set its
 * icon (siren off or on) and background (0 keeps the layout's own).
 */
fun CameraSirenViewBinding.updateSirenState(
    state: SirenUiState,
    @DrawableRes sirenButtonResId: Int = 0,
    @DrawableRes sirenPercentageButtonResId: Int = 0
) {
    when (state) {
        SirenUiState.Enabled -> containerCameraSiren.isEnabled = true
        SirenUiState.Disabled -> containerCameraSiren.isEnabled = false
        SirenUiState.Inactive -> {
            containerCameraSiren.tag = state
            ivCameraSiren.setImageResource(GlyphConstants.SIREN_OFF)
            if (sirenButtonResId != 0) containerCameraSiren.setBackgroundResource(sirenButtonResId)
        }
        SirenUiState.Active -> {
            containerCameraSiren.tag = state
            ivCameraSiren.setImageResource(GlyphConstants.SIREN_ON)
            if (sirenPercentageButtonResId != 0) containerCameraSiren.setBackgroundResource(sirenPercentageButtonResId)
        }
    }
}
