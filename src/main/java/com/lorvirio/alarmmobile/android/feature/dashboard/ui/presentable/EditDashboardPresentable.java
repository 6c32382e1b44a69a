/*
 * Fixed dashboard tile for editing the dashboard. Click and long click run the same behavior, the
 * tile spans two columns, it stays hidden from peek, and it opens no dialog or feature screen.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

import androidx.fragment.app.DialogFragment;

import com.lorvirio.alarmmobile.commonui.presentable.TilePresentable;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.presentation.presentable.TilePresentableWithFragment;
import com.lorvirio.alarmmobile.util.Behavior;

public class EditDashboardPresentable implements
        TilePresentableWithFragment {

    private final Behavior<TilePresentable> mAdtEditDashboardClickBehavior;
    /**
     * Represents the customer id of the tile.
     */
    private final int mCustomerId;
    private final boolean mIsClickable;

    public EditDashboardPresentable(int customerId, Behavior<TilePresentable> clickBehavior, boolean isClickable) {

        mAdtEditDashboardClickBehavior = clickBehavior;
        mIsClickable = isClickable;
        mCustomerId = customerId;
    }

    @Override
    public Behavior getOnClickBehavior() {
        return mAdtEditDashboardClickBehavior;
    }

    public boolean isEnabled() {
        // The enabled state is just the isClickable flag given at construction.
        return mIsClickable;
    }

    @Override
    public Behavior getOnLongClickBehavior() {
        return mAdtEditDashboardClickBehavior;
    }

    @Override
    public Behavior getOnDialogFinishedBehavior() {
        return null;
    }

    @Override
    public DialogFragment getDialogFragment(int action, String requestKey) {
        return null;
    }

    @Override
    public AlarmFragment getFeatureScreenFragment() {
        return null;
    }

    @Override
    public int getCustomerId() {
        return mCustomerId;
    }

    @Override
    public int getSpan() {
        return 2;
    }

    /**
     * Span changes are ignored, so getSpan stays 2 whatever is passed.
     */
    @Override
    public void setSpan(int span) { //EMPTY
    }

    @Override
    public int getPresentableType() {
        // Type 5 sets this tile apart from the scene (3) and light (1) presentables in this
        // package.
        return 5;
    }

    @Override
    public boolean isHiddenFromPeek() {
        return true;
    }

    @Override
    public int getTileId() {
        // A constant tile id that does not depend on mCustomerId, so every instance reports the
        // same value.
        return -1234;
    }
}
