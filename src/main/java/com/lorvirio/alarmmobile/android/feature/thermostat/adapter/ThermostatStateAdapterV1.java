/*
 * Backs the thermostat device view. It loads the active setpoints and their valid ranges from the
 * presentable for the current temperature mode, draws the mode and target temperatures, and tells
 * the view which step buttons and extra panels to enable. getTempCommandRequestAndState turns
 * edited setpoints into a thermostat mode request. The update step methods change mLowerBound and
 * mUpperBound in place, while updateView reloads them through initSetpoints and so discards unsent
 * edits. Write and schedule permissions are read once, in the constructor.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.adapter;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ThermostatPresentable;
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.BackendImagesEnumPresentable;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatViewChangeSchedulesReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatDeviceView;
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.thermostat.businessobject.ThermostatTemperatureModeEnum;
import com.lorvirio.alarmmobile.model.thermostat.webservice.request.SetThermostatModeRequest;
import com.lorvirio.alarmmobile.uberpolling.model.ThermostatStateItem;

import org.apache.commons.lang3.tuple.ImmutablePair;

public class ThermostatStateAdapterV1 extends BaseThermostatStateAdapter {
    private final boolean mCanControlThermostat;
    private final boolean mCanViewRemoteTemperatureSensors;
    private final boolean mCanViewSchedules;
    /**
     * The editable setpoints. mUpperBound is the single setpoint outside auto mode (cool or heat
     * setback) and the cool setpoint in auto mode. mLowerBound is the heat setpoint in auto mode
     * and 0 otherwise.
     */
    private double mLowerBound;
    private double mUpperBound;

    // Min and max values for lower temperature
    private int mMinLowerBound;
    /**
     * Limits for modes that do not use them stay 0, which keeps the matching step checks false.
     */
    private int mMaxLowerBound;

    // Min and max values for upper temperature
    private int mMinUpperBound;
    private int mMaxUpperBound;

    /**
     * Minimum gap kept between the two setpoints in auto mode; 0 in every other mode.
     */
    private double mAutoSetpointBuffer;

    private final AlarmApplication mAlarmApplication;

    public ThermostatStateAdapterV1(ThermostatDeviceView deviceView,
                                    ThermostatPresentable device,
                                    AlarmApplication alarmApplication,
                                    IMultiSystemAccessManager accessManager) {
        super(deviceView, device, alarmApplication, accessManager, alarmApplication.getUberPollingManager());
        mAlarmApplication = alarmApplication;
        // Permissions are captured once, so a permission change is only seen by a newly built
        // adapter.
        mCanControlThermostat = accessManager.hasSufficientPermissions(new ThermostatsWritePermissionChecker());
        mCanViewSchedules = accessManager.hasSufficientPermissions(new ThermostatViewChangeSchedulesReadPermissionChecker());
        // Remote temperature sensor visibility reuses the schedules read permission; no separate
        // checker is consulted.
        mCanViewRemoteTemperatureSensors = mCanViewSchedules;
        // Registers with the view only after all permission fields are set.
        deviceView.setAdapter(this);
    }

    @Override
    public void updateView() {
        super.updateView();

        // Setpoints must be reloaded before the mode UI formats mUpperBound and mLowerBound.
        initSetpoints();

        updateThermostatTemperatureModeUI();
    }

    private void updateThermostatTemperatureModeUI() {
        final ThermostatTemperatureModeEnum temperatureMode = ThermostatTemperatureModeEnum.fromInt(mPresentable.getTemperatureMode());
        // formattedHeatingValue always formats mUpperBound. formattedCoolingValue formats
        // mLowerBound in auto mode and mUpperBound otherwise, so outside auto both strings show
        // the same active setpoint.
        final String formattedHeatingValue = ThermostatUtils.formatSetpointWithStepValue(mUpperBound, mPresentable.getSetpointStepValue(), false, mAlarmApplication.getContext().getResources());
        final String formattedCoolingValue = ThermostatUtils.formatSetpointWithStepValue((temperatureMode == ThermostatTemperatureModeEnum.AUTO_MODE) ? mLowerBound : mUpperBound, mPresentable.getSetpointStepValue(), false, mAlarmApplication.getContext().getResources());


        if (mPresentable.isInMalfunction()) {
            ((ThermostatDeviceView) mDeviceView).showMalfunctionUi();
            // Returning here skips the mode switch, so no mode or target temperature calls are
            // made while the device is malfunctioning.
            return;
        } else {
            ((ThermostatDeviceView) mDeviceView).hideMalfunctionUi();
        }

        switch (temperatureMode) {
            case COOL_MODE:
                ((ThermostatDeviceView) mDeviceView).showCoolMode();
                ((ThermostatDeviceView) mDeviceView).showTargetTempsCoolMode(formattedHeatingValue);
                break;

            case AUX_HEAT_MODE:
                ((ThermostatDeviceView) mDeviceView).showAuxHeatMode();
                ((ThermostatDeviceView) mDeviceView).showTargetTempsHeatMode(formattedCoolingValue);
                break;

            case HEAT_MODE:
                ((ThermostatDeviceView) mDeviceView).showHeatMode();
                ((ThermostatDeviceView) mDeviceView).showTargetTempsHeatMode(formattedCoolingValue);
                break;

            case AUTO_MODE:
                ((ThermostatDeviceView) mDeviceView).showAutoMode();
                ((ThermostatDeviceView) mDeviceView).showTargetTempsAutoMode(formattedHeatingValue, formattedCoolingValue);
                break;

            // Any mode not listed above, off mode included, shows the off display with no target
            // temperatures.
            default:
                ((ThermostatDeviceView) mDeviceView).showOffMode();
                break;
        }
    }

    @Override
    protected void initSetpoints() {
        // Zeroes every field first so nothing survives a mode change. For example, after leaving
        // auto mode, mLowerBound and mAutoSetpointBuffer stay 0 in cool or heat mode, and the
        // bound checks rely on that.
        mUpperBound = 0;
        mLowerBound = 0;
        mMinLowerBound = 0;
        mMaxLowerBound = 0;
        mMinUpperBound = 0;
        mMaxUpperBound = 0;
        mAutoSetpointBuffer = 0;
        setHasLowerBound(false);
        setOptOutCommandConfirmed(false);
        switch (ThermostatTemperatureModeEnum.fromInt(getTemperatureMode())) {

            case COOL_MODE:
                mUpperBound = mPresentable.getAcSetBack();
                mMinUpperBound = mPresentable.getMinValidCoolTemp();
                mMaxUpperBound = mPresentable.getMaxValidCoolTemp();
                break;

            case AUX_HEAT_MODE:
            // Aux heat shares heat mode's setback and valid range.
            case HEAT_MODE:
                mUpperBound = mPresentable.getHeaterSetBack();
                mMinUpperBound = mPresentable.getMinValidHeatTemp();
                mMaxUpperBound = mPresentable.getMaxValidHeatTemp();
                break;

            case AUTO_MODE:
                mLowerBound = mPresentable.getHeaterSetBack();
                mMinLowerBound = mPresentable.getMinValidHeatTemp();
                mMaxLowerBound = mPresentable.getMaxValidHeatTemp();

                mUpperBound = mPresentable.getAcSetBack();
                mMinUpperBound = mPresentable.getMinValidCoolTemp();
                mMaxUpperBound = mPresentable.getMaxValidCoolTemp();

                mAutoSetpointBuffer = mPresentable.getAutoSetpointBuffer();
                setHasLowerBound(true);
                break;

            // Other modes keep everything at 0, so every up and down check returns false (for
            // example 0 < 0 and 0 > 0).
            default:
                break;
        }
    }

    public boolean canControlThermostat() {
        return mCanControlThermostat;
    }

    public boolean canSeeSchedules() {
        // Schedules need device support, a mode other than off, and the schedules read permission,
        // all three together.
        return mPresentable.getSupportsSchedules() && getTemperatureMode() != ThermostatTemperatureModeEnum.OFF_MODE.getValue() && mCanViewSchedules;
    }

    public boolean canSeeRemoteTemperatureSensors() {
        return mCanViewRemoteTemperatureSensors;
    }

    public double getLowerBound() {
        return mLowerBound;
    }

    public double getUpperBound() {
        return mUpperBound;
    }

    public boolean canUpdateLowerBoundUpButton() {
        // Example in auto mode with heat 68, cool 74 and buffer 3: the heat setpoint may rise
        // while it is below 71, so with a step of 1 it stops at 71 and the gap never falls under
        // 3. Outside auto mode this is false. Unlike canEnableLowerBoundUpButton, it does not
        // consult mCanControlThermostat.
        return mLowerBound < mMaxLowerBound && mLowerBound < mUpperBound - mAutoSetpointBuffer;
    }

    public void updateLowerBoundUpButton() {
        // Adds one setpoint step with no range check; only the matching canUpdate method keeps the
        // value within its limits.
        mLowerBound += mPresentable.getSetpointStepValue();
    }

    public boolean canUpdateLowerBoundDownButton() {
        return canEnableLowerBoundDownButton();
    }

    public void updateLowerBoundDownButton() {
        // Same unchecked step, downward.
        mLowerBound -= mPresentable.getSetpointStepValue();
    }

    public boolean canUpdateUpperBoundUpButton() {
        return canEnableUpperBoundUpButton();
    }

    public void updateUpperBoundUpButton() {
        // Same unchecked step on the upper setpoint.
        mUpperBound += mPresentable.getSetpointStepValue();
    }

    public boolean canUpdateUpperBoundDownButton() {
        // Outside auto mode the lower bound and buffer are both 0, so the second clause only asks
        // for mUpperBound above 0. In auto mode with heat 68 and buffer 3, the cool setpoint may
        // fall while it is above 71. There is no permission check here.
        return mUpperBound > mMinUpperBound && mUpperBound > (mLowerBound + mAutoSetpointBuffer);

    }

    public void updateUpperBoundDownButton() {
        // Same unchecked step on the upper setpoint, downward.
        mUpperBound -= mPresentable.getSetpointStepValue();
    }

    public boolean canEnableUpperBoundUpButton() {
        return mUpperBound < mMaxUpperBound && mCanControlThermostat;
    }

    public boolean canEnableUpperBoundDownButton() {
        // Disabled at or below mMinUpperBound, in auto mode once the gap is at or under the buffer
        // (74 − 71 = 3 with buffer 3), or without write permission.
        return !(mUpperBound <= mMinUpperBound ||
                (getTemperatureMode() == ThermostatTemperatureModeEnum.AUTO_MODE.getValue() && ((mUpperBound - mLowerBound) <= mAutoSetpointBuffer)) || !mCanControlThermostat);
    }

    public boolean canEnableLowerBoundUpButton() {
        // Mirrors the upper-down check: the heat setpoint cannot rise once it reaches
        // mMaxLowerBound, or once the auto-mode gap is at or under the buffer.
        return !((mLowerBound >= mMaxLowerBound) ||
                (getTemperatureMode() == ThermostatTemperatureModeEnum.AUTO_MODE.getValue() && ((mUpperBound - mLowerBound) <= mAutoSetpointBuffer)) || !mCanControlThermostat);
    }

    public boolean canEnableLowerBoundDownButton() {
        return mLowerBound > mMinLowerBound && mCanControlThermostat;
    }

    public boolean hasRemoteTemperatureSensors() {
        // True when at least one sensor is selected; the selection can include the thermostat's
        // own id.
        return !((ThermostatPresentable) mPresentable).getSelectedRemoteTemperatureSensorIdsList().isEmpty();
    }

    public boolean supportsRts() {
        return mPresentable.supportsRemoteTempSensorPairing();
    }

    public String getRtsDescriptionText() {
        String descriptionText;
        // If the thermostat's own id is selected, its device description is shown; otherwise the
        // first selected sensor's name is shown. An empty list throws IndexOutOfBoundsException at
        // get(0), and hasRemoteTemperatureSensors tells whether the list has entries.
        if (((ThermostatPresentable) mPresentable).getSelectedRemoteTemperatureSensorIdsList().contains(mPresentable.getId())) {
            descriptionText = mPresentable.getDeviceDescription();
        } else {
            Integer firstSensorId = ((ThermostatPresentable) mPresentable).getSelectedRemoteTemperatureSensorIdsList().get(0);
            descriptionText = getRtsItemById(firstSensorId).getName();
        }
        return descriptionText;
    }

    public boolean shouldShowExtraSensors() {
        // Needs at least two selected sensors as well as pairing support.
        return ((ThermostatPresentable) mPresentable).getSelectedRemoteTemperatureSensorIdsList().size() > 1 && supportsRts();
    }

    public int getNumberOfExtraSensors() {
        // Counts selections beyond the one named in the description: 3 selected gives 2, and an
        // empty list gives -1.
        return ((ThermostatPresentable) mPresentable).getSelectedRemoteTemperatureSensorIdsList().size() - 1;
    }

    public boolean showFanMode() {
        // Fan mode needs a presentable, fan support and a non-empty list of supported modes.
        return mPresentable != null && ((ThermostatPresentable) mPresentable).getSupportsFanMode() && !((ThermostatPresentable) mPresentable).getSupportedFanModesList().isEmpty();
    }

    public int getCurrentFanModeGlyph() {
        return ThermostatUtils.getFanModeGlyph(getCurrentFanMode());
    }

    public int getEventTransparencyIcon() {
        return BackendImagesEnumPresentable.image(getActiveEventTransparencyItem().getIcon());
    }

    public String getEventTransparencyText() {
        return getActiveEventTransparencyItem().getShortEventDescriptionText();
    }

    public boolean canClickEventTransparencyDetails() {
        // Details are clickable only when the full description text is non-empty; the short text
        // alone is not enough.
        return!StringUtils.isNullOrEmpty(getActiveEventTransparencyItem().getEventDescriptionText());
    }
    /**
     * Accepts pending state changes
     * Builds state item and request for the new state
     */
    @Override
    public ImmutablePair<SetThermostatModeRequest, ThermostatStateItem> getTempCommandRequestAndState() {
        // Both values stay null unless a setpoint differs from the current setback, so an
        // unchanged setpoint or a mode without setpoints yields a pair of nulls.
        ThermostatStateItem thermostatStateItem = null;
        SetThermostatModeRequest setThermostatModeRequest = null;
        switch (ThermostatTemperatureModeEnum.fromInt(getTemperatureMode())) {

            case COOL_MODE:
                // Example: with a cool setback of 72, two down steps of 1 give mUpperBound 70.
                // That differs from 72, so a request for 70 is built, and the desired state keeps
                // the current heat setback.
                if (mUpperBound != getAcSetBack()) {
                    thermostatStateItem = buildDesiredThermostatState(mUpperBound, getHeaterSetBack());
                    setThermostatModeRequest = new SetThermostatModeRequest(mAlarmApplication.getSelectedCustomerId(), mPresentable.getId(), getTemperatureMode(), getProgrammingMode(), mUpperBound, true);
                } else {
                    // Nothing changed, so the view is redrawn from the presentable, which reloads
                    // the setpoints.
                    updateView();
                }
                break;

            case AUX_HEAT_MODE:
            case HEAT_MODE:
                if (mUpperBound != getHeaterSetBack()) {
                    // Heat modes put the edited value second in the desired state and keep the
                    // current cool setback first, the same cool-then-heat order used in auto mode.
                    thermostatStateItem = buildDesiredThermostatState(getAcSetBack(), mUpperBound);
                    setThermostatModeRequest = new SetThermostatModeRequest(mAlarmApplication.getSelectedCustomerId(), mPresentable.getId(), getTemperatureMode(), getProgrammingMode(), mUpperBound, true);
                } else {
                    updateView();
                }
                break;

            case AUTO_MODE:
                // A change to either setpoint is enough. The request then carries both setpoints,
                // cool first and heat second.
                if (mLowerBound != getHeaterSetBack() || mUpperBound != getAcSetBack()) {
                    thermostatStateItem = buildDesiredThermostatState(mUpperBound, mLowerBound);
                    setThermostatModeRequest = new SetThermostatModeRequest(mAlarmApplication.getSelectedCustomerId(), mPresentable.getId(), getTemperatureMode(), getProgrammingMode(), mUpperBound, mLowerBound, true);
                } else {
                    updateView();
                }
                break;

            // Off mode and other modes build nothing, and unlike the unchanged cases they do not
            // call updateView.
            default:
                break;
        }
        return new ImmutablePair<>(setThermostatModeRequest, thermostatStateItem);
    }
}
