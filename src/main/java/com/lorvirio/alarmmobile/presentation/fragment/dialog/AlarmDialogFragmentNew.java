/*
 * Builds, shows and reports a configurable alert dialog. Builder packs every option into an
 * arguments Bundle, so onCreateDialog can rebuild the same dialog after the fragment is recreated;
 * only the picked choice lives in saved state. Button clicks and cancelling all end in sendResult,
 * which sends at most one result per instance. It finds the receiver by tag at that moment instead
 * of holding a reference to it.
 */
package com.lorvirio.alarmmobile.presentation.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lorvirio.alarmmobile.presentation.activity.BaseActivity;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

/**
 * A simple dialog (title, message, up to three buttons) that reports which button closed it to the
 * fragment or activity that asked for it, through onDialogFinished with the request code it was
 * built with. The result code is 1 for the positive button, 0 for the negative one, 2 for the
 * neutral one and 3 when it is closed without a button. The data intent carries the extra args.
 */
public class AlarmDialogFragmentNew extends DialogFragment {

    public static final int RESULT_NEGATIVE = 0;
    public static final int RESULT_POSITIVE = 1;
    public static final int RESULT_NEUTRAL = 2;
    public static final int RESULT_CANCELED = 3;

    private static final String REQUEST_CODE = "REQUEST_CODE";
    private static final String TARGET_FRAGMENT = "TARGET_FRAGMENT";
    private static final String TITLE = "TITLE";
    private static final String MESSAGE = "MESSAGE";
    private static final String POSITIVE = "POSITIVE";
    private static final String NEGATIVE = "NEGATIVE";
    private static final String NEUTRAL = "NEUTRAL";
    private static final String EXTRA_ARGS = "EXTRA_ARGS";
    private static final String SINGLE_CHOICE_ITEMS = "SINGLE_CHOICE_ITEMS";
    /**
     * Used both as the saved-state key and as the extra name in the result intent.
     */
    private static final String SELECTED_SINGLE_CHOICE_ITEM = "selected_single_choice_item";

    /**
     * Set by the first sendResult call; after that, clicks and cancel send nothing.
     */
    private boolean mResultSent;

