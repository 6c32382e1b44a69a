package com.lorvirio.alarmmobile.android.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse

/**
 * One page of the transaction history: its payments and bills, and whether more pages of each
 * follow.
 */
class GetTransactionHistoryResponse : BaseMwsResponse() {
    val transactions = ArrayList<TransactionItem>()
    var hasMorePayments = false
    var hasMoreBills = false

    override fun shouldCacheResponse(): Boolean = false
}

/**
 * A downloaded statement: the PDF's bytes follow the reply.
 */
class GetTransactionPdfResponse : BaseMwsResponse() {
    var rawPdf: ByteArray = ByteArray(0)

    override fun shouldCacheResponse(): Boolean = false
}
