package com.lorvirio.alarmmobile.commonui.presentable;

/**
 * Presentable Factory interface
 */
@SuppressWarnings("WeakerAccess")
public interface PresentableFactory<S, D extends DevicePresentable> {
    /**
     * Creates a new DevicePresentable from the given item
     * @param source Source item
     * @return Newly instantiated Presentable for consumption by UI elements
     */
    D newPresentable(S source);

    /**
     * Creates a new DevicePresentable from the given item using the given params
     * @param source Source item
     * @param presentableParams Params to pass to the presentable
     * @return Newly instantiated Presentable for consumption by UI elements
     */
    D newPresentable(S source, PresentableParams presentableParams);
}
