/*
 * Access-control screen for door readers, built on the generic open/close device fragment. It
 * supplies the reader list request, the button adapter, permission and error handling. Unlock and
 * lock go through a confirmation dialog that carries the desired state. Buzz open is queued at
 * once for the first selected reader. Failures from any request show an error dialog and then
 * refresh the list and buttons on the UI thread.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.view;

import android.os.Bundle;

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.CommandButton;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.adapter.ReaderButtonsAdapter;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.listener.BuzzOpenRequestListener;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.listener.OpenCloseReaderRequestListener;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.BuzzOpenReaderRequest;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.ReadersListRequest;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ReaderPresentable;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.NoOpenCloseDeviceShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.openclose.ui.fragment.OpenCloseDeviceFragmentV2;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils;
import com.lorvirio.alarmmobile.android.webservice.request.OpenCloseReaderRequest;
import com.lorvirio.alarmmobile.core.common.accesscontrol.permission.AccessControlWritePermissionChecker;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.uberpolling.AlarmUberPollingManager;

import java.util.ArrayList;
import java.util.Set;

public class AccessControlFragmentV2 extends OpenCloseDeviceFragmentV2<ReaderPresentable, ReaderButtonsAdapter, NoOpenCloseDeviceShortcutDetails> {

    @Override
    protected ReaderButtonsAdapter getButtonAdapter() {
        // Passes the fragment itself as the last argument, next to the command-button container
        // and the polling manager.
        return new ReaderButtonsAdapter(
                getContext(),
                mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.commandButtons,
                getUberPollingManager(),
                this
        );
    }

    @Override
    protected boolean hasWritePermission() {
        // Only the general write checker is used here; doors-write is not consulted.
        return hasSufficientPermissions(new AccessControlWritePermissionChecker());
    }

    @Override
    protected int getNoDeviceString() {
        return R.string.no_readers_found_message;
    }

    @Override
    protected BaseTokenRequest getOpenCloseDeviceListRequest(int selectedCustomerId) {
        return new ReadersListRequest(selectedCustomerId);
    }

    @Override
    protected BaseTokenRequest getSendOpenCloseDevicesRequest(int selectedCustomerId, ArrayList<Integer> readerItemIds, int desiredState) {
        return new OpenCloseReaderRequest(selectedCustomerId, readerItemIds, desiredState, true);
    }

    @Override
    protected BaseModelRequestListener getSendOpenCloseDevicesRequestListener(BaseTokenRequest request, ArrayList<Integer> readerItemIds, int desiredState) {
        // Each command gets a fresh AlarmUberPollingManager and routes failures to
        // handleErrorMessage, tagged with the same "Feature Screen" label used for analytics.
        return new OpenCloseReaderRequestListener(
                request,
                getAlarmApplication(),
                desiredState,
                "Feature Screen",
                new AlarmUberPollingManager(),
                this::handleErrorMessage
        );
    }

    @Override
    protected <T extends BaseResponse> boolean instanceOfResponseType(T response) {
        return response instanceof GetReadersListResponse;
    }

    @Override
    protected ArrayList<ReaderPresentable> getCachedDevicePresentables() {
        // Returns null when no readers list response is cached. Otherwise presentables are built
        // with the current write permission, so they reflect what the user may change.
        GetReadersListResponse response = getCachedResponse(GetReadersListResponse.class);
        if(response != null) {
            return PresentableFactoryUtils.getReaderPresentableListCreator(getAlarmApplication(), hasWritePermission()).createPresentableList(response.getReaderItems());
        }
        return null;
    }

    @Override
    protected void updateCommandButtons() {
        // Sends the selected IDs, their state, whether all of them are uniformly open or closed,
        // and the hide flag, so the adapter can enable or hide each button.
        mCommandButtonsWidgetAdapter.updateCommandButtons(
                mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.basicSingleMultiView.getSelectedDevicesIds(),
                mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.basicSingleMultiView.getSelectedDeviceState(),
                mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.basicSingleMultiView.isSelectedDeviceStateAllOpenOrClosed(),
                shouldHideDisabledButtons()
        );
    }

    @Override
    public void onCommandControlInteraction(CommandButton theCommandButton) {
        ArrayList<Integer> selectedDeviceIds = mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.basicSingleMultiView.getSelectedDevicesIds();

        // An empty selection issues no command; it only shows a prompt to pick a reader.
        if (selectedDeviceIds.size() > 0) {

            // Control positions: 0 = unlock, 1 = buzz open, 2 = lock
            switch (theCommandButton.getControlPosition()) {
                case 0:
                    // Unlock and lock are confirmed first, with desired states 3 and 2
                    // respectively. Positions not listed in the switch do nothing.
                    showFragmentDialog(createCommandConfirmationDialog(R.string.readers_dialog_confirmation_message_unlock, 3));
                    break;
                case 1:
                    // Buzz open skips confirmation. The selected IDs are read before the
                    // checkboxes are cleared, and then they are sent.
                    mOpenCloseDeviceFragmentV2Binding.openCloseDeviceConnectedLayout.basicSingleMultiView.uncheckAllDevices();
                    doBuzzOpenRequest(selectedDeviceIds);
                    break;
                case 2:
                    showFragmentDialog(createCommandConfirmationDialog(R.string.readers_dialog_confirmation_message_lock, 2));
                    break;
            }
        } else {
            showGenericFragmentDialog(R.string.reader_you_must_select_one_reader);
        }
    }

    private AlarmDialogFragmentNew createCommandConfirmationDialog(int message, int desiredState) {
        Bundle extraArgs = new Bundle();
        // The desired state travels in the dialog's extra args under "DESIRED_STATE". Request code
        // 1 matches getDialogRequestCode.
        extraArgs.putInt("DESIRED_STATE", desiredState);
        return new AlarmDialogFragmentNew.Builder(this, 1)
                .message(message)
                .positiveButton(R.string.reader_dialog_confirmation_button_positive)
                .negativeButton(R.string.reader_dialog_confirmation_button_negative)
                .extraArgs(extraArgs)
                .build();
    }

    private void doBuzzOpenRequest(ArrayList<Integer> readerItemIds) {
        if (readerItemIds.size() > 0) {
            // Only the first selected reader is used; a selection of [12, 15] buzzes reader 12
            // alone.
            BuzzOpenReaderRequest request = new BuzzOpenReaderRequest(getSelectedCustomerId(), readerItemIds.get(0));
            request.setListener(new BuzzOpenRequestListener(
                    request,
                    getAlarmApplication(),
                    readerItemIds.get(0),
                    "Feature Screen",
                    this::handleErrorMessage
            ));
            new RequestProcessor().queueRequest(request);
            showProgressIndicator(false);

            // Analytics and the spoken confirmation run right after queuing, before any response
            // arrives.
            ADCAnalyticsUtils.feature("Access Control", "Feature Screen", "Buzz Open");

            speak(getString(R.string.reader_buzz_open_command_sent_non_specific));
        }
    }

    @Override
    protected void sendOpenCloseCommand(int desiredState, ArrayList<Integer> selectedDevicesIds) {
        // Any state other than 2 is logged as an unlock. The event is recorded before the base
        // class sends the command, and speech follows it.
        String analyticsEvent = (desiredState == 2)
                ? "AC Lock"
                : "AC Unlock";
        ADCAnalyticsUtils.feature("Access Control", "Feature Screen", analyticsEvent);
        super.sendOpenCloseCommand(desiredState, selectedDevicesIds);
        speakOpenClose(desiredState,
                getString(R.string.reader_unlock_command_sent),
                getString(R.string.reader_lock_command_sent)
        );
    }

    @Override
    public boolean isUpdateRelevant(String requestName) {
        // Compares canonical class names, so only reader list, open/close and buzz-open requests
        // trigger updates on this screen.
        return ReadersListRequest.class.getCanonicalName().equals(requestName)
                || OpenCloseReaderRequest.class.getCanonicalName().equals(requestName)
                || BuzzOpenReaderRequest.class.getCanonicalName().equals(requestName);
    }

    protected void handleErrorMessage(String errorCode) {
        // The error code comes straight from the listener callback. The refresh is posted to the
        // UI thread so the list and buttons are redrawn after the failed command.
        showFragmentDialog(DialogFactory.buildSimpleErrorDialog(getListenerTag(), -1, errorCode));
        runOnUiThread(this::refreshListAndButtons);
    }

    @Override
    public Set<Integer> getPollingIds() {
        // Returns only the plain reader polling set. Unlike AccessControlUtils.getPollingIds, it
        // leaves out buzz-open reader IDs.
        return getAlarmApplication().getUberPollingManager().getPollingReaderIds();
    }

    @Override
    public int getTitleResource() {
        return R.string.menu_access_control;
    }

    @Override
    public boolean shouldHideDisabledButtons() {
        // Disabled buttons are hidden when there are no remote devices, or whenever the base class
        // already asks for it.
        return mHasNoRemoteDevices || super.shouldHideDisabledButtons();
    }

    @Override
    protected int getDialogRequestCode() {
        return 1;
    }
}
