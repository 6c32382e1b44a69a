/*
 * Response base that holds one cancelable alarm and bases equality and hashing on it alone, so two
 * responses match when their alarms are equal or both absent.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.CancelableAlarm;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse;

public class BaseCancelVerifyResponse extends BaseMwsResponse {
    protected CancelableAlarm mCancelableAlarm;

    public CancelableAlarm getCancelableAlarm() {
        return mCancelableAlarm;
    }

    public void setCancelableAlarm(CancelableAlarm cancelableAlarm) {
        mCancelableAlarm = cancelableAlarm;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means a subclass instance never equals a plain base instance,
        // and no superclass fields take part in the comparison.
        if (o == null || getClass() != o.getClass()) return false;

        BaseCancelVerifyResponse that = (BaseCancelVerifyResponse) o;
        if (mCancelableAlarm != null) {
            return mCancelableAlarm.equals(that.mCancelableAlarm);
        }
        return that.mCancelableAlarm == null;
    }

    @Override
    public int hashCode() {
        return mCancelableAlarm != null ? mCancelableAlarm.hashCode() : 0;
    }
}
