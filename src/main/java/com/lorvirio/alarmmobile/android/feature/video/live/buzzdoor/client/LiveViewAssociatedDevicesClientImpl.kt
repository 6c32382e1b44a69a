/*
 * Turns associated-device commands into web requests, queued through AlarmClientImpl's
 * queueBaseModelRequest. It reports as relevant only the updates of the four request classes it
 * queues. Reader and lock commands take a system id; buzz open and disarm use the app network
 * interface's selected customer id instead.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.client

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.BuzzOpenReaderRequest
import com.lorvirio.alarmmobile.android.feature.locks.webservice.request.SetLockStateRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SendArmingCommandForPartitionsRequest
import com.lorvirio.alarmmobile.android.webservice.request.OpenCloseReaderRequest
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface

/**
 * Sends the reader, lock and disarm commands of the live view's associated-devices dialog. Readers
 * and locks are locked (command 2, as the lock and access control sheets send it); buzz open opens
 * a reader of the selected system.
 */
class LiveViewAssociatedDevicesClientImpl(
    appNetworkInterface: AppNetworkInterface,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
    viewMetricLocation: String?
) : AlarmClientImpl(appNetworkInterface, requestProcessor, listener), LiveViewAssociatedDevicesClient {

    /**
     * Stored in the inherited field at construction, before any request is queued.
     */
    init {
        mViewMetricLocation = viewMetricLocation
    }

    /**
     * Matched by canonical class name, so a subclass of one of these requests does not match.
     */
    override fun isUpdateRelevant(className: String?): Boolean =
        className == OpenCloseReaderRequest::class.java.canonicalName ||
            className == BuzzOpenReaderRequest::class.java.canonicalName ||
            className == SetLockStateRequest::class.java.canonicalName ||
            className == SendArmingCommandForPartitionsRequest::class.java.canonicalName

    /**
     * A single reader goes through the list form as a one-item list.
     */
    override fun sendReaderRequest(systemId: Int, readerId: Int) = sendReadersRequest(listOf(readerId), systemId)

    override fun sendReadersRequest(readerIdList: List<Int>, systemId: Int) {
        // One request covers all readers. The ids are copied into a new ArrayList, so later
        // changes to the caller's list do not reach the request.
        queueBaseModelRequest(OpenCloseReaderRequest(systemId, ArrayList(readerIdList), LOCK_COMMAND, true))
    }

    override fun sendReaderBuzzOpenRequest(readerId: Int) {
        queueBaseModelRequest(BuzzOpenReaderRequest(mAppNetworkInterface.selectedCustomerId, readerId))
    }

    /**
     * Unlike readers, each lock gets its own request: three ids give three requests, and an empty
     * list gives none.
     */
    override fun sendLocksRequest(lockIdList: List<Int>, systemId: Int) = lockIdList.forEach { sendLockRequest(systemId, it) }

    override fun sendLockRequest(systemId: Int, id: Int) {
        queueBaseModelRequest(SetLockStateRequest(systemId, id, LOCK_COMMAND))
    }

    override fun doDisarmSystemPartitions(partitionIdList: List<Int>) {
        // All the given partitions go into one disarm request.
        queueBaseModelRequest(
            SendArmingCommandForPartitionsRequest(mAppNetworkInterface.selectedCustomerId, partitionIdList, ArmingStateEnum.DISARM, emptySet())
        )
    }

    private companion object {
        /**
         * The command value passed to both the reader requests and the lock requests.
         */
        const val LOCK_COMMAND = 2
    }
}
