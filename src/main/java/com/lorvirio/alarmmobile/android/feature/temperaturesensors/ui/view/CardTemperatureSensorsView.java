/*
 * View side of the temperature sensors card. It doubles as an IncrementalDashboardCardErrorHandler
 * so the presenter can show a retry button. The presenter fills it with sensors, ends the loading
 * metric, makes its content visible, or removes the card.
 */
package com.lorvirio.alarmmobile.android.feature.temperaturesensors.ui.view;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.temperaturesensors.presenter.CardTemperatureSensorsPresenter;
import com.lorvirio.alarmmobile.common.dashboardcard.card.IncrementalDashboardCardErrorHandler;
import com.lorvirio.alarmmobile.model.thermostat.businessobject.RemoteTemperatureSensorItem;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

import java.util.List;

public interface CardTemperatureSensorsView extends AlarmView<CardTemperatureSensorsPresenter>, IncrementalDashboardCardErrorHandler {

    void setTemperatureSensorsAdapter(List<RemoteTemperatureSensorItem> temperatureSensorItems);

    void reportTemperatureSensorsMetricEventEnded(Bundle analyticsTrackingValues);

    void removeCard();

    void ensureCardContentIsVisible();
}
