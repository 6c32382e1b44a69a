package com.lorvirio.alarmmobile.core.util.androidpermission

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/**
 * Asks for several Android permissions at once on behalf of a fragment. Build it while the
 * fragment is being created (a field), as Android requires.
 */
class AndroidMultiplePermissionsDelegate(
    fragment: Fragment,
    private val listener: AndroidMultiplePermissionsResultListener
) {
    private val launcher: ActivityResultLauncher<Array<String>> =
        fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            listener.onPermissionsResult(it)
        }

    fun requestPermissions(permissions: List<String>) {
        launcher.launch(permissions.toTypedArray())
    }
}
