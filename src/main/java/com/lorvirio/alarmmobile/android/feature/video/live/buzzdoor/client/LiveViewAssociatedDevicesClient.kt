package com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.client

/**
 * Commands for the devices associated with a camera (door readers, locks, partitions), sent from
 * the live view.
 */
interface LiveViewAssociatedDevicesClient {

    fun sendReaderRequest(systemId: Int, readerId: Int)

    fun sendReadersRequest(readerIdList: List<Int>, systemId: Int)

    fun sendReaderBuzzOpenRequest(readerId: Int)

    fun sendLocksRequest(lockIdList: List<Int>, systemId: Int)

    fun sendLockRequest(systemId: Int, id: Int)

    fun doDisarmSystemPartitions(partitionIdList: List<Int>)
}
