package com.lorvirio.alarmmobile.commonui.presentable;

import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection;
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem;
import com.lorvirio.alarmmobile.util.Behavior;

/**
 * A tile for a device that opens and closes, such as a door reader or gate. A checked tile is the
 * one chosen in a list.
 */
public abstract class OpenCloseDevicePresentable<T extends MultiStateItem, RS extends BaseResourcesCollection>
        extends MultiStateItemPresentable<T, RS> {

    private boolean mIsChecked;

    public OpenCloseDevicePresentable(int customerId, boolean isClickable, Behavior onClickBehavior,
                                      Behavior onLongClickBehavior, Behavior onDialogFinishedBehavior,
                                      T item, RS resources, boolean isChecked, boolean isEditable) {
        super(customerId, isClickable, onClickBehavior, onLongClickBehavior, onDialogFinishedBehavior,
                item, resources, isEditable);
        mIsChecked = isChecked;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(boolean isChecked) {
        mIsChecked = isChecked;
    }
}
