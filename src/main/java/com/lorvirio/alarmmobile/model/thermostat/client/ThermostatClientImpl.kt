/*
 * Sends thermostat web requests through the shared request processor: the methods build a request
 * or take a ready one, give it a listener and queue it. The builder-based setThermostatModeRequest
 * checks the desired state, picks a set-back value and then hands off to the overload that takes a
 * ready request, which logs analytics and wires a SetThermostatModeRequestListener.
 * isUpdateRelevant filters the request class names this client reacts to, and it includes the mode
 * request only when the dashboard flag given at construction is true.
 */
package com.lorvirio.alarmmobile.model.thermostat.client

import android.os.Bundle

import com.lorvirio.alarmmobile.analytics.businessobject.AnalyticsLocation
import com.lorvirio.alarmmobile.analytics.feature.FeatureScreen
import com.lorvirio.alarmmobile.analytics.feature.thermostat.ThermostatsAnalyticsFeature
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener
import com.lorvirio.alarmmobile.model.thermostat.webservice.request.SetThermostatFanModeRequest
import com.lorvirio.alarmmobile.model.thermostat.webservice.request.SetThermostatModeRequest
import com.lorvirio.alarmmobile.model.thermostat.webservice.request.ThermostatsListRequest
import com.lorvirio.alarmmobile.uberpolling.model.ThermostatStateItem

/**
 * Open so that ThermostatSchedulesClientImpl can extend it and replace isUpdateRelevant.
 */
open class ThermostatClientImpl : AlarmClientImpl, ThermostatClient {
    //---------------------------------------------------------------------------------------------
    // Members
    private val shouldReceiveDashboardUpdates: Boolean


    //---------------------------------------------------------------------------------------------
    // Construction
    /**
     * @param shouldReceiveDashboardUpdates flag to specify if the client should receive update broadcasts related from
     * thermostat changes initiated from the dashboard.
     */
    constructor(
        application: AppNetworkInterface?,
        requestProcessor: IRequestProcessor,
        listener: AlarmClient.AlarmClientListener?,
        shouldReceiveDashboardUpdates: Boolean
    ) : super(application!!, requestProcessor, listener!!) {
        // application and listener must be non-null, because the super call forces both with !!,
        // so a null argument throws before this assignment runs.
        this.shouldReceiveDashboardUpdates = shouldReceiveDashboardUpdates
    }

    /**
     * Runs the primary constructor first, then also stores viewMetricLocation in the inherited
     * mViewMetricLocation.
     */
    constructor(
        application: AppNetworkInterface?,
        requestProcessor: IRequestProcessor,
        listener: AlarmClient.AlarmClientListener?,
        shouldReceiveDashboardUpdates: Boolean,
        viewMetricLocation: String?
    ) : this(application, requestProcessor, listener, shouldReceiveDashboardUpdates) {
        mViewMetricLocation = viewMetricLocation
    }

    //---------------------------------------------------------------------------------------------
    // AlarmClientImpl
    override fun isUpdateRelevant(className: String?): Boolean {
        // Compares canonical class names. Updates from ThermostatsListRequest or
        // SetThermostatFanModeRequest always match, while SetThermostatModeRequest matches only
        // when shouldReceiveDashboardUpdates is true. A null className matches none of them.
        return className == ThermostatsListRequest::class.java.canonicalName ||
            (shouldReceiveDashboardUpdates
                && className == SetThermostatModeRequest::class.java.canonicalName) ||
            className == SetThermostatFanModeRequest::class.java.canonicalName
    }

    //---------------------------------------------------------------------------------------------
    // ThermostatClient
    override fun getLatestThermostatStatus(
        requestBuilder: ThermostatRequestBuilder,
        requestListenerBuilder: ThermostatRequestListenerBuilder,
        msaManager: IMultiSystemAccessManager,
        devicesStatusPollingTimeout: Int
    ) {
        // The builder supplies the customer and thermostat ids; only the polling timeout comes
        // from the caller.
        val request = requestBuilder.buildGetLatestThermostatStatusV2Request(devicesStatusPollingTimeout)
        // The listener gets the thermostats feature name as its location name, not a screen
        // location.
        request.setListener(
            requestListenerBuilder.buildGetLatestDeviceStatusV2RequestListener(
                request,
                mAppNetworkInterface,
                msaManager,
                ThermostatsAnalyticsFeature.featureName
            )
        )
        mRequestProcessor.queueRequest(request)
    }

