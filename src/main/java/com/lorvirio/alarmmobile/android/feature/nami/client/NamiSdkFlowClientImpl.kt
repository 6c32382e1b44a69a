/*
 * Implements each Nami call by building a new request object and passing it to
 * coroutinesSyncResponseHandler.getMicroApiResponse, inherited from AlarmClientImpl. The coroutine
 * suspends until that returns a response or null. Only the SDK configuration request needs the
 * multi-system access manager, which the class keeps as a field for that request.
 */
package com.lorvirio.alarmmobile.android.feature.nami.client

import com.lorvirio.alarmmobile.android.feature.nami.webservices.request.GenerateNamiSessionCodeRequest
import com.lorvirio.alarmmobile.android.feature.nami.webservices.request.GetNamiSdkConfigurationRequest
import com.lorvirio.alarmmobile.android.feature.nami.webservices.request.NamiCreateAccountRequest
import com.lorvirio.alarmmobile.android.feature.nami.webservices.request.NamiGetAccountStatusRequest
import com.lorvirio.alarmmobile.android.feature.nami.webservices.response.GenerateNamiSessionCodeResponse
import com.lorvirio.alarmmobile.android.feature.nami.webservices.response.GetNamiSdkConfigurationResponse
import com.lorvirio.alarmmobile.android.feature.nami.webservices.response.NamiCreateAccountResponse
import com.lorvirio.alarmmobile.android.feature.nami.webservices.response.NamiGetAccountStatusResponse
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface

class NamiSdkFlowClientImpl(
    appNetworkInterface: AppNetworkInterface,
    listener: AlarmClient.AlarmClientListener,
    requestProcessor: IRequestProcessor,
    private val msaManager: IMultiSystemAccessManager
) : AlarmClientImpl(appNetworkInterface, requestProcessor, listener), NamiSdkFlowClient {

    /**
     * Answers false for any request class name.
     */
    override fun isUpdateRelevant(requestClassName: String?): Boolean = false

    /**
     * Each call builds a new request object, so repeated calls share no request instance.
     */
    override suspend fun doCreateNamiAccountRequest(): NamiCreateAccountResponse? =
        coroutinesSyncResponseHandler.getMicroApiResponse(NamiCreateAccountRequest())

    override suspend fun doGetNamiAccountStatusRequest(): NamiGetAccountStatusResponse? =
        coroutinesSyncResponseHandler.getMicroApiResponse(NamiGetAccountStatusRequest())

    override suspend fun doGenerateNamiSessionCodeRequest(): GenerateNamiSessionCodeResponse? =
        coroutinesSyncResponseHandler.getMicroApiResponse(GenerateNamiSessionCodeRequest())

    /**
     * The only request built with msaManager, which is why the client keeps it as a field.
     */
    override suspend fun doGetSdkConfigurationRequest(): GetNamiSdkConfigurationResponse? =
        coroutinesSyncResponseHandler.getMicroApiResponse(GetNamiSdkConfigurationRequest(msaManager))
}
