package com.lorvirio.alarmmobile.android.feature.ambient.core.client

/** The base of the request builders of the features that use the family circle. */
open class FamilyCircleRequestBuilder
