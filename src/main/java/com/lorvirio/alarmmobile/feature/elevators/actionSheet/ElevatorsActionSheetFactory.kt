/*
 * Builds the action sheet arguments for elevators, storing the listener tag, request code and
 * metric view location under fixed string keys.
 */
package com.lorvirio.alarmmobile.feature.elevators.actionSheet

import android.os.Bundle

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.ActionSheetFactory
import com.lorvirio.alarmmobile.model.elevators.client.CardElevatorsClient

class ElevatorsActionSheetFactory(
    application: AlarmApplication,
    private val listenerTag: String,
    private val requestCode: Int,
    private val viewMetricLocation: String
) : ActionSheetFactory<CardElevatorsClient>(application) {

    /**
     * Each call makes a fresh Bundle, and the receiving side must read the same three keys.
     */
    override fun createBundle(): Bundle = Bundle().apply {
        putString("TARGET_FRAGMENT", listenerTag)
        putInt("REQUEST_CODE", requestCode)
        putString("VIEW_LOCATION", viewMetricLocation)
    }
}
