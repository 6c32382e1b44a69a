/*
 * Holds a thermostat's humidity settings taken from a settings response. The initial setpoints and
 * enabled flags are kept alongside working copies that start equal to them. Setpoints outside the
 * device's reported min/max are replaced with fixed defaults at construction. Parcelable support
 * writes and reads all seventeen fields as ints in one fixed order, so the writer and the reader
 * must change together.
 */
package com.lorvirio.alarmmobile.model.thermostat.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.model.thermostat.webservice.response.GetThermostatSettingsResponse;

public class ThermostatHumidityControl implements Parcelable {

	private final int mInitHumidifySetpoint;
	private final int mInitDehumidifySetpoint;

	private final boolean mInitHumidifySetpointEnabled;
	private final boolean mInitDehumidifySetpointEnabled;

	private int mHumidifySetpoint;
	private int mDehumidifySetpoint;

	private boolean mHumidityControlEnabled; // Master on/off switch
	private boolean mHumidityMaximumEnabled; //Dehumidify Setpoint on/off
	private boolean mHumidityMinimumEnabled; //Humidify Setpoint on/off

	private final boolean mSupportsHumidify;
	private final boolean mSupportsDehumidify;
	private final boolean mUsesAcDehumidification;

	/**
	 * Only assigned from a parcel; the response constructor leaves it false.
	 */
	private boolean mChangedHumidityValues;

	/**
	 * Bounds reported by the device; the constructor uses them to validate the incoming setpoints.
	 */
	private final int mMinDehumidifySetpoint;
	private final int mMaxDehumidifySetpoint;
	private final int mMinHumidifySetpoint;
	private final int mMaxHumidifySetpoint;

	public ThermostatHumidityControl(final GetThermostatSettingsResponse response) {

		mSupportsHumidify = response.getThermostatSettingsItem().getSupportsHumidifierMode();
		mSupportsDehumidify = response.getThermostatSettingsItem().getSupportsDehumidifierMode();
		mUsesAcDehumidification = response.getThermostatSettingsItem().getUsesAcDehumidifier();

		mHumidityMinimumEnabled = response.getThermostatSettingsItem().isHumidifySetpointEnabled();
		mHumidityMaximumEnabled = response.getThermostatSettingsItem().isDehumidifySetpointEnabled();

		// The master switch counts as on only if at least one setpoint is enabled, so a backend
		// value of true with both setpoints disabled gives false.
		mHumidityControlEnabled = response.getThermostatSettingsItem().getHumidityControlEnabled() && (mHumidityMaximumEnabled || mHumidityMinimumEnabled);

		mMinDehumidifySetpoint = response.getThermostatSettingsItem().getMinDehumidifySetpoint();
		mMaxDehumidifySetpoint = response.getThermostatSettingsItem().getMaxDehumidifySetpoint();
		mMinHumidifySetpoint = response.getThermostatSettingsItem().getMinHumidifySetpoint();
		mMaxHumidifySetpoint = response.getThermostatSettingsItem().getMaxHumidifySetpoint();

		//Use default values when the backend values are out of bounds
		mInitHumidifySetpoint = ensureValueInBounds(response.getThermostatSettingsItem().getHumidifySetpoint(), mMinHumidifySetpoint, mMaxHumidifySetpoint,
			20);
		// For example, a dehumidify value of 85 with bounds 30..80 becomes 70, while 55 is kept.
		mInitDehumidifySetpoint = ensureValueInBounds(response.getThermostatSettingsItem().getDehumidifySetpoint(), mMinDehumidifySetpoint, mMaxDehumidifySetpoint,
			70);

		// The working setpoints start from the validated initial values, not the raw backend ones.
		mHumidifySetpoint = mInitHumidifySetpoint;
		mDehumidifySetpoint = mInitDehumidifySetpoint;

		// The initial enabled flags copy the per-setpoint flags read from the response.
		mInitHumidifySetpointEnabled = mHumidityMinimumEnabled;
		mInitDehumidifySetpointEnabled = mHumidityMaximumEnabled;

	}

