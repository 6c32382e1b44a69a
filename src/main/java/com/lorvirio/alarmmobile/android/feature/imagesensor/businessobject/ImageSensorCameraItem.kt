package com.lorvirio.alarmmobile.android.feature.imagesensor.businessobject

/**
 * An image sensor (a motion sensor that takes pictures) of the system.
 */
class ImageSensorCameraItem
