/*
 * Builds the default notifications client from the shared network pieces it is given. It pairs
 * DeviceNotificationsMvvmClientImpl with a fresh DeviceNotificationsRequestBuilderImpl.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.client

import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientFactory
import com.lorvirio.alarmmobile.model.shared.client.CoroutinesSyncResponseHandler
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface

/**
 * Open so that a subclass can swap in a different client while callers keep this factory type.
 */
open class DeviceNotificationsMvvmClientFactory : AlarmClientFactory<DeviceNotificationsMvvmClient>
{
	override fun createClient(appNetworkInterface: AppNetworkInterface, requestProcessor: IRequestProcessor,
							  listener: AlarmClient.AlarmClientListener, coroutinesSyncResponseHandler: CoroutinesSyncResponseHandler): DeviceNotificationsMvvmClient
	{
		// Each call makes a new builder, so no builder is shared between clients.
		return DeviceNotificationsMvvmClientImpl(appNetworkInterface, requestProcessor, listener,
			coroutinesSyncResponseHandler, DeviceNotificationsRequestBuilderImpl())
	}
}
