/*
 * Client for scenes that runs an action set and reports which completed request types concern it.
 * executeActionSet logs the click for analytics, then builds an ExecuteActionSetRequest with its
 * listener and queues it. isUpdateRelevant decides which finished requests this client reacts to.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.client;

import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest;
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.request.GetSensorStatusItemListRequest;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.webservice.listener.ExecuteActionSetRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.ExecuteActionSetRequest;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.audio.webservice.request.GetAudioControllersRequest;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl;
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.thermostat.webservice.request.ThermostatsListRequest;

public class ScenesClientImpl extends AlarmClientImpl implements ScenesClient {
    public ScenesClientImpl(AppNetworkInterface appNetworkInterface, IRequestProcessor requestProcessor, AlarmClient.AlarmClientListener listener) {
        super(appNetworkInterface, requestProcessor, listener);
    }

    /**
     * mViewMetricLocation is set after the chained constructor runs, so the three-argument form
     * keeps the base-class value; executeActionSet passes this value to the analytics log.
     */
    public ScenesClientImpl(AppNetworkInterface appNetworkInterface, IRequestProcessor requestProcessor, AlarmClient.AlarmClientListener listener, String viewMetricLocation) {
        this(appNetworkInterface, requestProcessor, listener);
        mViewMetricLocation = viewMetricLocation;
    }

    @Override
    public boolean isUpdateRelevant(String className) {
        // True for exactly five request classes, matched by canonical name; className must not be
        // null, because equals is called on it.
        return     className.equals(ExecuteActionSetRequest.class.getCanonicalName())
                || className.equals(GetSensorStatusItemListRequest.class.getCanonicalName())
                || className.equals(SecuritySystemListRequest.class.getCanonicalName())
                || className.equals(ThermostatsListRequest.class.getCanonicalName())
                || className.equals(GetAudioControllersRequest.class.getCanonicalName());
    }

    @Override
    public void executeActionSet(int adcAnalyticsId, long actionSetId, int indexClicked) {

        // Analytics are logged before the request is built, so the log entry is written whether or
        // not the request later succeeds.
        ADCAnalyticsUtilsActions.logSceneAnalytics(indexClicked, mViewMetricLocation, "Run_Scene");

        ExecuteActionSetRequest request = new ExecuteActionSetRequest(adcAnalyticsId, actionSetId);
        request.setListener(new ExecuteActionSetRequestListener(request, mAppNetworkInterface, "Dashboard"));

        // The request is queued on a RequestProcessor created for this call, and nothing is
        // returned to the caller.
        RequestProcessor rp = new RequestProcessor();
        rp.queueRequest(request);
    }
}
