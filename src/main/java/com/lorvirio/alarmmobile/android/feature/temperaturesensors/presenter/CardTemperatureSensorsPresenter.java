/*
 * Contract for the temperature sensors dashboard card presenter. It adds two things to
 * AlarmPresenter: a check of whether the card needs redrawing, and a hook that fetches sensor data
 * when no cached response exists.
 */
package com.lorvirio.alarmmobile.android.feature.temperaturesensors.presenter;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.temperaturesensors.ui.view.CardTemperatureSensorsView;
import com.lorvirio.alarmmobile.model.thermostat.client.CardTemperatureSensorsClient;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

public interface CardTemperatureSensorsPresenter extends AlarmPresenter<CardTemperatureSensorsView, CardTemperatureSensorsClient> {
    boolean shouldRefreshCard();

    void onCacheEmpty(boolean forceRefresh, boolean showProgressDialog, Bundle analyticsTrackingValues);
}
