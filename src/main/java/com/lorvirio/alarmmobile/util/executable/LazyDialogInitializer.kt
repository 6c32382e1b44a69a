package com.lorvirio.alarmmobile.util.executable

import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Creates a dialog only when a screen is ready to show it, from the arguments it is given.
 */
abstract class LazyDialogInitializer : Executable<Bundle?, DialogFragment>() {
    override fun exec(arguments: Bundle?): DialogFragment = newDialog(arguments)

    abstract fun newDialog(arguments: Bundle?): DialogFragment
}
