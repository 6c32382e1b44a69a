/*
 * Draws one check-box row per device and keeps the picked device ids in a set that outlives the
 * rows. setDevices rebuilds the rows and restores earlier picks. Each tick change updates the set
 * and calls the selection callback. The getters read the set in list order. Ids are the key
 * throughout, so two devices sharing an id share one pick.
 */
package com.lorvirio.alarmmobile.android.feature.openclose.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lorvirio.alarmmobile.commonui.presentable.OpenCloseDevicePresentable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The devices of an open/close screen, one check box each (name and state): the user picks one or
 * several to command. Picks survive a refresh of the list.
 */
public class BasicSingleMultiView extends LinearLayout {

    /**
     * Kept across setDevices calls, so picks survive a refresh. At the end of each call it is
     * trimmed to the ids still listed.
     */
    private final Set<Integer> mSelectedIds = new HashSet<>();
    /**
     * A copy of the last list given, in its order. The getters walk this copy, so their results
     * follow the list order.
     */
    private final List<OpenCloseDevicePresentable<?, ?>> mDevices = new ArrayList<>();
    private Runnable mOnSelectionChanged;

    public BasicSingleMultiView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnSelectionChanged(Runnable onSelectionChanged) {
        mOnSelectionChanged = onSelectionChanged;
    }

    public void setDevices(List<? extends OpenCloseDevicePresentable<?, ?>> devices) {
        removeAllViews();
        mDevices.clear();
        mDevices.addAll(devices);
        Set<Integer> ids = new HashSet<>();
        for (OpenCloseDevicePresentable<?, ?> device : devices) {
            ids.add(device.getId());
            CheckBox row = new CheckBox(getContext());
            row.setText(device.getDeviceDescription() + " · " + device.getDeviceStatusDescription());
            // A row starts ticked if it was picked before or if the presentable says it is
            // checked, and either way its id joins the picks. For example, device 7 picked earlier
            // stays ticked after a refresh even when its isChecked is false.
            row.setChecked(mSelectedIds.contains(device.getId()) || device.isChecked());
            if (row.isChecked()) {
                mSelectedIds.add(device.getId());
            }
            // The listener is attached after setChecked, so building the rows never calls the
            // selection callback.
            row.setOnCheckedChangeListener((button, checked) -> {
                if (checked) {
                    mSelectedIds.add(device.getId());
                } else {
                    mSelectedIds.remove(device.getId());
                }
                if (mOnSelectionChanged != null) {
                    mOnSelectionChanged.run();
                }
            });
            addView(row);
        }
        // Drops picks for devices no longer listed: picks {3, 7} with a new list of devices 7 and
        // 9 leave {7}.
        mSelectedIds.retainAll(ids);
    }

    /**
     * The result follows the list order, not the order of picking, and leaves out any id no longer
     * listed.
     */
    public ArrayList<Integer> getSelectedDevicesIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (OpenCloseDevicePresentable<?, ?> device : mDevices) {
            if (mSelectedIds.contains(device.getId())) {
                ids.add(device.getId());
            }
        }
        return ids;
    }

    /**
     * The state of the first picked device, or -1 when none is picked.
     */
    public int getSelectedDeviceState() {
        for (OpenCloseDevicePresentable<?, ?> device : mDevices) {
            if (mSelectedIds.contains(device.getId())) {
                return device.getDeviceStatus();
            }
        }
        return -1;
    }

    /**
     * True when every picked device is in the same state.
     */
    public boolean isSelectedDeviceStateAllOpenOrClosed() {
        // With nothing picked, the state is -1 and no device passes the check below, so the result
        // is true.
        int state = getSelectedDeviceState();
        for (OpenCloseDevicePresentable<?, ?> device : mDevices) {
            if (mSelectedIds.contains(device.getId()) && device.getDeviceStatus() != state) {
                return false;
            }
        }
        return true;
    }

    /**
     * The set is cleared first. Each box that was ticked then fires its listener as it unticks, so
     * the selection callback runs once for every previously ticked row.
     */
    public void uncheckAllDevices() {
        mSelectedIds.clear();
        for (int i = 0; i < getChildCount(); i++) {
            ((CheckBox) getChildAt(i)).setChecked(false);
        }
    }
}
