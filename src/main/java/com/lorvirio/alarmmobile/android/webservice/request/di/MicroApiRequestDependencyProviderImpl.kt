package com.lorvirio.alarmmobile.android.webservice.request.di

import com.lorvirio.alarmmobile.core.util.BuildConfigHelperProvider
import com.lorvirio.alarmmobile.model.shared.webservice.request.di.MicroApiRequestDependencyProvider

/**
 * What every micro-API request reads when it is built: the app's build config.
 */
object MicroApiRequestDependencyProviderImpl : MicroApiRequestDependencyProvider,
    BuildConfigHelperProvider by BuildConfigHelperProviderImpl()
