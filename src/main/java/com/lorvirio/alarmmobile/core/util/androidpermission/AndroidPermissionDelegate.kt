package com.lorvirio.alarmmobile.core.util.androidpermission

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/**
 * Asks for one Android permission on behalf of a fragment; [onResult] hears whether it was
 * granted. Build it while the fragment is being created (a field), as Android requires.
 */
class AndroidPermissionDelegate(fragment: Fragment, private val onResult: (Boolean) -> Unit) {

    private val launcher: ActivityResultLauncher<String> =
        fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { onResult(it) }

    fun requestPermission(permission: String) {
        launcher.launch(permission)
    }
}
