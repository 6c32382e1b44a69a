package com.lorvirio.alarmmobile.commonui.presentable;

import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection;
import com.lorvirio.alarmmobile.commonui.collection.ResTuple;
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem;
import com.lorvirio.alarmmobile.util.Behavior;

import java.util.Set;

/**
 * A device tile for an item with numbered states. Icon, colours and state text come from the
 * resources' tuple for the item's state. While a command is polled for the item, the tile shows
 * the polling text of the state the command asks for.
 */
public abstract class MultiStateItemPresentable<T extends MultiStateItem, RS extends BaseResourcesCollection>
        extends BaseDevicePresentable<T, RS, Integer> {

    public MultiStateItemPresentable(int customerId, boolean isClickable, Behavior onClickBehavior,
                                     Behavior onLongClickBehavior, Behavior onDialogFinishedBehavior,
                                     T item, RS resources, boolean isEditable) {
        super(item, resources, customerId, isClickable, onClickBehavior, onLongClickBehavior,
                onDialogFinishedBehavior, isEditable);
    }

    /**
     * The state a command sent for this item asks for, shown while it is polled; null for none.
     */
    protected abstract Integer getDesiredState();

    /**
     * The ids of the items of this kind whose commands are being polled.
     */
    public abstract Set<Integer> getPollingIds();

    @Override
    public int getId() {
        return mItem.getId();
    }

    @Override
    public boolean isDevicePolling() {
        return getPollingIds().contains(getId());
    }

    @Override
    public Integer getDeviceStatus() {
        return mItem.getItemStatus();
    }

    private ResTuple getTuple() {
        return mResources.getResTuple(getDeviceStatus());
    }

    @Override
    public int getIcon() {
        return getTuple().getIcon();
    }

    @Override
    public int getIconHd() {
        return getTuple().getIconHd();
    }

    @Override
    public int getDeviceStatusColor() {
        return getTuple().getColor();
    }

    @Override
    public int getDeviceStatusColorHd() {
        return getTuple().getColorHd();
    }

    @Override
    public int getDeviceStatusDescriptionColor() {
        return getTuple().getColorText();
    }

    @Override
    public CharSequence getDeviceDescription() {
        return "";
    }

    @Override
    public CharSequence getDeviceStatusDescription() {
        Integer desiredState = getDesiredState();
        if (isDevicePolling() && desiredState != null) {
            return mResources.getResTuple(desiredState).getPollingStr();
        }
        return getTuple().getStr();
    }
}
