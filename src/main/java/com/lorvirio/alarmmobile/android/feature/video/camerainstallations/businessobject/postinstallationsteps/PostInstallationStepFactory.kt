/*
 * Turns a list of step wrappers into concrete post-installation step objects, keeping only those
 * whose isSupported returns true. The public method walks the wrappers in order and hands each one
 * to a private when-dispatch on the wrapper's step type. The result keeps the input order, minus
 * any filtered steps. Types without a branch fall to an unknown step, which still goes through the
 * same isSupported check.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PostInstallationStepTypeEnum

object PostInstallationStepFactory {
    /**
     * Generates the post installation steps from the given wrappers.
     *
     * Only steps that report themselves as supported are added.
     */
    fun generatePostInstallationStepList(postInstallationStepWrapperList: List<PostInstallationStepWrapper>): MutableList<PostInstallationStep> {
        // A new list is built on each call, so callers may change the returned MutableList freely,
        // and an empty input gives an empty list.
        val resultList = mutableListOf<PostInstallationStep>()
        for (postInstallationStepWrapper in postInstallationStepWrapperList) {
            val postInstallationStep = createPostInstallationStep(postInstallationStepWrapper)
            // For example, wrappers of types WebView, PeekIn and SolarPanel, where the PeekIn step
            // reports unsupported, give a WebView step followed by a SolarPanel step.
            if (postInstallationStep.isSupported()) {
                resultList.add(postInstallationStep)
            }
        }
        return resultList
    }

    private fun createPostInstallationStep(wrapper: PostInstallationStepWrapper): PostInstallationStep {
        // Only the two web view types and the three simple text image types read data from the
        // wrapper, and every other branch builds its step with no arguments.
        return when (wrapper.postInstallationStepType) {
            PostInstallationStepTypeEnum.WebView -> {
                PostInstallationStepWebView(wrapper.webViewItem)
            }
            PostInstallationStepTypeEnum.PeekIn -> PostInstallationStepPeekIn()
            PostInstallationStepTypeEnum.CallOut -> PostInstallationStepCallOut()
            PostInstallationStepTypeEnum.DoorbellNotification -> PostInstallationStepDoorbellNotification()
            PostInstallationStepTypeEnum.DoorbellCallBatteryPowered -> PostInstallationStepDoorbellCallBatteryPowered()
            PostInstallationStepTypeEnum.RecordingSchedules -> PostInstallationStepRecordingSchedule()
            PostInstallationStepTypeEnum.ObjectDetection -> PostInstallationStepObjectDetection()
            PostInstallationStepTypeEnum.SimpleTextImage -> PostInstallationStepSimpleTextImage(wrapper)
            PostInstallationStepTypeEnum.SimpleTextImageWithLink -> PostInstallationStepSimpleTextImageWithLink(wrapper)
            PostInstallationStepTypeEnum.SimpleTextImageWithInstructions -> PostInstallationStepSimpleTextImageWithInstructions(
                wrapper
            )
            PostInstallationStepTypeEnum.WebViewWithDeviceId -> {
                PostInstallationStepWebViewWithDeviceId(wrapper.webViewItem)
            }
            PostInstallationStepTypeEnum.SolarPanel -> PostInstallationStepSolarPanel()
            else -> {
                PostInstallationStepUnknown()
            }
        }
    }
}
