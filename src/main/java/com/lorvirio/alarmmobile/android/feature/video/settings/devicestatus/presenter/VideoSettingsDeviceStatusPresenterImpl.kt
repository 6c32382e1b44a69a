/*
 * Presents a camera's device status screen: its network info, its online status with the last
 * update time, and a history of online and offline changes. Each of the three state properties
 * pushes its value to the view in its setter, and onStart replays all three, because values set
 * while no view was attached never reached it. Server replies arrive through onUpdate, filtered by
 * the deviceId in their metadata, and failures arrive through onRequestFailed; both only assign
 * those properties. Status starts from the cache, network info from the device item, and history
 * from a request sent on each start.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.video.settings.VideoSettingsCache
import com.lorvirio.alarmmobile.android.feature.video.settings.VideoSettingsCacheImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.client.VideoSettingsDeviceClient
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.response.GetNetworkInfoResponse
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.client.VideoSettingsDeviceStatusClient
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.client.VideoSettingsDeviceStatusClientImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatus
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatusHistoryItemUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatusHistoryState
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.model.DeviceStatusUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.view.VideoSettingsDeviceStatusView
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.webservice.GetDeviceStatusHistoryRequest
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.webservice.GetDeviceStatusHistoryResponse
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.webservice.GetDeviceStatusRequest
import com.lorvirio.alarmmobile.android.feature.video.settings.devicestatus.webservice.GetDeviceStatusResponse
import com.lorvirio.alarmmobile.android.feature.video.settings.model.NetworkInfoUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.model.SettingsCameraListItem
import com.lorvirio.alarmmobile.util.AlarmDateUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

internal class VideoSettingsDeviceStatusPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val device: SettingsCameraListItem,
    private val cache: VideoSettingsCache,
) : AlarmPresenterImpl<VideoSettingsDeviceStatusView, VideoSettingsDeviceStatusClient>(
    application,
    msaManager,
    requestProcessor,
), VideoSettingsDeviceStatusPresenter {

    /**
     * The initializer assigns the backing field directly, so the setter's push to the view first
     * runs when a network info response is applied.
     */
    private var networkInfo: NetworkInfoUiModel = createNetworkInfo()
        set(value) {
            field = value
            view?.showNetworkInfo(value)
        }

    /**
     * Seeded from the cache, so a status fetched earlier shows at once; a manual refresh or a
     * status reply replaces it.
     */
    private var deviceStatus: DeviceStatusUiModel = getCachedDeviceStatusResponse()
        set(value) {
            field = value
            view?.showDeviceStatus(device.id, value)
        }

    /**
     * Leaves Loading only through a history reply or a failed history request.
     */
    private var historyState: DeviceStatusHistoryState = DeviceStatusHistoryState.Loading
        set(value) {
            field = value
            view?.showHistory(value)
        }


    /**
     * Passing this as clientListener sends the client's replies to onUpdate and onRequestFailed
     * below.
     */
    override fun createClient(): VideoSettingsDeviceStatusClient {
        return VideoSettingsDeviceStatusClientImpl(
            alarmApplication = mAlarmApplication,
            requestProcessor = mRequestProcessor,
            clientListener = this,
            cache = VideoSettingsCacheImpl,
        )
    }

    /**
     * History is requested again on every start. The replays below show the current values right
     * away, either a value from a reply that already arrived or the initial one.
     */
    override fun onStart() {
        super.onStart()
        client?.getDeviceStatusHistory(device.id)
        view?.showNetworkInfo(networkInfo)
        view?.showDeviceStatus(device.id, deviceStatus)
        view?.showHistory(historyState)
    }

    override fun onRequestDeviceStatusClicked() {
        (client as? VideoSettingsDeviceClient)?.getDeviceStatus(device.id)

        // Carries the current lastUpdate into the Loading state, and the setter then sends it to
        // the view.
        deviceStatus = DeviceStatusUiModel.Loading(deviceStatus.lastUpdate)
    }

    override fun onHistoryInfoClicked() {
        view?.showHistoryInfo()
    }

    override fun onLearnMoreClicked() {
        view?.openHistoryInfoArticle("https://help.vendor.example/Customer/Website_and_App/Video/Video_Settings/How_do_I_use_the_Device_Status_History")
    }

    /**
     * A Success entry is mapped through toUiModel and an Error entry becomes Error. No entry, or
     * any other kind of entry, becomes Loading with no last update.
     */
    private fun getCachedDeviceStatusResponse(): DeviceStatusUiModel {
        val deviceStatus = cache.getDeviceStatus(device.id)
        when (deviceStatus) {
            is VideoSettingsCache.Entry.Success -> {
                return deviceStatus.data.toUiModel()
            }

            is VideoSettingsCache.Entry.Error -> {
                return DeviceStatusUiModel.Error
            }

            else -> {
                return DeviceStatusUiModel.Loading(null)
            }
        }
    }

    private fun createNetworkInfo(): NetworkInfoUiModel {
        val networkInfo = device.networkInfo
        return NetworkInfoUiModel.fromModel(
            deviceName = device.name,
            networkInfo = networkInfo,
        )
    }

    /**
     * Passes both a 12-hour and a 24-hour pattern, each with the time zone. Which one is used for
     * the UTC timestamp is left to AlarmDateUtils.
     */
    private fun formatDateTime(utcDate: Long): String {
        return AlarmDateUtils.formatDateTime(
            mAlarmApplication.context,
            "M/d/yyyy hh:mm:ss a (z)",
            "M/d/yyyy HH:mm:ss (z)",
            utcDate,
        )
    }

    override fun <T : BaseResponse> onUpdate(response: T, metadata: Bundle?) {
        // Ignore responses that belong to a different device
        metadata?.let {
            if (it.containsKey("deviceId")) {
                // getInt returns the -1 fallback when no int is stored, and that lets the response
                // through. For a device with id 5, a metadata id of 7 drops the response; an id of
                // 5, a missing key or missing metadata lets it be handled.
                val id = it.getInt("deviceId", -1)
                if (id != -1 && id != device.id) {
                    return
                }
            }
        }
        // Response types other than these three are ignored.
        when (response) {
            is GetDeviceStatusResponse -> {
                deviceStatus = response.toModel().toUiModel()
            }

            is GetDeviceStatusHistoryResponse -> {
                onHistoryReceived(response)
            }

            is GetNetworkInfoResponse -> {
                val networkInfo = response.toModel()
                this.networkInfo = NetworkInfoUiModel.fromModel(
                    deviceName = device.name,
                    networkInfo = networkInfo,
                )
            }
        }
    }

    override fun <T : BaseRequest<*>> onRequestFailed(request: T, e: HttpException) {
        // The base failure handling runs first, before the screen state changes.
        super.onRequestFailed(request, e)
        // A failed device status request shows an error; a failed history request while history is
        // still loading ends it with an empty history. Other failures get only the base handling.
        when (request) {
            is GetDeviceStatusRequest -> {
                deviceStatus = DeviceStatusUiModel.Error
            }
            is GetDeviceStatusHistoryRequest -> if (historyState is DeviceStatusHistoryState.Loading) {
                // Only a Loading history is replaced, so a list already shown stays when a later
                // history request fails; the empty list ends the loading state.
                historyState = DeviceStatusHistoryState.Content(emptyList())
            }
        }
    }

    /**
     * Turns the domain status into Content, which holds isOnline and the last update time
     * formatted by formatDateTime.
     */
    private fun DeviceStatus.toUiModel(): DeviceStatusUiModel {
        val update = DeviceStatusUiModel.Update(
            isOnline = isOnline,
            lastUpdated = formatDateTime(lastUpdatedUtcTimestamp),
        )
        return DeviceStatusUiModel.Content(
            update = update,
        )
    }

    private fun onHistoryReceived(response: GetDeviceStatusHistoryResponse) {
        // Each reply item is mapped to its model, then to a row with a formatted time, keeping the
        // reply's order. An empty reply gives empty Content, the same result as a failed request
        // while history is Loading.
        val content = response.historyItems.map { responseItem ->
            responseItem.toModel()
        }.map { modelItem ->
            DeviceStatusHistoryItemUiModel(
                timeText = formatDateTime(modelItem.utcTimestamp),
                isOnline = modelItem.isOnline,
            )
        }
        historyState = DeviceStatusHistoryState.Content(content)
    }

    companion object
}
