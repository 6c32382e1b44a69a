/*
 * A fragment that turns a notification's identifiers, passed in its argument bundle, into a
 * presenter, then carries out that presenter's view callbacks by closing itself or opening a saved
 * clip, a snapshot or live video. The only way in is newInstance: it writes five extras under the
 * same keys that createPresenter reads, so a renamed key on one side silently yields default
 * values on the other. newInstance also clears any cached presenter, so createPresenter builds a
 * new one from the new arguments. The inflated layout is empty, so everything the user sees comes
 * from the launch, toast and exit callbacks.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.DoorbellStreamActivity
import com.lorvirio.alarmmobile.android.activity.LandscapeFullscreenActivity
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.DynamicVideoNotificationProperties
import com.lorvirio.alarmmobile.android.feature.notifications.presenter.DynamicVideoNotificationPresenterImpl
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.client.DynamicVideoNotificationClient
import com.lorvirio.alarmmobile.android.feature.video.preloading.permissions.StreamPreloadingPermissionChecker
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.Snapshot
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipExoPlaybackFragment
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SnapshotFragment
import com.lorvirio.alarmmobile.android.permission.StoriesPermissionsChecker
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.mvp.PresenterCache

class DynamicVideoNotificationFragment : AlarmMvpFragment<DynamicVideoNotificationClient, DynamicVideoNotificationView, Any>(), DynamicVideoNotificationView {
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = inflater.inflate(R.layout.empty_launch_fragment, container, false)
    return view
  }

  override fun createPresenter(): DynamicVideoNotificationPresenterImpl {
    // With a null bundle these fall back to the empty string and -1; with a bundle that lacks a
    // key, Bundle's getInt returns 0, not -1.
    val storyGuid = (arguments?.getString("EXTRA_STORY_GUID") ?: "")
    val deviceId = (arguments?.getInt("EXTRA_DEVICE_ID") ?: -1)
    val deviceTypeId = (arguments?.getInt("EXTRA_DEVICE_TYPE_ID") ?: -1)
    val eventTypeId = (arguments?.getInt("EXTRA_EVENT_TYPE_ID") ?: -1)
    // Same rule for the long: -1L only when arguments is null, 0L when only the key is absent.
    val correlatedId = (arguments?.getLong("EXTRA_CORRELATED_ID") ?: -1L)
    return DynamicVideoNotificationPresenterImpl(
      application = getAlarmApplication(),
      msaManager = MultiSystemAccessManager(),
      requestProcessor = RequestProcessor(),
      dynamicVideoNotificationProperties = DynamicVideoNotificationProperties(
        correlatedId = correlatedId,
        deviceTypeId = deviceTypeId,
        deviceId = deviceId,
        eventTypeId = eventTypeId,
        storyGuid = storyGuid
      ),
      hasStoriesPermission = hasSufficientPermissions(StoriesPermissionsChecker()),
      hasPreloadingPermission = hasSufficientPermissions(StreamPreloadingPermissionChecker())
    )
  }

  /**
   * Shows the message for the given string resource first, then closes the fragment.
   */
  override fun exitWithErrorMessage(resourceId: Int) {
    showToastFromBackground(resourceId)
    finishFragment()
  }

  /** A new screen starts with a fresh presenter rather than one kept for its key. */
  fun removePresenterFromCacheIfPresent() {
    PresenterCache.remove(presenterKey)
  }

  override fun exit() {
    finishFragment()
  }

  override fun launchSavedClip(eventId: String) {
    // The single event id is wrapped in a one-item list, and the last argument is the same source
    // label that the live video launches pass.
    startNewFragment(SavedClipExoPlaybackFragment.newInstance(arrayListOf(eventId), true, "Actionable Notification"), true)
  }

  override fun launchSnapshot(snapshot: Snapshot) {
    startNewFragment(SnapshotFragment.newInstance(snapshot), true)
  }

  override fun launchLiveNonDoorbellVideo(deviceId: Int) {
    // The device id goes in as an extra, and LIMIT_TO_ONE_CAMERA keeps the fullscreen view on that
    // one camera.
    val additionalExtras = BundleUtils.newBundle("EXTRA_DEVICE_ID", deviceId)
    additionalExtras.putBoolean("LIMIT_TO_ONE_CAMERA", true)
    additionalExtras.putString("EVENT_SOURCE", "Actionable Notification")
    LandscapeFullscreenActivity.launchLandscapeFullscreenActivity(context, LandscapeFullscreenActivity.LiveLazyFragmentInitializer(), additionalExtras, true, false, getAlarmActivity())
  }

  override fun launchLiveDoorbellVideo(deviceId: Int) {
    // Doorbells open a separate activity through an intent, unlike the fullscreen helper used for
    // other cameras.
    val intent = DoorbellStreamActivity.getDoorbellStreamIntent(requireContext(), false, deviceId, "Actionable Notification")
    startActivity(intent)
  }

  companion object {
    fun newInstance(
      correlatedId: Long,
      deviceTypeId: Int,
      deviceId: Int,
      eventTypeId: Int,
      storyGuid: String
    ): DynamicVideoNotificationFragment {
      val fragment = DynamicVideoNotificationFragment()
      val arguments = Bundle()
      arguments.putLong("EXTRA_CORRELATED_ID", correlatedId)
      arguments.putInt("EXTRA_DEVICE_TYPE_ID", deviceTypeId)
      arguments.putInt("EXTRA_DEVICE_ID", deviceId)
      arguments.putInt("EXTRA_EVENT_TYPE_ID", eventTypeId)
      arguments.putString("EXTRA_STORY_GUID", storyGuid)
      fragment.setArguments(arguments)
      // This runs after the arguments are set and before the fragment is shown, so a presenter
      // cached under the same key is not reused.
      fragment.removePresenterFromCacheIfPresent()
      return fragment
    }
  }
}
