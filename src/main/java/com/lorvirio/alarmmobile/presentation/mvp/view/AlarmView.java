package com.lorvirio.alarmmobile.presentation.mvp.view;

import android.content.Context;

import androidx.annotation.Nullable;

import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;

/**
 * The screen side of a presenter. P is the presenter the view creates and drives.
 * <p>
 * Java on purpose: presenters read the getters as properties, and views override them as
 * functions.
 */
public interface AlarmView<P> {

    /**
     * The presenter for this view, or null when the view has none to offer.
     */
    @Nullable
    P createPresenter();

    /**
     * The context the view is shown in, or null while it is not attached.
     */
    @Nullable
    Context getViewContext();

    /**
     * Where the view sits, for request metrics; null when it is not tracked.
     */
    @Nullable
    default String getViewMetricLocation() {
        return null;
    }

    /**
     * State of the view the presenter needs when it is attached; null when there is none.
     */
    @Nullable
    default ViewProperties provideViewProperties() {
        return null;
    }

    <T extends BaseRequest<?>> void onNoConnection(T request);
}
