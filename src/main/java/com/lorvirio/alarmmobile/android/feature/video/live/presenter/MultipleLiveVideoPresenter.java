/*
 * Declares the presenter contract for the multi-camera live video screen, typed through
 * AlarmPresenter to a MultipleLiveVideoView and a MultipleLiveVideoClient, and also acting as a
 * LiveVideoPresenterListener. Its methods cover view callbacks that take the view as a parameter,
 * such as scrolling, refresh, dialog buttons, page swipes and spinner selection. Others bind and
 * detach LiveVideoView card holders, set configuration values, and act on devices tied to a camera
 * such as locks, readers and sirens. A few read back the last selected camera and the upload
 * manager. The interface itself imposes no call order.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.presenter;

import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.MultipleLiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.util.CameraSelectionOriginatedFrom;
import com.lorvirio.alarmmobile.android.feature.video.stats.manager.MobileStreamLogUploadManager;
import com.lorvirio.alarmmobile.android.webservice.response.PanTiltPreset;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

import java.util.ArrayList;
import java.util.List;

public interface MultipleLiveVideoPresenter extends AlarmPresenter<MultipleLiveVideoView, MultipleLiveVideoClient>, LiveVideoPresenterListener {
    void updateRestartLayoutState(MultipleLiveVideoView view, boolean show, boolean displayText);

    void readTalkbackText(MultipleLiveVideoView view, int numberOfCards, int speed);

    void presetDialogSelected(String text, boolean selected, PanTiltPreset pantiltPreset);

    @Override
    boolean shouldAutoStartWhenSwiping();

    /**
     * Binding receives both the LiveVideoView holder and the CameraGroupModel to show in it, while
     * detaching receives only the holder.
     */
    void onBindViewHolder(LiveVideoView holder, CameraGroupModel model);

    void onViewDetachedFromWindow(LiveVideoView holder);

    void scrollStateChangedStateIdle(MultipleLiveVideoView view);

    void doRefreshCalled(MultipleLiveVideoView view);

    void scrollStateChangedStateDragging(MultipleLiveVideoView view);

    void cardHeaderOuterButtonClicked(MultipleLiveVideoView view);

    void recordNowOkDialogButtonClicked(MultipleLiveVideoView view, String deviceName);

    void cardFullScreenButtonClicked(MultipleLiveVideoView view);

    void onOpenSettingsClicked();

    /**
     * Configuration setters, each taking one value and returning nothing.
     */
    void setShouldForceGridView(boolean shouldForceGridView);

    CameraMemberModel getLastCameraMemberModel();

    int getLastSelectedSingleCameraPosition();

    void onPageSwipeEnded(MultipleLiveVideoView view, int lastCameraPosition, CameraSelectionOriginatedFrom from);

    void onPageSnapped(MultipleLiveVideoView view, int position);

    void setLimitToOneCamera(boolean isLimitedToOneCamera);

    void setMacAddress(String macAddress);

    void setIsLaunchedFromShortcut(boolean isLaunchedFromShortcut);

    void setDeviceId(int deviceId);

    void onSpinnerItemSelected(MultipleLiveVideoView view, int position, CameraSelectionOriginatedFrom fromView);

    void onCreateOptionsMenu();

    void settingsMenuItemClicked();

    void onNestedRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onCameraSirenOkDialogButtonClicked(MultipleLiveVideoView view, String macAddress);

    void onCameraListUpdated(MultipleLiveVideoView view, int deviceId);

    void onGoogleSignInActivityResult();

    void onDisplayList(MultipleLiveVideoView view);

    void onTroubleItemActionSheetSettingsButtonClicked(int unitId);

    void onMVTUCameraFilteringResult();

    void disarmThenTriggerSelectedItems(List<Integer> disarmPartitions, int unitId, ArrayList<Integer> devicesToTrigger, boolean disarmRequired);

    void triggerSelectedItems(int unitId, ArrayList<Integer> devicesToTrigger, boolean fromWearable);

    void onLockClickedFromAssociatedDevicesDialog(int unitId, List<Integer> deviceIdList);

    void onUnlockClickedFromAssociatedDevicesDialog(int unitId, List<Integer> deviceIdList);

    void audioFocusLoss(MultipleLiveVideoView view);

    void onBuzzOpenClickedFromAssociatedDevicesDialog(int systemId, int deviceId);

    void clearHandoffHelper();

    String getTag();

    MobileStreamLogUploadManager getMobileStreamLogUploadManager();

    boolean shouldRefreshCard();

    @Override
    boolean hasStreamingPermission();
}
