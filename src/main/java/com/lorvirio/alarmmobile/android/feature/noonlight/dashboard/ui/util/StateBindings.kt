package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util

import com.lorvirio.alarmmobile.android.databinding.NoonlightCardStateViewBinding

/**
 * The card's state views whose look depends on what the phone allows.
 */
internal class StateBindings(
    val activeStateViewBinding: NoonlightCardStateViewBinding,
    val activeSessionViewBinding: NoonlightCardStateViewBinding,
    val activeCheckInViewBinding: NoonlightCardStateViewBinding,
    val notInSupportedCountryStateViewBinding: NoonlightCardStateViewBinding,
    val locationServicesViewBinding: NoonlightCardStateViewBinding,
)
