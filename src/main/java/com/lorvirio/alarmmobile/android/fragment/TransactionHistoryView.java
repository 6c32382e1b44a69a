/*
 * Declares the calls of the billing history screen: loading a page of transactions for a date
 * range and reading pages back from its cache. It shows payments and bills apart and ends each
 * list's loading. It opens a payment's details, a bill's address or a bill's PDF, and shows
 * progress and errors. Page fragments register and unregister with it under their group id.
 */
package com.lorvirio.alarmmobile.android.fragment;

import com.lorvirio.alarmmobile.android.webservice.response.TransactionItem;

import java.util.List;

/**
 * The billing history screen: a payments page and a bills page (group ids 0 and 1), which register
 * with it and load through it.
 */
public interface TransactionHistoryView {

    void getTransactionHistory(String startDate, String endDate, int page);

    List<TransactionItem> getCachedTransactions(int page);

    void displayPayments(List<TransactionItem> payments);

    void showPaymentDetails(String paymentId, String date, String method, String amount, boolean paperless, String paymentNote, boolean paymentVoided, String downloadAuthToken);

    void displayBills(List<TransactionItem> bills);

    void disableLoadMoreBills();

    void disableLoadMorePayments();

    void getTransactionPdf(int transactionId, String downloadAuthToken);

    void showPdf(byte[] rawPdf, String filename);

    void showPdfDownloadProgressDialog();

    void showTransactionUrl(String url);

    void dismissProgressDialog();

    void showProgressBar();

    void hideProgressBar();

    void showErrorFromServer(String errorMessage);

    void showLocalError();

    void registerChildFragment(TransactionHistoryPageFragment fragment, int groupId);

    void unregisterChildFragment(TransactionHistoryPageFragment fragment, int groupId);
}
