/*
 * Factory variant for system groups that keeps the DeviceNotificationsMvvmClientFactory type. It
 * returns a client built on system-group request classes.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.client

import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.CoroutinesSyncResponseHandler
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface

/**
 * Because it subclasses the default factory, it can be used wherever that factory is expected.
 */
class SystemGroupDeviceNotificationsMvvmClientFactory : DeviceNotificationsMvvmClientFactory()
{
	/**
	 * Returns SystemGroupDeviceNotificationsMvvmClientImpl with a new
	 * SystemGroupDeviceNotificationsRequestBuilderImpl each time.
	 */
	override fun createClient(appNetworkInterface: AppNetworkInterface, requestProcessor: IRequestProcessor,
							  listener: AlarmClient.AlarmClientListener, coroutinesSyncResponseHandler: CoroutinesSyncResponseHandler): DeviceNotificationsMvvmClient =
		SystemGroupDeviceNotificationsMvvmClientImpl(appNetworkInterface, requestProcessor, listener, coroutinesSyncResponseHandler,
			SystemGroupDeviceNotificationsRequestBuilderImpl())
}
