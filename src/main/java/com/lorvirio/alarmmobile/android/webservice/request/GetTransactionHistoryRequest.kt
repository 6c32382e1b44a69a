package com.lorvirio.alarmmobile.android.webservice.request

import com.lorvirio.alarmmobile.android.webservice.response.GetTransactionHistoryResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetTransactionPdfResponse
import com.lorvirio.alarmmobile.android.webservice.response.TransactionItem
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import okhttp3.Response
import org.xmlpull.v1.XmlPullParser

/**
 * Asks the GetTransactionHistory action for one page ([page], from 0) of the payments and bills
 * between two dates (yyyy-MM-dd).
 */
class GetTransactionHistoryRequest(customerId: Int, startDate: String, endDate: String, page: Int) :
    BaseTokenRequest<GetTransactionHistoryResponse>(customerId) {

    init {
        setPostData("StartDate", startDate)
        setPostData("EndDate", endDate)
        setPostData("Page", page.toString())
    }

    override fun getAction(): String = "GetTransactionHistory"

    override fun doParseXml(parser: XmlPullParser): GetTransactionHistoryResponse = Parser().parse(parser)

    /**
     * The root carries "mp" and "mb" (more payments, more bills); each "ti" element is a
     * transaction: id, g (0 payment, 1 bill), d (date), ds, a (amount), m (method), pl (paperless),
     * pn (note), v (voided), t (download token), u (bill address).
     */
    private class Parser : BaseResponseParser<GetTransactionHistoryResponse>() {
        override fun doParse(parser: XmlPullParser): GetTransactionHistoryResponse {
            val response = GetTransactionHistoryResponse()
            response.hasMorePayments = getBoolean(parser, "mp", false)
            response.hasMoreBills = getBoolean(parser, "mb", false)
            parseResponse(parser.name, response, parser)
            return response
        }

        override fun parseInnerNode(innerNodeName: String, response: GetTransactionHistoryResponse, parser: XmlPullParser) {
            if (innerNodeName != "ti") return super.parseInnerNode(innerNodeName, response, parser)
            response.transactions += TransactionItem(
                getInteger(parser, "id", -1), getInteger(parser, "g", 0), getString(parser, "d", ""),
                getString(parser, "ds", ""), getString(parser, "a", ""), getString(parser, "m", ""),
                getBoolean(parser, "pl", false), getString(parser, "pn", ""), getBoolean(parser, "v", false),
                getString(parser, "t", ""), getString(parser, "u", "")
            )
        }
    }
}

/**
 * Downloads the PDF statement of a transaction; the reply's raw bytes are the PDF.
 */
class GetTransactionPdfRequest(customerId: Int, transactionId: Int, downloadAuthToken: String) :
    BaseRawBytesRequest<GetTransactionPdfResponse>(customerId) {

    init {
        setPostData("TransactionId", transactionId.toString())
        setPostData("DownloadAuthToken", downloadAuthToken)
    }

    override fun getAction(): String = "GetTransactionPdf"

    override fun doParseXml(parser: XmlPullParser): GetTransactionPdfResponse =
        object : BaseResponseParser<GetTransactionPdfResponse>() {
            override fun doParse(parser: XmlPullParser) = GetTransactionPdfResponse().also { parseResponse(parser.name, it, parser) }
        }.parse(parser)

    override fun doExtractResponse(response: Response): GetTransactionPdfResponse? =
        super.doExtractResponse(response)?.also { it.rawPdf = rawBytes ?: ByteArray(0) }

    /** A statement is shown once and not kept. */
    override fun cacheRequest(allBytes: ByteArray) {
    }
}
