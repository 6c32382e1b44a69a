package com.lorvirio.alarmmobile.presentation.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.commonui.view.ActionBarItem;
import com.lorvirio.alarmmobile.core.dialog.DialogListener;
import com.lorvirio.alarmmobile.core.businessobject.HttpException;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;

/**
 * Base for every screen shown in a {@link BaseAlarmFragmentActivity}. It tells the activity how to
 * dress the toolbar for it (title, back arrow, menu), moves between screens through the activity,
 * and, while started, receives the model updates it declares relevant in {@link #isUpdateRelevant}.
 */
public abstract class AlarmFragment extends Fragment implements ModelDelegate, DialogListener {

    private boolean mRegisteredAsDelegate;

    private final MenuProvider mMenuProvider = new MenuProvider() {
        @Override
        public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
            initOptionsMenu(menu, menuInflater);
        }

        @Override
        public void onPrepareMenu(@NonNull Menu menu) {
            prepareOptionsMenu(menu);
        }

        @Override
        public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
            return false;
        }
    };

    public AlarmFragment() {
        super();
    }

    public AlarmFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requireActivity().addMenuProvider(mMenuProvider, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        final SwipeRefreshLayout refreshableView = canRefresh() ? getRefreshableView() : null;
        if (refreshableView != null) {
            refreshableView.setOnRefreshListener(this::onRefresh);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() != null) {
            getAlarmApplication().addModelDelegate(this);
            mRegisteredAsDelegate = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final BaseAlarmFragmentActivity activity = getAlarmActivityOrNull();
        if (activity != null && shouldUpdateForProperties() && activity.getActiveContentFragment() == this) {
            activity.updateForFragmentProperties(this);
        }
    }

    @Override
    public void onStop() {
        if (mRegisteredAsDelegate) {
            getAlarmApplication().removeModelDelegate(this);
            mRegisteredAsDelegate = false;
        }
        super.onStop();
    }

    // ----- access to the app and the host -----

    @NonNull
    public AlarmApplication getAlarmApplication() {
        return (AlarmApplication) requireActivity().getApplication();
    }

    @NonNull
    public BaseAlarmFragmentActivity getAlarmActivity() {
        return (BaseAlarmFragmentActivity) requireActivity();
    }

    @Nullable
    private BaseAlarmFragmentActivity getAlarmActivityOrNull() {
        final FragmentActivity activity = getActivity();
        return activity instanceof BaseAlarmFragmentActivity ? (BaseAlarmFragmentActivity) activity : null;
    }

    public int getSelectedCustomerId() {
        return getAlarmApplication().getSelectedCustomerId();
    }

    public boolean hasSufficientPermissions(@NonNull PermissionsChecker permissionsChecker) {
        return new MultiSystemAccessManager().hasSufficientPermissions(permissionsChecker);
    }

    public boolean hasPermissions(@NonNull PermissionsChecker permissionsChecker) {
        return hasSufficientPermissions(permissionsChecker);
    }

    // ----- navigation -----

    /**
     * Shows the fragment in this fragment's activity, animated. Ignored once this fragment has
     * left its activity.
     */
    public void startNewFragment(@NonNull AlarmFragment fragment, boolean addToBackStack) {
        final BaseAlarmFragmentActivity activity = getAlarmActivityOrNull();
        if (activity != null && isAdded()) {
            activity.attachFragment(fragment, addToBackStack, true);
        }
    }

    /**
     * Leaves this screen: back to the one below it, or closes the activity when it is the last.
     */
    public void finishFragment() {
        final BaseAlarmFragmentActivity activity = getAlarmActivityOrNull();
        if (activity == null || !activity.shouldAttemptFragmentTransaction()) {
            return;
        }
        if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            activity.getSupportFragmentManager().popBackStack();
        } else {
            activity.finish();
        }
    }

    /**
     * Goes back to the screen whose back-stack entry is named tag (its class's canonical name),
     * leaving the screens above it.
     */
    public void finishFragment(@NonNull String tag) {
        final BaseAlarmFragmentActivity activity = getAlarmActivityOrNull();
        if (activity != null && activity.shouldAttemptFragmentTransaction()) {
            activity.getSupportFragmentManager().popBackStack(tag, 0);
        }
    }

    public void showFragmentDialog(@NonNull DialogFragment dialogFragment) {
        final BaseAlarmFragmentActivity activity = getAlarmActivityOrNull();
        if (activity != null) {
            activity.showFragmentDialog(dialogFragment);
        }
    }

    /**
     * Closes the dialog shown through {@link #showFragmentDialog}, if one is shown.
     */
    public void dismissActiveDialog() {
        final BaseAlarmFragmentActivity activity = getAlarmActivityOrNull();
        final Fragment dialog = activity == null ? null : activity.getSupportFragmentManager().findFragmentByTag("FRAGMENT_DIALOG");
        if (dialog instanceof DialogFragment) {
            ((DialogFragment) dialog).dismissAllowingStateLoss();
        }
    }

    // ----- messages -----

    public void showSnackbar(@StringRes int message) {
        if (isAdded()) {
            showSnackbar(getString(message));
        }
    }

    public void showSnackbar(@NonNull String message) {
        final BaseAlarmFragmentActivity activity = getAlarmActivityOrNull();
        if (activity != null) {
            activity.showSnackbar(message);
        }
    }

    public void showToastFromBackground(@StringRes int message) {
        final BaseAlarmFragmentActivity activity = getAlarmActivityOrNull();
        if (activity != null) {
            activity.showToastOrSnackBarFromBackground(message);
        }
    }

    public void showToastFromBackground(@Nullable String message) {
        showToastFromBackground(message, false, android.widget.Toast.LENGTH_SHORT);
    }

    public void showToastFromBackground(@Nullable String message, boolean fromBackground, int duration) {
        final BaseAlarmFragmentActivity activity = getAlarmActivityOrNull();
        if (activity != null && message != null) {
            activity.showToastFromBackground(message, duration);
        }
    }

    /**
     * Shows a dialog with a title, a message and an OK button.
     */
    public void showGenericFragmentDialog(@StringRes int title, @StringRes int message) {
        showFragmentDialog(new AlarmDialogFragmentNew.Builder(this, 0)
                .title(title)
                .message(message)
                .positiveButton(android.R.string.ok)
                .build());
    }

    /**
     * Shows the message with an OK button.
     */
    public void showGenericFragmentDialog(@Nullable String message) {
        showFragmentDialog(new AlarmDialogFragmentNew.Builder(this, 0)
                .message(message)
                .positiveButton(android.R.string.ok)
                .build());
    }

    /**
     * Runs the action on the main thread: at once when called there, else posted to it.
     */
    public void runOnUiThread(@NonNull Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            new Handler(Looper.getMainLooper()).post(action);
        }
    }

    public void hideKeyboard() {
        final View view = getView();
        final Context context = getContext();
        if (view != null && context != null) {
            final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ----- what the activity shows for this fragment -----

    public boolean hasTitle() {
        return false;
    }

    @StringRes
    public int getTitleResource() {
        return 0;
    }

    /**
     * The toolbar title; by default the text of {@link #getTitleResource()}.
     */
    @Nullable
    public String getTitleString() {
        final int titleResource = getTitleResource();
        return titleResource != 0 && getContext() != null ? getString(titleResource) : null;
    }

    @StringRes
    public int getMenuTitleResource() {
        return getTitleResource();
    }

    public boolean hasSubtitle() {
        return false;
    }

    @Nullable
    public String getSubtitleString() {
        return null;
    }

    public boolean canClickTitle() {
        return false;
    }

    @Nullable
    public View.OnClickListener getTitleOnClickListener() {
        return null;
    }

    public boolean canLongClickTitle() {
        return false;
    }

    @Nullable
    public View.OnLongClickListener getTitleOnLongClickListener() {
        return null;
    }

    public boolean hasActionBarShadow() {
        return true;
    }

    /**
     * Whether {@link #showBackArrow} follows the arguments' EXTRA_SHOW_BACK_ARROW.
     */
    public boolean checkForShowBackArrowInArgs() {
        return false;
    }

    public boolean showBackArrow() {
        final Bundle args = getArguments();
        return checkForShowBackArrowInArgs() && args != null && args.getBoolean("EXTRA_SHOW_BACK_ARROW", false);
    }

    /**
     * Whether the back arrow was handled here; false lets the activity go back.
     */
    public boolean handleBackArrow() {
        return false;
    }

    /**
     * Whether the back button was handled here; false lets the activity go back.
     */
    public boolean handleBackButton() {
        return false;
    }

    public boolean showHistory() {
        return true;
    }

    public boolean showBottomNavigationView() {
        return true;
    }

    public boolean locksToPortrait() {
        return false;
    }

    public boolean isFullscreen() {
        return false;
    }

    /**
     * Whether the activity dresses its toolbar for this fragment when it comes to the front.
     */
    public boolean shouldUpdateForProperties() {
        return true;
    }

    public void showToolBarCancelButtonWithTitle(boolean show) {
        final BaseAlarmFragmentActivity activity = getAlarmActivityOrNull();
        if (activity != null) {
            activity.showToolBarCancelButton(show, showBackArrow());
        }
    }

    @Nullable
    public ActionBarItem getToolBarCancelButton() {
        final BaseAlarmFragmentActivity activity = getAlarmActivityOrNull();
        return activity == null ? null : activity.getToolBarCancelButton();
    }

    public void showToolBarCancelButton(boolean show) {
        final BaseAlarmFragmentActivity activity = getAlarmActivityOrNull();
        if (activity != null) {
            activity.showToolBarCancelButton(show, showBackArrow());
        }
    }

    public void setActionBarText(@NonNull String text) {
        final BaseAlarmFragmentActivity activity = getAlarmActivityOrNull();
        if (activity != null) {
            activity.setActionBarText(text);
        }
    }

    /**
     * Whether the toolbar shows a spinner of this fragment instead of a title.
     */
    public boolean hasFragmentActionBarSpinner() {
        return false;
    }

    /**
     * Fills the toolbar menu while this fragment is shown.
     */
    protected void initOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
    }

    /**
     * Called each time the toolbar menu is about to show (e.g. after invalidateOptionsMenu).
     */
    protected void prepareOptionsMenu(@NonNull Menu menu) {
    }

    /**
     * Adds a toolbar button showing the glyph; the listener hears its taps.
     */
    public MenuItem initializeMenuGlyphButton(@NonNull Menu menu, int itemId, @StringRes int title,
                                              @StringRes int contentDescription, @DrawableRes int glyph,
                                              @Nullable View.OnClickListener listener) {
        return initializeMenuGlyphButton(menu, itemId, getString(title), getString(contentDescription), glyph, listener);
    }

    public MenuItem initializeMenuGlyphButton(@NonNull Menu menu, int itemId, @Nullable String title,
                                              @Nullable String contentDescription, @DrawableRes int glyph,
                                              @Nullable View.OnClickListener listener) {
        final MenuItem item = addGlyphMenuItem(menu, itemId, contentDescription, glyph);
        item.setTitle(title);
        item.getActionView().setOnClickListener(listener);
        return item;
    }

    /**
     * Adds a toolbar button showing the glyph; its action view takes the taps.
     */
    public MenuItem addGlyphMenuItem(@NonNull Menu menu, int itemId, @StringRes int contentDescription, @DrawableRes int glyph) {
        return addGlyphMenuItem(menu, itemId, getString(contentDescription), glyph);
    }

    public MenuItem addGlyphMenuItem(@NonNull Menu menu, int itemId, @Nullable String contentDescription, @DrawableRes int glyph) {
        final ImageButton button = new ImageButton(requireContext(), null, android.R.attr.borderlessButtonStyle);
        button.setImageResource(glyph);
        button.setContentDescription(contentDescription);
        final MenuItem item = menu.add(Menu.NONE, itemId, Menu.NONE, contentDescription);
        item.setActionView(button);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return item;
    }

    /**
     * Adds a toolbar button showing the text; its action view takes the taps.
     */
    public MenuItem addStringMenuItem(@NonNull Menu menu, @NonNull String text) {
        final ActionBarItem button = new ActionBarItem(requireContext());
        button.setText(text);
        final MenuItem item = menu.add(Menu.NONE, View.generateViewId(), Menu.NONE, text);
        item.setActionView(button);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return item;
    }

    // ----- loading and refresh -----

    public boolean usesLoadingBar() {
        return false;
    }

    public void showLoadingBar() {
        final BaseAlarmFragmentActivity activity = getAlarmActivityOrNull();
        if (activity != null) {
            activity.showLoadingBar(true);
        }
    }

    public void hideLoadingBar() {
        final BaseAlarmFragmentActivity activity = getAlarmActivityOrNull();
        if (activity != null) {
            activity.showLoadingBar(false);
        }
    }

    /**
     * Shows the activity's progress indicator over this screen.
     */
    public void showProgressIndicator(boolean show) {
        if (show) {
            showLoadingBar();
        } else {
            hideLoadingBar();
        }
    }

    public void hideProgressIndicator() {
        hideLoadingBar();
    }

    /**
     * Brings the screen's content back to its start, as when its tab is tapped again.
     */
    public void scrollToTop() {
    }

    public boolean canRefresh() {
        return false;
    }

    @Nullable
    public SwipeRefreshLayout getRefreshableView() {
        return null;
    }

    /**
     * Called on pull-to-refresh.
     */
    protected void onRefresh() {
    }

    public void clearRefreshing() {
        final SwipeRefreshLayout refreshableView = getRefreshableView();
        if (refreshableView != null) {
            refreshableView.setRefreshing(false);
        }
    }

    // ----- dialogs and results -----

    /**
     * The tag dialogs report their results to this fragment under: the tag it is shown with.
     */
    @Override
    public String getListenerTag() {
        final String tag = getTag();
        return tag != null ? tag : getClass().getCanonicalName();
    }

    /**
     * A dialog this fragment showed (see AlarmDialogFragmentNew) finished.
     */
    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
    }

    /**
     * An activity result that a host fragment hands on to the pages it holds.
     */
    public void onNestedActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

    // ----- model updates -----

    /**
     * Whether this fragment wants the updates of the request class named.
     */
    @Override
    public boolean isUpdateRelevant(String requestClassName) {
        return false;
    }

    @Override
    public <T extends BaseResponse> void handleUpdate(T response, Bundle extraData) {
        if (isAdded()) {
            doHandleUpdate(response, extraData);
        }
    }

    /**
     * A relevant response arrived while this fragment is shown.
     */
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle extras) {
    }

    @Override
    public <T extends BaseRequest<?>> void onRequestFailed(T request, HttpException exception) {
    }

    @Override
    public <T extends BaseRequest<?>> void handleNoConnection(T request) {
        onNoConnection(request);
    }

    public <T extends BaseRequest<?>> void onNoConnection(T request) {
        final BaseAlarmFragmentActivity activity = getAlarmActivityOrNull();
        if (activity != null) {
            activity.handleNoConnection(request);
        }
    }

    @Override
    public void onRetryDialogConfirmed(String message) {
    }

    @Override
    public void handlePollingStarted(Bundle extraData) {
    }

    @Override
    public <T extends BaseMwsResponse> void uberPollingTimedOut(T response, Bundle extraData) {
    }

    @Override
    public <T extends BaseMwsResponse> void uberPollingSucceeded(T response, Bundle extraData) {
    }

    @Override
    public void doRequestFinished(Bundle extraData) {
    }
}
