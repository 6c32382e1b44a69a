/*
 * Maps integer arming codes to named states, where isArm is true for the three armed modes only.
 */
package com.lorvirio.alarmmobile.model.feature.security;

public enum ArmingStateEnum {
    UNKNOWN(0),DISARM(1), ARM_STAY(2), ARM_AWAY(3), ARM_NIGHT(4);

    public boolean isArm() {
        return (this == ARM_STAY || this == ARM_AWAY || this == ARM_NIGHT);
    }

    private final int value;

    ArmingStateEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ArmingStateEnum fromInt(int value) {
        for (ArmingStateEnum type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        // An unmatched code such as 7 or -1 falls back to UNKNOWN, the same state as code 0,
        // instead of throwing.
        return UNKNOWN;
    }
}
