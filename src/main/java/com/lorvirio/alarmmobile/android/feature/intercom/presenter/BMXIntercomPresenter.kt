package com.lorvirio.alarmmobile.android.feature.intercom.presenter

import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomClientImpl
import com.lorvirio.alarmmobile.android.feature.intercom.ui.view.BMXIntercomView
import com.lorvirio.alarmmobile.model.shared.businessobject.WebViewAppCodeEnum
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * The ButterflyMX intercom screen's presenter.
 */
interface BMXIntercomPresenter : AlarmPresenter<BMXIntercomView, IntercomClientImpl> {

    /** The user confirmed [desiredState] (123: buzz open) for the picked readers. */
    fun onCommandConfirmed(selectedDeviceIds: ArrayList<Int>, desiredState: Int)

    fun onBuzzOpenRequested(readerId: Int)

    fun onWebViewResult(webViewAppCodeEnum: WebViewAppCodeEnum)

    /** The user picked or unpicked a reader. */
    fun onDeviceChecked()
}
