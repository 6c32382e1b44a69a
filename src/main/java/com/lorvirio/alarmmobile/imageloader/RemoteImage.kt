/*
 * Puts a classic ImageView inside Compose so that Glide can load the picture at a URL into it.
 */
package com.lorvirio.alarmmobile.imageloader

import android.widget.ImageView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide

/**
 * Shows the picture at [url], loaded by Glide.
 */
@Composable
fun RemoteImage(
    url: String,
    contentDescription: String?,
    modifier: Modifier = Modifier
) {
    // factory makes the view once. update runs after it and again on recomposition, setting the
    // description and starting a new Glide load each time. adjustViewBounds keeps the picture's
    // aspect ratio.
    AndroidView(
        factory = { context -> ImageView(context).apply { adjustViewBounds = true } },
        modifier = modifier,
        update = { imageView ->
            imageView.contentDescription = contentDescription
            Glide.with(imageView).load(url).into(imageView)
        }
    )
}
