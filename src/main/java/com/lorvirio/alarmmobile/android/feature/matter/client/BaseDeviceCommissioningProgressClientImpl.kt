/*
 * Builds the progress screens' client on MatterClientImpl. It adds no request method of its own
 * and passes only MatterNullRequest as the request class it listens for.
 */
package com.lorvirio.alarmmobile.android.feature.matter.client

import com.lorvirio.alarmmobile.android.feature.matter.webservice.request.MatterNullRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

/**
 * Relevance comes from MatterClientImpl.isUpdateRelevant, which checks whether an update's model
 * id equals MatterNullRequest's canonical name.
 */
class BaseDeviceCommissioningProgressClientImpl(
    alarmApplication: AlarmApplication,
    requestProcessor: IRequestProcessor,
    presenter: AlarmClient.AlarmClientListener,
) : MatterClientImpl(alarmApplication, requestProcessor, presenter, MatterNullRequest::class.java),
    BaseDeviceCommissioningProgressClient
