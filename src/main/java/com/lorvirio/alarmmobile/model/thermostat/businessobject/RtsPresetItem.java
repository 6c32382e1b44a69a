/*
 * Holds a setpoint type and a semicolon-separated RTS selection string, and keeps a parsed integer
 * list in step with that string.
 */
package com.lorvirio.alarmmobile.model.thermostat.businessobject;

import com.lorvirio.alarmmobile.core.util.StringUtils;

import java.util.ArrayList;

public class RtsPresetItem {

	private int setpointType;
	private String selectedRts;
	private ArrayList<Integer> selectedRtsList;

	public int getSetpointType() {
		return setpointType;
	}

	public void setSetpointType(int setpointType) {
		this.setpointType = setpointType;
	}

	public String getSelectedRts() {
		return selectedRts;
	}

	public void setSelectedRts(String selectedRts) {
		this.selectedRts = selectedRts;
		// Parsing here keeps the list matching the string; until this setter is first called, the
		// list is null.
		parseSelectedRts();
	}

	public ArrayList<Integer> getSelectedRtsList() {
		return selectedRtsList;
	}

	/**
	 * Splits on ";" and parses each piece, so "3;5" gives [3, 5]. A null or empty string gives an
	 * empty list, and a non-numeric piece throws NumberFormatException.
	 */
	private void parseSelectedRts() {
		selectedRtsList = new ArrayList<>();
		if (!StringUtils.isNullOrEmpty(getSelectedRts())) {
			String[] rtsArray = getSelectedRts().split(";");
			for (String rts : rtsArray) {
				selectedRtsList.add(Integer.parseInt(rts));
			}
		}
	}
}
