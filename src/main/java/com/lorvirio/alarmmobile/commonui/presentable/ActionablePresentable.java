package com.lorvirio.alarmmobile.commonui.presentable;

import com.lorvirio.alarmmobile.util.Behavior;

/**
 * A presentable with an action button: its icon and what pressing it does.
 */
public interface ActionablePresentable {
    int getActionIcon();

    void setActionIcon(int actionIcon);

    Behavior<ActionablePresentable> getOnActionBehavior();

    void setOnActionBehavior(Behavior<ActionablePresentable> onActionBehavior);
}
