/*
 * Groups into one value the application, the multi-system access manager, the request processor,
 * four repositories, the state manager, the WaveLynx services manager, the NFC state detector and
 * an analytics logger. As a data class it gets equality, copy and component functions over all
 * eleven properties.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.CredentialsStateManager
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.AccountSetupRepository
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.CredentialsRepository
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.CredentialsSettingsRepository
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.TroubleshootInfoRepository
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.AndroidNfcStateDetector
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.AndroidSecureNfcStateDetector
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.util.CredentialsAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.optional.wavelynx.WaveLynxServicesManager
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

/**
 * Only analyticsLogger has a default. When it is omitted, it is built from a new secure NFC state
 * detector over the application's context, apart from the nfcStateDetector passed in. copy keeps
 * the existing logger even when it is given a different application.
 */
data class MobileCredentialsParams(
        val application: AlarmApplication,
        val msaManager: IMultiSystemAccessManager,
        val requestProcessor: IRequestProcessor,
        val credentialsRepository: CredentialsRepository,
        val credentialsSettingsRepository: CredentialsSettingsRepository,
        val troubleshootInfoRepository: TroubleshootInfoRepository,
        val accountSetupRepository: AccountSetupRepository,
        val stateManager: CredentialsStateManager,
        val servicesManager: WaveLynxServicesManager,
        val nfcStateDetector: AndroidNfcStateDetector,
        val analyticsLogger: CredentialsAnalyticsLogger = CredentialsAnalyticsLogger(AndroidSecureNfcStateDetector(application.context))
)
