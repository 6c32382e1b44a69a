package com.lorvirio.alarmmobile.android.presenter

import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * The presenter of a screen that needs none: it sends no requests.
 */
interface AlarmNoPresenter : AlarmPresenter<Any, AlarmNoClient>
