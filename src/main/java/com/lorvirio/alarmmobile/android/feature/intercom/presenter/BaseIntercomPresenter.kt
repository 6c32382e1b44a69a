package com.lorvirio.alarmmobile.android.feature.intercom.presenter

import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomClientImpl
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.OpenCloseDevicePresentable
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.util.coroutines.CoroutinesDispatchersProvider

/**
 * Base of the intercom screens' presenters (view [V], presenter interface [P], device tiles [T]):
 * the intercom client and the ids of the devices the user has picked.
 */
abstract class BaseIntercomPresenter<V, P, T : OpenCloseDevicePresentable<*, *>>(
    app: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    coroutinesDispatchersProvider: CoroutinesDispatchersProvider
) : AlarmPresenterImpl<V, IntercomClientImpl>(app, msaManager, requestProcessor, coroutinesDispatchersProvider) {

    val selectedIds: MutableSet<Int> = linkedSetOf()
}
