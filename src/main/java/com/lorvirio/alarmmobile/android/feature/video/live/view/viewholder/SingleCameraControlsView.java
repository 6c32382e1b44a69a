/*
 * Declares what a single-camera live video view must support, combining the siren, light and
 * privacy-mode control contracts into one view type. User actions go back to a nested listener,
 * and callers push state to the view through the update, show and hide methods.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder;

import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoDeviceTroubleConditionResource;
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.model.SystemActionsState;
import com.lorvirio.alarmmobile.android.feature.video.live.light.CameraLightUiState;
import com.lorvirio.alarmmobile.android.feature.video.live.light.CameraLightViewControls;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.CameraPrivacyModeViewControls;
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.CameraPrivacyModeViewListener;
import com.lorvirio.alarmmobile.android.feature.video.live.siren.CameraSirenViewControls;
import com.lorvirio.alarmmobile.android.feature.video.live.siren.CameraSirenViewListener;

import java.util.List;

public interface SingleCameraControlsView extends CameraSirenViewControls, CameraLightViewControls, CameraPrivacyModeViewControls {

    /**
     * Extends both the siren and privacy-mode listeners, so a single implementer receives those
     * callbacks together with the ones declared here.
     */
    interface SingleCameraControlsViewListener extends CameraSirenViewListener, CameraPrivacyModeViewListener {
        void fullscreenButtonClicked();

        void presetsButtonClicked();

        void sdkSampleAppLinkRTSPButtonClicked();

        void sdkSampleAppLinkWebRTCButtonClicked();

        void onOpenSystemButtonClicked();

        void onCloseSystemButtonClicked();

        void onSystemActionsButtonLongPressed();

        /**
         * Passes both the id and the position of the chosen popup item, and the handler receives
         * both values.
         */
        void onSystemActionsPopupItemClicked(int id, int position);

        void seasonalButtonClicked();

        /**
         * Carries the tapped CameraMemberModel so the handler knows which camera was chosen.
         */
        void singleCameraClicked(CameraMemberModel cameraMember);

        /**
         * Light taps carry the current CameraLightUiState instead of going through a separate
         * light listener.
         */
        void cameraLightButtonClicked(CameraLightUiState uiState);

        void recordedButtonClicked();

        void recordNowButtonClicked();

        void gridViewToggleButtonClicked();

        void onDeviceOverviewSettingsButtonClicked();

        void stateOfChargeButtonClicked();
    }

    /**
     * Takes the overlay buttons to handle, typed by LiveVideoPresenterImpl.VideoOverlayButton,
     * together with the fullscreen flag, so the result can depend on both.
     */
    void showHideCameraOverlayControls(List<LiveVideoPresenterImpl.VideoOverlayButton> videoOverlayButtons, boolean fullscreen);

    /**
     * Tells whether the top camera controls are visible.
     *
     * @return True if they are visible, false otherwise.
     */
    boolean areTopCameraControlsVisible();

    /**
     * Tells whether the bottom camera controls are visible.
     *
     * @return True if they are visible, false otherwise.
     */
    boolean areBottomCameraControlsVisible();

    /**
     * Updates the seasonal loading state.
     *
     * @param enabled True while loading, false otherwise.
     */
    void updateSeasonalLoading(boolean enabled);

    /**
     * isSelectedFullScreen is a boxed Boolean, so null is a legal argument, and unboxing it
     * without a check would throw a NullPointerException.
     */
    void updateCameraName(Boolean isSelectedFullScreen, String cameraName);

    void updateStateOfChargeButton(VideoDeviceTroubleConditionResource deviceCondition);

    /**
     * Receives a whole SystemActionsState object rather than separate flags.
     */
    void updateSystemActionsState(SystemActionsState systemActionsState);

    void hideSystemActions();

    void onViewDetached();
}
