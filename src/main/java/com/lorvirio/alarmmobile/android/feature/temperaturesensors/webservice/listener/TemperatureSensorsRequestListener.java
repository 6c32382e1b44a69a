/*
 * Listens for a thermostats list response. Once the token is reported valid, it starts polling the
 * given temperature sensor ids for the request's customer. The original request, delegate and
 * access manager go to BaseModelRequestListener along with a new empty Bundle.
 */
package com.lorvirio.alarmmobile.android.feature.temperaturesensors.webservice.listener;

import android.os.Bundle;

import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.ModelRequestListenerDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.model.thermostat.webservice.response.GetThermostatsListResponse;
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager;

import java.util.ArrayList;

public class TemperatureSensorsRequestListener extends BaseModelRequestListener<GetThermostatsListResponse> {


    /**
     * The caller's list object itself, kept without copying, so later changes made by the caller
     * show up in the polling call.
     */
    private final ArrayList<Integer> mThermostatSensorsIds;

    public TemperatureSensorsRequestListener(BaseTokenRequest<GetThermostatsListResponse> originalRequest, ModelRequestListenerDelegate delegate, ArrayList<Integer> thermostatIds, IMultiSystemAccessManager accessManager) {
        super(originalRequest, delegate, new Bundle(), accessManager);
        mThermostatSensorsIds = thermostatIds;
    }

    @Override
    protected void notifyTokenValid(GetThermostatsListResponse response) {
        // The response is not read; only the stored ids and the customer id feed a newly created
        // AlarmUberPollingManager.
        new AlarmUberPollingManager().startPollingTemperatureSensors(mThermostatSensorsIds, getCustomerId());
    }
}
