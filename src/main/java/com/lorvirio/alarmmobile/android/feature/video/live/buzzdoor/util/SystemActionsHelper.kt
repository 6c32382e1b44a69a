package com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.util

import com.lorvirio.alarmmobile.android.feature.locks.util.LockPresentableFactory
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterListener
import com.lorvirio.alarmmobile.android.util.factory.ReaderPresentableFactory
import com.lorvirio.alarmmobile.commonui.collection.ItemResourcesCollection

/**
 * Builds the system-actions button of a camera card (readers and locks associated with it).
 */
class SystemActionsHelper(
    private val listener: LiveVideoPresenterListener,
    private val readerResources: ItemResourcesCollection,
    private val readerPresentableFactory: ReaderPresentableFactory,
    private val lockResources: ItemResourcesCollection,
    private val lockPresentableFactory: LockPresentableFactory
)
