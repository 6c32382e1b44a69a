/*
 * A base screen for open/close devices, wiring subclass-supplied requests, cache access, button
 * adapter and dialog code into one flow. Once the view exists, it shows the cached list and queues
 * a fresh list request. A later update of the subclass's response type, or the start of polling,
 * redraws the list and buttons from the cache. Ticking devices re-runs updateCommandButtons. A
 * confirmed command dialog reads the ticked ids, clears the ticks and queues the send request,
 * showing progress until the next update arrives.
 */
package com.lorvirio.alarmmobile.android.feature.openclose.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.lorvirio.alarmmobile.android.databinding.OpenCloseDeviceFragmentV2Binding;
import com.lorvirio.alarmmobile.commonui.presentable.OpenCloseDevicePresentable;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * A screen that lists the system's devices of one open/close kind (P), lets the user pick some and
 * sends them a command through the command buttons (A). The list comes from the cache and is asked
 * for again when the screen starts; a confirmed command dialog (getDialogRequestCode, the state in
 * "DESIRED_STATE") sends the command to the picked devices. S is the launcher shortcut's details.
 */
public abstract class OpenCloseDeviceFragmentV2<P extends OpenCloseDevicePresentable<?, ?>, A, S>
        extends AlarmFragment implements OnCommandControlInteractionListener {

    /**
     * Null until onCreateView runs; refreshListAndButtons returns early while it is null.
     */
    protected OpenCloseDeviceFragmentV2Binding mOpenCloseDeviceFragmentV2Binding;
    /**
     * Set from getButtonAdapter in onViewCreated, so it is still null before the view has been
     * created.
     */
    protected A mCommandButtonsWidgetAdapter;
    /**
     * True when the cache holds no device list or an empty one. It is recomputed on every
     * refreshListAndButtons.
     */
    protected boolean mHasNoRemoteDevices;

    protected abstract A getButtonAdapter();

    protected abstract boolean hasWritePermission();

    @StringRes
    protected abstract int getNoDeviceString();

    protected abstract BaseTokenRequest getOpenCloseDeviceListRequest(int selectedCustomerId);

    protected abstract BaseTokenRequest getSendOpenCloseDevicesRequest(int selectedCustomerId, ArrayList<Integer> deviceIds, int desiredState);

    /**
     * Unlike the plain listener that requestDeviceList uses, this one receives the device ids and
     * the state along with the request.
     */
    protected abstract BaseModelRequestListener getSendOpenCloseDevicesRequestListener(BaseTokenRequest request, ArrayList<Integer> deviceIds, int desiredState);

    /**
     * Decides which updates doHandleUpdate treats as a reason to redraw the list from the cache.
     */
    protected abstract <T extends BaseResponse> boolean instanceOfResponseType(T response);

    @Nullable
    protected abstract ArrayList<P> getCachedDevicePresentables();

    protected abstract void updateCommandButtons();

    protected abstract int getDialogRequestCode();

    public abstract Set<Integer> getPollingIds();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mOpenCloseDeviceFragmentV2Binding = OpenCloseDeviceFragmentV2Binding.inflate(inflater, container, false);
        return mOpenCloseDeviceFragmentV2Binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is fetched before the first refresh, so it already exists when
        // refreshListAndButtons ends by calling updateCommandButtons.
        mCommandButtonsWidgetAdapter = getButtonAdapter();
        // Every tick or untick in the device list re-runs updateCommandButtons.
        mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.basicSingleMultiView.setOnSelectionChanged(this::updateCommandButtons);
        // The cached list is shown at once, and the request below then asks for a fresh one.
        refreshListAndButtons();
        requestDeviceList();
    }

    @Override
    protected void onRefresh() {
        requestDeviceList();
    }

    private void requestDeviceList() {
        BaseTokenRequest request = getOpenCloseDeviceListRequest(getSelectedCustomerId());
        // A plain BaseModelRequestListener is attached. The list shown is always read back from
        // the cache by refreshListAndButtons, never from this listener.
        request.setListener(new BaseModelRequestListener(request, getAlarmApplication()));
        new RequestProcessor().queueRequest(request);
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    /**
     * Shows the cached devices (or the no-device text) and brings the buttons up to date.
     */
    protected void refreshListAndButtons() {
        if (mOpenCloseDeviceFragmentV2Binding == null) {
            return;
        }
        List<P> devices = getCachedDevicePresentables();
        // A null list and an empty list count alike. Either one shows the no-device text and hides
        // the device layout.
        mHasNoRemoteDevices = devices == null || devices.isEmpty();
        mOpenCloseDeviceFragmentV2Binding.openCloseNoDeviceText.setText(getNoDeviceString());
        mOpenCloseDeviceFragmentV2Binding.openCloseNoDeviceText.setVisibility(mHasNoRemoteDevices ? View.VISIBLE : View.GONE);
        mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.getRoot().setVisibility(mHasNoRemoteDevices ? View.GONE : View.VISIBLE);
        // With a null list the previous rows are kept, though hidden by the visibility set above.
        // An empty list clears them.
        if (devices != null) {
            mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.basicSingleMultiView.setDevices(devices);
        }
        updateCommandButtons();
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle extras) {
        if (instanceOfResponseType(response)) {
            refreshListAndButtons();
        }
        // The progress indicator is hidden for every update, whether or not it matches the
        // subclass's response type.
        hideProgressIndicator();
    }

    @Override
    public void handlePollingStarted(Bundle extraData) {
        // The redraw touches views, so it is posted to the UI thread.
        runOnUiThread(this::refreshListAndButtons);
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        // Only the subclass's own dialog, confirmed and carrying data, sends a command. A missing
        // DESIRED_STATE extra sends state 0.
        if (requestCode == getDialogRequestCode() && resultCode == AlarmDialogFragmentNew.RESULT_POSITIVE && data != null) {
            // The ids are read before uncheckAllDevices, because that call empties the selection
            // they come from.
            ArrayList<Integer> selectedIds = mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.basicSingleMultiView.getSelectedDevicesIds();
            mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.basicSingleMultiView.uncheckAllDevices();
            sendOpenCloseCommand(data.getIntExtra("DESIRED_STATE", 0), selectedIds);
        }
    }

    /**
     * Sends [desiredState] to the given devices; the request's listener starts their polling.
     */
    protected void sendOpenCloseCommand(int desiredState, ArrayList<Integer> selectedDevicesIds) {
        BaseTokenRequest request = getSendOpenCloseDevicesRequest(getSelectedCustomerId(), selectedDevicesIds, desiredState);
        request.setListener(getSendOpenCloseDevicesRequestListener(request, selectedDevicesIds, desiredState));
        new RequestProcessor().queueRequest(request);
        // The indicator is shown after the request is queued, and doHandleUpdate hides it again on
        // the next update.
        showProgressIndicator(true);
    }

    public boolean shouldHideDisabledButtons() {
        return false;
    }

    protected UberPollingManager getUberPollingManager() {
        return getAlarmApplication().getUberPollingManager();
    }

    @Nullable
    protected <T extends BaseResponse> T getCachedResponse(Class<T> responseClass) {
        return getAlarmApplication().getCachedResponse(responseClass);
    }

    protected void showGenericFragmentDialog(@StringRes int message) {
        showGenericFragmentDialog(getString(message));
    }

    /**
     * Reads [text] out to accessibility services.
     */
    protected void speak(String text) {
        View view = getView();
        if (view != null) {
            view.announceForAccessibility(text);
        }
    }

    /**
     * Reads out [closeText] for state 2 (close, lock) and [openText] for any other state.
     */
    protected void speakOpenClose(int desiredState, String openText, String closeText) {
        speak(desiredState == 2 ? closeText : openText);
    }
}
