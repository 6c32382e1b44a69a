/*
 * Drives the command dialog for one access control reader, identified by deviceId. It creates a
 * ReaderClientImpl with itself as the listener and builds the dialog item from the cached readers
 * list response. Button presses become queued open/close or buzz-open requests, after which the
 * dialog is dismissed. Read and write access come from the access control permission checkers.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.presenter

import com.lorvirio.alarmmobile.android.feature.accesscontrol.client.ReaderClient
import com.lorvirio.alarmmobile.android.feature.accesscontrol.client.ReaderClientImpl
import com.lorvirio.alarmmobile.android.feature.accesscontrol.view.ReaderDialogView
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ReaderPresentable
import com.lorvirio.alarmmobile.android.presenter.CommandDevicePresenter
import com.lorvirio.alarmmobile.android.presenter.CommandDevicePresenterImpl
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.common.accesscontrol.permission.AccessControlReadPermissionChecker
import com.lorvirio.alarmmobile.core.common.accesscontrol.permission.AccessControlWritePermissionChecker
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker

class ReaderPresenterImpl(application: AlarmApplication,
                          deviceId: Int) : CommandDevicePresenterImpl<ReaderDialogView, ReaderClient>(
        application,
        MultiSystemAccessManager(),
        deviceId
), CommandDevicePresenter {

    /**
     * Passes no viewMetricLocation, so analytics events from this client carry a null location.
     */
    override fun createClient(): ReaderClientImpl {
        return ReaderClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    /**
     * Reads only the cached GetReadersListResponse and sends no request. With cached reader ids 4
     * and 7, an mDeviceId of 7 yields a presentable for reader 7, while an mDeviceId of 9 falls
     * through and returns null.
     */
    override fun getDialogItem(): ReaderPresentable? {
        val response = mAlarmApplication.getCachedResponse(GetReadersListResponse::class.java)

        if (response != null && response.readerItems.size > 0) {
            val readers = response.readerItems
            // Get Reader Presenter with Reader that matches selected device id
            val readerItem = readers.firstOrNull { it.id == mDeviceId }

            readerItem?.let {
                return PresentableFactoryUtils.getReaderPresentableFactory(mAlarmApplication, hasWritePermission())
                        .newPresentable(
                                it
                        )
            }
        }
        // Reached whenever no presentable was built, which also covers a non-empty list with no
        // matching id.
        BaseLogger.e("Readers - getDialogItem returned null either from a null response or empty list of devices in the response.")
        return null
    }

    override fun getReadPermissionChecker(): PermissionsChecker {
        return AccessControlReadPermissionChecker()
    }

    override fun getWritePermissionChecker(): PermissionsChecker {
        return AccessControlWritePermissionChecker()
    }

    /**
     * Button 0 sends open/close type 3, button 1 sends buzz-open and button 2 sends type 2; any
     * other id is only logged. A null client skips the request without notice. The dialog is
     * dismissed after every press, including unexpected ids, but only when the view is a
     * ReaderDialogView.
     */
    override fun onCommandButtonPress(buttonId: Int) {
        when (buttonId) {
            0 -> getClient()?.sendOpenClose(mAlarmApplication.selectedCustomerId, mDeviceId, 3)
            1 -> getClient()?.buzzOpen(mAlarmApplication.selectedCustomerId, mDeviceId)
            2 -> getClient()?.sendOpenClose(
                    mAlarmApplication.selectedCustomerId,
                    mDeviceId,
                    2
            )
            else -> BaseLogger.e("Unexpected button selected")
        }
        (getView() as? ReaderDialogView)?.dismissDialog()
    }
}
