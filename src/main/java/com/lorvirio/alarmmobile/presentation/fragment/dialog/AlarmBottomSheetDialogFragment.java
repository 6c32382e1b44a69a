/*
 * Base for bottom sheets that build their dialog from getCustomView, open fully expanded and hand
 * a result back by tag. onCreateDialog sets the content and, once the sheet is shown, passes its
 * container and behaviour to setBottomSheet. sendResult builds an intent, lets prepareIntent fill
 * it and delivers it with getRequestCode.
 */
package com.lorvirio.alarmmobile.presentation.fragment.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorvirio.alarmmobile.presentation.activity.BaseActivity;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet whose content is {@link #getCustomView()}. Results go, through onDialogFinished,
 * to the fragment named by {@link #getTargetFragmentTag()}, or to the activity when that fragment
 * is not shown.
 */
public abstract class AlarmBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * The content of the sheet.
     */
    @NonNull
    public abstract View getCustomView();

    /**
     * Null or empty sends results to the activity.
     */
    @Nullable
    public String getTargetFragmentTag() {
        return null;
    }

    /**
     * Passed unchanged as the request code; 0 unless overridden.
     */
    public int getRequestCode() {
        return 0;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog.
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setContentView(getCustomView());
        // The container is looked up on show, once the dialog's views are in place; if it is
        // missing, setBottomSheet is not called.
        dialog.setOnShowListener(shownDialog -> {
            final FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                setBottomSheet(bottomSheet, dialog, BottomSheetBehavior.from(bottomSheet));
            }
        });
        return dialog;
    }

    /**
     * Called once the sheet is shown, with its container and behaviour.
     */
    protected void setBottomSheet(@NonNull FrameLayout layout, @NonNull BottomSheetDialog dialog,
                                  @Nullable BottomSheetBehavior<View> behavior) {
        if (behavior != null) {
            // Expanded instead of the collapsed peek height, so tall content shows at once.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Adds what the result carries to the intent sent with it.
     */
    protected void prepareIntent(Intent intent) {
    }

    public void sendResult(final int resultCode) {
        final FragmentActivity activity = getActivity();
        // With no activity there is no fragment manager to search, so nothing is sent.
        if (activity == null) {
            return;
        }
        final Intent intent = new Intent();
        prepareIntent(intent);
        final String targetTag = getTargetFragmentTag();
        final Fragment target = targetTag == null || targetTag.isEmpty()
                ? null : AlarmDialogFragmentNew.findFragmentByTag(activity.getSupportFragmentManager(), targetTag);
        // A target that is missing or is not an AlarmFragment falls back to the activity; if that
        // is not a BaseActivity either, the result is dropped.
        if (target instanceof AlarmFragment) {
            ((AlarmFragment) target).onDialogFinished(getRequestCode(), resultCode, intent);
        } else if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).onDialogFinished(getRequestCode(), resultCode, intent);
        }
    }
}
