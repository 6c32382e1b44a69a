/*
 * Reports whether a maker name, by default Build.MANUFACTURER, equals "samsung" in any letter
 * case.
 */
package com.lorvirio.alarmmobile.android.util.usecase

import android.os.Build

class IsSamsungDeviceUseCase(
    private val manufacturer: String = Build.MANUFACTURER
) {

    operator fun invoke(): Boolean {
        return manufacturer.equals("samsung", true)
    }
}
