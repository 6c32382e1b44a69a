/*
 * Hosts the video screen as a pager with up to two pages: live video (tab id 0) and saved clips
 * (tab id 1). Each page is included only when the user's permissions allow it.
 * getFragmentsToInitialize builds the ordered tab list once and caches it. The adapter, the
 * position/tab-id mapping and the single-tab title logic all read that same list, so a page's
 * position and its tab id can differ. Creation arguments choose the starting tab and back-arrow
 * behaviour, and launch flags read in onStart push a video settings screen on top. Activity
 * results, scroll-to-top and back presses are forwarded to the child page fragments.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.analytics.provider.AnalyticsFeatureScreen;
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.ShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.common.ShortcutUtils;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.database.ShortcutPreferencesAdapterImpl;
import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManagerHolder;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveMultipleCamerasFragment;
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.fragment.MVTULiveMultipleCamerasFragment;
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.permission.CanViewMobileVideoTabUpgradePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.video.manager.VideoLifeCycleObserver;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipsVideoFragmentMvp;
import com.lorvirio.alarmmobile.android.feature.video.settings.main.view.VideoSettingsFragment;
import com.lorvirio.alarmmobile.android.permission.LiveVideoWritePermissionChecker;
import com.lorvirio.alarmmobile.android.permission.SavedClipsHistoryPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.StoriesPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.VideoSettingsRedesignPermissionChecker;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

public class VideoFragmentMvp extends AlarmTabsFragment implements AnalyticsFeatureScreen {

    /**
     * Created in onViewCreated and added to the activity's lifecycle there, then removed again in
     * onDestroyView, so each view adds and removes its own observer.
     */
    private VideoLifeCycleObserver mVideoLifeCycleObserver;
    /**
     * Argument bundle put into every tab entry; both entries hold this same instance, so a value
     * written for one page is seen by the other.
     */
    private Bundle mVideoFragmentArgs;
    /**
     * Ordered (tab id, arguments) pairs, null until first requested, then built once and kept for
     * this fragment instance.
     */
    @Nullable
    private List<AbstractMap.SimpleEntry<Integer, Bundle>> fragmentsToInitialize;
    /**
     * Registered on the child fragment manager while the view exists and set back to null in
     * onDestroyView.
     */
    @Nullable
    private FragmentManager.FragmentLifecycleCallbacks mFragmentLifecycleCallbacks = null;

    /**
     * Only sets the back-arrow flag; TAB_TO_LAUNCH is absent, so onCreate reads 0 and the live tab
     * is the starting tab.
     */
    public static VideoFragmentMvp newInstance(boolean showBackArrow) {

        Bundle bundle = new Bundle();
        //show/hide back arrow
        bundle.putBoolean("EXTRA_SHOW_BACK_ARROW", showBackArrow);

        VideoFragmentMvp fragment = new VideoFragmentMvp();

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Like the one-argument factory, plus the PLAY_SELECTED_RECORDING_CAMERA_IN_LIVE flag. This
     * class never reads that flag, but NestedFragmentAdapter passes the whole argument bundle to
     * the live page.
     */
    public static VideoFragmentMvp newInstance(boolean showBackArrow, boolean playSelectedRecordingCameraInLive) {

        Bundle bundle = new Bundle();
        //show/hide back arrow
        bundle.putBoolean("EXTRA_SHOW_BACK_ARROW", showBackArrow);
        bundle.putBoolean("PLAY_SELECTED_RECORDING_CAMERA_IN_LIVE", playSelectedRecordingCameraInLive);

        VideoFragmentMvp fragment = new VideoFragmentMvp();

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Uses the caller's bundle as given, so it may carry TAB_TO_LAUNCH, VIDEO_FRAGMENT_ARGS,
     * SHORTCUT_DETAILS or the launch flags checked in onStart.
     */
    public static VideoFragmentMvp newInstance(Bundle bundleWithArgs) {

        VideoFragmentMvp fragment = new VideoFragmentMvp();

        fragment.setArguments(bundleWithArgs);

        return fragment;
    }

    /**
     * Tab id 1 is saved clips; if that tab is not in the permitted list, getPositionFromTabId maps
     * 1 to position 0.
     */
    public static VideoFragmentMvp newInstanceWithDefaultSavedClips() {
        Bundle bundle = new Bundle();
        bundle.putInt("TAB_TO_LAUNCH", 1);

        VideoFragmentMvp videoFragment = new VideoFragmentMvp();
        videoFragment.setArguments(bundle);

        return videoFragment;
    }

    @Override
    public String getAnalyticsFeatureScreenName() {
        return "video";
    }

    /**
     * After the normal handling, the result is passed to every child that is an AlarmFragment via
     * onNestedActivityResult; other children are skipped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof AlarmFragment) {
                ((AlarmFragment) fragment).onNestedActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Bundle arguments = getArguments();

        // The three launch flags are checked in turn, and more than one can fire; each one opens a
        // settings screen through startNewFragment.
        if (BundleUtils.getAndRemoveBoolean(arguments, "EXTRA_LAUNCH_VIDEO_RULES")) {
            launchVideoRulesViaVideoSettings();
        }

        if (BundleUtils.getAndRemoveBoolean(arguments, "EXTRA_LAUNCH_VIDEO_RULES_NEW_BAA_RULE")) {
            launchVideoNewRuleViaVideoSettings();
        }

        if (BundleUtils.getAndRemoveBoolean(arguments, "EXTRA_LAUNCH_VIDEO_DEVICE_OVERVIEW")) {
            // -1 is the fallback when no device id is present; in that case no overview opens even
            // though the flag was set.
            int deviceId = BundleUtils.getAndRemoveInt(arguments, "EXTRA_DEVICE_ID", -1);
            if (deviceId != -1) {
                redirectToDeviceOverview(deviceId);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        if (arguments != null) {
            // getInt returns 0 when the key is missing, so without TAB_TO_LAUNCH the live tab id
            // is chosen.
            mCurrentTabId = arguments.getInt("TAB_TO_LAUNCH");
            mVideoFragmentArgs = arguments.getBundle("VIDEO_FRAGMENT_ARGS");

            mShowBackArrow = arguments.getBoolean("EXTRA_SHOW_BACK_ARROW");
        }

        // Makes sure a bundle exists before the back-arrow flag is copied into it; the pages
        // receive this bundle through the tab list.
        if (mVideoFragmentArgs == null) {
            mVideoFragmentArgs = new Bundle();
        }

        mVideoFragmentArgs.putBoolean("EXTRA_SHOW_BACK_ARROW", mShowBackArrow);

        // The saved tab id overrides TAB_TO_LAUNCH, so a recreated fragment returns to the page
        // that was shown rather than the launch tab.
        if (savedInstanceState != null) {
            // Grab the last position in case fragment is being restored.
            mCurrentTabId = savedInstanceState.getInt("EXTRA_CURRENT_TAB_ID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Default title; showSingleTabAsTitle overwrites mTitle when exactly one page is
        // permitted.
        mTitle = getString(R.string.menu_video);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mVideoLifeCycleObserver = new VideoLifeCycleObserver(LocalCameraSettingsManagerHolder.getLocalCameraSettingsManager());

        mFragmentLifecycleCallbacks = new SavedClipsFragmentLifecycleCallbacks(alarmTabsFragmentBinding.appBarLayout);
        // Passing false registers for direct children only, so the callbacks see the page
        // fragments but not fragments nested inside them.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(mFragmentLifecycleCallbacks, false);

        // Attached to the activity's lifecycle, not this fragment's, which is why onDestroyView
        // must remove it or each recreated view would add another observer.
        getAlarmActivity().getLifecycle().addObserver(mVideoLifeCycleObserver);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the tab id rather than the pager position, because positions depend on which tabs
        // are permitted.
        outState.putInt("EXTRA_CURRENT_TAB_ID", mCurrentTabId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Has to run before the field is nulled, since unregistering needs the same instance that
        // was registered.
        getChildFragmentManager().unregisterFragmentLifecycleCallbacks(mFragmentLifecycleCallbacks);
        mFragmentLifecycleCallbacks = null;
        getAlarmActivity().getLifecycle().removeObserver(mVideoLifeCycleObserver);
    }

    @Override
    ViewPager2.OnPageChangeCallback getOnPageListener() {
        return new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int currentPosition) {
                // The pager reports a position, which is turned into a tab id; for example, with
                // only saved clips permitted, position 0 becomes id 1.
                mCurrentTabId = getTabIdFromPosition(currentPosition);

                // The selection bar shows on the live tab only when the mobile video tab upgrade
                // permission check passes, and is always hidden on the saved clips tab.
                switch (mCurrentTabId) {
                    case 0:
                        MultiSystemAccessManager permissionManager = new MultiSystemAccessManager();
                        if (permissionManager.hasSufficientPermissions(new CanViewMobileVideoTabUpgradePermissionChecker())) {
                            alarmTabsFragmentBinding.mvtuLayoutSelectionBar.getRoot().setVisibility(View.VISIBLE);
                        } else {
                            alarmTabsFragmentBinding.mvtuLayoutSelectionBar.getRoot().setVisibility(View.GONE);
                        }
                        ADCAnalyticsUtils.feature("Video", "Feature Screen", "View Live Video");
                        break;

                    case 1:
                        alarmTabsFragmentBinding.mvtuLayoutSelectionBar.getRoot().setVisibility(View.GONE);
                        ADCAnalyticsUtils.feature("Video", "Feature Screen", "Toggle to Saved Video View");
                        break;
                }
            }
        };
    }

    @Override
    FragmentStateAdapter getStateAdapter() {
        // Called once for each new view, so the single-tab strip and title are applied to each,
        // also when the list is cached.
        List<AbstractMap.SimpleEntry<Integer, Bundle>> fragments = getFragmentsToInitialize();
        // Must follow getFragmentsToInitialize, because showSingleTabAsTitle reads the field
        // directly and needs the list already built.
        showSingleTabAsTitle();
        // The adapter shares the cached list, so the pager, the id/position mapping and the page
        // fragments all use the same order.
        return new NestedFragmentAdapter(this, fragments, getArguments());
    }

    @Override
    protected int getTabIdFromPosition(int position) {
        // Indexes the ordered list. With both tabs permitted, position 1 gives id 1; with only
        // saved clips, position 0 gives id 1.
        return getFragmentsToInitialize().get(position).getKey();
    }

    @Override
    protected int getPositionFromTabId(int tabId) {
        List<AbstractMap.SimpleEntry<Integer, Bundle>> fragmentsToInitialize = getFragmentsToInitialize();
        for (int i = 0; i < fragmentsToInitialize.size(); i++) {
            if (fragmentsToInitialize.get(i).getKey() == tabId) {
                return i;
            }
        }
        // Unknown or unpermitted ids fall back to the first page; for example, id 0 without live
        // permission opens whatever page is first.
        return 0;
    }

    @NonNull
    private List<AbstractMap.SimpleEntry<Integer, Bundle>> getFragmentsToInitialize() {
        // execWithPermissionsManager supplies the PermissionsManager used by both permission
        // checks and returns the lambda's result.
        return new MultiSystemAccessManager().execWithPermissionsManager(permissionsManager -> {

            // Once built, the list is reused, so later permission changes do not alter the tabs
            // for this fragment instance.
            if (fragmentsToInitialize != null) {
                return fragmentsToInitialize;
            }

            fragmentsToInitialize = new ArrayList<>();

            // Live is added before saved clips, so when both are permitted, position 0 holds id 0
            // and position 1 holds id 1.
            if (hasLiveVideoPermission(permissionsManager)) {
                fragmentsToInitialize.add(new AbstractMap.SimpleEntry<>(0, mVideoFragmentArgs));
            } else if (getArguments() != null) {
                ShortcutUtils.removeInvalidShortcutAndShowDialog(getAlarmActivity(),
                        (ShortcutDetails) getArguments().getParcelable("SHORTCUT_DETAILS"),
                        new ShortcutPreferencesAdapterImpl(getAlarmActivity()));
            }

            if (hasSavedVideoPermission(permissionsManager)) {
                fragmentsToInitialize.add(new AbstractMap.SimpleEntry<>(1, mVideoFragmentArgs));
            }

            // Can be empty when neither permission check passes, leaving the adapter with no
            // pages.
            return fragmentsToInitialize;
        });
    }

    private void showSingleTabAsTitle() {
        // With exactly one page, the tab strip is hidden and that page's title becomes the screen
        // title; with zero or two pages, both stay unchanged.
        if (fragmentsToInitialize.size() == 1) {
            alarmTabsFragmentBinding.slidingTabLayout.setVisibility(View.GONE);
            useTitleResourceFromChild(fragmentsToInitialize.get(0).getKey());
        }
    }

    private void useTitleResourceFromChild(int fragmentId) {
        mTitle = getChildTitle(fragmentId);
    }

    @Override
    @NonNull
    protected String getChildTitle(int position) {
        // Switched on the values 0 and 1, which useTitleResourceFromChild passes as tab ids; any
        // other value yields an empty title.
        switch (position) {
            case 0:
                return getString(R.string.video_live);
            case 1:
                // The saved clips title varies with whether the stories permission check passes.
                return SavedClipsVideoFragmentMvp.Companion.getTitle(
                        requireContext(),
                        hasPermissions(new StoriesPermissionsChecker())
                );
            default:
                return "";
        }
    }

    private boolean hasLiveVideoPermission(PermissionsManager permissionsManager) {
        return new LiveVideoWritePermissionChecker().hasSufficientPermissions(permissionsManager);
    }

    private boolean hasSavedVideoPermission(PermissionsManager permissionsManager) {
        return new SavedClipsHistoryPermissionsChecker().hasSufficientPermissions(permissionsManager);
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.menu_video;
    }

    @Override
    public boolean showBackArrow() {
        // True whenever the bottom nav is inactive; with it active, true only when
        // EXTRA_SHOW_BACK_ARROW was set.
        return !BottomNavUtils.isBottomNavActive() || mShowBackArrow;
    }

    @Override
    public boolean handleBackArrow() {
        // With the bottom nav, the press goes to the activity's back handling; without it, this
        // fragment is finished. Either way the arrow is reported as handled.
        if (BottomNavUtils.isBottomNavActive()) {
            ComponentActivity activity = getAlarmActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        } else {
            finishFragment();
        }

        return true;
    }

    private void launchVideoRulesViaVideoSettings() {
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_LAUNCH_VIDEO_RULES", true);
        // Chooses the redesigned settings screen when its permission check passes, otherwise the
        // old one; both receive the same launch flag in their arguments.
        AlarmFragment fragment = hasSufficientPermissions(new VideoSettingsRedesignPermissionChecker())
                ? VideoSettingsFragment.newInstance(args)
                : VideoSettingsOldFragment.newInstance(args);

        startNewFragment(fragment, true);
    }

    private void launchVideoNewRuleViaVideoSettings() {
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_LAUNCH_VIDEO_RULES_NEW_BAA_RULE", true);
        // Same choice as launchVideoRulesViaVideoSettings, but with the new-rule flag in the
        // arguments.
        AlarmFragment fragment = hasSufficientPermissions(new VideoSettingsRedesignPermissionChecker())
                ? VideoSettingsFragment.newInstance(args)
                : VideoSettingsOldFragment.newInstance(args);

        startNewFragment(fragment, true);
    }

    private void redirectToDeviceOverview(int deviceId) {
        // Always uses the redesigned settings screen, with the device id and the overview flag in
        // its arguments.
        Bundle args = BundleUtils.newBundle("EXTRA_DEVICE_ID", deviceId);
        args.putBoolean("EXTRA_LAUNCH_VIDEO_DEVICE_OVERVIEW", true);
        startNewFragment(VideoSettingsFragment.newInstance(args), true);
    }

    @Override
    public void scrollToTop() {
        // Acts on the page currently shown in the pager and does nothing when no fragment is found
        // for that position.
        AlarmFragment fragment = getFragment(alarmTabsFragmentBinding.viewPager.getCurrentItem());
        if (fragment != null) {
            fragment.scrollToTop();
        }
    }

    @Override
    public boolean handleBackButton() {
        AlarmFragment fragment = getFragment(alarmTabsFragmentBinding.viewPager.getCurrentItem());
        // Returns false, leaving back handling to the caller, when there is no current page
        // fragment or that fragment does not handle it.
        return fragment != null && fragment.handleBackButton();
    }

    /**
     * Builds page fragments from the shared tab list, so item count and order follow that list
     * exactly.
     */
    private static class NestedFragmentAdapter extends FragmentStateAdapter {

        @NonNull
        private final List<AbstractMap.SimpleEntry<Integer, Bundle>> mFragmentsToInitialize;
        private final Bundle mArguments;

        public NestedFragmentAdapter(@NonNull Fragment fragment, @NonNull List<AbstractMap.SimpleEntry<Integer, Bundle>> fragmentsToInitialize, Bundle arguments) {
            super(fragment);
            mFragmentsToInitialize = fragmentsToInitialize;
            mArguments = arguments;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            int tabId = mFragmentsToInitialize.get(position).getKey();

            final BaseVideoFragmentMvp baseVideoFragment;
            // This is the shared mVideoFragmentArgs bundle, so the flag written below is seen
            // through every entry.
            Bundle fragmentArguments = mFragmentsToInitialize.get(position).getValue();

            if (mArguments != null) {
                // Copies the outer back-arrow flag into the entry bundle, using false when the key
                // is absent.
                boolean shouldShowBackArrow = mArguments.getBoolean("EXTRA_SHOW_BACK_ARROW", false);
                fragmentArguments.putBoolean("EXTRA_SHOW_BACK_ARROW", shouldShowBackArrow);
            }

            // default sits above case 0, so any unrecognised tab id builds a live page.
            switch (tabId) {
                default:
                case 0:
                    // The live page gets the outer fragment arguments, not the entry bundle. It is
                    // the upgraded variant only when the upgrade permission check passes.
                    if (new MultiSystemAccessManager()
                            .hasSufficientPermissions(new CanViewMobileVideoTabUpgradePermissionChecker())) {
                        baseVideoFragment = MVTULiveMultipleCamerasFragment.Companion.newInstance(mArguments);
                    } else {
                        baseVideoFragment = LiveMultipleCamerasFragment.newInstance(mArguments);
                    }
                    break;
                case 1:
                    //Default show all devices
                    boolean showBackArrow = fragmentArguments.getBoolean("EXTRA_SHOW_BACK_ARROW", false);
                    baseVideoFragment = SavedClipsVideoFragmentMvp.Companion.newInstance(
                            VideoEventTypeFilterEnum.ALL_DEVICES.getValue(), showBackArrow);
                    break;
            }

            // Only the page at position 0 is marked first visible, whichever tab id it holds.
            if (position == 0) {
                baseVideoFragment.setFirstVisibleFragment();
            }

            return baseVideoFragment;
        }

        @Override
        public int getItemCount() {
            return mFragmentsToInitialize.size();
        }
    }

}
