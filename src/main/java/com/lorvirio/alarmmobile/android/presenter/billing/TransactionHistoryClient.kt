/*
 * Hands each billing request to queueBaseModelRequest from AlarmClientImpl together with an extras
 * Bundle, so the reply can be matched to the page or file it was for. isUpdateRelevant limits this
 * client's updates to the two request classes it sends. The presenter reads those extras back
 * under EXTRA_PAGE and EXTRA_FILE_NAME.
 */
package com.lorvirio.alarmmobile.android.presenter.billing

import android.os.Bundle
import com.lorvirio.alarmmobile.android.webservice.request.GetTransactionHistoryRequest
import com.lorvirio.alarmmobile.android.webservice.request.GetTransactionPdfRequest
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface

/**
 * Asks the billing server for the transaction history and for statements.
 */
interface TransactionHistoryClient : AlarmClient {
    fun getTransactionHistory(customerId: Int, startDate: String, endDate: String, page: Int)

    fun getTransactionPdf(customerId: Int, transactionId: Int, downloadAuthToken: String, fileName: String)
}

/**
 * The replies come back through the model updates, with the page ("PAGE") or the statement's file
 * name ("FILE_NAME") in their extras.
 */
class TransactionHistoryClientImpl(
    appNetworkInterface: AppNetworkInterface,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(appNetworkInterface, requestProcessor, listener), TransactionHistoryClient {

    /**
     * The page goes both to the server and into the extras, so its reply can be cached under that
     * page number.
     */
    override fun getTransactionHistory(customerId: Int, startDate: String, endDate: String, page: Int) =
        queueBaseModelRequest(GetTransactionHistoryRequest(customerId, startDate, endDate, page), Bundle().apply { putInt(EXTRA_PAGE, page) })

    /**
     * The file name is not part of the request; it travels only in the extras, to name the PDF
     * when it is shown.
     */
    override fun getTransactionPdf(customerId: Int, transactionId: Int, downloadAuthToken: String, fileName: String) =
        queueBaseModelRequest(GetTransactionPdfRequest(customerId, transactionId, downloadAuthToken), Bundle().apply { putString(EXTRA_FILE_NAME, fileName) })

    /**
     * Matched by canonical class name; a null name gives false.
     */
    override fun isUpdateRelevant(className: String?): Boolean =
        className == GetTransactionHistoryRequest::class.java.canonicalName || className == GetTransactionPdfRequest::class.java.canonicalName

    companion object {
        const val EXTRA_PAGE = "PAGE"
        const val EXTRA_FILE_NAME = "FILE_NAME"
    }
}
