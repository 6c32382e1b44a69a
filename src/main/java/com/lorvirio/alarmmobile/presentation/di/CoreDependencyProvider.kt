/*
 * Where view models and clients get the app's shared services from. Behind this interface the
 * services can be swapped; CoreDependencyProviderImpl supplies the ones the running app uses.
 */
package com.lorvirio.alarmmobile.presentation.di

import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.CoroutinesSyncResponseHandler
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.util.coroutines.CoroutinesDispatchersProvider

/**
 * The app-wide services a view model or client needs.
 */
interface CoreDependencyProvider {
    fun getAppNetworkInterface(): AppNetworkInterface
    fun getMultiSystemAccessManager(): IMultiSystemAccessManager
    /**
     * The interface says nothing about whether repeated calls return the same instance.
     */
    fun getRequestProcessor(): IRequestProcessor
    fun getDispatchersProvider(): CoroutinesDispatchersProvider
    fun getCoroutinesSyncResponseHandler(): CoroutinesSyncResponseHandler
}
