/*
 * Declares what a saved-clips screen offers its SavedClipsVideoPresenter. It lists clips and
 * snapshots, shows, hides or disables action and menu buttons to match the current selection, and
 * opens the playback, snapshot, filter, settings and sign-in screens. It also shows dialogs,
 * toasts and snack bars. AlarmView binds the view to that presenter type, and AiSearchView adds
 * AI-search operations alongside the sort, info and error methods declared here. Arguments are
 * ready-made flags, counts and resource ids, so the view is told what to show rather than deciding
 * it.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment;

import android.net.Uri;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClipQualityFeedbackEnum;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseItemPresentable;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipAiSearchResultSortingOption;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.Snapshot;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter.SavedClipsVideoPresenter;
import com.lorvirio.alarmmobile.common.aisearch.ui.view.AiSearchView;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

import java.util.ArrayList;
import java.util.List;

public interface SavedClipsVideoView extends AlarmView<SavedClipsVideoPresenter>, AiSearchView {
    void setSwipeRefreshEnabled(boolean enabled);

    void setFeedbackButtonDesc(int resid);

    void dismissProgressIndicator();

    void showProgressIndicator();

    void invalidateOptionsMenu();

    void showProgressBar();

    /**
     * Items arrive as BaseItemPresentable, so one list can hold any of its subtypes, and the
     * enabled flag comes with them.
     */
    void setSavedClipsAdapter(List<BaseItemPresentable> itemList, boolean enabled);

    /**
     * Requires a concrete ArrayList of clip ids, not just any List, so callers must supply that
     * type.
     */
    void startSavedClipPlaybackView(ArrayList<String> savedClipIds);

    void startNestSavedClipPlaybackView(SavedClip clip);

    /**
     * A snapshot can be opened either by its long id or, through the next method, by a Snapshot
     * object.
     */
    void launchSnapshotViewWithId(long snapshotId);

    void launchSnapshotView(Snapshot snapshot);

    /**
     * These three menu setups cover only-snapshot, no-selection and single-snapshot selections,
     * and each takes the protection or permission flags that state needs.
     */
    void setMenuForOnlySnapshotsSelection(boolean areSelectedItemsProtected);

    void setMenuForNoSelection(boolean canDelete, boolean canProtect);

    void setMenuForSingleSnapshotSelection(boolean isProtected);

    void showProtectButton();

    void disableProtectButton();

    void hideProtectButton();

    void showUnprotectButton();

    void showPlayButton();

    void disablePlayButton();

    void showDeleteButton();

    void disableDeleteButton();

    void showCancelButton();

    void showDonateButton();

    void disableDonateButton();

    void hideDonateButton();

    void showFilterButtonWithCheck(boolean withCheck);

    void setFilterButtonIcon(boolean clearFilters);

    void launchApplicationSettings();

    void exitAiSearchMode();

    void showPermissionDeniedDialog();

    void startReleaseAndWaiverAgreement(boolean isEntireFootage);

    void showClipItemsContainer();

    void showSnackBarMessage(int messageResId);

    void showThankYouDialog();

    void showFilterPage();

    void showV2FilterPage();

    void showFilteredResults(boolean allFiltersCleared);

    void hideFilteredResults(boolean hideOthers);

    /**
     * The two delete dialogs each take a count of one item kind plus a flag saying whether the
     * other kind is also present.
     */
    void showDeleteDialog(int numSnapshotsOnly, boolean hasActiveClips);

    void showDeleteGalleryItemDialog(int numVideoClipsOnly, boolean hasActiveSnapshots);

    void showClipsWereDeletedToast(int numClips);

    void showGalleryItemsWereDeletedToast(int numItems);

    void refreshClipHistory();

    /**
     * Receives the number of selected clips, the chosen feedback value and the free-text feedback.
     */
    void showClipDonationDialog(int numSelectedClips, ClipQualityFeedbackEnum clipQualityFeedbackEnum, String feedbackText);

    void showClipsWereDonated();

    void hideFilterButton();

    void showClipsWereProtected();

    void showClipsWereUnprotected();

    void showAiSearchInfo();

    void showWelcomeDialog();

    void showAiSearchSortButton(SavedClipAiSearchResultSortingOption initialSortingOption);

    void showAiSearchSortDropdown(SavedClipAiSearchResultSortingOption initialSortingOption);

    void hideAiSearchSortButton();

    void showBroadsightAiSearchError();

    void hideUnprotectButton();

    void hideSettingsButton();

    void startSavedVideoSettingsView();

    /**
     * Passes the clip id so that sign-in is tied to a specific clip.
     */
    void startGoogleSignInActivity(String clipId);

    void showDownloadRetrySnackBar();

    void showDownloadSuccessSnackBar(Uri file);

    void showGoogleSignInToastError(int descriptionRes);

    /**
     * messageResId is a boxed Integer, so null is allowed there, unlike the int errorType.
     */
    void showSavedClipsMessage(Integer messageResId, int errorType, boolean shouldUpdateTextMessage);
}
