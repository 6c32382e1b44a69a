/*
 * Wraps an AlarmItem for display in a list, exposing its description, date, partition and alarm
 * mode, and orders alarms by the importance of their mode.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable;

import com.lorvirio.alarmmobile.android.feature.alarmmode.AlarmModeTypeEnum;
import com.lorvirio.alarmmobile.android.webservice.response.AlarmItem;
import com.lorvirio.alarmmobile.commonui.presentable.RecyclableListItemPresentable;
import com.lorvirio.alarmmobile.core.util.BaseDateUtils;

import java.util.Date;

public class AlarmPresentable implements RecyclableListItemPresentable,
        Comparable<AlarmPresentable> {

    private final AlarmItem mAlarm;

    public AlarmPresentable(AlarmItem alarm) {
        mAlarm = alarm;
    }

    @Override
    public String getPrimaryText() {
        return mAlarm.getAlarmDescription();
    }

    public float getAlpha() {
        return 0.8F;
    }

    public Date getDate() {
        return BaseDateUtils.parseGmtXmlDate(mAlarm.getAlarmDate());
    }

    public String getDateString() {
        return mAlarm.getAlarmDate();
    }

    public int getPartition() {
        return mAlarm.getPartition();
    }

    public AlarmModeTypeEnum getAlarmModeType() {
        return mAlarm.getAlarmModeType();
    }

    @Override
    public int compareTo(AlarmPresentable alarmPresentable) {
        // Subtracts the importances, so the result is negative when this alarm's mode is less
        // important. For importances 2 and 5 it returns -3, so ascending sorts put less important
        // alarms first.
        return getAlarmModeType().getImportance() -
                alarmPresentable.getAlarmModeType().getImportance();
    }
}
