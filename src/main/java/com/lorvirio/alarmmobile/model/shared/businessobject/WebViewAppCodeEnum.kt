package com.lorvirio.alarmmobile.model.shared.businessobject

/**
 * What a web page shown in the app asked the app to do when it finished: close, or close after an
 * error.
 */
enum class WebViewAppCodeEnum {
    CLOSE,
    CLOSE_ON_ERROR
}
