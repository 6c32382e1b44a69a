/*
 * Plain holder pairing a setpoint value with its setpoint type; neither setter validates or
 * converts.
 */
package com.lorvirio.alarmmobile.model.thermostat.businessobject;

public class SetpointPresetItem {

	private double mSetpoint;
	private int mSetpointType;

	public int getSetpointType() {
		return mSetpointType;
	}

	public void setSetpointType(int setpointType) {
		mSetpointType = setpointType;
	}

	public double getSetpoint() {
		return mSetpoint;
	}

	public void setSetpoint(double setpoint) {
		mSetpoint = setpoint;
	}
}
