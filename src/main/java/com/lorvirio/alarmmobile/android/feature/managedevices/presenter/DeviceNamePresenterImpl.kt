/*
 * Loads the name once when the view is created and keeps the server's current name in
 * serverDeviceName. Replies arrive through onUpdate: the name is pushed to the view, and a warning
 * is shown or hidden by comparing the phone and push names. A save is sent only after a name has
 * been loaded, and only for a non-blank, different name.
 */
package com.lorvirio.alarmmobile.android.feature.managedevices.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetPhoneDeviceNameResponse
import com.lorvirio.alarmmobile.android.feature.managedevices.client.DeviceNameClient
import com.lorvirio.alarmmobile.android.feature.managedevices.ui.DeviceNameView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

/**
 * This phone's name: shown as the server has it (the push name first); when the geo-services name
 * differs the names are out of sync and a warning leads to the location settings.
 */
class DeviceNamePresenterImpl(application: AlarmApplication) :
    AlarmPresenterImpl<DeviceNameView, DeviceNameClient>(application, MultiSystemAccessManager(), RequestProcessor()),
    DeviceNamePresenter {

    /**
     * Null until the first GetPhoneDeviceNameResponse arrives, which blocks saving before then.
     */
    private var serverDeviceName: String? = null

    override fun createClient() = DeviceNameClient(mAlarmApplication, mRequestProcessor, this)

    override fun onViewCreated() {
        super.onViewCreated()
        client?.doGetPhoneDeviceNameRequest(mAlarmApplication.selectedCustomerId)
    }

    override fun <T : BaseResponse> onUpdate(response: T, initiatingBundle: Bundle?) {
        super.onUpdate(response, initiatingBundle)
        // Other response types, such as the rename's reply, only reach the superclass.
        if (response is GetPhoneDeviceNameResponse) {
            serverDeviceName = response.primaryDeviceName
            view?.setDeviceName(response.primaryDeviceName)
            val phoneName = response.phoneDeviceName
            // The warning needs both names non-empty and different. For example, phone "A" and
            // push "B" show the warning with "A"; phone "A" and an empty push name hide it.
            if (!phoneName.isNullOrEmpty() && !response.pushDeviceName.isNullOrEmpty() && phoneName != response.pushDeviceName) {
                view?.showSyncDeviceNamesWarning(phoneName)
            } else {
                view?.hideSyncDeviceNamesWarning()
            }
        }
    }

    override fun saveDeviceNameIfChanged(deviceName: String) {
        if (serverDeviceName != null && deviceName.isNotBlank() && deviceName != serverDeviceName) {
            // The stored name is updated before the request is queued, so calling again with the
            // same name sends nothing.
            serverDeviceName = deviceName
            client?.doUpdatePhoneDeviceNameRequest(mAlarmApplication.selectedCustomerId, deviceName)
        }
    }
}
