/*
 * Shows the troubleshooting screen of the camera installation flow as the view half of an MVP
 * pair. The presenter is built with the camera position taken from the arguments, and it drives
 * the error texts, camera name, button visibility and navigation through the view methods. The
 * view binding exists only from onCreateView to onDestroyView. Navigation goes to the LED or web
 * tutorials, to MAC entry, back to the existing name-device screen, or into a new Bluetooth
 * install flow.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvirio.alarmmobile.android.databinding.ConfigureCameraTroubleshootingFragmentBinding;
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.businessobject.InstallationProgressBarStateManagerImpl;
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.util.BleInstallationUiModelMapperImpl;
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.video.InstallingVideoDeviceImpl;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModelType;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.ConfigureCameraTroubleshootingPresenter;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.ConfigureCameraTroubleshootingPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.entermac.EnterDeviceMacFragment;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.v2.NameVideoDeviceFragment;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager;
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;

import java.util.ArrayList;
import java.util.List;

public class ConfigureCameraTroubleshootingFragment extends
        BaseCameraInstallationFragmentMVP<AlarmNoClient, ConfigureCameraTroubleshootingView, ConfigureCameraTroubleshootingPresenter>
        implements ConfigureCameraTroubleshootingView {

    private ConfigureCameraTroubleshootingFragmentBinding binding;

    /**
     * createPresenter later reads cameraPosition back from the arguments under this key.
     */
    public static ConfigureCameraTroubleshootingFragment newInstance(int cameraPosition) {

        Bundle args = new Bundle();
        args.putInt("EXTRA_CAMERA_POSITION", cameraPosition);

        ConfigureCameraTroubleshootingFragment fragment = new ConfigureCameraTroubleshootingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ConfigureCameraTroubleshootingPresenter createPresenter() {
        // getArguments() must be non-null, so the fragment has to come from newInstance. If the
        // key is missing, getInt returns 0.
        return new ConfigureCameraTroubleshootingPresenterImpl(getAlarmApplication(),
                new MultiSystemAccessManager(),
                new RequestProcessor(),
                getArguments().getInt("EXTRA_CAMERA_POSITION"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept until onDestroyView, and every text and visibility setter goes
        // through it.
        binding = ConfigureCameraTroubleshootingFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Restart only notifies the presenter. Retry notifies the presenter and then closes this
        // screen.
        binding.troubleshootingRestartButton.setOnClickListener(v -> getPresenter().onRestartButtonClicked());
        binding.troubleshootingRetryButton.setOnClickListener(v -> {
            getPresenter().onRetryButtonClicked();
            finishFragment();
        });
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is cleared so the destroyed view hierarchy is not kept. Any view setter
        // called after this point throws a NullPointerException.
        binding = null;
    }

    @Override
    public void trackTroubleshooting(String troubleshootingName) {
        CameraInstallationsAnalyticsLogger.trackTroubleshooting(troubleshootingName);
    }

    @Override
    public void setErrorText(String text) {
        binding.troubleshootingErrorText.setText(text);
    }

    @Override
    public void setErrorHandlingText(String text) {
        binding.troubleshootingErrorHandlingText.setText(text);
    }

    @Override
    public void setCameraName(String cameraModelName) {
        binding.troubleshootingCameraName.setText(cameraModelName);
    }

    @Override
    public void setRetryVisibility(boolean visible) {
        // GONE removes the button from the layout, not just from sight.
        binding.troubleshootingRetryButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRestartVisibility(boolean visible) {
        binding.troubleshootingRestartButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean handleBackButton() {
        // The presenter hears about the back press before the base class handles it, and the base
        // class result is returned unchanged.
        getPresenter().onBackPressed();

        return super.handleBackButton();
    }

    @Override
    public boolean handleBackArrow() {
        // The back arrow follows the same order as the back button: the presenter first, then the
        // base class.
        getPresenter().onBackPressed();

        return super.handleBackArrow();
    }

    @Override
    public void goToWifiTutorial(InstallableModel cameraConstraints) {
        startNewFragment(LedTutorialFragment.newInstance(cameraConstraints), true);
    }

    @Override
    public void goToEthernetTutorial(String url) {
        // The tutorial opens with the given URL and an empty extra list.
        startNewFragment(WebViewInstallationTutorialFragment.newInstance(url, new ArrayList<>()), true);
    }

    @Override
    public void goToEnterMacPage(InstallableModel cameraSettings) {
        startNewFragment(EnterDeviceMacFragment.newInstance(cameraSettings, false, null, true), true);
    }

    @Override
    public boolean showBottomNavigationView() {
        return CameraInstallationFlowManager.INSTANCE.getShouldShowBottomNavigationView();
    }

    @Override
    public void goToExistingBleInstallationFlow() {
        // Returns to the name-device screen already on the parent back stack, found by its
        // canonical class name.
        CameraInstallationFlowManager.moveToTargetFragment(getParentFragmentManager(), NameVideoDeviceFragment.class.getCanonicalName());
    }

    @Override
    public List<String> getBackStackEntryNames() {
        // Exposes the parent fragment manager's back stack names, so the presenter can decide
        // between going back to the existing flow and starting a new one.
        return CameraInstallationFlowManager.INSTANCE.getBackStackFragmentList(getParentFragmentManager());
    }

    /**
     * The order matters. The shared UI model is set for the model type first, then the device
     * settings model is created with the selected customer and SelectCameraModelFragment as its
     * origin, then the progress bar constraints are initialized, and only after that does
     * navigation start.
     */
    @Override
    public void launchNewBleInstallationFlow(InstallableModelType modelType) {
        // Setting UI model
        BleInstallationUiModelMapperImpl.INSTANCE.setBleInstallationUiModel(modelType);
        // Setting settings model
        InstallingVideoDeviceImpl selectedDeviceUiModel = new InstallingVideoDeviceImpl(getAlarmApplication().getSelectedCustomerId(), false, SelectCameraModelFragment.class.getCanonicalName());
        // The Bluetooth flow starts at the name-device screen, which is given the settings model
        // built above.
        NameVideoDeviceFragment bleFlowDestination = NameVideoDeviceFragment.Companion.newInstance(selectedDeviceUiModel);
        // Initialize the install progress bar manager
        InstallationProgressBarStateManagerImpl.Companion.getInstance().initializeInstallationScreenConstraints(9);
        // Move to the screen to start the Bluetooth install flow
        startNewFragment(bleFlowDestination, true);
    }

}
