/*
 * Dashboard client that combines its own dashboard request with nine feature clients held as model
 * delegates. The constructor builds every delegate on the same application interface, request
 * processor and listener, and seven of them are tagged with the "Dashboard" location.
 * registerAsDelegate and unregisterFromDelegates add or remove all nine delegates after the
 * base-class step. Light, arming and business activity commands are forwarded to the matching
 * delegate by casting it back to its client interface, while dashboard refreshes go through this
 * client's own queue.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.client;

import com.lorvirio.alarmmobile.android.feature.accesscontrol.client.ReaderClientImpl;
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.client.BaaCardRequestBuilder;
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.client.CardBaaClient;
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.client.CardBaaClientImpl;
import com.lorvirio.alarmmobile.android.feature.garage.client.GarageClientImpl;
import com.lorvirio.alarmmobile.android.feature.lights.client.LightClient;
import com.lorvirio.alarmmobile.android.feature.lights.client.LightClientImpl;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.android.feature.locks.client.LockClientImpl;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum;
import com.lorvirio.alarmmobile.android.feature.security.client.ArmingClient;
import com.lorvirio.alarmmobile.android.feature.security.client.ArmingClientImpl;
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.ArmingRequestBuilder;
import com.lorvirio.alarmmobile.android.feature.wifi.client.CardWifiClientImpl;
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl;
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegate;
import com.lorvirio.alarmmobile.model.thermostat.client.ThermostatClientImpl;
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager;

import java.util.ArrayList;
import java.util.Set;

public class DashboardClientImpl extends AlarmClientImpl implements DashboardClient {

    /**
     * Fields are typed as ModelDelegate so they can be registered uniformly, and each holds the
     * concrete client built in the constructor; the casts further down depend on that.
     */
    private final ModelDelegate mLockDelegate;
    private final ModelDelegate mGarageDelegate;
    private final ModelDelegate mLightDelegate;
    private final ModelDelegate mSceneDelegate;
    private final ModelDelegate mThermostatDelegate;
    private final ModelDelegate mArmingDelegate;
    private final ModelDelegate mReaderDelegate;
    private final ModelDelegate mBaaDelegate;
    private final ModelDelegate mWifiDelegate;

    public DashboardClientImpl(AlarmApplication appNetworkInterface,
                               IRequestProcessor requestProcessor,
                               AlarmClient.AlarmClientListener listener,
                               UberPollingManager uberPollingManager) {
        super(appNetworkInterface, requestProcessor, listener);
        // Every delegate receives the same listener, so results from any of them reach that one
        // listener.
        mLockDelegate = new LockClientImpl(appNetworkInterface, requestProcessor, listener, uberPollingManager, "Dashboard");
        mGarageDelegate = new GarageClientImpl(appNetworkInterface, requestProcessor, listener, uberPollingManager, "Dashboard");
        mLightDelegate = new LightClientImpl(appNetworkInterface, requestProcessor, listener, "Dashboard");
        mSceneDelegate = new ScenesClientImpl(appNetworkInterface, requestProcessor, listener, "Dashboard");
        mThermostatDelegate = new ThermostatClientImpl(appNetworkInterface, requestProcessor, listener, false, "Dashboard");
        mArmingDelegate = new ArmingClientImpl(appNetworkInterface, requestProcessor, listener, "Dashboard", new ArmingRequestBuilder(() -> false));
        mReaderDelegate = new ReaderClientImpl(appNetworkInterface, requestProcessor, listener, "Dashboard");
        // The business activity and Wifi clients take no location string, unlike the seven built
        // above.
        mBaaDelegate = new CardBaaClientImpl(appNetworkInterface, requestProcessor, listener, new BaaCardRequestBuilder());
        mWifiDelegate = new CardWifiClientImpl(appNetworkInterface, requestProcessor, listener);
    }

    @Override
    public void registerAsDelegate() {
        // Base registration runs first, then each delegate is added. unregisterFromDelegates
        // removes the same final instances, so the two lists must change together when a delegate
        // is added or dropped.
        super.registerAsDelegate();

        mAppNetworkInterface.addModelDelegate(mLockDelegate);
        mAppNetworkInterface.addModelDelegate(mGarageDelegate);
        mAppNetworkInterface.addModelDelegate(mLightDelegate);
        mAppNetworkInterface.addModelDelegate(mSceneDelegate);
        mAppNetworkInterface.addModelDelegate(mThermostatDelegate);
        mAppNetworkInterface.addModelDelegate(mArmingDelegate);
        mAppNetworkInterface.addModelDelegate(mReaderDelegate);
        mAppNetworkInterface.addModelDelegate(mBaaDelegate);
        mAppNetworkInterface.addModelDelegate(mWifiDelegate);
    }

    @Override
    public void unregisterFromDelegates() {
        super.unregisterFromDelegates();

        mAppNetworkInterface.removeModelDelegate(mLockDelegate);
        mAppNetworkInterface.removeModelDelegate(mGarageDelegate);
        mAppNetworkInterface.removeModelDelegate(mLightDelegate);
        mAppNetworkInterface.removeModelDelegate(mSceneDelegate);
        mAppNetworkInterface.removeModelDelegate(mThermostatDelegate);
        mAppNetworkInterface.removeModelDelegate(mArmingDelegate);
        mAppNetworkInterface.removeModelDelegate(mReaderDelegate);
        mAppNetworkInterface.removeModelDelegate(mBaaDelegate);
        mAppNetworkInterface.removeModelDelegate(mWifiDelegate);
    }

    @Override
    public void doGetDashboardRequest(int requestId, boolean forceRefresh) {
        // forceRefresh is passed into the DashboardRequest, and the request goes through the
        // base-class queue rather than through any delegate.
        queueBaseModelRequest(new DashboardRequest(requestId, forceRefresh));
    }

    /**
     * This works only because mLightDelegate was built as a LightClientImpl; the dimming call is
     * made with its last flag fixed to false.
     */
    @Override
    public void doTurnLightOnOffWithDimming(int requestId, LightItem dimLight) {
        ((LightClient) mLightDelegate).turnLightOnOffWithDimming(requestId, dimLight, false);
    }

    @Override
    public boolean isUpdateRelevant(String className) {
        // Only DashboardRequest updates concern this client itself; each delegate has its own
        // check, as ScenesClientImpl shows. Calling equals on the canonical name means a null
        // className gives false.
        return DashboardRequest.class.getCanonicalName().equals(className);
    }

    /**
     * Forwards to the arming delegate and always supplies "Dashboard" as the location argument.
     */
    @Override
    public void sendArmingCommand(int requestId, ArmingStateEnum armingState, Set<ArmingOptionEnum> options, ArrayList<Integer> criteriaList) {
        ((ArmingClient) mArmingDelegate).sendArmingCommand(requestId,
                armingState,
                options,
                criteriaList,
                "Dashboard");
    }

    /**
     * Only userId comes from the caller; the other three arguments are fixed to null, false and
     * false.
     */
    @Override
    public void getBaaDashboardCardData(int userId) {
        ((CardBaaClient) mBaaDelegate).doGetDashboardCardData(userId, null, false, false);
    }
}
