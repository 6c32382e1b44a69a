package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcelable
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import kotlinx.parcelize.Parcelize

/**
 * A web page about one video device: which page, the device's identifier, the page's title and
 * the extra request parameters ("name=value" pairs joined by "&").
 */
@Parcelize
data class VideoDeviceWebViewInfo(
    val webViewType: WebViewItemEnum,
    val identifier: String,
    @StringRes val titleRes: Int,
    val params: String,
) : Parcelable {
    /** The request extras the web page is opened with: the device, then [params]. */
    val requestExtras: String
        get() = listOf("identifier=$identifier", params).filter { it.isNotEmpty() }.joinToString("&")
}
