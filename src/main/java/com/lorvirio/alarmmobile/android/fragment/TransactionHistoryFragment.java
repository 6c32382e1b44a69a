/*
 * Shows a customer's transactions as two swipeable tabs, payments and bills, and opens transaction
 * PDFs in an external viewer. The presenter fetches pages of data and calls back into the view
 * methods here. Those methods pass each list to the child page fragment that registered under the
 * matching group id. PDFs are kept in a cache folder, keyed by a file name built from the download
 * token. On a cache hit the saved file opens at once. Otherwise the presenter downloads the bytes,
 * a background task writes them to disk, and the file is shared with a viewer through a
 * FileProvider URI.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.LruCache;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.databinding.TransactionHistoryFragmentBinding;
import com.lorvirio.alarmmobile.android.presenter.billing.TransactionHistoryClient;
import com.lorvirio.alarmmobile.android.presenter.billing.TransactionHistoryPresenter;
import com.lorvirio.alarmmobile.android.presenter.billing.TransactionHistoryPresenterImpl;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.view.BrandedTabLayout;
import com.lorvirio.alarmmobile.android.webservice.response.TransactionItem;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment;
import com.lorvirio.alarmmobile.util.PlayStoreLaunchUtils;
import com.lorvirio.alarmmobile.util.files.FileUtilsKt;
import com.google.android.material.tabs.TabLayoutMediator;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class TransactionHistoryFragment extends AlarmMvpFragment<TransactionHistoryClient, TransactionHistoryView, TransactionHistoryPresenter> implements TransactionHistoryView {
    /**
     * Stays null when the system reports no cache directory; the cache-clearing and single-file
     * delete helpers then do nothing.
     */
    private File mPdfCacheDir;
    /**
     * Maps a PDF file name (token plus ".pdf") to the file Uri of the saved copy. With the default
     * per-entry size of 1, capacity 8 means at most eight PDFs are tracked.
     */
    private LruCache<String, Uri> mCachedStatementPdf;
    /**
     * Set and cleared by registerChildFragment and unregisterChildFragment, so each stays null
     * until the pager has created that page.
     */
    private TransactionHistoryPageFragment mPaymentsFragment, mBillsFragment;
    private TabLayoutMediator tabLayoutMediator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initPdfCacheDirectory();

        // Putting a ninth distinct name evicts the least recently used entry, and entryRemoved
        // then deletes that entry's file from disk.
        mCachedStatementPdf = new LruCache<String, Uri>(8) {
            @Override
            protected void entryRemoved(
                    boolean evicted, String key, Uri oldValue, Uri newValue) {
                // evicted is false when a key is replaced or removed explicitly, so only a true
                // LRU eviction deletes a file. Re-putting the same name keeps the file that was
                // just written.
                if (evicted) {
                    // Values come from Uri.fromFile, so getPath yields the absolute file path
                    // again.
                    File file = new File(oldValue.getPath());
                    deleteFileFromPdfCache(file);
                }
            }
        };
    }

    @Override
    public TransactionHistoryPresenter createPresenter() {
        return new TransactionHistoryPresenterImpl(getAlarmApplication());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        TransactionHistoryFragmentBinding mBinding = TransactionHistoryFragmentBinding.inflate(inflater, container, false);

        BrandedTabLayout tabLayout = mBinding.slidingTabLayout;

        ViewPager2 mViewPager = mBinding.viewPager;

        // Create fragments that will be paginated in View Pager
        List<Bundle> fragmentArguments = new ArrayList<>();
        // Group id 0 marks the payments page; registerChildFragment uses the same id to store it
        // in mPaymentsFragment.
        Bundle paymentHistoryArguments = new Bundle();
        paymentHistoryArguments.putString("child_fragment_title", getString(R.string.billing_history));
        paymentHistoryArguments.putInt("child_fragment_group_id", 0);

        // Group id 1 marks the bills page, stored in mBillsFragment.
        Bundle outstandingItemsArguments = new Bundle();
        outstandingItemsArguments.putString("child_fragment_title", getString(R.string.billing_bills));
        outstandingItemsArguments.putInt("child_fragment_group_id", 1);

        // List order fixes the tab positions: position 0 is payments and position 1 is bills.
        fragmentArguments.add(paymentHistoryArguments);
        fragmentArguments.add(outstandingItemsArguments);

        FragmentAdapter adapter = new FragmentAdapter(this, fragmentArguments);
        mViewPager.setAdapter(adapter);

        // The mediator creates one tab per adapter item and labels each from getPageTitle. It is
        // kept in a field so onDestroyView can detach it.
        tabLayoutMediator = new TabLayoutMediator(tabLayout, mViewPager, (tab, position) -> tab.setText(adapter.getPageTitle(position)));

        tabLayoutMediator.attach();

        return mBinding.getRoot();
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean hasActionBarShadow() {
        return false;
    }

    @Override
    public int getTitleResource() {
        return R.string.billing_transaction_history_title;
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    @Override
    public void getTransactionHistory(String startDate, String endDate, int page) {
        getPresenter().getTransactionHistory(getSelectedCustomerId(), startDate, endDate, page);
    }

    @Override
    public List<TransactionItem> getCachedTransactions(int page) {
        return getPresenter().getCachedTransactions(page);
    }

    @Override
    public void displayPayments(List<TransactionItem> payments) {
        // Relies on the payments page having registered; while the field is null this call throws.
        mPaymentsFragment.displayTransactions(payments);
    }

    @Override
    public void showPaymentDetails(String paymentId, String date, String method, String amount, boolean paperless, String paymentNote, boolean paymentVoided, String downloadAuthToken) {
        super.startNewFragment(TransactionDetailsFragment.newInstance(paymentId, date, method, amount, paperless, paymentNote, paymentVoided, downloadAuthToken), true);
    }

    @Override
    public void displayBills(List<TransactionItem> bills) {
        mBillsFragment.displayTransactions(bills);
    }

    @Override
    public void disableLoadMoreBills() {
        mBillsFragment.disableLoadMoreTransactions();
    }

    @Override
    public void disableLoadMorePayments() {
        mPaymentsFragment.disableLoadMoreTransactions();
    }

    @Override
    public void getTransactionPdf(int transactionId, String downloadAuthToken) {
        // For example, token "abc" gives "abc.pdf", used both as the cache key and as the on-disk
        // name.
        String fileName = downloadAuthToken + ".pdf";

        // A hit opens the saved file without downloading; the get call also marks the entry as
        // recently used. usingCache is false, so the entry is not put again.
        if (mCachedStatementPdf.get(fileName) != null) {
            openLocalPdfViaIntent(new File(mCachedStatementPdf.get(fileName).getPath()), fileName, false);
        } else {
            getPresenter().getTransactionPdf(getSelectedCustomerId(), transactionId, downloadAuthToken, fileName);
        }
    }

    @Override
    public void showPdf(byte[] rawPdf, String filename) {
        // The bytes are written on a background thread, and the file is opened afterwards on the
        // main thread.
        new SaveFileTask(rawPdf, filename).execute();
    }

    @Override
    public void showPdfDownloadProgressDialog() {
        super.showFragmentDialog(DialogFactory.buildPdfDownloadProgressDialog(this));
    }

    @Override
    public void showTransactionUrl(final String url) {
        startNewFragment(LocalUrlWebViewBasicFragment.newInstance(url, R.string.billing_bills, R.string.billing_title, false, true), true);
    }

    @Override
    public void dismissProgressDialog() {
        super.dismissActiveDialog();
    }

    @Override
    public void showProgressBar() {
        super.showProgressIndicator(true);
    }

    @Override
    public void hideProgressBar() {
        super.hideProgressIndicator();
    }

    @Override
    public void showErrorFromServer(String errorMessage) {
        super.showToastFromBackground(errorMessage);
    }

    @Override
    public void showLocalError() {
        super.showToastFromBackground(R.string.billing_generic_error);
    }

    private void initPdfCacheDirectory() {
        // Runs from onCreate, where the fragment is already attached, so getContext returns a
        // context here.
        if (getContext().getCacheDir() == null) {
            BaseLogger.e("Failed getting cache directories from the system.");
            return;
        }
        BaseLogger.i("SaveFileTask will use application directory");
        mPdfCacheDir = new File(getContext().getCacheDir(), "PdfCache");

        if (!mPdfCacheDir.exists()) {
            if (mPdfCacheDir.mkdirs()) {
                BaseLogger.i("Created directory: " + mPdfCacheDir.getAbsolutePath());
            } else {
                BaseLogger.i("Failed creating directory: " + mPdfCacheDir.getAbsolutePath());
            }
        }
    }

    /**
     * Deletes every entry listed in the cache folder.
     */
    private void clearPdfCache() {
        if (mPdfCacheDir != null) {
            File[] pdfCacheFiles = mPdfCacheDir.listFiles();

            if (pdfCacheFiles != null) {
                for (File file : pdfCacheFiles) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Matches by File.equals, a path comparison, and returns true once the matching file has had
     * delete called. The eviction callback ignores the result.
     */
    private boolean deleteFileFromPdfCache(File file) {
        if (mPdfCacheDir != null) {
            File[] pdfCacheFiles = mPdfCacheDir.listFiles();

            if (pdfCacheFiles != null) {
                for (File cachedFile : pdfCacheFiles) {
                    if (cachedFile.equals(file)) {
                        cachedFile.delete();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // Detached before the view is torn down, so the tabs stop following a pager that no longer
        // exists.
        tabLayoutMediator.detach();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Removes the PDFs written while this fragment lived.
        clearPdfCache();
        super.onDestroy();
    }

    private void openLocalPdfViaIntent(File localPdf, String fileName, boolean usingCache) {
        Context context = getContext();

        if (context == null) {
            return;
        }

        // Null arrives when SaveFileTask failed to write the file.
        if (localPdf == null) {
            BaseLogger.e("File does not exist");
            showLocalError();
            return;
        }

        // Only the file Uri is cached; a content Uri is built fresh on every open.
        Uri localPdfUri = Uri.fromFile(localPdf);
        if (usingCache) {
            mCachedStatementPdf.put(fileName, localPdfUri);
        }

        Uri localUri;
        try {
            // FileProvider rejects files outside its configured paths by throwing; any exception
            // here shows the generic error instead.
            localUri = FileProvider.getUriForFile(context, FileUtilsKt.getAuthority(context), localPdf);
        } catch (Exception e) {
            showLocalError();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(localUri, "application/pdf");
        // The grant lets the receiving viewer read the content Uri without access to the app's
        // storage.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            super.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            BaseLogger.w(e, "Failed to find app to open local pdf via intent");
            // When no installed app handles application/pdf, the user is sent to the Play Store
            // listing for the package id given here.
            PlayStoreLaunchUtils.goToPlayStore("com.adobe.reader", context);
        }
    }

    @Override
    public void registerChildFragment(TransactionHistoryPageFragment fragment, int groupId) {
        // Ids other than 0 and 1 are ignored.
        if (groupId == 0) {
            mPaymentsFragment = fragment;
        } else if (groupId == 1) {
            mBillsFragment = fragment;
        }
    }

    @Override
    public void unregisterChildFragment(TransactionHistoryPageFragment fragment, int groupId) {
        // Clears by group id alone, whichever fragment instance is passed.
        if (groupId == 0) {
            mPaymentsFragment = null;
        } else if (groupId == 1) {
            mBillsFragment = null;
        }
    }

    /**
     * Inner class, so it reads mPdfCacheDir and calls openLocalPdfViaIntent on the enclosing
     * fragment.
     */
    private class SaveFileTask extends AsyncTask<Void, Void, File> {
        private final byte[] mmRawBytes;
        private final String mmFilename;

        public SaveFileTask(byte[] statementBytes, String filename) {
            this.mmRawBytes = statementBytes;
            this.mmFilename = filename;
        }

        @Override
        protected File doInBackground(Void... arg0) {
            // For example, "abc.pdf" inside the PdfCache folder; an existing file of that name is
            // overwritten.
            File newFile = new File(mPdfCacheDir, mmFilename);
            boolean newFileCreated = writeToFile(mmRawBytes, newFile);
            // A null result sends openLocalPdfViaIntent down its error path.
            return newFileCreated ? newFile : null;
        }

        @Override
        protected void onPostExecute(File result) {
            // usingCache is true, so the new file is recorded in the LRU map, which may evict and
            // delete the oldest PDF.
            openLocalPdfViaIntent(result, mmFilename, true);
        }

        private boolean writeToFile(byte[] rawPdf, File pdf) {
            try (FileOutputStream fos = new FileOutputStream(pdf)) {
                fos.write(rawPdf);
                return true;
            } catch (Throwable t) {
                t.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Holds the argument bundles. Each created page gets only its group id, while the title stays
     * here for the tab mediator.
     */
    private static class FragmentAdapter extends FragmentStateAdapter {
        private final List<Bundle> mmFragArguments;

        public FragmentAdapter(Fragment fragment, List<Bundle> fragArguments) {
            super(fragment);
            mmFragArguments = fragArguments;
        }

        private String getTitle(Bundle args) {
            return args.getString("child_fragment_title");
        }

        private int getGroupId(Bundle args) {
            return args.getInt("child_fragment_group_id");
        }

        @Override
        public Fragment createFragment(int position) {
            // Position indexes the bundle list, so position 0 builds the payments page and
            // position 1 the bills page.
            return TransactionHistoryPageFragment.newInstance(getGroupId(mmFragArguments.get(position)));
        }

        @Override
        public int getItemCount() {
            return mmFragArguments.size();
        }

        public CharSequence getPageTitle(int position) {
            return getTitle(mmFragArguments.get(position));
        }
    }
}
