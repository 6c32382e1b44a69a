/*
 * Carries a list of wellness activity items alongside the fields inherited from its base response
 * type; the list is stored and returned exactly as given, with no copying or null check.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.webservice.response;

import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.WellnessActivityItem;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse;

import java.util.ArrayList;

public class GetWellnessActivityResponse extends BaseMwsResponse {

    private ArrayList<WellnessActivityItem> activityList;

    public ArrayList<WellnessActivityItem> getActivityList() {
        return activityList;
    }

    public void setActivityList(ArrayList<WellnessActivityItem> activityList) {
        this.activityList = activityList;
    }
}
