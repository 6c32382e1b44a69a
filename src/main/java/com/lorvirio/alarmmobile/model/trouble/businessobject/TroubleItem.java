/*
 * A mutable holder for one trouble condition, filled through its setters and compared by value.
 * Every field has a default before any setter runs: empty strings, the UNKNOWN type, false flags,
 * device id 0, and -1 for both the condition type and the charge priority. equals compares all
 * nine fields. hashCode uses five of them, so equal items still hash alike.
 */
package com.lorvirio.alarmmobile.model.trouble.businessobject;

import java.util.Objects;

/**
 * One trouble condition of the system: what it is, which device has it and how urgent a
 * battery-type condition is ({@link #getStateOfChargePriority()}: lower is more urgent, negative
 * means not a charge condition).
 */
public class TroubleItem {

    private String mTroubleDescription = "";
    private TroubleTypeEnum mTroubleType = TroubleTypeEnum.UNKNOWN;
    private boolean mIsBeeperTroubleCondition;
    private int mDeviceId;
    private boolean mIsActionable;
    /**
     * Stays -1 until set, so an item never given a type does not equal one whose type is 0.
     */
    private int mTroubleConditionType = -1;
    /**
     * An item left at -1 counts as no charge condition. Any value of 0 or more makes it one, with
     * 0 the most urgent.
     */
    private int mStateOfChargePriority = -1;
    private String mTroubleConditionSummary = "";
    private String mTroubleSubTypeDescription = "";

    public String getTroubleDescription() {
        return mTroubleDescription;
    }

    public void setTroubleDescription(final String troubleDescription) {
        mTroubleDescription = troubleDescription;
    }

    public TroubleTypeEnum getTroubleType() {
        return mTroubleType;
    }

    public void setTroubleType(final TroubleTypeEnum troubleType) {
        mTroubleType = troubleType;
    }

    public boolean isBeeperTroubleCondition() {
        return mIsBeeperTroubleCondition;
    }

    public void setIsBeeperTroubleCondition(final boolean isBeeperTroubleCondition) {
        mIsBeeperTroubleCondition = isBeeperTroubleCondition;
    }

    public int getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(final int deviceId) {
        mDeviceId = deviceId;
    }

    public boolean isActionable() {
        return mIsActionable;
    }

    public void setIsActionable(final boolean isActionable) {
        mIsActionable = isActionable;
    }

    public int getTroubleConditionType() {
        return mTroubleConditionType;
    }

    public void setTroubleConditionType(final int troubleConditionType) {
        mTroubleConditionType = troubleConditionType;
    }

    public int getStateOfChargePriority() {
        return mStateOfChargePriority;
    }

    public void setStateOfChargePriority(final int stateOfChargePriority) {
        mStateOfChargePriority = stateOfChargePriority;
    }

    public String getTroubleConditionSummary() {
        return mTroubleConditionSummary;
    }

    public void setTroubleConditionSummary(final String troubleConditionSummary) {
        mTroubleConditionSummary = troubleConditionSummary;
    }

    public String getTroubleSubTypeDescription() {
        return mTroubleSubTypeDescription;
    }

    public void setTroubleSubTypeDescription(final String troubleSubTypeDescription) {
        mTroubleSubTypeDescription = troubleSubTypeDescription;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass equality rather than instanceof, so a subclass instance never equals a
        // plain TroubleItem and equals stays symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final TroubleItem that = (TroubleItem) o;
        // Primitives and the enum are compared with ==. The strings go through Objects.equals,
        // which also treats two nulls as equal if a setter stored null.
        return mIsBeeperTroubleCondition == that.mIsBeeperTroubleCondition && mDeviceId == that.mDeviceId
                && mIsActionable == that.mIsActionable && mTroubleConditionType == that.mTroubleConditionType
                && mStateOfChargePriority == that.mStateOfChargePriority
                && Objects.equals(mTroubleDescription, that.mTroubleDescription) && mTroubleType == that.mTroubleType
                && Objects.equals(mTroubleConditionSummary, that.mTroubleConditionSummary)
                && Objects.equals(mTroubleSubTypeDescription, that.mTroubleSubTypeDescription);
    }

    @Override
    public int hashCode() {
        // Hashes only the description, type, device id, condition type and priority. Items that
        // are equal agree on all five, so the hash contract holds. Items that differ only in the
        // flags, summary or subtype description share a hash.
        return Objects.hash(mTroubleDescription, mTroubleType, mDeviceId, mTroubleConditionType, mStateOfChargePriority);
    }
}
