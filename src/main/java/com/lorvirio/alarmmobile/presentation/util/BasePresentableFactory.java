/*
 * Serves as a base for factories that turn a source object into a device presentable. The
 * application and a set of default params are stored at construction. The one-argument
 * newPresentable forwards to the abstract two-argument form with those defaults.
 */
package com.lorvirio.alarmmobile.presentation.util;

import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.commonui.presentable.DevicePresentable;
import com.lorvirio.alarmmobile.commonui.presentable.PresentableFactory;
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams;

public abstract class BasePresentableFactory<S, D extends DevicePresentable>
        implements PresentableFactory<S, D> {
    protected AlarmApplication mAlarmApplication;
    protected PresentableParams mDefaultParams;

    public BasePresentableFactory(AlarmApplication alarmApplication,
                                  PresentableParams DefaultParams) {
        super();
        this.mAlarmApplication = alarmApplication;
        mDefaultParams = DefaultParams;
    }
    @Override
    public D newPresentable(final S source) {
        // Defaults are whatever was passed to the constructor, null included, and subclasses
        // receive them unchanged.
        return newPresentable(source, mDefaultParams);
    }
    @Override
    public abstract D newPresentable(final S source, final PresentableParams params);
}
