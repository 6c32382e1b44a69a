package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

import android.content.Context;

import com.lorvirio.alarmmobile.android.webservice.response.ActionSet;
import com.lorvirio.alarmmobile.commonui.presentable.RecyclableListItemPresentable;
import com.lorvirio.alarmmobile.util.Behavior;

/**
 * This class represents an abstract presentable to represent scenes displayed in a recycler view.
 */
public abstract class BaseSceneRecyclableListItemPresentable implements
        RecyclableListItemPresentable {

    /**
     * Protected and not final, so subclasses may read or replace the action set.
     */
    protected ActionSet mActionSet;
    private final Behavior mOnClickBehavior;
    /**
     * Package-private and only stored here. Outside the package it is read through
     * getShouldAllowEmptySceneExecution.
     */
    boolean shouldAllowEmptySceneExecution;

    public BaseSceneRecyclableListItemPresentable(ActionSet actionSet, Behavior onClickBehavior, boolean shouldAllowEmptySceneExecution) {
        mActionSet = actionSet;
        mOnClickBehavior = onClickBehavior;
        this.shouldAllowEmptySceneExecution = shouldAllowEmptySceneExecution;
    }

    public Behavior getOnClickBehavior() {
        return mOnClickBehavior;
    }

    /**
     * Getter for the action set associated in the presentable.
     *
     * @return the action set.
     */
    public ActionSet getActionSet() {
        return mActionSet;
    }

    /**
     * Getter for the scene image id to be displayed in an image view of the presentable
     *
     * @return scene image id
     */
    public abstract int getSceneImageId();

    /**
     * Getter for the scene color of the image in the presentable
     *
     * @param context context to get colors
     * @return scene color
     */
    public abstract int getSceneColor(Context context);

    public boolean getShouldAllowEmptySceneExecution() {
        return shouldAllowEmptySceneExecution;
    }
}
