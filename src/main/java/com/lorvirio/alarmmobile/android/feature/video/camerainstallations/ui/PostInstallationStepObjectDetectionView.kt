/*
 * Contract that the object detection post-installation step's presenter drives: it opens a web
 * view for a given camera and position, or shows the recording rule warning action sheet.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationStepObjectDetectionPresenter
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum

interface PostInstallationStepObjectDetectionView : BasePostInstallationStepView<PostInstallationStepObjectDetectionPresenter> {
    fun launchWebView(webViewType: WebViewItemEnum, camera: SharedInstallingCamera, position: Int)
    fun showRecordingRuleWarningActionSheet()
}
