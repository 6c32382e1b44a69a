package com.lorvirio.alarmmobile.android.feature.matter.businessobject

import androidx.annotation.StringRes

/**
 * A button of a wizard error screen: its label and what a click does.
 */
abstract class DeviceCommissioningErrorButtonModel(@StringRes val textResId: Int) {
    abstract fun onClick()
}
