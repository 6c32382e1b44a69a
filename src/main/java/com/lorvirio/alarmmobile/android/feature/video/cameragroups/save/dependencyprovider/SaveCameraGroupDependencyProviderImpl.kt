/*
 * Default provider. Each call builds a new SaveCameraGroupClientImpl from the application, request
 * processor and listener it is given, so replies to the presenter's requests come back through
 * that listener.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save.dependencyprovider

import com.lorvirio.alarmmobile.android.feature.video.cameragroups.save.SaveCameraGroupClient
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.save.SaveCameraGroupClientImpl
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

class SaveCameraGroupDependencyProviderImpl : SaveCameraGroupDependencyProvider {
    override fun provideSaveCameraGroupClient(
        application: AlarmApplication,
        requestProcessor: IRequestProcessor,
        listener: AlarmClient.AlarmClientListener,
    ): SaveCameraGroupClient = SaveCameraGroupClientImpl(application, requestProcessor, listener)
}