    /**
     * Logs the analytics event for the caller's location, then attaches a
     * SetThermostatModeRequestListener, which starts polling for desiredState on a valid reply,
     * and finally queues the request.
     */
    override fun setThermostatModeRequest(
        request: SetThermostatModeRequest,
        desiredState: ThermostatStateItem,
        thermostatId: Int,
        requestListenerBuilder: ThermostatRequestListenerBuilder,
        analyticsLocation: String
    ) {
        // Send the analytics call
        ADCAnalyticsUtils.logFeatureEvent(ThermostatsAnalyticsFeature, analyticsLocation)
        request.setListener(
            requestListenerBuilder.buildSetThermostatModeRequestListener(
                request,
                mAppNetworkInterface,
                thermostatId,
                desiredState,
                analyticsLocation
            )
        )
        mRequestProcessor.queueRequest(request)
    }

    /**
     * Checks desiredState and turns it into a request. It then delegates to the overload above
     * with the builder's thermostat id and the FeatureScreen location name.
     */
    override fun setThermostatModeRequest(
        requestBuilder: ThermostatRequestBuilder,
        requestListenerBuilder: ThermostatRequestListenerBuilder,
        useHeaterSetBack: Boolean,
        desiredState: ThermostatStateItem,
        comingFromFeature: Boolean
    ) {
        // These values are copied into locals so that the null checks below can smart-cast them.
        val temperatureMode = desiredState.temperatureMode
        val programmingMode = desiredState.programmingMode
        val heaterSetBack = desiredState.heaterSetBack
        val acSetBack = desiredState.acSetBack

        // Validate parameters
        if (null == temperatureMode || null == programmingMode) {
            // If either mode is missing, this logs an error and returns without sending anything.
            BaseLogger.e("SetThermostatModeRequest is missing temperature mode or programming mode parameters")
            return
        }
        // By operator precedence this reads heaterSetBack == null || (acSetBack == null &&
        // !useHeaterSetBack). A null heater set-back always aborts, but a null ac set-back aborts
        // only when it would be used. For example, heater 20.0, ac null and useHeaterSetBack true
        // passes.
        if (null == heaterSetBack || null == acSetBack && !useHeaterSetBack) {
            BaseLogger.e("SetThermostatModeRequest is missing its desiredTemperature or desiredTemperatureLow parameters")
            return
        }
        // When useHeaterSetBack is true, both set-back arguments carry heaterSetBack. Otherwise
        // the second one carries acSetBack, which the check above has proved non-null, so !!
        // cannot throw.
        val actualSetBack = if (useHeaterSetBack) {
            heaterSetBack
        } else {
            acSetBack!!
        }

        // Build and send the request
        val request = requestBuilder.buildSetThermostatModeRequest(
            temperatureMode, programmingMode, heaterSetBack, actualSetBack, comingFromFeature
        )
        setThermostatModeRequest(
            request,
            desiredState,
            requestBuilder.thermostatDeviceId,
            requestListenerBuilder,
            FeatureScreen.locationName
        )
    }

    /**
     * Sends the thermostats list request.
     * @param msaManaager: Multi system access manager passed to the request listener.
     * @param requestBuilder: Builder used to create the request.
     * @param metaData: A list of key value pairs to be passed to the response consumer thread [optional].
     * @param featureRequest: Indicates if this request was initiated directly by the feature on behalf of the
     * customer, or if it's an asynchronous request initiated by this client.
     * @param bypassCache: Indicates if the cache should be bypassed.
     */
    override fun getThermostatListRequest(
        msaManaager: IMultiSystemAccessManager,
        requestBuilder: ThermostatRequestBuilder,
        metaData: Bundle?,
        featureRequest: Boolean,
        bypassCache: Boolean
    ) {
        // Generate and enqueue the request
        val request = requestBuilder.buildThermostatsListRequest(featureRequest, bypassCache)
        // Unlike the other methods, this one attaches the listener and queues through the
        // inherited queueBaseModelRequest. The plain listener carries metaData and msaManaager.
        queueBaseModelRequest(
            request, BaseModelRequestListener(
                request,
                mAppNetworkInterface,
                metaData,
                msaManaager
            )
        )
    }

    /**
     * Logs the analytics location name, then queues the ready request with a plain
     * BaseModelRequestListener instead of the polling listener used for mode changes.
     */
    override fun setThermostatFanModeRequest(
        request: SetThermostatFanModeRequest,
        fanSetting: Int,
        requestListenerBuilder: ThermostatRequestListenerBuilder,
        analyticsLocation: AnalyticsLocation
    ) {
        // Log the feature event to analytics
        ADCAnalyticsUtils.logFeatureEvent(ThermostatsAnalyticsFeature, analyticsLocation.locationName)

        // Enqueue the request
        request.setListener(BaseModelRequestListener(request, mAppNetworkInterface))
        mRequestProcessor.queueRequest(request)
    }
}
