/*
 * Reports whether an SDK level, by default the running device's, is Android 13 (TIRAMISU) or
 * later.
 */
package com.lorvirio.alarmmobile.android.util.usecase

import android.os.Build

class IsVersionAtLeast13UseCase(
    private val version: Int = Build.VERSION.SDK_INT
) {

    operator fun invoke(): Boolean {
        return version >= Build.VERSION_CODES.TIRAMISU
    }
}
