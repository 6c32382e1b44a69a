package com.lorvirio.alarmmobile.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.databinding.LandscapeFullscreenActivityBinding;
import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManagerHolder;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.FullscreenLiveCameraFragment;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.optional.SalesforceMessagingApiUseCase;
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity;
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfig;
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfigCollection;
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetMask;
import com.lorvirio.alarmmobile.presentation.feature.reviewprompt.ReviewPrompter;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.util.LazyFragmentInitializer;
import com.lorvirio.alarmmobile.util.executable.Executable;
import com.lorvirio.alarmmobile.util.intent.IntentUtilsKt;

import java.util.EnumSet;
import java.util.List;

public class LandscapeFullscreenActivity extends BaseAlarmFragmentActivity {

  private LandscapeFullscreenActivityBinding mLandscapeFullscreenActivityBinding;

  public static Intent getLandscapeFullscreenActivityIntent(final Context context,
                                                            final Executable executable,
                                                            @Nullable final Bundle args,
                                                            final boolean useImmersiveMode,
                                                            final boolean returningToAdtDashboard) {
    final Intent intent = new Intent(context, LandscapeFullscreenActivity.class);
    // attachFragmentIfNecessary reads this extra back as a LazyFragmentInitializer, so callers
    // pass one, such as the initializers nested below.
    intent.putExtra("FRAGMENT_TO_ATTACH", executable);
    intent.putExtra("FRAGMENT_BUNDLE", args);
    intent.putExtra("USE_IMMERSIVE_MODE", useImmersiveMode);
    intent.putExtra("RETURNING_TO_ADT_DASHBOARD", returningToAdtDashboard);
    return intent;
  }

  /**
   * Launches the Landscape fullscreen activity that manages the landscape aspect ratio and the layout of
   * selected Fragments (such as {@link FullscreenLiveCameraFragment}).
   *
   * @param context What {@link Context} the start activity came from.
   * @param fragment Initializer of the fragment to launch
   * @param args Arguments to pass to the fragment
   * @param useImmersiveMode Values of true toggle the landscape fullscreen activity to enable "immersive mode"
   * @param returningToAdtDashboard Values of true indicate we are returning to a dashboard channel
   * @param reviewPrompter Confirms if app should show an in app review prompt or not
   */
  public static void launchLandscapeFullscreenActivity(final Context context,
                                                       final Executable fragment,
                                                       @Nullable final Bundle args,
                                                       final boolean useImmersiveMode,
                                                       final boolean returningToAdtDashboard,
                                                       final ReviewPrompter reviewPrompter) {
    final Intent intent = getLandscapeFullscreenActivityIntent(context, fragment, args, useImmersiveMode, returningToAdtDashboard);
    if (reviewPrompter.getSupportsInAppReviewPrompt()) {
      // Provide a launch callback so we can catch in app review prompt results
      reviewPrompter.launchActivityForReviewPromptResult(intent);
    } else {
      // Just launch without a callback
      context.startActivity(intent);
    }
  }

  @Override
  public void onAttachFragment(@NonNull final FragmentManager fm, @NonNull final Fragment fragment) {
    super.onAttachFragment(fm, fragment);
    // Fragments attached while the screen is in portrait also force landscape, not only the first
    // launch.
    if (portrait()) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
  }

  private boolean portrait() {
    final int orientation = getResources().getConfiguration().orientation;
    return orientation == Configuration.ORIENTATION_PORTRAIT;
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mLandscapeFullscreenActivityBinding = LandscapeFullscreenActivityBinding.inflate(getLayoutInflater());
    // This is checked before the layout is set. Requesting landscape can recreate the activity,
    // and onCreate then runs again in landscape.
    if (portrait()) {
      //This forces landscape if the initial orientation is portrait
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    setContentView(mLandscapeFullscreenActivityBinding.getRoot());
    // This only takes effect when USE_IMMERSIVE_MODE was true. The extra defaults to false.
    hideSystemUI();
    attachFragmentIfNecessary();
  }

  private void attachFragmentIfNecessary() {
    // If we were launched with a fragment to attach, attach it
    final Intent intent = getIntent();

    // When this returns null, nothing is attached. This is also the case when the extra has
    // already been taken from this intent.
    final LazyFragmentInitializer exec = (LazyFragmentInitializer) IntentUtilsKt.getAndRemoveSerializableExtra(intent, "FRAGMENT_TO_ATTACH", LazyFragmentInitializer.class);
    if (exec != null) {
      final Bundle args = intent.getBundleExtra("FRAGMENT_BUNDLE");
      final Fragment fragment = exec.exec(args);
      super.attachFragment(fragment, false, false);
    }
  }

  private boolean supportsImmersiveMode() {
    return getIntent().getBooleanExtra("USE_IMMERSIVE_MODE", false);
  }

  @Override
  public void onWindowFocusChanged(final boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // System bars can reappear while another window has focus, so they are hidden again each time
    // focus returns.
    if (hasFocus) {
      hideSystemUI();
    }
  }

  @Override
  protected void hideSystemUI() {
    if (supportsImmersiveMode()) {
      super.hideSystemUI();
    }
  }

  @Override
  public int getFragmentContainerId() {
    return R.id.landscape_fullscreen_container;
  }

  @Override
  protected void onStop() {
    // The camera settings cache is written every time the activity leaves the screen.
    super.onStop();
    // Save the local camera settings cache.
    LocalCameraSettingsManagerHolder.getLocalCameraSettingsManager().saveCameraSettings();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The binding is cleared here. getInsetConfigCollection dereferences it, so it may only be
    // called between onCreate and onDestroy.
    mLandscapeFullscreenActivityBinding = null;
  }

  @Override
  protected InsetConfigCollection getInsetConfigCollection() {
    InsetConfig content = new InsetConfig(
        EnumSet.of(InsetMask.TOP_PADDING, InsetMask.BOTTOM_MARGIN, InsetMask.START_END_PADDING),
        mLandscapeFullscreenActivityBinding.getRoot()
    );

    return new InsetConfigCollection(List.of(content));
  }

  /**
   * Inflates the live chat floating action button in this activity while a chat is active.
   */
  @Override
  public void inflateLiveChatFloatingActionButton() {
    if (SalesforceMessagingApiUseCase.INSTANCE.isChatActive()) {
      inflateLiveChatViewStub((ViewStub) findViewById(R.id.livechat_button_layout), R.layout.livechat_floating_action_button);
    }
  }

  @Override
  public <T extends BaseRequest<?>> void handleNoConnection(final T request) {
    // This will let the fragments handle the no connection.
  }

  @Override
  public void onBackStackChanged() {

  }

  @Override
  public boolean isUpdateRelevant(final String tag) {
    // No update tag is ever relevant to this activity.
    return false;
  }

  @Override
  public void setFooterVisibility(final int drawerState) {

  }

  @Override
  public void updateForFragmentProperties(final AlarmFragment fragment) {

  }

  public static class ShortcutsLazyFragmentInitializer extends LazyFragmentInitializer {

    @Override
    public Fragment newFragment(final Bundle bundle) {
      // Fragments launched from a shortcut are built through a separate factory method.
      return FullscreenLiveCameraFragment.newInstanceFromShortcut(bundle);
    }
  }

  public static class LiveLazyFragmentInitializer extends LazyFragmentInitializer {

    @Override
    public Fragment newFragment(final Bundle bundle) {
      return FullscreenLiveCameraFragment.newInstance(bundle);
    }
  }

}
