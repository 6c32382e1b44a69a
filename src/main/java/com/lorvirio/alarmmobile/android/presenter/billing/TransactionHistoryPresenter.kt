/*
 * Shows a progress bar or progress dialog, then hands the request to the client; replies come back
 * to onUpdate and failures to onRequestFailed. Each history reply is cached in pages under the
 * page number carried in its extras, which is where getCachedTransactions reads it. Its items are
 * split by groupId into payments and bills. A PDF reply closes the dialog and shows either the
 * file or an error.
 */
package com.lorvirio.alarmmobile.android.presenter.billing

import android.os.Bundle
import com.lorvirio.alarmmobile.android.fragment.TransactionHistoryView
import com.lorvirio.alarmmobile.android.webservice.request.GetTransactionHistoryRequest
import com.lorvirio.alarmmobile.android.webservice.request.GetTransactionPdfRequest
import com.lorvirio.alarmmobile.android.webservice.response.GetTransactionHistoryResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetTransactionPdfResponse
import com.lorvirio.alarmmobile.android.webservice.response.TransactionItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

interface TransactionHistoryPresenter : AlarmPresenter<TransactionHistoryView, TransactionHistoryClient> {
    fun getTransactionHistory(customerId: Int, startDate: String, endDate: String, page: Int)

    /** The transactions of a page already loaded, or null. */
    fun getCachedTransactions(page: Int): List<TransactionItem>?

    fun getTransactionPdf(customerId: Int, transactionId: Int, downloadAuthToken: String, fileName: String)
}

/**
 * Loads the history page by page (each page holds payments and bills) and downloads statements,
 * showing progress and errors on the view.
 */
class TransactionHistoryPresenterImpl(application: AlarmApplication) :
    AlarmPresenterImpl<TransactionHistoryView, TransactionHistoryClient>(application, MultiSystemAccessManager(), RequestProcessor()),
    TransactionHistoryPresenter {

    /**
     * Maps a page number to that page's items, payments and bills together; a page loaded again
     * replaces its earlier list.
     */
    private val pages = HashMap<Int, List<TransactionItem>>()

    /**
     * Passing this as the listener routes the client's replies and failures to this presenter.
     */
    override fun createClient(): TransactionHistoryClient = TransactionHistoryClientImpl(mAlarmApplication, mRequestProcessor, this)

    override fun getTransactionHistory(customerId: Int, startDate: String, endDate: String, page: Int) {
        view?.showProgressBar()
        client?.getTransactionHistory(customerId, startDate, endDate, page)
    }

    override fun getCachedTransactions(page: Int): List<TransactionItem>? = pages[page]

    override fun getTransactionPdf(customerId: Int, transactionId: Int, downloadAuthToken: String, fileName: String) {
        view?.showPdfDownloadProgressDialog()
        client?.getTransactionPdf(customerId, transactionId, downloadAuthToken, fileName)
    }

    override fun <T : BaseResponse> onUpdate(response: T, extraData: Bundle) {
        // With no view attached the reply is dropped whole, so the page is not cached either.
        val view = view ?: return
        when (response) {
            is GetTransactionHistoryResponse -> {
                view.hideProgressBar()
                // A reply whose extras lack the page is stored under 0, the getInt default.
                pages[extraData.getInt(TransactionHistoryClientImpl.EXTRA_PAGE)] = response.transactions
                // Items with groupId 0 are payments and items with 1 are bills: for groupIds [0,
                // 1, 0], two payments and one bill are shown, and any other groupId appears in
                // neither list.
                view.displayPayments(response.transactions.filter { it.groupId == 0 })
                view.displayBills(response.transactions.filter { it.groupId == 1 })
                if (!response.hasMorePayments) view.disableLoadMorePayments()
                if (!response.hasMoreBills) view.disableLoadMoreBills()
            }
            is GetTransactionPdfResponse -> {
                view.dismissProgressDialog()
                // An empty byte array counts as a failed download.
                if (response.rawPdf.isEmpty()) view.showLocalError()
                else view.showPdf(response.rawPdf, extraData.getString(TransactionHistoryClientImpl.EXTRA_FILE_NAME))
            }
        }
    }

    override fun <T : BaseRequest<*>> onRequestFailed(request: T, httpException: HttpException) {
        // Both indicators are hidden whichever of the two requests failed; failures of other
        // requests are ignored here.
        if (request is GetTransactionHistoryRequest || request is GetTransactionPdfRequest) {
            view?.hideProgressBar()
            view?.dismissProgressDialog()
            view?.showLocalError()
        }
    }
}
