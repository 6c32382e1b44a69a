/*
 * The success step's view: the base installation view plus the wizard navigator.
 */
package com.lorvirio.alarmmobile.android.feature.matter.ui.view

import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui.BaseInstallationViewV2

interface CommissioningSuccessView : BaseInstallationViewV2, MatterCommissioningWizardNavigatorWrapper
