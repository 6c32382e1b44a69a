package com.lorvirio.alarmmobile.commonui.presentable;

import com.lorvirio.alarmmobile.commonui.R;
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection;
import com.lorvirio.alarmmobile.util.Behavior;

/**
 * Base DevicePresentable providing default values for most presentable properties
 */
public abstract class BaseDevicePresentable<T, RS extends BaseResourcesCollection, S> implements DevicePresentable<S>, ActionablePresentable {
    protected int mCustomerId;
    protected T mItem;
    protected RS mResources;
    /**
     * Defaults to a span of 1 until setSpan is called.
     */
    private int mSpanSize = 1;

    protected boolean mIsClickable;
    private final boolean mIsEditable;
    protected Behavior mOnClickBehavior, mOnLongClickBehavior, mOnDialogFinishedBehavior;

    // Action button
    private int mActionIcon;
    /**
     * Null until setOnActionBehavior is called, as is the action icon until setActionIcon (it
     * stays 0).
     */
    protected Behavior<ActionablePresentable> mOnActionBehavior;

    /**
     * @param item Item to reference
     * @param resources Resource collection to provide string resources if any
     * @param customerId Customer id
     * @param isClickable Is the device clickable in its current state
     * @param onClickBehavior Behavior on click
     * @param onLongClickBehavior Behavior on long click
     * @param onDialogFinishedBehavior Behavior when a dialog is finished
     * @param isEditable Is it possible to edit this device presentable
     */
    public BaseDevicePresentable(T item, RS resources, int customerId, boolean isClickable, Behavior onClickBehavior, Behavior onLongClickBehavior, Behavior onDialogFinishedBehavior, boolean isEditable) {
        // Behaviors may be null; the getters return them unchanged.
        mItem = item;
        mResources = resources;
        mCustomerId = customerId;
        mIsClickable = isClickable;
        mOnClickBehavior = onClickBehavior;
        mOnLongClickBehavior = onLongClickBehavior;
        mOnDialogFinishedBehavior = onDialogFinishedBehavior;
        mIsEditable = isEditable;
    }

    public T getItem() {
        return mItem;
    }

    @Override
    public int getCustomerId() {
        return mCustomerId;
    }

    @Override
    public boolean isEnabled() {
        // Requires both flags. A subclass returning false from supportsRemoteControl disables the
        // tile whatever mIsClickable says.
        return mIsClickable && supportsRemoteControl();
    }

    @Override
    public boolean isDevicePolling() {
        return false;
    }

    @Override
    public int getSpan() {
        return mSpanSize;
    }

    @Override
    public void setSpan(int span) {
        mSpanSize = span;
    }

    @Override
    public int getTileId() {
        // The tile id is the same as getId(), which subclasses supply.
        return getId();
    }

    @Override
    public Behavior getOnClickBehavior() {
        return mOnClickBehavior;
    }

    @Override
    public Behavior getOnLongClickBehavior() {
        return mOnLongClickBehavior;
    }

    @Override
    public CharSequence getContentDescription() {
        // Empty by default; subclasses override this to give a real description.
        return "";
    }

    @Override
    public CharSequence getActionDescription() {
        return "";
    }

    @Override
    public int getAccessibilityInstructionRes() {
        // Returns the empty-string resource rather than 0, so the result is always a resolvable
        // string id unless overridden.
        return R.string.empty_string;
    }

    @Override
    public boolean isHiddenFromPeek() {
        return false;
    }

    @Override
    public Behavior getOnDialogFinishedBehavior() {
        return mOnDialogFinishedBehavior;
    }

    @Override
    public boolean supportsRemoteControl() {
        return true;
    }

    @Override
    public boolean isSecurelyEnrolled() {
        return true;
    }

    @Override
    public String getIconUrl() {
        // Null means the device has no icon URL.
        return null;
    }

    @Override
    public int getActionIcon() {
        return mActionIcon;
    }

    @Override
    public void setActionIcon(int actionIcon) {
        mActionIcon = actionIcon;
    }

    @Override
    public Behavior<ActionablePresentable> getOnActionBehavior() {
        return mOnActionBehavior;
    }

    @Override
    public void setOnActionBehavior(Behavior<ActionablePresentable> onActionBehavior) {
        mOnActionBehavior = onActionBehavior;
    }

    /**
     * By default the device does not have any error status
     */
    @Override
    public int getDeviceErrorStringResId() {
        // 0 means no error string. This default pairs with hasDeviceErrorText returning false.
        return 0;
    }

    /**
     * By default the device does not have any error status
     */
    @Override
    public int getDeviceStatusDescriptionColor() {
        return 0;
    }

    /**
     * By default the device does not have any error status
     */
    @Override
    public boolean hasDeviceErrorText() {
        return false;
    }

    /**
     * By default we assume the device is not malfunctioning
     */
    @Override
    public boolean isInMalfunction() {
        return false;
    }
}