    /**
     * -1 means no choice picked; AlertDialog then shows no row checked.
     */
    private int mSelectedItem = -1;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Bundle args = requireArguments();
        if (savedInstanceState != null) {
            // Restores the pick after recreation, so the checked row and the reported index
            // survive a configuration change.
            mSelectedItem = savedInstanceState.getInt(SELECTED_SINGLE_CHOICE_ITEM, -1);
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(args.getCharSequence(TITLE))
                .setMessage(args.getCharSequence(MESSAGE));
        if (args.getCharSequenceArray(SINGLE_CHOICE_ITEMS) != null) {
            // Picking only records the index; the dialog stays open and the index is reported with
            // the button press that follows.
            builder.setSingleChoiceItems(args.getCharSequenceArray(SINGLE_CHOICE_ITEMS), mSelectedItem, (dialog, which) -> mSelectedItem = which);
        }
        // A button is added only when its text was given; with only a positive text the dialog has
        // one button.
        if (args.getCharSequence(POSITIVE) != null) {
            builder.setPositiveButton(args.getCharSequence(POSITIVE), (dialog, which) -> sendResult(RESULT_POSITIVE));
        }
        if (args.getCharSequence(NEGATIVE) != null) {
            builder.setNegativeButton(args.getCharSequence(NEGATIVE), (dialog, which) -> sendResult(RESULT_NEGATIVE));
        }
        if (args.getCharSequence(NEUTRAL) != null) {
            builder.setNeutralButton(args.getCharSequence(NEUTRAL), (dialog, which) -> sendResult(RESULT_NEUTRAL));
        }
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SELECTED_SINGLE_CHOICE_ITEM, mSelectedItem);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Reached on a back press or outside tap when cancelable; a button press dismisses rather
        // than cancels, so it does not come through here.
        sendResult(RESULT_CANCELED);
    }

    public int getRequestCode() {
        // Falls back to 0 if missing, though each Builder constructor sets it.
        return requireArguments().getInt(REQUEST_CODE);
    }

    /**
     * Reports the result once, to the fragment that asked when it is still shown, else to the
     * activity.
     */
    private void sendResult(final int resultCode) {
        if (mResultSent) {
            return;
        }
        // Set before the activity check, so a result that finds no activity is dropped and not
        // sent later.
        mResultSent = true;
        final Bundle args = requireArguments();
        final Intent data = new Intent();
        final Bundle extraArgs = args.getBundle(EXTRA_ARGS);
        if (extraArgs != null) {
            // Extras go in first, so a caller extra named selected_single_choice_item is
            // overwritten by the pick below.
            data.putExtras(extraArgs);
        }
        if (args.getCharSequenceArray(SINGLE_CHOICE_ITEMS) != null) {
            // Only dialogs with choices report the index, -1 when none was picked.
            data.putExtra(SELECTED_SINGLE_CHOICE_ITEM, mSelectedItem);
        }
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The tag is resolved now, so a target recreated under the same tag still receives the
        // result; a null tag, as from the activity builder, leads to the activity.
        final Fragment target = findFragmentByTag(activity.getSupportFragmentManager(), args.getString(TARGET_FRAGMENT));
        if (target instanceof AlarmFragment) {
            ((AlarmFragment) target).onDialogFinished(getRequestCode(), resultCode, data);
        } else if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).onDialogFinished(getRequestCode(), resultCode, data);
        }
    }

    /**
     * The fragment shown under {@code tag}, looked for on the screen and among the pages the screens hold
     * (a tab screen's pages are tagged in its child fragment manager).
     */
    @Nullable
    public static Fragment findFragmentByTag(@NonNull FragmentManager manager, @Nullable String tag) {
        // No tag means no target.
        if (tag == null) {
            return null;
        }
        Fragment target = manager.findFragmentByTag(tag);
        // Depth first: if the top manager lacks the tag, each fragment's child manager is
        // searched, recursing down, and once a match is found no further recursion happens. For
        // example, a page tagged in a tab screen's child manager is found through that screen.
        for (Fragment fragment : manager.getFragments()) {
            if (target == null) {
                target = findFragmentByTag(fragment.getChildFragmentManager(), tag);
            }
        }
        return target;
    }

    public static class Builder {

        /**
         * Only used to turn string ids into text; null for the tag constructor.
         */
        private final Context mContext;
        private final Bundle mArgs = new Bundle();
        /**
         * True by default; when false, back presses and outside taps do not cancel, so they send
         * no RESULT_CANCELED.
         */
        private boolean mCancelable = true;

        public Builder(@NonNull Activity activity, int requestCode) {
            mContext = activity;
            // No target tag is stored, so results go to the activity.
            mArgs.putInt(REQUEST_CODE, requestCode);
        }

        /**
         * The result goes to the fragment, found again by its tag when it is time to report.
         */
        public Builder(@NonNull Fragment fragment, int requestCode) {
            mContext = fragment.requireContext();
            mArgs.putInt(REQUEST_CODE, requestCode);
            // A fragment added without a tag has a null tag, and its results then go to the
            // activity.
            mArgs.putString(TARGET_FRAGMENT, fragment.getTag());
        }

        /**
         * The result goes to the fragment shown with [targetTag]. No context: give texts, not ids.
         */
        public Builder(@Nullable String targetTag, int requestCode) {
            mContext = null;
            mArgs.putInt(REQUEST_CODE, requestCode);
            mArgs.putString(TARGET_FRAGMENT, targetTag);
        }

        public Builder title(@StringRes int title) {
            // Resolved at once with the builder's context.
            return title(mContext.getString(title));
        }

        public Builder title(@Nullable CharSequence title) {
            mArgs.putCharSequence(TITLE, title);
            return this;
        }

        public Builder message(@StringRes int message) {
            return message(mContext.getString(message));
        }

        public Builder message(@Nullable CharSequence message) {
            mArgs.putCharSequence(MESSAGE, message);
            return this;
        }

        public Builder positiveButton(@StringRes int text) {
            return positiveButton(mContext.getString(text));
        }

        public Builder positiveButton(@Nullable CharSequence text) {
            mArgs.putCharSequence(POSITIVE, text);
            return this;
        }

        public Builder negativeButton(@StringRes int text) {
            return negativeButton(mContext.getString(text));
        }

        public Builder negativeButton(@Nullable CharSequence text) {
            mArgs.putCharSequence(NEGATIVE, text);
            return this;
        }

        public Builder neutralButton(@StringRes int text) {
            return neutralButton(mContext.getString(text));
        }

        public Builder neutralButton(@Nullable CharSequence text) {
            mArgs.putCharSequence(NEUTRAL, text);
            return this;
        }

        /**
         * The choices to pick one of; the result carries the picked index (-1 for none) as
         * "selected_single_choice_item".
         */
        public Builder singleChoiceItems(@Nullable CharSequence[] items) {
            mArgs.putCharSequenceArray(SINGLE_CHOICE_ITEMS, items);
            return this;
        }

        public Builder extraArgs(@Nullable Bundle extraArgs) {
            // A null bundle is stored as null and adds no extras to the result.
            mArgs.putBundle(EXTRA_ARGS, extraArgs);
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public AlarmDialogFragmentNew build() {
            final AlarmDialogFragmentNew dialog = new AlarmDialogFragmentNew();
            // Arguments travel with the fragment, so a dialog restored by the fragment manager
            // keeps its texts and target.
            dialog.setArguments(mArgs);
            // Applied to the fragment, which passes it on to its dialog.
            dialog.setCancelable(mCancelable);
            return dialog;
        }
    }
}
