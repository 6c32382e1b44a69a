package com.lorvirio.alarmmobile.android.util

import com.lorvirio.alarmmobile.api.AlarmApplication

/**
 * Creates the presenter of type [P] for a dashboard card.
 */
interface MvpPresenterFactory<P> {
    fun createPresenter(alarmApplication: AlarmApplication): P
}
