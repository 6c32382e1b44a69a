/*
 * Dialog listing trouble items whose rows pass clicks to a presenter, which picks the follow-up
 * screen. A row click goes through onItemClicked to
 * TroubleItemsDialogPresenter.onTroubleRowClicked. The navigation callbacks then pack a
 * LazyFragmentInitializer and an optional Bundle into the result with populateExtraArgs and
 * dismiss with result code 4. A header press dismisses with code 3 and no extra arguments. The
 * nested initializers build the target fragment later from those arguments.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.TroubleItemsDialogPresenter;
import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.TroubleItemsDialogPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.BaseRecyclableItemsAdapter;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.OnRecyclerViewClickListener;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.TroubleItemViewHolder;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.TroubleItemPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.TroubleItemsDialogView;
import com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment.TroubleshootWebViewFragment;
import com.lorvirio.alarmmobile.feature.poweroutage.ui.view.PowerOutageMapFragment;
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.util.LazyFragmentInitializer;
import com.lorvirio.alarmmobile.util.executable.Executable;

public class TroubleItemsDialogFragment
        extends BaseRecyclableItemsDialogFragment<AlarmNoClient, TroubleItemsDialogView,
        TroubleItemsDialogPresenter, TroubleItemsDialogFragment.TroubleItemsAdapter,
        TroubleItemPresentable>
        implements TroubleItemsDialogView, OnRecyclerViewClickListener<TroubleItemPresentable> {

    /**
     * Starts from the shared dialog arguments for className, resultCode and tag, then adds
     * header_glyph set to false and limit_max_height set to 70.
     */
    public static TroubleItemsDialogFragment newInstance(String className, int resultCode,
                                                         String tag) {
        TroubleItemsDialogFragment dialog = new TroubleItemsDialogFragment();
        Bundle args = buildBasicDialogArguments(className, resultCode, tag);
        args.putBoolean("header_glyph", false);
        args.putInt("limit_max_height", 70);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.card_issues_title;
    }

    @Override
    public TroubleItemsDialogPresenter createPresenter() {
        // Builds a fresh presenter with new MultiSystemAccessManager and RequestProcessor
        // instances on each call.
        return new TroubleItemsDialogPresenterImpl(getAlarmApplication(),
                new MultiSystemAccessManager(), new RequestProcessor());
    }

    @Override
    protected void handleHeaderPress() {
        sendResultAndDismiss(3);
    }

    @Override
    protected TroubleItemsAdapter
    getRecyclerViewAdapter() {
        // The fragment itself is the listener, so the base adapter hands it to each
        // TroubleItemViewHolder.onBind alongside the row's presentable.
        return new TroubleItemsAdapter(this);
    }

    @Override
    public void onItemClicked(TroubleItemPresentable troubleItemPresentable) {
        getPresenter().onTroubleRowClicked(troubleItemPresentable);
    }

    public void dismiss(Executable fragmentInitializer, Bundle args) {
        // Extra arguments are populated first, then the result goes out with code 4, the code both
        // navigation callbacks use.
        populateExtraArgs(fragmentInitializer, args);
        sendResultAndDismiss(4);
    }

    @Override
    public void goToPowerOutageMapFragment() {
        // The map fragment needs no arguments, so null is passed, and
        // PowerOutageMapFragmenInitializer ignores its Bundle.
        dismiss(new PowerOutageMapFragmenInitializer(), null);
    }

    @Override
    public void goToTroubleShootFragment(int deviceId, int deviceType) {
        Bundle troubleBundle = new Bundle();
        // The keys DEVICE_ID and TROUBLE_TYPE must match those
        // TroubleshootWebViewFragmentInitializer reads back; note that deviceType is stored under
        // TROUBLE_TYPE.
        troubleBundle.putInt("DEVICE_ID", deviceId);
        troubleBundle.putInt("TROUBLE_TYPE", deviceType);

        dismiss(new TroubleshootWebViewFragmentInitializer(), troubleBundle);
    }

    /**
     * Inner rather than static so that onCreateViewHolder can inflate with the fragment's
     * getContext().
     */
    public class TroubleItemsAdapter extends BaseRecyclableItemsAdapter<TroubleItemPresentable,
            TroubleItemViewHolder, OnRecyclerViewClickListener<TroubleItemPresentable>> {

        public TroubleItemsAdapter(OnRecyclerViewClickListener<TroubleItemPresentable> listener) {
            super(listener);
        }

        @Override
        public TroubleItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against parent with attachToRoot false, so RecyclerView attaches the row
            // itself while the parent's layout params still apply.
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.trouble_item_row, parent, false);

            return new TroubleItemViewHolder(view);
        }
    }

    public static class PowerOutageMapFragmenInitializer extends LazyFragmentInitializer {

        @Override
        public Fragment newFragment(Bundle args) {
            return new PowerOutageMapFragment();
        }
    }

    public static class TroubleshootWebViewFragmentInitializer extends LazyFragmentInitializer {

        @Override
        public Fragment newFragment(Bundle args) {
            // Bundle.getInt yields 0 for a missing key, so an absent device id or type reaches
            // TroubleshootWebViewFragment as 0.
            int deviceId = args.getInt("DEVICE_ID");
            int deviceType = args.getInt("TROUBLE_TYPE");
            return TroubleshootWebViewFragment.newInstance(deviceId, deviceType, true);
        }
    }
}
