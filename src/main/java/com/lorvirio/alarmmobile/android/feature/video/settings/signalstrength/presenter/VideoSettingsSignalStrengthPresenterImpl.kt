/*
 * Presenter for one camera's signal strength settings screen. It holds three pieces of screen
 * state (network info, signal strength, history), each seeded at construction from the device list
 * item or the cache and later changed only through setters that also push the value to the view.
 * onStart requests the history and replays all three values, while a signal strength reading is
 * requested only when the user asks for one. Client results come back through onUpdate, which
 * drops responses tagged for another device, and failures through onRequestFailed; both end in the
 * same setters. The info action sheet and its learn-more link are routed back to the view.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.video.settings.VideoSettingsCache
import com.lorvirio.alarmmobile.android.feature.video.settings.VideoSettingsCacheImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.model.NetworkInfo
import com.lorvirio.alarmmobile.android.feature.video.settings.deviceoverview.webservice.response.GetNetworkInfoResponse
import com.lorvirio.alarmmobile.android.feature.video.settings.model.NetworkInfoUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.model.SettingsCameraListItem
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.client.VideoSettingsSignalStrengthClient
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.client.VideoSettingsSignalStrengthClientImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalHealth
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthHistoryItemUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthHistoryState
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.model.SignalStrengthUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.view.VideoSettingsSignalStrengthView
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.webservice.GetSignalStrengthHistoryRequest
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.webservice.GetSignalStrengthHistoryResponse
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.webservice.GetSignalStrengthRequest
import com.lorvirio.alarmmobile.android.feature.video.settings.signalstrength.webservice.GetSignalStrengthResponse
import com.lorvirio.alarmmobile.util.AlarmDateUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

internal class VideoSettingsSignalStrengthPresenterImpl(
        application: AlarmApplication,
        msaManager: IMultiSystemAccessManager,
        requestProcessor: IRequestProcessor,
        private val device: SettingsCameraListItem,
        private val cache: VideoSettingsCacheImpl
) :
        AlarmPresenterImpl<VideoSettingsSignalStrengthView, VideoSettingsSignalStrengthClient>(
                application,
                msaManager,
                requestProcessor
        ), VideoSettingsSignalStrengthPresenter
{
    // Initializers run after the superclass constructor and in order, so device, cache and
    // mAlarmApplication are already available here.
    private var networkInfo: NetworkInfoUiModel = createNetworkInfo()
    private var signalStrength: SignalStrengthUiModel = getCachedSignalStrengthResponse()
    // History always starts as Loading; only a response or a failure while loading moves it on.
    private var historyState: SignalStrengthHistoryState = SignalStrengthHistoryState.Loading

    // Each setter updates the field even when no view is attached, so onStart can replay the
    // latest value later.
    private fun setSignalStrength(signalStrength: SignalStrengthUiModel) {
        this.signalStrength = signalStrength
        view?.showSignalStrength(device.id, signalStrength)
    }

    private fun setHistoryState(historyState: SignalStrengthHistoryState) {
        this.historyState = historyState
        view?.showHistory(historyState)
    }

    private fun setNetworkInfo(networkInfo: NetworkInfoUiModel) {
        this.networkInfo = networkInfo
        view?.showNetworkInfo(networkInfo)
    }

    // The client is given this presenter as its callback target, which is how onUpdate and
    // onRequestFailed get called.
    override fun createClient(): VideoSettingsSignalStrengthClient = VideoSettingsSignalStrengthClientImpl(
            mAlarmApplication,
            mRequestProcessor,
            this,
            VideoSettingsCacheImpl
    )

    // History is requested on every start, while the view is immediately shown whatever state is
    // held now, and is refreshed when the response arrives.
    override fun onStart() {
        client?.getSignalStrengthHistory(device.id)

        view?.showNetworkInfo(networkInfo)
        view?.showSignalStrength(device.id, signalStrength)
        view?.showHistory(historyState)
    }

    override fun onRequestSignalStrengthClicked() {
        client?.getSignalStrength(device.id)
        // Loading keeps the previous lastUpdate, so an earlier reading stays available while the
        // new request runs.
        setSignalStrength(SignalStrengthUiModel.Loading(signalStrength.lastUpdate))
    }

    override fun onHistoryInfoClicked() {
        view?.showHistoryInfo()
    }

    override fun onLearnMoreClicked() {
        // The article address is fixed and does not depend on the device.
        view?.openHistoryInfoArticle(
                "https://support.example/Customer/Website_and_App/" +
                        "Video/Video_Settings/What_is_video_device_wireless_signal_strength"
        )
    }

    // A failed signal strength request shows an error. A failed history request while history is
    // still loading shows the empty history state, so it does not stay loading.
    override fun <T : BaseRequest<*>?> onRequestFailed(request: T, e: HttpException?) {
        super.onRequestFailed(request, e)

        when (request) {
            is GetSignalStrengthRequest -> setSignalStrength(SignalStrengthUiModel.Error)
            is GetSignalStrengthHistoryRequest -> if (historyState is SignalStrengthHistoryState.Loading) {
                setHistoryState(SignalStrengthHistoryState.Empty)
            }
        }
    }

    override fun <T : BaseResponse?> onUpdate(response: T, requestBundle: Bundle?) {
        // Ignore responses that belong to another device
        requestBundle?.takeIf { it.containsKey("deviceId") }?.getInt("deviceId", -1)?.let {
            if (it != -1 && it != device.id) return
        }

        when (response) {
            is GetSignalStrengthResponse -> handleGetSignalStrengthResponse(response)
            is GetSignalStrengthHistoryResponse -> handleGetSignalStrengthHistoryResponse(response)
            is GetNetworkInfoResponse -> {
                // The UI model is rebuilt with the device's own name, replacing the info built
                // from the device list item.
                val info = response.toModel()
                setNetworkInfo(NetworkInfoUiModel.fromModel(device.name, info))
            }
        }
    }

    private fun getCachedSignalStrengthResponse(): SignalStrengthUiModel {
        val connectivityState = device.networkInfo?.connectivityState

        // Ethernet devices show the Ethernet state with no cache lookup; a null networkInfo or any
        // other connectivity state shows Error.
        return when (connectivityState) {
            NetworkInfo.ConnectivityState.Ethernet -> SignalStrengthUiModel.Ethernet
            NetworkInfo.ConnectivityState.Wireless -> {
                val cachedSignalStrength = cache.getSignalStrength(device.id)

                // A cache miss, or any entry type other than Error and Success, starts as Loading
                // with no previous update.
                when (cachedSignalStrength) {
                    is VideoSettingsCache.Entry.Error -> SignalStrengthUiModel.Error
                    is VideoSettingsCache.Entry.Success -> SignalStrengthUiModel.toUiModel(
                            cachedSignalStrength.data,
                            mAlarmApplication
                    )
                    else -> SignalStrengthUiModel.Loading(null)
                }
            }
            else -> SignalStrengthUiModel.Error
        }
    }

    private fun handleGetSignalStrengthResponse(response: GetSignalStrengthResponse) {
        // A failed response replaces any previous reading with Error.
        when (response.isSuccess) {
            true ->  {
                val model = response.toModel()
                setSignalStrength(SignalStrengthUiModel.toUiModel(model, mAlarmApplication))
            }
            false -> setSignalStrength(SignalStrengthUiModel.Error)
        }
    }

    private fun handleGetSignalStrengthHistoryResponse(response: GetSignalStrengthHistoryResponse) {
        // A successful response with no items is treated like a failure, so both end in the Empty
        // state.
        when (response.historyItems.isEmpty() || !response.isSuccess) {
            true -> setHistoryState(SignalStrengthHistoryState.Empty)
            false -> {
                val historyItems = response.historyItems
                        .map { it.toModel() }
                        .map {
                            // A missing signal strength becomes Unknown; otherwise the value is
                            // paired with the SignalHealth returned by its indexed lookup.
                            val data = when (it.signalStrength) {
                                null -> SignalStrengthHistoryItemUiModel.Data.Unknown
                                else -> {
                                    val signalStrength = it.signalStrength
                                    val health = SignalHealth[it.signalStrength]
                                    SignalStrengthHistoryItemUiModel.Data.Content(signalStrength, health)
                                }
                            }

                            SignalStrengthHistoryItemUiModel(
                                    data = data,
                                    timestamp = AlarmDateUtils.formatDateTime(
                                            mAlarmApplication.context,
                                            "M/d/yyyy hh:mm:ss a",
                                            "M/d/yyyy HH:mm:ss",
                                            it.utcTimestamp
                                    )
                            )
                        }

                // Items keep the order in which the response lists them.
                setHistoryState(SignalStrengthHistoryState.Content(historyItems))
            }
        }
    }

    // Builds the starting network info from the device list item; a GetNetworkInfoResponse later
    // replaces it.
    private fun createNetworkInfo() = NetworkInfoUiModel.fromModel(
            device.name,
            device.networkInfo
    )

    companion object
}
