package com.lorvirio.alarmmobile.commonui.presentable;

import androidx.fragment.app.DialogFragment;

import com.lorvirio.alarmmobile.util.Behavior;

/**
 * A tile on the dashboard: what a click, a long click and a finished dialog do, the dialog a tile
 * opens, and the tile's place in the grid.
 */
public interface TilePresentable {
    Behavior getOnClickBehavior();

    Behavior getOnLongClickBehavior();

    Behavior getOnDialogFinishedBehavior();

    /**
     * The dialog opened from the tile for {@code action}, reporting under {@code requestKey}; null
     * when the tile opens none.
     */
    DialogFragment getDialogFragment(int action, String requestKey);

    int getCustomerId();

    /**
     * How many grid columns the tile spans.
     */
    int getSpan();

    void setSpan(int span);

    int getPresentableType();

    /**
     * True when the tile is left out of the dashboard's peek (collapsed) view.
     */
    boolean isHiddenFromPeek();

    int getTileId();
}
