package com.lorvirio.alarmmobile.android.feature.common.presentable

/**
 * An image (from [imageUrl]) with the text that describes it.
 */
interface SimpleImagePresentable {
    val imageUrl: String?
    val imageDescription: String
}
