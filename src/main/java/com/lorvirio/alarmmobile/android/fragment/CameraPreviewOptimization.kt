package com.lorvirio.alarmmobile.android.fragment

/**
 * How a camera card's preview image is prepared before its stream plays. The live video presenter
 * only hands it on to the card's view, which reads none of it yet.
 */
class CameraPreviewOptimization
