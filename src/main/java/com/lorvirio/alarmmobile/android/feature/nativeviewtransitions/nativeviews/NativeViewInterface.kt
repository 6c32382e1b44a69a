package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews

import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity

/**
 * An app screen a web page may open in its place.
 */
interface NativeViewInterface {
    fun transition(activity: BaseAlarmFragmentActivity)
}
