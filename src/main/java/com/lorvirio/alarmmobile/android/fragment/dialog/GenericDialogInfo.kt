package com.lorvirio.alarmmobile.android.fragment.dialog

import com.lorvirio.alarmmobile.core.dialog.DialogListener

/**
 * Who hears a generic dialog's result ([dialogListener], an activity or a fragment) and under
 * which request code.
 */
class GenericDialogInfo(val dialogListener: DialogListener, val requestCode: Int)
