/*
 * Base for a device's command dialog presenters: subclasses supply the read and write checkers,
 * and hasWritePermission runs the write checker through the base presenter's
 * hasSufficientPermissions. The device id is fixed at construction.
 */
package com.lorvirio.alarmmobile.android.presenter

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * Base of the presenters of one device's command dialog ([mDeviceId]); the commands are offered
 * as the write permission allows.
 */
abstract class CommandDevicePresenterImpl<V, C : AlarmClient>(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    protected val mDeviceId: Int
) : AlarmPresenterImpl<V, C>(application, msaManager, RequestProcessor()), CommandDevicePresenter {

    abstract fun getReadPermissionChecker(): PermissionsChecker

    abstract fun getWritePermissionChecker(): PermissionsChecker

    /**
     * Calls getWritePermissionChecker on every call and returns the base presenter's verdict for
     * it.
     */
    fun hasWritePermission(): Boolean = hasSufficientPermissions(getWritePermissionChecker())
}