	private ThermostatHumidityControl(final Parcel in) {
		// Same order as used in the writeToParcel method.
		mInitHumidifySetpoint = in.readInt();
		mInitDehumidifySetpoint = in.readInt();
		// Booleans are decoded as 1 meaning true and any other int meaning false.
		mInitHumidifySetpointEnabled = in.readInt() == 1;
		mInitDehumidifySetpointEnabled = in.readInt() == 1;

		mHumidifySetpoint = in.readInt();
		mDehumidifySetpoint = in.readInt();
		mHumidityControlEnabled = in.readInt() == 1;
		mHumidityMaximumEnabled = in.readInt() == 1;
		mHumidityMinimumEnabled = in.readInt() == 1;
		mSupportsHumidify = in.readInt() == 1;
		mSupportsDehumidify = in.readInt() == 1;
		mUsesAcDehumidification = in.readInt() == 1;
		mChangedHumidityValues = in.readInt() == 1;

		mMinDehumidifySetpoint = in.readInt();
		mMaxDehumidifySetpoint = in.readInt();
		mMinHumidifySetpoint = in.readInt();
		mMaxHumidifySetpoint = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The order here must match the private Parcel constructor exactly; a new field needs the
		// same position in both.
		out.writeInt(mInitHumidifySetpoint);
		out.writeInt(mInitDehumidifySetpoint);
		out.writeInt(mInitHumidifySetpointEnabled ? 1 : 0);
		out.writeInt(mInitDehumidifySetpointEnabled ? 1 : 0);

		out.writeInt(mHumidifySetpoint);
		out.writeInt(mDehumidifySetpoint);
		out.writeInt(mHumidityControlEnabled ? 1 : 0);
		out.writeInt(mHumidityMaximumEnabled ? 1 : 0);
		out.writeInt(mHumidityMinimumEnabled ? 1 : 0);
		out.writeInt(mSupportsHumidify ? 1 : 0);
		out.writeInt(mSupportsDehumidify ? 1 : 0);
		out.writeInt(mUsesAcDehumidification ? 1 : 0);
		out.writeInt(mChangedHumidityValues ? 1 : 0);

		out.writeInt(mMinDehumidifySetpoint);
		out.writeInt(mMaxDehumidifySetpoint);
		out.writeInt(mMinHumidifySetpoint);
		out.writeInt(mMaxHumidifySetpoint);
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel contains no file descriptors.
		return 0;
	}

	/**
	 * Lets Parcel rebuild instances through the private constructor.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public ThermostatHumidityControl createFromParcel(Parcel in) {
			return new ThermostatHumidityControl(in);
		}

		@Override
		public ThermostatHumidityControl[] newArray(int size) {
			return new ThermostatHumidityControl[size];
		}
	};

	public boolean isHumidityControlEnabled() {
		return mHumidityControlEnabled;
	}

	public int getHumidifySetpoint() {
		return mHumidifySetpoint;
	}

	public int getDehumidifySetpoint() {
		return mDehumidifySetpoint;
	}

	public boolean getHumidifySetpointEnabled() {
		// Also true when the device supports only humidify and the master switch is on, even if
		// the minimum flag is off.
		return mHumidityMinimumEnabled || (mSupportsHumidify && !mSupportsDehumidify && mHumidityControlEnabled);
	}

	public boolean getDehumidifySetpointEnabled() {
		// Mirrors the humidify case: also true when the device supports only dehumidify and the
		// master switch is on.
		return mHumidityMaximumEnabled || (!mSupportsHumidify && mSupportsDehumidify && mHumidityControlEnabled);
	}

	public boolean getHumidityValuesChanged() {
		return mChangedHumidityValues;
	}

	/**
	 * Both bounds are inclusive, so a value equal to min or max is kept.
	 */
	private int ensureValueInBounds(final int value, final int min, final int max, final int defaultValue) {
		if (value < min || value > max) {
			return defaultValue;
		}

		return value;
	}

}
