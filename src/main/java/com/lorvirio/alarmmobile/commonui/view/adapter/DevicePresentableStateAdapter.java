package com.lorvirio.alarmmobile.commonui.view.adapter;

import com.lorvirio.alarmmobile.commonui.presentable.DevicePresentable;
import com.lorvirio.alarmmobile.commonui.view.listener.CardClickListener;

/**
 * Keeps a device view in step with its presentable: a new presentable updates the view, and a tap
 * on the view is reported with data of type {@code C} (such as a pending command) to the card's
 * click listener.
 */
public abstract class DevicePresentableStateAdapter<V extends AdapterView<?>, P extends DevicePresentable<?>, C> {
    protected final V mDeviceView;
    protected P mPresentable;
    private CardClickListener<C> mCardClickListener;

    public DevicePresentableStateAdapter(V view, P presentable) {
        mDeviceView = view;
        mPresentable = presentable;
    }

    public P getPresentable() {
        return mPresentable;
    }

    /**
     * Whether the device can be controlled now.
     */
    public boolean isEnabled() {
        return mPresentable.isEnabled();
    }

    public boolean isDeviceInMalfunction() {
        return mPresentable.isInMalfunction();
    }

    /**
     * Shows {@code presentable} in the view.
     */
    public void setItemAndUpdate(P presentable) {
        mPresentable = presentable;
        updateView();
    }

    public void updateView() {
        mDeviceView.update();
    }

    public void setCardClickListener(CardClickListener<C> cardClickListener) {
        mCardClickListener = cardClickListener;
    }

    /**
     * Reports a tap on the device view; nothing happens without a listener.
     */
    protected void cardClicked(C data) {
        if (mCardClickListener != null) {
            mCardClickListener.cardClicked(data);
        }
    }
}
