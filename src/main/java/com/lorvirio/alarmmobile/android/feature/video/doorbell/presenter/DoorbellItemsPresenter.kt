package com.lorvirio.alarmmobile.android.feature.video.doorbell.presenter

import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamManagerClient
import com.lorvirio.alarmmobile.android.feature.video.doorbell.view.DoorbellItemsView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Presenter of the devices associated with a doorbell (system, locks, door readers) on its call
 * screen.
 */
interface DoorbellItemsPresenter : AlarmPresenter<DoorbellItemsView, DoorbellStreamManagerClient>
