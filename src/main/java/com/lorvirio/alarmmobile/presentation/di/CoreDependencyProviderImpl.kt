/*
 * Builds each service from its concrete class each time it is asked for one, and keeps no state of
 * its own. So two calls to the same getter give two separate objects, except where the called code
 * itself shares one.
 */
package com.lorvirio.alarmmobile.presentation.di

import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.CoroutinesSyncResponseHandler
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.util.coroutines.CoroutinesDispatchersProvider
import com.lorvirio.alarmmobile.util.coroutines.DefaultCoroutinesDispatchersProvider

/**
 * The running application's services.
 */
class CoreDependencyProviderImpl : CoreDependencyProvider {

    /**
     * Reaches the app instance through a new AppInstanceHolder on each call.
     */
    override fun getAppNetworkInterface(): AppNetworkInterface = AppInstanceHolder().appInstance

    override fun getMultiSystemAccessManager(): IMultiSystemAccessManager = MultiSystemAccessManager()

    override fun getRequestProcessor(): IRequestProcessor = RequestProcessor()

    override fun getDispatchersProvider(): CoroutinesDispatchersProvider = DefaultCoroutinesDispatchersProvider()

    /**
     * Calls the two getters above, so the handler gets a RequestProcessor built just for it, not
     * one shared with callers of getRequestProcessor.
     */
    override fun getCoroutinesSyncResponseHandler(): CoroutinesSyncResponseHandler =
        CoroutinesSyncResponseHandler(getAppNetworkInterface(), getRequestProcessor())
}
