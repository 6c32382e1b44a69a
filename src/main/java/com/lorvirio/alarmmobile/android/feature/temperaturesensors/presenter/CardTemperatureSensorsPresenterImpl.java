/*
 * Drives the temperature sensors dashboard card. onCacheEmpty asks the client for the remote
 * temperature sensor list, onUpdate receives the GetRTSListResponse and pushes its sensors to the
 * view through doRefreshCalled, and onRequestFailed offers a retry button. mLastResponse is shared
 * state: onUpdate and shouldRefreshCard overwrite it, and onViewCreated clears it. Feature flag 26
 * decides two things: whether an empty response removes the card, and where the
 * time-to-interactive debouncer is notified.
 */
package com.lorvirio.alarmmobile.android.feature.temperaturesensors.presenter;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.temperaturesensors.ui.view.CardTemperatureSensorsView;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.common.dashboardcard.card.IncrementalDashboardCardErrorHandler;
import com.lorvirio.alarmmobile.common.dashboardcard.util.TimeToInteractiveDebouncer;
import com.lorvirio.alarmmobile.core.businessobject.HttpException;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.model.thermostat.client.CardTemperatureSensorsClient;
import com.lorvirio.alarmmobile.model.thermostat.client.CardTemperatureSensorsClientImpl;
import com.lorvirio.alarmmobile.model.thermostat.webservice.response.GetRTSListResponse;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl;

public class CardTemperatureSensorsPresenterImpl extends AlarmPresenterImpl<CardTemperatureSensorsView, CardTemperatureSensorsClient> implements CardTemperatureSensorsPresenter {
    /**
     * The latest response seen by onUpdate or shouldRefreshCard. It is null after onViewCreated,
     * which makes the next shouldRefreshCard report a change.
     */
    private GetRTSListResponse mLastResponse;

    public CardTemperatureSensorsPresenterImpl(AlarmApplication application, IMultiSystemAccessManager multiSystemAccessManager, IRequestProcessor requestProcessor) {
        super(application, multiSystemAccessManager, requestProcessor);
    }

    @Override
    protected CardTemperatureSensorsClient createClient() {
        return new CardTemperatureSensorsClientImpl(mAlarmApplication, mRequestProcessor, this);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Clearing it makes the first shouldRefreshCard for a new view return true whenever a
        // cached response exists, so the fresh view gets filled.
        mLastResponse = null;
    }

    @Override
    public boolean shouldRefreshCard() {
        final GetRTSListResponse response = mAlarmApplication.getCachedResponse(GetRTSListResponse.class);
        // Without a cached response there is nothing to redraw, and mLastResponse is left as it
        // was.
        if (response == null) {
            return false;
        }

        boolean shouldRefresh = false;
        if (mLastResponse == null) {
            shouldRefresh = true;
        } else {
            // Relies on GetRTSListResponse.equals: an equal cached response means the card already
            // shows this data.
            shouldRefresh = !mLastResponse.equals(response);
        }
        // Stored even when unchanged, so the next call compares against this cached response.
        mLastResponse = response;
        return shouldRefresh;
    }

    @Override
    public void onCacheEmpty(final boolean isUsingDeviceList, final boolean showProgressDialog, final Bundle analyticsTrackingValues) {
        if (getClient() != null) {
            getClient().getRTSList(mAlarmApplication.getSelectedCustomerId(), isUsingDeviceList, showProgressDialog, analyticsTrackingValues);
        }
    }

    @Override
    public <T extends BaseResponse> void onUpdate(T response, final Bundle analyticsTrackingValues) {
        if (response instanceof GetRTSListResponse) {
            // Feature flag 26 controls the improved temperature sensors card
            boolean shouldImproveRtsCardEnabled = Utils.isFeatureEnabled(26);
            // With flag 26 on, a response without card data removes the card and stops here. If
            // the view is already gone, the code falls through and stores the response as usual.
            if (shouldImproveRtsCardEnabled && !((GetRTSListResponse) response).hasDashboardCardData()) {
                CardTemperatureSensorsView view = getView();
                if (null != view) {
                    view.removeCard();
                    return;
                }
            }
            mLastResponse = (GetRTSListResponse) response;
            // doRefreshCalled reads mLastResponse, so the assignment above must come first.
            doRefreshCalled();
            CardTemperatureSensorsView view = getView();
            if (null != view && mLastResponse != null) {
                view.reportTemperatureSensorsMetricEventEnded(analyticsTrackingValues);
                view.ensureCardContentIsVisible();
                // With flag 26 on, the debouncer is notified here, and only while the view is
                // attached. With it off, doRefreshCalled notifies it instead, so each path reports
                // an update at most once.
                if (shouldImproveRtsCardEnabled && isViewAttached()){
                    TimeToInteractiveDebouncer.INSTANCE.onDashboardCardUpdated();
                }
            }
        }
    }

    @Override
    public void doRefreshCalled() {
        CardTemperatureSensorsView view = getView();
        // Does nothing until a response has been stored, because the adapter is filled only from
        // mLastResponse.
        if (null != view && mLastResponse != null) {
            view.setTemperatureSensorsAdapter(mLastResponse.getRtsList());
            if (!Utils.isFeatureEnabled(26)){
                TimeToInteractiveDebouncer.INSTANCE.onDashboardCardUpdated();
            }
        }
    }

    @Override
    public <T extends BaseRequest<?>> void onRequestFailed(T request, HttpException exception) {
        // Base failure handling runs first; the retry button is shown only while a view exists.
        super.onRequestFailed(request, exception);
        IncrementalDashboardCardErrorHandler view = getView();
        if (null == view) {
            return;
        }
        view.showIncrementalRetryButton();
    }
}
