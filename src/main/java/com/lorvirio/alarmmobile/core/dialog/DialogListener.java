package com.lorvirio.alarmmobile.core.dialog;

import android.content.Intent;

/**
 * Hears the result of a dialog it started; the tag names it to the dialog.
 */
public interface DialogListener {

    String getListenerTag();

    void onDialogFinished(int requestCode, int resultCode, Intent data);
}
