package com.lorvirio.alarmmobile.android.webservice.processing

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelManager

/**
 * What response processors may use.
 */
class BaseResponseProcessorConfig(
    val application: AlarmApplication,
    val modelManager: ModelManager,
    val msaManager: IMultiSystemAccessManager,
    val requestProcessor: IRequestProcessor,
    val incrementalLoadingToggles: IncrementalLoadingToggles
)
