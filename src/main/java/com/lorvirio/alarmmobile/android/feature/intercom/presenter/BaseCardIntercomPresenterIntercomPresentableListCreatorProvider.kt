package com.lorvirio.alarmmobile.android.feature.intercom.presenter

/**
 * Base card implementation of [IntercomPresentableListCreatorProvider].
 */
internal class BaseCardIntercomPresenterIntercomPresentableListCreatorProvider : IntercomPresentableListCreatorProvider
