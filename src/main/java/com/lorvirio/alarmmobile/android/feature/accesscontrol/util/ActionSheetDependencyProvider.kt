/*
 * Groups the multi-system access manager, request processor and polling manager into one data
 * class; the polling manager defaults to a new instance.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.util

import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager

data class ActionSheetDependencyProvider(val msaManager: IMultiSystemAccessManager, val requestProcessor: IRequestProcessor, val alarmUberPollingManager: AlarmUberPollingManager = AlarmUberPollingManager())
