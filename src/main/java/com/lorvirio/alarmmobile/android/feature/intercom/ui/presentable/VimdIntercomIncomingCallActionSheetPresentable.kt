package com.lorvirio.alarmmobile.android.feature.intercom.ui.presentable

import com.lorvirio.alarmmobile.android.feature.common.presentable.SimpleImagePresentable

/**
 * An incoming intercom call: the intercom camera's picture and the push's text.
 */
class VimdIntercomIncomingCallActionSheetPresentable(
    override val imageUrl: String,
    override val imageDescription: String,
) : SimpleImagePresentable
