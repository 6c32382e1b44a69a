package com.lorvirio.alarmmobile.core.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * Something that can show a dialog fragment (an activity or fragment).
 */
public interface DialogDisplayer {

    void showFragmentDialog(DialogFragment dialog);
}
