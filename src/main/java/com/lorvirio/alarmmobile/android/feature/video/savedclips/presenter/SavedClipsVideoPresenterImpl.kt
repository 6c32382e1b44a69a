/*
 * Runs the saved-clips gallery screen: it picks filters, loads clips and snapshots through the
 * repository manager, turns them into adapter rows and reacts to selection, protect, delete,
 * donate and download actions. Loading follows one chain. A filters request or a refresh leads to
 * getSavedClips(true), then triggerGoogleSignInFlow, which reads the nest properties and may fetch
 * a sign-in token on the executor, posts back through uiThreadHandler and ends in a repository
 * request whose result arrives in onSavedClipsResponseComplete. The isInAiSearchMode flag switches
 * between two result lists, latestViewClipItems for the normal list and aiSearchSavedClipItems for
 * search results; most handlers branch on it to decide which list to redraw. All menu state comes
 * from selectedUnselectedClipSet. Thumbnails are fetched off the UI thread, kept in bitmapCache
 * and patched into savedVideoClipPresentables one row at a time.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Environment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.TimeFrameFilterEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFilterCategoryPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityFilterOptionsCategoryEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.FilterChip
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.SavedFiltersProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.isVideoCategory
import com.lorvirio.alarmmobile.android.feature.activityhistory.permission.VideoAnalyticsPermissionChecker
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2Response
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClipQualityFeedbackEnum
import com.lorvirio.alarmmobile.android.feature.video.databases.SavedVideoClipsPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManagerErrorListener
import com.lorvirio.alarmmobile.android.feature.video.manager.IGoogleSignInManager
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.INestPropertiesManager
import com.lorvirio.alarmmobile.android.feature.video.savedclips.DownloadSavedClipHelper
import com.lorvirio.alarmmobile.android.feature.video.savedclips.SavedClipVideoConstants
import com.lorvirio.alarmmobile.android.feature.video.savedclips.SelectedUnselectedClipsSet
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.AiSearchCategory
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseGalleryItem
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseItemPresentable
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BroadsightClipQualityEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.GalleryItem
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.GalleryItemTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipAiSearchResultSortingOption
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsFilter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipsHistoryItem
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.Snapshot
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.client.SavedClipsVideoClient
import com.lorvirio.alarmmobile.android.feature.video.savedclips.client.SavedClipsVideoClientImpl
import com.lorvirio.alarmmobile.android.feature.video.savedclips.dependencyprovider.SavedClipsPresenterDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipsVideoView
import com.lorvirio.alarmmobile.android.feature.video.savedclips.mapper.SavedClipMapper
import com.lorvirio.alarmmobile.android.feature.video.savedclips.mapper.SnapshotMapper
import com.lorvirio.alarmmobile.android.feature.video.savedclips.repository.RepositoryManagerResponseListener
import com.lorvirio.alarmmobile.android.feature.video.savedclips.repository.SavedClipsVideoRepositoryManager
import com.lorvirio.alarmmobile.android.feature.video.savedclips.util.SavedClipsVideoHelper
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request.GetGalleryItemsRequest
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.request.GetSavedClipsHistoryRequest
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.DonateSavedClipsResponseV2
import com.lorvirio.alarmmobile.android.feature.video.savedclips.webservice.response.GetSavedClipUrlResponse
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetNestPropertiesRequest
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.GetSavedClipsHistoryFiltersRequest
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DeleteGalleryItemsResponse
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DeleteSavedClipsResponse
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DownloadSavedClipResponse
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetNestPropertiesResponse
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetSavedClipsHistoryFiltersResponse
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetVATermsAndConditionsResponse
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.ProtectSavedClipsResponse
import com.lorvirio.alarmmobile.android.permission.BroadsightAnythingSearchPermissionChecker
import com.lorvirio.alarmmobile.android.permission.BroadsightSearchUsesLlmPermissionChecker
import com.lorvirio.alarmmobile.android.permission.StoriesPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.ViewSavedClipsPermissionsChecker
import com.lorvirio.alarmmobile.android.presenter.video.BaseVideoPresenterMvp
import com.lorvirio.alarmmobile.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.toTimeWithZeroSeconds
import com.lorvirio.alarmmobile.android.webservice.request.GetCameraListRequest
import com.lorvirio.alarmmobile.android.webservice.request.GetDoorbellCameraListRequest
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.aisearch.model.AiSearchType
import com.lorvirio.alarmmobile.common.aisearch.presenter.AiSearchPresenter
import com.lorvirio.alarmmobile.common.aisearch.presenter.AiSearchPresenterDelegate
import com.lorvirio.alarmmobile.common.aisearch.presenter.AiSearchPresenterState
import com.lorvirio.alarmmobile.common.aisearch.ui.model.AiSearchChatMessage
import com.lorvirio.alarmmobile.common.aisearch.ui.view.AiSearchView
import com.lorvirio.alarmmobile.common.aisearch.util.removeSuggestions
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterState
import com.lorvirio.alarmmobile.commonui.compose.presenter.PresenterStateDelegate
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.commonui.util.getString
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.util.network.Connectivity
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.core.businessobject.HttpException
import com.lorvirio.alarmmobile.logging.AlarmLogger
import com.lorvirio.alarmmobile.model.aisearch.businessobject.ActivitySearchCatalog
import com.lorvirio.alarmmobile.model.aisearch.businessobject.ActivitySearchDevice
import com.lorvirio.alarmmobile.model.aisearch.businessobject.ActivitySearchEventType
import com.lorvirio.alarmmobile.model.aisearch.businessobject.SearchContext
import com.lorvirio.alarmmobile.model.aisearch.businessobject.SearchModel
import com.lorvirio.alarmmobile.model.aisearch.client.AiSearchDialogClient
import com.lorvirio.alarmmobile.model.aisearch.client.SearchResponseHandler
import com.lorvirio.alarmmobile.model.aisearch.webservice.response.SearchResponse
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseMwsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.view.ViewProperties
import com.lorvirio.alarmmobile.util.AlarmDateUtils as CommonAlarmDateUtils
import com.lorvirio.alarmmobile.util.coroutines.CoroutinesDispatchersProvider
import com.lorvirio.alarmmobile.util.coroutines.DefaultCoroutinesDispatchersProvider
import com.lorvirio.alarmmobile.util.images.ImageUrl
import com.lorvirio.alarmmobile.util.images.createResizedBitmaps
import com.lorvirio.alarmmobile.util.thread.MVPHandler
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import kotlin.reflect.KClass
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Presenter for retrieving and displaying saved clips videos such as from alarm or Nest cameras.
 */
class SavedClipsVideoPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val googleSignInManager: IGoogleSignInManager,
    private val nestPropertiesManager: INestPropertiesManager,
    private val videoClipFilterType: VideoEventTypeFilterEnum,
    private val savedClipsVideoRepositoryManager: SavedClipsVideoRepositoryManager,
    private val filtersProvider: SavedFiltersProvider,
    private val savedClipsPresenterDependencyProvider: SavedClipsPresenterDependencyProvider,
    private val uiThreadHandler: MVPHandler,
    private val isDoorbellOnly: Boolean,
    /** The one camera whose recordings the list shows (the live page's recordings button); null for the kept filter. */
    private val cameraMacAddress: String? = null,
    coroutinesDispatchersProvider: CoroutinesDispatchersProvider = DefaultCoroutinesDispatchersProvider(),
    presenterStateDelegate: PresenterStateDelegate<AiSearchPresenterState> = PresenterStateDelegate(
        AiSearchPresenterState()
    ),
) : BaseVideoPresenterMvp<SavedClipsVideoView, SavedClipsVideoClient>(application, msaManager, requestProcessor, coroutinesDispatchersProvider),
    SavedClipsVideoPresenter,
    SelectedUnselectedClipsSet.OnSetStateChangedListener,
    RepositoryManagerResponseListener,
    GoogleSignInManagerErrorListener,
    PresenterState<AiSearchPresenterState>,
    AiSearchPresenter {

    /**
     * Both this and aiSearchDelegate wrap the same PresenterStateDelegate, so state changes made
     * here through updateState and those made inside the delegate land in one state flow.
     */
    private val stateDelegate = presenterStateDelegate
    private val aiSearchDelegate = AiSearchPresenterDelegate(presenterStateDelegate, msaManager)

    companion object {
        // Holds the request classes that feed the list: history, history filters, both camera
        // lists, nest properties and gallery items.
        val requestsType: List<KClass<out BaseTokenRequest<out BaseMwsResponse>>> = listOf(
            GetSavedClipsHistoryRequest::class,
            GetSavedClipsHistoryFiltersRequest::class,
            GetCameraListRequest::class,
            GetDoorbellCameraListRequest::class,
            GetNestPropertiesRequest::class,
            GetGalleryItemsRequest::class,
        )
    }

    /**
     * With the stories permission, the gallery-items request deletes the selected clips and
     * snapshots together, and its answer reaches handleDeleteGalleryItemsResponse. Without it,
     * only clip ids are sent and handleDeleteSavedClipsResponse runs. The selection is read here
     * and cleared only once the response handler has used its counts.
     */
    override fun deleteDialogDeleteButtonClicked(yesDeleteSelectedClipsFromDonate: Int) {
        if (hasSufficientPermissions(StoriesPermissionsChecker())) {
            getClient()?.doDeleteGalleryItemsRequest(
                selectedUnselectedClipSet.selectedClips,
                selectedUnselectedClipSet.selectedSnapshots.wrappedSet,
            )
        } else {
            getClient()?.doDeleteSavedClipsRequest(selectedUnselectedClipSet.selectedClips)
        }
    }

    /**
     * The gallery dialog counts clips and snapshots together, so 2 clips and 3 snapshots show 5.
     * The second argument is true as soon as any selected item is protected.
     */
    override fun deleteMenuItemClicked() {
        if (hasSufficientPermissions(StoriesPermissionsChecker())) {
            view?.showDeleteGalleryItemDialog(
                selectedUnselectedClipSet.numSelectedClips + selectedUnselectedClipSet.numSelectedSnapshots,
                !selectedUnselectedClipSet.isEmptyProtectedSet,
            )
        } else {
            view?.showDeleteDialog(selectedUnselectedClipSet.numSelectedClips, !selectedUnselectedClipSet.isEmptyProtectedSet)
        }
    }

    /**
     * Search mode opens the categorized filter page. Its result comes back through onStartCalled
     * with result_saved_clip_categorized_filter set, which leads to applyV2Filters.
     */
    override fun filterMenuItemClicked() {
        if (isInAiSearchMode.get()) {
            view?.showV2FilterPage()
        } else {
            view?.showFilterPage()
        }
    }

    override fun playMenuItemClicked() {
        // Only a selection of exactly one snapshot opens the snapshot viewer. Any other selection
        // plays every selected clip id in order.
        if (selectedUnselectedClipSet.containsSingleSnapshot()) {
            view?.launchSnapshotViewWithId(selectedUnselectedClipSet.selectedSnapshots.wrappedSet.first())
        } else {
            view?.startSavedClipPlaybackView(SavedClipsVideoHelper.getSelectedClipIdsArray(selectedUnselectedClipSet))
        }
    }

    /**
     * The AI search view is attached after the base attach has stored the view. If the client is
     * not an AiSearchDialogClient, the safe cast passes null instead.
     */
    override fun attachView(view: SavedClipsVideoView?, viewProperties: ViewProperties?) {
        super.attachView(view, viewProperties)
        val hasAiSearchPermissions = mMsaManager.hasSufficientPermissions(VideoAnalyticsPermissionChecker())
        attachAiSearchView(view, hasAiSearchPermissions, getClient() as? AiSearchDialogClient, getPresenterScope())
    }

    /**
     * Handed to initAiSearchButton in onViewCreated to place the search bubble.
     */
    var aiSearchBubbleOffset = 0f
        private set
    /**
     * The last query text the user sent. It becomes the bubble's activeUserQuery, and
     * handleAiSearchError steps it back one query when a search fails.
     */
    private var aiSearchQuery: String? = null
    /**
     * Keywords passed to the repository with the filter. Null means no keyword search has
     * succeeded yet, which handleAiSearchError uses to decide whether to leave search mode.
     */
    private var broadsightKeywords: String? = null
    /**
     * When not blank, added as a clickable summary row at the top of the search results by
     * transformSavedClipsForAi.
     */
    private var aiSearchSummary: String? = null
    /**
     * Makes the two canned suggestions appear only on the first bubble click of the presenter's
     * life.
     */
    private var areSuggestionsShown = false

    /**
     * Set through setInternalStoragePath. saveClipToGallery reads it, so the path must be set
     * before any download is saved, or the lateinit access throws.
     */
    private lateinit var internalStoragePath: String

    override fun invalidateMenuOptions() {
        view?.invalidateOptionsMenu()
    }

    /**
     * Normal-mode filter. It stays null until onStartCalled builds it and is rebuilt when the
     * search bubble is cleared. Search mode uses getV2Filter or a filter built from the search
     * response instead.
     */
    private var savedClipsFilter: SavedClipsFilter? = null

    /**
     * Passed to shouldStartGoogleSignInFlow. It is reset by refresh and by onPause, so a refusal
     * only lasts until the screen is left or refreshed.
     */
    private var didUserRefuseGoogleSignIn = false

    /**
     * Decides between a full reload and a cheaper redraw, based on the result flags in initData.
     */
    override fun onStartCalled(initData: Bundle?) {
        // A changed filter on the filter page asks for the filter options again, which rebuilds
        // the list from scratch.
        var shouldGetFiltersFromServer = initData?.getBoolean("RESULT_SAVED_CLIP_FILTER") == true
        val didV2FilterChange = initData?.getBoolean("result_saved_clip_categorized_filter") == true
        // Any returned bundle rebuilds the filter from createClipFilter. Without a bundle the
        // existing filter is kept, and only a first start, with the filter still null, builds one
        // and forces the filters request.
        if (initData != null) {
            savedClipsFilter = SavedClipsVideoHelper.createClipFilter(mAlarmApplication, videoClipFilterType, clientId, cameraMacAddress)
        } else if (savedClipsFilter == null) {
            shouldGetFiltersFromServer = true
            savedClipsFilter = SavedClipsVideoHelper.createClipFilter(mAlarmApplication, videoClipFilterType, clientId, cameraMacAddress)
        }
        didUserRefuseGoogleSignIn = initData?.getBoolean("GOOGLE_SIGN_IN_REFUSED") == true

        // The progress bar is shown before every branch. The branches that only redraw rely on
        // updateView or a later response to replace it.
        view?.showProgressBar()
        // On the full path, the selection and the visible list are cleared before the filters
        // request. handleGetSavedClipsHistoryFiltersResponse then starts the clip load.
        if (shouldGetFiltersFromServer) {
            userRequestedUIChanges = true
            selectedUnselectedClipSet.clear()
            updateUIWithNewListOfGalleryItems(emptyList(), false)
            getClient()?.doGetSavedClipsHistoryFiltersRequest(videoClipFilterType)
        } else {
            // The checks run in a fixed order and the first match returns: categorized filter
            // change, then sign-in state change, then edited clips, then terms accepted from the
            // menu. For example, coming back with only RESULT_CLIPS_EDITED set clears the
            // selection and runs the full sign-in and load chain.
            if (didV2FilterChange) {
                view?.setFilterButtonIcon(true)
                applyV2Filters()
                return
            }
            // didGoogleAccountStateChange also stores the new state, so this branch fires only
            // once for each change.
            if (didGoogleAccountStateChange()) {
                userRequestedUIChanges = true
                getSavedClips(true)
                return
            }
            val hasCalledRequest = initData?.getBoolean("RESULT_CLIPS_EDITED") == true
            if (hasCalledRequest) {
                clearSelectedClipsAndInvalidateOptionsMenu()
                getSavedClips(true)
                return
            }
            val hasAcceptedTermsFromMenu = initData?.getBoolean("MENU_ITEM") == true
            if (hasAcceptedTermsFromMenu) {
                handleAcceptingTerms()
                return
            }
            // Without any flag, the cached list of the current mode is redrawn and no request is
            // made. The donate dialog is then reopened if the user had left it for the terms page.
            getSavedClips(false)
            if (shouldRestartDonateDialog) {
                showClipDonationDialog()
                shouldRestartDonateDialog = false
            }
        }
    }

    /**
     * Only search mode applies categorized filters. Setting isFilteredV2 makes
     * onSavedClipsResponseComplete show the keywords, not the typed query, in the bubble.
     */
    private fun applyV2Filters() {
        if (!isInAiSearchMode.get()) return
        isFilteredV2 = true
        userRequestedUIChanges = true
        selectedUnselectedClipSet.clear()
        // The list is emptied and scrolled to the top before the request, so old results do not
        // stay on screen while the new ones load.
        updateUIWithNewListOfGalleryItems(emptyList(), true)
        aiSearchSummary = mAlarmApplication.context.getString(R.string.showing_clips_with_custom_filter, broadsightKeywords)
        // getSavedClipsFromRepository chooses getV2Filter because search mode is on. If no video
        // device ids are saved, that filter is null and no request is sent.
        getSavedClipsFromRepository()
    }

    /**
     * Clearing the cached terms response makes the next donate tap fetch the terms again, so the
     * new acceptance is picked up. If the user came from the dialog's terms button, the dialog is
     * reopened; otherwise the selected items are submitted at once.
     */
    private fun handleAcceptingTerms() {
        mAlarmApplication.clearCachedResponse(GetVATermsAndConditionsResponse::class.java)

        if (shouldRestartDonateDialog) {
            getSavedClips(false)
            showClipDonationDialog()
        } else {
            submitClipsForDonation()
        }
    }

    /**
     * True only between a tap on the dialog's terms button and the return to this screen.
     * onStartCalled and handleAcceptingTerms use it to reopen the dialog.
     */
    private var shouldRestartDonateDialog = false
    /**
     * Clearing the nest properties and the refusal flag lets the sign-in flow run again from the
     * start. If the filter options never arrived, they are requested first, and their handler
     * loads the clips.
     */
    override fun doRefreshCalled() {
        userRequestedUIChanges = true
        nestPropertiesManager.clearNestProperties()
        didUserRefuseGoogleSignIn = false
        if (filterResponseReceived) {
            getSavedClips(true)
        } else {
            getClient()?.doGetSavedClipsHistoryFiltersRequest(videoClipFilterType)
        }
    }

    /**
     * The dialog is filled with the clip count and the feedback and comments kept so far, so
     * reopening it after the terms page keeps what the user entered.
     */
    private fun showClipDonationDialog() {
        view?.showClipDonationDialog(
            selectedUnselectedClipSet.numSelectedClips,
            clipQualityFeedbackEnum,
            clipQualityComments,
        )
    }

    /**
     * The rows last handed to the adapter. transformBaseGalleryItems rebuilds it, and thumbnail
     * and checkbox updates patch it one entry at a time.
     */
    private val savedVideoClipPresentables = mutableListOf<BaseItemPresentable>()
    /**
     * Last normal-mode result. Protect, donate and delete handlers update it in place so a redraw
     * needs no new request.
     */
    private val latestViewClipItems = mutableListOf<BaseGalleryItem>()
    /**
     * Last search result, kept apart so the normal list survives a search and re-sorting needs no
     * new request.
     */
    private val aiSearchSavedClipItems = mutableListOf<BaseGalleryItem>()

    /**
     * Builds the search layout in savedVideoClipPresentables, which the caller has already
     * cleared. If no saved clip is present, or none is flagged isAiSearchItem, nothing is added
     * and an empty list is shown.
     */
    private fun transformSavedClipsForAi(savedClipsHistory: List<BaseGalleryItem>) {
        val savedClips = savedClipsHistory.filterIsInstance<SavedClip>()
        if (savedClips.isEmpty()) return
        if (savedClips.none { it.isAiSearchItem }) return

        val hasNameAndProtectPermissions = mMsaManager.hasSufficientPermissions(ViewSavedClipsPermissionsChecker())

        // Each mapper gets the current selection state so that checked rows stay checked after a
        // rebuild or re-sort.
        val mappedPresentables = savedClips.map { SavedClipMapper(isSelected(it.eventIdString), hasNameAndProtectPermissions, isInAiSearchMode.get()).invoke(it) }
        // Clips are split by quality: HIGH feeds Top results and LOW feeds Explore more. A clip
        // with any other quality value is not shown.
        val grouped = mappedPresentables.groupBy { it.modelItem.aiSearchQuality }
        val highQuality = grouped[BroadsightClipQualityEnum.HIGH] ?: emptyList()
        val lowQuality = grouped[BroadsightClipQualityEnum.LOW] ?: emptyList()
        // Both groups are sorted newest or most relevant first. For example, HIGH clips with
        // relevance 0.9 and 0.4 and a LOW clip with 0.7 give Top results 0.9, 0.4 and Explore more
        // 0.7.
        val (topResults, exploreMore) = when (aiSearchSorting) {
            SavedClipAiSearchResultSortingOption.BY_RELEVANCE -> highQuality.sortedByDescending { it.modelItem.relevance } to
                lowQuality.sortedByDescending { it.modelItem.relevance }
            SavedClipAiSearchResultSortingOption.BY_TIME -> highQuality.sortedByDescending { it.modelItem.dateParsed } to
                lowQuality.sortedByDescending { it.modelItem.dateParsed }
        }

        // The summary row goes first and reopens the search dialog when tapped. A blank or null
        // summary adds no row.
        aiSearchSummary?.takeIf { it.isNotBlank() }?.let { summary ->
            savedVideoClipPresentables.add(
                BaseItemPresentable.AiSearchSummary(
                    "AI search summary",
                    UiText.Text(summary),
                ) { onAiSearchBubbleClick() }
            )
        }

        // Both sections are always added, even when empty, so each keeps its header and shows a
        // placeholder message.
        handleCategoryResults(topResults, AiSearchCategory.TOP_RESULTS)
        handleCategoryResults(exploreMore, AiSearchCategory.EXPLORE_MORE)
    }

    override fun settingsMenuItemClicked() {
        view?.startSavedVideoSettingsView()
    }

    /**
     * Only the selected items that are not yet protected are sent. The same set and flag go into
     * the request bundle, which handleProtectSavedClipsResponse reads back as EXTRA_CLIP_IDS and
     * EXTRA_PROTECT.
     */
    override fun protectMenuItemClicked() {
        getClient()?.doProtectSavedClipsRequest(
            selectedUnselectedClipSet.selectedUnprotectedItemSet.wrappedSet,
            true,
            SavedClipsVideoHelper.createProtectClipsBundle(
                selectedUnselectedClipSet.selectedUnprotectedItemSet.wrappedSet,
                true,
            ),
        )
    }

    /**
     * Mirror of protect: only the protected items among the selection are sent, with the flag
     * false.
     */
    override fun unprotectMenuItemClicked() {
        getClient()?.doProtectSavedClipsRequest(
            selectedUnselectedClipSet.selectedProtectedItemSet.wrappedSet,
            false,
            SavedClipsVideoHelper.createProtectClipsBundle(
                selectedUnselectedClipSet.selectedProtectedItemSet.wrappedSet,
                false,
            ),
        )
    }

    /**
     * Clears the selection, then redraws the current mode's list so that every checkbox is rebuilt
     * unchecked.
     */
    override fun cancelButtonClicked() {
        clearSelectedClipsAndInvalidateOptionsMenu()
        if (isInAiSearchMode.get()) {
            updateView(aiSearchSavedClipItems)
        } else {
            updateView(latestViewClipItems)
        }
    }

    /**
     * The set records protection and type together with the id, so the menu can later tell clips
     * from snapshots and protected from unprotected items.
     */
    override fun galleryItemCheckBoxChanged(item: GalleryItem, isChecked: Boolean) {
        if (isChecked) {
            selectedUnselectedClipSet.add(item.eventIdString, item.isProtected, item.type)
        } else {
            selectedUnselectedClipSet.remove(item.eventIdString, item.isProtected, item.type)
        }
        // The feedback button text counts clips only, not snapshots.
        view?.setFeedbackButtonDesc(selectedUnselectedClipSet.numSelectedClips)

        // The row's selected flag is patched in savedVideoClipPresentables directly, so a later
        // thumbnail repost keeps the checkbox state without a full rebuild.
        SavedClipsVideoHelper.updateSelectedStateForItem(
            savedVideoClipPresentables,
            item.eventIdString,
            isChecked,
        )
    }

    override fun savedClipItemClicked(item: SavedClip) {
        // Alarm clips open the playback screen with a one-id list. Any other clip goes to the nest
        // playback screen with the whole item.
        if (item.isAlarmSavedClip()) view?.startSavedClipPlaybackView(ArrayList(listOf(item.eventIdString))) else view?.startNestSavedClipPlaybackView(item)
    }

    override fun onInfoButtonClicked() {
        view?.showAiSearchInfo()
    }

    override fun snapshotItemClicked(item: Snapshot) {
        view?.launchSnapshotView(item)
    }

    /**
     * True runs the full sign-in and load chain, which ends in a repository request. False only
     * redraws the cached list of the current mode.
     */
    fun getSavedClips(shouldGetGoogleToken: Boolean) {
        if (shouldGetGoogleToken) {
            triggerGoogleSignInFlow()
        } else {
            if (isInAiSearchMode.get()) {
                updateView(aiSearchSavedClipItems)
            } else {
                updateView(latestViewClipItems)
            }
        }
    }

    /**
     * Id of the clip picked for download. -1 means none, and download responses are then ignored.
     */
    private var selectedClipId = -1L

    // region donate clips
    private fun donateDialogDonateButtonClicked() {
        // A cached terms response is enough to decide at once. Otherwise the terms are fetched,
        // and handleGetVATermsAndConditionsResponse continues the same path.
        if (mAlarmApplication.getCachedResponse(GetVATermsAndConditionsResponse::class.java) != null) {
            continueDialogDonateButtonClicked()
        } else {
            showProgressIndicator()
            getClient()?.doGetVATermsAndConditionsRequest()
        }
    }

    /**
     * The restart flag is cleared because the dialog has been completed. Without accepted terms,
     * the agreement screen opens with true instead of submitting.
     */
    private fun continueDialogDonateButtonClicked() {
        shouldRestartDonateDialog = false
        if (hasAcceptedVATerms()) {
            submitClipsForDonation()
        } else {
            view?.startReleaseAndWaiverAgreement(true)
        }
    }

    /**
     * Marks the dialog for reopening after the agreement screen, which opens with false so it does
     * not submit.
     */
    private fun donateDialogTermsButtonClicked() {
        shouldRestartDonateDialog = true
        view?.startReleaseAndWaiverAgreement(false)
    }
    // endregion

    override fun onCreateOptionsMenu() {
        // The cases are checked in this order: nothing selected, one snapshot, snapshots only, and
        // anything with a clip. For example, one clip plus one snapshot falls through to the clip
        // menu.
        if (selectedUnselectedClipSet.isEmpty) {
            view?.setMenuForNoSelection(filterResponseReceived, hasViewChangeVideoSettingsPermission())
        } else if (selectedUnselectedClipSet.containsSingleSnapshot()) {
            view?.setMenuForSingleSnapshotSelection(hasDonateSavedClipsPermission())
        } else if (selectedUnselectedClipSet.containsMultipleSnapshotsOnly()) {
            view?.setMenuForOnlySnapshotsSelection(hasDonateSavedClipsPermission())
        } else {
            setMenuForClipSelection()
        }
    }

    /**
     * While clips are selected, filter and settings are hidden and pull-to-refresh is off, so a
     * refresh cannot wipe the selection mid-action.
     */
    private fun setMenuForClipSelection() {
        view?.apply {
            hideFilterButton()
            hideSettingsButton()
            showCancelButton()
        }
        setPlayButtonVisibilityForSelectedClips()
        setDonateButtonVisibilityForSelectedClips()
        setProtectUnprotectButtonsVisibilityForSelectedClips()
        setDeleteButtonVisibilityForSelectedClips()
        view?.setSwipeRefreshEnabled(false)
    }

    private fun setPlayButtonVisibilityForSelectedClips() {
        // Play is offered only while no nest item is selected; otherwise it stays visible but
        // disabled.
        if (selectedUnselectedClipSet.isEmptyNestSet) {
            view?.showPlayButton()
        } else {
            view?.disablePlayButton()
        }
    }

    private fun setDonateButtonVisibilityForSelectedClips() {
        // Hidden without the donate permission or when isEmptyDonatedSet reports true. A nest item
        // in the selection leaves the button shown but disabled.
        if (!hasDonateSavedClipsPermission() || selectedUnselectedClipSet.isEmptyDonatedSet) {
            view?.hideDonateButton()
        } else {
            if (!selectedUnselectedClipSet.isEmptyNestSet) {
                view?.disableDonateButton()
            } else {
                view?.showDonateButton()
            }
        }
    }

    private fun setDeleteButtonVisibilityForSelectedClips() {
        // Delete needs both a selection with no nest item and the delete permission; otherwise the
        // button is disabled.
        if (selectedUnselectedClipSet.isEmptyNestSet && hasDeleteSavedVideoClipsPermission()) {
            view?.showDeleteButton()
        } else {
            view?.disableDeleteButton()
        }
    }

    private fun setProtectUnprotectButtonsVisibilityForSelectedClips() {
        // A nest item or a missing permission disables protect and hides unprotect.
        if (!selectedUnselectedClipSet.isEmptyNestSet || !hasNameAndProtectVideoClipsPermission()) {
            view?.apply {
                disableProtectButton()
                hideUnprotectButton()
            }
        } else {
            // A mixed selection offers Protect. For example, 2 protected and 1 unprotected item
            // show Protect, and only an all-protected selection shows Unprotect.
            if (!selectedUnselectedClipSet.isEmptyUnprotectedSet) {
                view?.apply {
                    hideUnprotectButton()
                    showProtectButton()
                }
            } else if (!selectedUnselectedClipSet.isEmptyProtectedSet && selectedUnselectedClipSet.isEmptyUnprotectedSet) {
                view?.apply {
                    showUnprotectButton()
                    hideProtectButton()
                }
            }
        }
    }

    /**
     * Asks the selection set only, so it reports a clip as selected even when the clip is no
     * longer in the shown list.
     */
    override fun isSelected(eventIdString: String): Boolean {
        return selectedUnselectedClipSet.containsClip(eventIdString)
    }

    /**
     * Dispatches client responses by type to their handlers. Any response type not listed is
     * ignored here, and clip lists arrive through the repository listener instead.
     */
    override fun <T : BaseResponse?> onUpdate(response: T?, requestTag: Bundle?) {
        when (response) {
            is ProtectSavedClipsResponse -> {
                handleProtectSavedClipsResponse(requestTag)
            }

            is DeleteSavedClipsResponse -> {
                handleDeleteSavedClipsResponse()
            }

            is DeleteGalleryItemsResponse -> {
                handleDeleteGalleryItemsResponse(response)
            }

            is DonateSavedClipsResponseV2 -> {
                handleDonateSavedClipsResponse(requestTag)
            }

            is GetSavedClipsHistoryFiltersResponse -> {
                handleGetSavedClipsHistoryFiltersResponse(response)
            }

            is GetSavedClipUrlResponse -> {
                handleGetSavedClipUrlResponse(response)
            }

            is DownloadSavedClipResponse -> {
                handleDownloadSavedClipResponse(response)
            }

            is GetVATermsAndConditionsResponse -> {
                handleGetVATermsAndConditionsResponse()
            }
        }
    }

    private fun handleGetVATermsAndConditionsResponse() {
        hideProgressIndicator()
        continueDialogDonateButtonClicked()
    }

    private fun handleGetSavedClipsHistoryFiltersResponse(response: GetSavedClipsHistoryFiltersResponse) {
        // The flag makes refresh skip the filters request from now on and lets the filter button
        // show its check.
        filterResponseReceived = true
        view?.showFilterButtonWithCheck(filterResponseReceived)
        // Filter options are merged with the current client id before the load, so the first
        // request already uses them.
        savedClipsFilter?.let { SavedClipsVideoHelper.updateClipFilterOptions(response, it, clientId) }
        getSavedClips(true)
    }

    private fun updateView(savedClips: List<BaseGalleryItem>, shouldScrollToTop: Boolean = false) {
        // An empty list shows the message view instead of the adapter. updateSavedClips, by
        // contrast, draws an empty adapter.
        if (savedClips.isEmpty()) {
            handleEmptyClipsResponse()
        } else {
            view?.showClipItemsContainer()
            updateSavedClips(savedClips, shouldScrollToTop)
        }
    }

    private fun handleEmptyClipsResponse() {
        val titleId: Int?
        val messageId: Int

        // The sign-in hint wins over every other case, including search mode, whenever a nest
        // camera exists and no Google account is signed in.
        if (SavedClipsVideoHelper.hasNestCamera(clientId) && !googleSignInManager.isSignedIntoGoogleAccount) {
            titleId = null
            messageId = R.string.saved_video_link_account_to_view_nest_clips
        } else if (isInAiSearchMode.get()) {
            titleId = R.string.broadsight_ai_search_no_relevant_saved_clips_found_title
            messageId = R.string.broadsight_ai_search_no_relevant_saved_clips_found_description
        } else {
            titleId = null
            messageId = R.string.saved_video_no_clips_found
        }

        // After the message is shown, the search bubble comes back with the last query and input
        // enabled, so a search that found nothing can be retried at once.
        view?.showSavedClipsMessage(titleId, messageId, false)
        view?.hideAiSearchSortButton()
        updateState {
            it.copy(
                aiSearchType = AiSearchType.BUBBLE,
                activeUserQuery = aiSearchQuery?.let { query -> UiText.Text(query) },
                isInputEnabled = true,
            )
        }
    }

    /**
     * The donated ids come back in the request tag, and without a tag nothing happens. A missing
     * id array marks no items as donated.
     */
    private fun handleDonateSavedClipsResponse(requestTag: Bundle?) {
        requestTag?.let {
            val donatedClipIds = it.getLongArray("DONATE_CLIP_IDS")?.toList() ?: emptyList()

            // The message is chosen before the selection is cleared, because
            // containsSnapshotAndClips reads that selection.
            if (selectedUnselectedClipSet.containsSnapshotAndClips()) view?.showSnackBarMessage(R.string.gallery_feedback_submitted) else view?.showClipsWereDonated()

            clearSelectedClipsAndInvalidateOptionsMenu()

            // Both result lists are updated so the donated flag survives a switch between modes
            // without a new request.
            latestViewClipItems.forEach { item -> SavedClipsVideoHelper.setIsDonatedToHistoryItem(item, donatedClipIds) }
            aiSearchSavedClipItems.forEach { item -> SavedClipsVideoHelper.setIsDonatedToHistoryItem(item, donatedClipIds) }
            if (isInAiSearchMode.get()) {
                updateView(aiSearchSavedClipItems)
            } else {
                updateView(latestViewClipItems)
            }
        }
    }

    private fun updateSavedClips(savedClips: List<BaseGalleryItem>, shouldScrollToTop: Boolean) {
        // The filtered banner is refreshed after every redraw, because the rows and the filter
        // state can change together.
        updateUIWithNewListOfGalleryItems(transformBaseGalleryItems(savedClips), shouldScrollToTop)
        updateFilteredResultsView()
    }

    private fun updateUIWithNewListOfGalleryItems(transformedItems: List<BaseItemPresentable>, shouldScrollToTop: Boolean) {
        // Shows the container even for an empty list, unlike updateView, which routes an empty
        // list to the message.
        view?.setSavedClipsAdapter(transformedItems, shouldScrollToTop)
        view?.showClipItemsContainer()
    }

    /**
     * Rebuilds the shared row list for the current mode, then attaches any cached thumbnails to
     * the gallery rows. A copy is returned, so later in-place patches of the shared list do not
     * change the list the adapter already holds.
     */
    private fun transformBaseGalleryItems(baseSavedClips: List<BaseGalleryItem>): MutableList<BaseItemPresentable> {
        savedVideoClipPresentables.clear()
        if (isInAiSearchMode.get()) {
            transformSavedClipsForAi(baseSavedClips)
        } else {
            savedVideoClipPresentables.addAll(baseSavedClips.map { baseSavedClip -> getSavedClipItem(baseSavedClip) })
        }
        savedVideoClipPresentables.forEach { item ->
            if (item is BaseItemPresentable.BaseGalleryItemPresentable) {
                SavedClipsVideoHelper.addBitmapsIfExists(item, bitmapCache)
            }
        }
        return savedVideoClipPresentables.toMutableList()
    }

    fun getSavedClipItem(baseSavedClip: BaseGalleryItem): BaseItemPresentable {
        val hasSufficientPermissions = mMsaManager.hasSufficientPermissions(ViewSavedClipsPermissionsChecker())
        // Date headers are built only outside search mode. Snapshots go through SnapshotMapper,
        // and every other item is cast to SavedClip.
        if (baseSavedClip.type == GalleryItemTypeEnum.DATE_ITEM && !isInAiSearchMode.get()) {
            // The header text is formatted from the item's date with the view's context, and its
            // id is the item's raw date string.
            val historyDateFormatted = AlarmDateUtils.getHistoryDateFormatted(view?.viewContext, baseSavedClip.dateParsed.time)
            return BaseItemPresentable.SavedClipHeaderItemPresentable(baseSavedClip.stringDate, UiText.Text(historyDateFormatted))
        }
        if (baseSavedClip.type == GalleryItemTypeEnum.SNAPSHOT_ITEM) {
            val snapshot = baseSavedClip as Snapshot
            return SnapshotMapper(isSelected(snapshot.eventIdString), hasSufficientPermissions).invoke(snapshot)
        }
        val savedClip = baseSavedClip as SavedClip
        return SavedClipMapper(isSelected(savedClip.eventIdString), hasSufficientPermissions, isInAiSearchMode.get()).invoke(savedClip)
    }

    /**
     * Search mode always hides the banner and returns before isV1Filtered, which would report true
     * there. In normal mode, isFiltered is refreshed here and later read by
     * onRecyclerViewScrolled.
     */
    fun updateFilteredResultsView() {
        if (isInAiSearchMode.get()) {
            view?.hideFilteredResults(false)
            return
        }
        isFiltered = isV1Filtered()
        if (isFiltered) {
            view?.showFilteredResults(false)
            view?.setFilterButtonIcon(true)
        } else {
            view?.hideFilteredResults(false)
            view?.setFilterButtonIcon(false)
        }
    }

    private fun handleProtectSavedClipsResponse(requestTag: Bundle?) {
        // Missing tag values fall back to an empty id list and to unprotect, so no item changes
        // state.
        val clipIds = requestTag?.getLongArray("EXTRA_CLIP_IDS")
        val shouldProtect = requestTag?.getBoolean("EXTRA_PROTECT") ?: false
        val changedClipIds = clipIds?.toList() ?: emptyList()

        // The message is chosen before clearing, because containsSnapshotAndClips reads the
        // current selection.
        view?.let {
            if (shouldProtect) {
                if (selectedUnselectedClipSet.containsSnapshotAndClips()) {
                    it.showSnackBarMessage(R.string.gallery_clips_protected)
                } else {
                    it.showClipsWereProtected()
                }
            } else {
                it.showClipsWereUnprotected()
            }
        }

        clearSelectedClipsAndInvalidateOptionsMenu()

        // Both result lists take the new flag, and the current mode's list is redrawn from memory.
        latestViewClipItems.forEach { item -> SavedClipsVideoHelper.setIsProtectedToHistoryItem(item, changedClipIds, shouldProtect) }
        aiSearchSavedClipItems.forEach { item -> SavedClipsVideoHelper.setIsProtectedToHistoryItem(item, changedClipIds, shouldProtect) }
        if (isInAiSearchMode.get()) {
            updateView(aiSearchSavedClipItems)
        } else {
            updateView(latestViewClipItems)
        }
    }

    override fun donateMenuItemClicked() {
        // Feedback and comments are reset so that a fresh donate starts with a blank dialog. The
        // terms-page return path reopens the dialog without resetting them.
        clipQualityFeedbackEnum = ClipQualityFeedbackEnum.NONE
        clipQualityComments = ""
        showClipDonationDialog()
    }

    override fun onRecyclerViewScrolled(scrollPosition: Int, previousScrollPosition: Int) {
        // Only a filtered normal list moves the banner. Position 0 shows it, and a move further
        // down hides it. For example, going from 5 to 8 hides it, going from 8 to 3 leaves it as
        // it is, and reaching 0 shows it again.
        if (!isInAiSearchMode.get() && isFiltered && view != null) {
            if (scrollPosition == 0) {
                view?.showFilteredResults(true)
            } else if (scrollPosition > previousScrollPosition) {
                view?.hideFilteredResults(true)
            }
        }
    }

    override fun isV1Filtered(): Boolean {
        // Search mode always counts as filtered. Without a cached filters response, the list
        // counts as unfiltered.
        if (isInAiSearchMode.get()) return true
        val cachedResponse = mAlarmApplication.getCachedResponse(GetSavedClipsHistoryFiltersResponse::class.java) ?: return false
        // A null savedClipsFilter makes the elvis give false, so the result is true and the list
        // counts as filtered.
        return !(
            savedClipsFilter?.areDefaultFilters(
                cachedResponse.getAllFilterOptions(),
                SavedClipsVideoHelper.hasNestCamera(clientId),
            ) ?: false
            )
    }

    override fun handleDonateDialogFinished(whichButton: Int, clipQualityFeedback: ClipQualityFeedbackEnum, clipQualityComments: String) {
        // The dialog's feedback is stored before the button is handled, so the terms route and the
        // donate route both keep it.
        clipQualityFeedbackEnum = clipQualityFeedback
        this.clipQualityComments = clipQualityComments
        // 1 is the donate button, 4 is the terms button
        when (whichButton) {
            1 -> donateDialogDonateButtonClicked()
            4 -> donateDialogTermsButtonClicked()
        }
    }

    private fun clearSelectedClipsAndInvalidateOptionsMenu() {
        // After this, onCreateOptionsMenu sees an empty set and builds the no-selection menu.
        selectedUnselectedClipSet.clear()
        view?.invalidateOptionsMenu()
    }

    private fun handleDeleteSavedClipsResponse() {
        // The toast count is read before the selection is cleared further down.
        view?.showClipsWereDeletedToast(selectedUnselectedClipSet.numSelectedClips)
        // In search mode, the deleted clips are removed from both lists and the search results are
        // redrawn with no new request. In normal mode, the view is asked to reload the history
        // instead.
        if (isInAiSearchMode.get()) {
            removeSelectedClipsFromList(latestViewClipItems)
            removeSelectedClipsFromList(aiSearchSavedClipItems)
            updateView(aiSearchSavedClipItems)
        } else {
            view?.refreshClipHistory()
        }
        clearSelectedClipsAndInvalidateOptionsMenu()
        // Drops the cached event-history response so that a later read fetches it again and does
        // not reuse the list from before the delete.
        mAlarmApplication.clearCachedResponse(GetEventHistoryV2Response::class.java)
    }

    private fun handleDeleteGalleryItemsResponse(response: DeleteGalleryItemsResponse) {
        // Only success clears the selection, so after a failure the same items stay selected and
        // can be deleted again.
        if (response.isSuccess) {
            view?.showGalleryItemsWereDeletedToast(selectedUnselectedClipSet.numSelectedClips + selectedUnselectedClipSet.numSelectedSnapshots)
            clearSelectedClipsAndInvalidateOptionsMenu()
            view?.refreshClipHistory()
        } else {
            view?.showSnackBarMessage(R.string.gallery_delete_request_failed)
        }
        mAlarmApplication.clearCachedResponse(GetEventHistoryV2Response::class.java)
    }

    override fun <T : BaseRequest<*>?> onNoConnection(request: T?) {
        // Only request types accepted by checkRequestType that report no connection are handled.
        // Normal mode then draws an empty adapter, not the empty-list message, and the base class
        // still runs for every request.
        if (SavedClipsVideoHelper.checkRequestType(request) && request != null && request.hasNoConnection()) {
            if (isInAiSearchMode.get()) {
                view?.showBroadsightAiSearchError()
            } else {
                updateSavedClips(ArrayList(), false)
            }
            view?.dismissProgressIndicator()
        }
        super.onNoConnection(request)
    }

    override fun <T : BaseRequest<*>?> onRequestFailed(request: T?, e: HttpException?) {
        // Only a history request that fails in search mode shows the search error. Every failure
        // still reaches the base handler.
        if (request is GetSavedClipsHistoryRequest && isInAiSearchMode.get()) {
            view?.showBroadsightAiSearchError()
        }
        super.onRequestFailed(request, e)
    }

    override fun onFragmentVisibilityChanged(isFragmentVisibleToUser: Boolean) {
        this.isFragmentVisibleToUser = isFragmentVisibleToUser
        // Becoming visible with no user change pending starts the sign-in flow, which then either
        // signs in or loads from the repository.
        if (isFragmentVisibleToUser && !userRequestedUIChanges) {
            triggerGoogleSignInFlow()
        }
    }

    override fun welcomeDialogDismissed() {
        prefs.putHasSeenWelcomeDialog()
    }

    private fun hasAcceptedVATerms(): Boolean {
        // A missing cached terms response counts as not accepted.
        return mAlarmApplication.getCachedResponse(GetVATermsAndConditionsResponse::class.java)?.hasAcceptedTerms ?: false
    }

    private var clipQualityFeedbackEnum = ClipQualityFeedbackEnum.NONE
    private var clipQualityComments = ""

    private fun submitClipsForDonation() {
        // Donation sends the selection's donation set, the dialog feedback and a bundle that
        // handleDonateSavedClipsResponse later reads as DONATE_CLIP_IDS.
        getClient()?.doDonateSavedClipsRequest(
            selectedUnselectedClipSet.selectedItemsForDonation.wrappedSet,
            clipQualityFeedbackEnum,
            clipQualityComments,
            SavedClipsVideoHelper.createDonateClipsBundle(selectedUnselectedClipSet),
        )

        // The thank-you dialog appears as soon as the request is sent, before any response.
        view?.showThankYouDialog()
    }

    override fun setInternalStoragePath(path: String) {
        internalStoragePath = path
    }

    override fun setCurrentlySavedClipId(savedClipId: Long) {
        selectedClipId = savedClipId
    }

    /**
     * Continues a download once the clip bytes arrive. The clip is looked up in
     * latestViewClipItems only.
     */
    fun handleDownloadSavedClipResponse(response: DownloadSavedClipResponse) {
        if (selectedClipId != -1L) {
            val savedClip = DownloadSavedClipHelper.getCurrentSelectedSavedClip(latestViewClipItems, selectedClipId)
            val currentlySelectedClip = DownloadSavedClipHelper.writeResponseBytesToDisk(response, savedClip, mAlarmApplication.context)

            // On SUCCESS the file is copied to the gallery. NPE shows nothing, IO_FNF_EXCEPTION
            // shows the loading error, and any other result shows clip not found.
            if (currentlySelectedClip == SavedClipVideoConstants.SUCCESS) {
                if (savedClip != null) {
                    saveClipToGallery(savedClip)
                }
            } else if (currentlySelectedClip != SavedClipVideoConstants.NPE) {
                view?.showSnackBarMessage(
                    if (currentlySelectedClip == SavedClipVideoConstants.IO_FNF_EXCEPTION) {
                        R.string.saved_video_loading_error_message
                    } else {
                        R.string.saved_video_clip_not_found_message
                    },
                )
            }
        }
    }

    /**
     * Copies the clip to the device gallery, choosing the path by OS version and external storage
     * state.
     */
    private fun saveClipToGallery(savedClip: SavedClipsHistoryItem) {
        val (postVersionTenAndSaveVideoSuccess, galleryUri) = DownloadSavedClipHelper.saveClipToGallery(
            mAlarmApplication.context,
            savedClip,
            internalStoragePath,
            BaseVersionUtils.isVersionAtLeast10(),
            Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED,
        )

        // Each result code picks one form of feedback. 0 shows the success snack bar only when a
        // gallery URI is returned, 1 shows the storage-full message and 2 offers a retry.
        when (postVersionTenAndSaveVideoSuccess) {
            0 -> {
                galleryUri?.let { view?.showDownloadSuccessSnackBar(it) }
            }
            1 -> {
                view?.showSnackBarMessage(R.string.saved_video_clip_download_storage_full)
            }
            2 -> {
                view?.showDownloadRetrySnackBar()
            }
            SavedClipVideoConstants.GALLERY_WRITE_FAILED.resultCode -> {
                view?.showSnackBarMessage(R.string.saved_video_clip_download_failed)
            }
            // A missing local file starts the download chain: the URL request, then
            // handleGetSavedClipUrlResponse, then the download request, then
            // handleDownloadSavedClipResponse. That handler writes the bytes and calls this method
            // again.
            SavedClipVideoConstants.GALLERY_FILE_DOES_NOT_EXIST.resultCode -> {
                view?.showSnackBarMessage(R.string.saved_video_clip_download_started)
                getClient()?.doGetSavedClipUrlRequest(savedClip.eventId)
            }
        }
    }

    override fun onDownloadPermissionGranted() {
        // Once permission is granted, the save is retried for the clip chosen earlier, looked up
        // again in the normal list.
        val savedClip = DownloadSavedClipHelper.getCurrentSelectedSavedClip(latestViewClipItems, selectedClipId)
        if (savedClip != null) {
            saveClipToGallery(savedClip)
        } else {
            view?.showSnackBarMessage(R.string.saved_video_clip_not_found_from_event_history_message)
        }
    }

    /**
     * Set when the storage permission is refused. onResume shows the dialog once through
     * showPermissionDeniedDialog and then clears the flag.
     */
    private var showPermissionsDeniedDialog = false

    override fun onDownloadPermissionDenied() {
        showPermissionsDeniedDialog = true
    }

    override fun onResume() {
        super.onResume()
        // The listener is registered here and removed in onPause, so sign-in errors reach this
        // presenter only while it is resumed.
        googleSignInManager.registerAsGoogleManagerListener(this)
        showPermissionDeniedDialog()
    }

    override fun onPause() {
        super.onPause()
        googleSignInManager.unregisterFromGoogleManagerListener(this)
        // A refusal only lasts until the screen pauses, so the sign-in prompt may come back after
        // a later resume.
        didUserRefuseGoogleSignIn = false
    }

    private fun showPermissionDeniedDialog() {
        // The flag is cleared before the dialog is shown, so the dialog appears once for each
        // refusal.
        if (showPermissionsDeniedDialog) {
            showPermissionsDeniedDialog = false
            view?.showPermissionDeniedDialog()
        }
    }

    private fun handleGetSavedClipUrlResponse(response: GetSavedClipUrlResponse) {
        // The download continues only if the server found the clip and it is still present in the
        // normal list.
        if (response.savedClipFound && DownloadSavedClipHelper.getCurrentSelectedSavedClip(latestViewClipItems, selectedClipId) != null) {
            getClient()?.doDownloadSavedClipRequest(response.clipUrl)
        } else {
            view?.showSnackBarMessage(R.string.saved_video_clip_not_found_message)
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // Registered here and removed in onDestroyView, matching the view's lifetime.
        savedClipsVideoRepositoryManager.registerAsDelegate()
        // The search button needs both the anything-search permission and the saved-clips
        // permission. The sort button is restored only if a search is still active.
        if (mMsaManager.hasSufficientPermissions(BroadsightAnythingSearchPermissionChecker()) && mMsaManager.hasSufficientPermissions(ViewSavedClipsPermissionsChecker())) {
            view?.initAiSearchButton(aiSearchBubbleOffset)
            if (isInAiSearchMode.get()) {
                view?.showAiSearchSortButton(aiSearchSorting)
            } else {
                view?.hideAiSearchSortButton()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        savedClipsVideoRepositoryManager.unregisterFromDelegates()
    }

    override fun onPermissionPositiveClicked() {
        view?.launchApplicationSettings()
    }

    /**
     * Replaces a row with a copy that carries the new thumbnails and placeholder flag, so the
     * object already handed to the adapter is never changed. The full list is posted again even
     * when the row is not found.
     */
    private fun updateGalleryItemIfExists(baseSavedClip: BaseItemPresentable.BaseGalleryItemPresentable, hasAnimation: Boolean, bitmaps: List<Bitmap>?) {
        // indexOf relies on the presentable's equals. A row missing from the current list, for
        // example after a rebuild, is skipped.
        val clipIndex = savedVideoClipPresentables.indexOf(baseSavedClip)
        if (clipIndex != -1) {
            val isSavedClip = baseSavedClip is BaseItemPresentable.SavedClipVideoItemPresentable
            if (isSavedClip || baseSavedClip is BaseItemPresentable.SnapshotItemPresentable) {
                val copy: BaseItemPresentable.BaseGalleryItemPresentable = if (isSavedClip) {
                    (baseSavedClip as BaseItemPresentable.SavedClipVideoItemPresentable).copy()
                } else {
                    (baseSavedClip as BaseItemPresentable.SnapshotItemPresentable).copy()
                }
                bitmaps?.let(copy::setBitmapThumbnails)
                copy.setHasPlaceholder(hasAnimation)
                replaceGalleryItemFromList(clipIndex, copy)
            }
        }
        updateUIWithNewListOfGalleryItems(savedVideoClipPresentables.toMutableList(), false)
    }

    private fun replaceGalleryItemFromList(index: Int, baseSavedClip: BaseItemPresentable.BaseGalleryItemPresentable) {
        // Removing and re-inserting at the same index keeps the order of the other rows.
        savedVideoClipPresentables.removeAt(index)
        savedVideoClipPresentables.add(index, baseSavedClip)
    }

    /**
     * Receives every repository result and routes it by the current mode.
     */
    override fun onSavedClipsResponseComplete(clips: List<BaseGalleryItem>) {
        if (!isInAiSearchMode.get()) {
            // Normal mode replaces the cached list and clears userRequestedUIChanges. That lets
            // getSavedClipsFromRepository and the visibility handler skip passive reloads until
            // the next user action.
            latestViewClipItems.clear()
            latestViewClipItems.addAll(clips)
            hideProgressIndicator()
            updateFilteredResultsView()
            updateView(latestViewClipItems, shouldScrollToTopAfterResponse)
            userRequestedUIChanges = false
            view?.showFilterButtonWithCheck(filterResponseReceived)
        } else {
            // An empty search result keeps the previous search list in aiSearchSavedClipItems and
            // shows only the no-results message.
            if (clips.isEmpty()) {
                handleEmptyClipsResponse()
            } else {
                aiSearchSavedClipItems.clear()
                aiSearchSavedClipItems.addAll(clips)
                hideProgressIndicator()
                view?.showAiSearchSortButton(aiSearchSorting)
                updateSavedClips(aiSearchSavedClipItems, shouldScrollToTop = true) // Always scroll to top when results change
                // After categorized filters, the bubble shows the keywords. Otherwise it shows the
                // typed query, and in both cases input is enabled again.
                updateState {
                    val v2CategoryName = broadsightKeywords
                    if (isFilteredV2 && v2CategoryName != null) {
                        it.copy(
                            aiSearchType = AiSearchType.BUBBLE,
                            activeUserQuery = UiText.Text(v2CategoryName),
                            isInputEnabled = true,
                        )
                    } else {
                        it.copy(
                            aiSearchType = AiSearchType.BUBBLE,
                            activeUserQuery = aiSearchQuery?.let { query -> UiText.Text(query) },
                            isInputEnabled = true,
                        )
                    }
                }
                view?.showFilterButtonWithCheck(filterResponseReceived)
            }
        }
        // The one-time scroll request set when leaving search mode is used by this response and
        // then cleared in both modes.
        shouldScrollToTopAfterResponse = false
    }

    override fun onNoInternetConnection(request: BaseRequest<*>) {
        // Routes the repository's no-connection call into the same handling as client requests.
        onNoConnection(request)
    }

    /**
     * Search mode uses the saved categorized filter and normal mode uses savedClipsFilter. The
     * keywords go along unchanged, including null.
     */
    fun getSavedClipsFromRepository() {
        val filterToUse = if (isInAiSearchMode.get()) {
            getV2Filter()
        } else {
            savedClipsFilter
        }
        // A request is sent only while the fragment is hidden or a user-driven change is pending.
        // A visible fragment with nothing pending makes no request, and a null filter sends
        // nothing.
        if (!isFragmentVisibleToUser || userRequestedUIChanges) {
            filterToUse?.let { filter ->
                savedClipsVideoRepositoryManager.getSavedClips(filter, broadsightKeywords)
            }
        }
    }

    private fun handleWelcomeDialog() {
        // Needs both the helper's check, based on prefs and visibility, and the donate permission.
        if (SavedClipsVideoHelper.shouldShowWelcomeDialog(
                prefs,
                isFragmentVisibleToUser,
            ) &&
            hasDonateSavedClipsPermission()
        ) {
            view?.showWelcomeDialog()
        }
    }

    /**
     * Set once the filter options arrive and never cleared afterwards. It gates refresh and the
     * filter button check.
     */
    private var filterResponseReceived = false

    /**
     * Normal-mode filtered state, refreshed by updateFilteredResultsView and read on scroll.
     */
    private var isFiltered = false

    /**
     * True after categorized filters are applied in search mode. An LLM search or a cleared bubble
     * resets it.
     */
    private var isFilteredV2 = false

    private fun showProgressIndicator() {
        view?.showProgressIndicator()
    }

    private fun hideProgressIndicator() {
        view?.dismissProgressIndicator()
    }

    /**
     * The client gets this presenter as its listener, so its responses come back through onUpdate,
     * onNoConnection and onRequestFailed.
     */
    override fun createClient(): SavedClipsVideoClientImpl {
        return SavedClipsVideoClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    private var isFragmentVisibleToUser = false
    /**
     * Marks a load the user asked for. It also decides whether an empty sign-in token still loads
     * clips or shows an error.
     */
    private var userRequestedUIChanges = false

    /**
     * Last known Google sign-in state. getClipsOrDismissProgressIndicator sets it, and
     * didGoogleAccountStateChange compares it against the manager.
     */
    private var googleSignInState = false

    /**
     * When the helper approves, the nest properties are read on the executor and handled back on
     * the UI thread. Otherwise the load goes straight to the repository.
     */
    fun triggerGoogleSignInFlow() {
        if (SavedClipsVideoHelper.shouldStartGoogleSignInFlow(
                googleSignInManager,
                isFragmentVisibleToUser,
                didUserRefuseGoogleSignIn,
            )
        ) {
            executor.execute {
                val nestProperties = nestPropertiesManager.getNestPropertiesAsync()
                uiThreadHandler.post { handleGetNestProperties(nestProperties) }
            }
        } else {
            getSavedClipsFromRepository()
        }
    }

    /**
     * Flattens every filter option group of the cached filters response into search event types.
     * With no cached response, the list is empty.
     */
    private fun getEventTypesForAiSearch(): List<ActivitySearchEventType> {
        val cachedResponse = mAlarmApplication.getCachedResponse(GetSavedClipsHistoryFiltersResponse::class.java)
        return cachedResponse?.savedClipFilterOptionGroups?.flatMap { it.savedClipFilterOptions }
            ?.map { option ->
                ActivitySearchEventType(
                    eventTypeId = option.filterOptionId.toInt(),
                    eventTypeDescription = option.filterDescription,
                )
            } ?: emptyList()
    }

    /**
     * On success, the client id is stored and the filter options are refreshed from the cached
     * filters response. A visible fragment then starts sign-in or goes on to the token.
     */
    fun handleGetNestProperties(nestProperties: GetNestPropertiesResponse?) {
        if (nestProperties != null && nestProperties.isSuccess) {
            clientId.set(nestProperties.clientId)
            savedClipsFilter?.let {
                SavedClipsVideoHelper.updateClipFilterOptions(
                    mAlarmApplication.getCachedResponse(
                        GetSavedClipsHistoryFiltersResponse::class.java,
                    ),
                    it,
                    clientId,
                )
            }
            if (isFragmentVisibleToUser) {
                if (!googleSignInManager.isSignedIntoGoogleAccount) {
                    // The sign-in activity's result comes back through onGoogleSignInResult, which
                    // continues with handleGoogleSignIn.
                    view?.startGoogleSignInActivity(clientId.get())
                } else {
                    handleGoogleSignIn()
                }
            }
        } else {
            handleWelcomeDialog()
            getSavedClipsFromRepository()
        }
    }

    override fun onGoogleSignInResult() {
        handleGoogleSignIn()
    }

    override fun showGoogleSignInErrorMessage(errorMessageToDisplay: Int) {
        view?.showGoogleSignInToastError(errorMessageToDisplay)
    }

    fun handleGoogleSignIn() {
        handleWelcomeDialog()
        // The token fetch blocks, so it runs on the executor.
        executor.execute(this::getGoogleSignInTokenAsync)
    }

    private fun getGoogleSignInTokenAsync() {
        // The client id is written from the executor thread, which is why it is held in an
        // AtomicReference.
        clientId.set(nestPropertiesManager.getClientIdAsync())
        val accessToken = googleSignInManager.getGoogleSignInTokenAsync(clientId.get())
        // The result is posted back, so view calls and repository requests happen on the UI
        // thread.
        uiThreadHandler.post { getClipsOrDismissProgressIndicator(accessToken) }
    }

    fun getClipsOrDismissProgressIndicator(accessToken: String) {
        view?.showProgressBar()
        // An empty token still loads clips without one when the user asked for the load. A passive
        // load shows the sign-in error and redraws the cached normal list.
        if (accessToken.isEmpty()) {
            googleSignInState = false
            if (userRequestedUIChanges) {
                savedClipsFilter?.let { savedClipsVideoRepositoryManager.getSavedClips(it, null) }
            } else {
                view?.dismissProgressIndicator()
                view?.showGoogleSignInToastError(R.string.gsi_generic_error)
                updateView(latestViewClipItems)
            }
        } else {
            // With a token, the signed-in state is recorded so that the next onStartCalled can
            // spot a change, and clips are loaded.
            googleSignInState = true
            savedClipsFilter?.let { savedClipsVideoRepositoryManager.getSavedClips(it, null) }
        }
    }

    override fun cacheThumbnail(galleryItem: BaseItemPresentable.BaseGalleryItemPresentable, baseThumbnailUrl: ImageUrl, numberOfThumbnailsForVideo: Int) {
        // A cached thumbnail is applied at once and no download starts.
        if (canShowThumbnailFromCache(galleryItem)) return
        tryDownloadThumbnail(galleryItem, baseThumbnailUrl, numberOfThumbnailsForVideo)
    }

    /**
     * Sorting for search results. It starts by relevance and returns to it when the bubble is
     * cleared.
     */
    private var aiSearchSorting = SavedClipAiSearchResultSortingOption.BY_RELEVANCE

    override fun onSortClicked() {
        view?.showAiSearchSortDropdown(aiSearchSorting)
    }

    /**
     * Re-sorting rebuilds the rows from the cached search list with no new request, clears the
     * selection and scrolls to the top.
     */
    override fun onSortOptionSelected(selectedOption: SavedClipAiSearchResultSortingOption) {
        aiSearchSorting = selectedOption
        clearSelectedClipsAndInvalidateOptionsMenu()
        updateSavedClips(aiSearchSavedClipItems, shouldScrollToTop = true)
    }

    override fun onRetryClicked() {
        doRefreshCalled()
    }

    /**
     * Downloads in flight, keyed by thumbnail cache key, so one row never starts two fetches.
     * toMutableMap copies the provider's map, so removals here leave the provider's map unchanged.
     */
    private val bitmapFutures = savedClipsPresenterDependencyProvider.getBitmapFutures().toMutableMap()

    /**
     * Loads the thumbnail through Glide on the executor, splits it into the requested number of
     * resized bitmaps, caches them and patches the row.
     */
    private fun tryDownloadThumbnail(baseSavedClip: BaseItemPresentable.BaseGalleryItemPresentable, thumnnailUrl: ImageUrl, numberOfThumbnailsForVideo: Int) {
        if (bitmapFutures[baseSavedClip.getThumbnailCacheKey()] == null) {
            val requestBuilder = Glide.with(mAlarmApplication.context)
                .asBitmap()
                .load(thumnnailUrl)

            val future = executor.submit(
                Callable<List<Bitmap>> {
                    // The task returns a one-item list only if the Glide callback has already set
                    // this bitmap. Otherwise the lateinit read throws and is logged, and an empty
                    // list is returned.
                    lateinit var bitmap: Bitmap
                    requestBuilder.into(
                        object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                bitmap = resource
                                val bitmaps = resource.createResizedBitmaps(numberOfThumbnailsForVideo)
                                // Cached before the row is patched, so any rebuild after this
                                // point can attach the bitmaps through addBitmapsIfExists.
                                bitmapCache.put(baseSavedClip.getThumbnailCacheKey(), bitmaps)
                                updateGalleryItemIfExists(baseSavedClip, bitmaps.isNotEmpty(), bitmaps)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) = Unit
                        },
                    )
                    // The in-flight entry is removed when the task body ends, so a later call can
                    // start a new fetch for the same key.
                    bitmapFutures.remove(baseSavedClip.getThumbnailCacheKey())
                    try {
                        listOf(bitmap)
                    } catch (e: UninitializedPropertyAccessException) {
                        BaseLogger.e("Bitmap is not initialized: ${e.message}")
                        emptyList()
                    }
                },
            )
            // The future is stored under the item's key only when the executor returned one.
            if (future != null) {
                bitmapFutures[baseSavedClip.getThumbnailCacheKey()] = future
            }
        }
    }

    /**
     * A cache hit is applied at once. When offline, the row only gets its placeholder flag and no
     * fetch starts.
     */
    override fun generateThumbnailUrlForNestSavedClip(nestSavedClip: BaseItemPresentable.SavedClipVideoItemPresentable, numberOfThumbnailsForVideo: Int) {
        if (canShowThumbnailFromCache(nestSavedClip)) return

        view?.let {
            if (!Connectivity.isConnected(it.viewContext ?: mAlarmApplication.context)) {
                updateGalleryItemIfExists(nestSavedClip, true, null)
                return
            }
        }
        tryGetNewNestThumbnail(nestSavedClip, numberOfThumbnailsForVideo)
    }

    /**
     * Rebuilds the search filter from the saved categorized filter: checked video device ids
     * become comma-joined MAC addresses, with the saved date range. No event type ids are set. A
     * null id list, meaning no list, no video category or an id that does not parse, gives a null
     * filter.
     */
    private fun getV2Filter(): SavedClipsFilter? {
        val eventTypes = getCamerasAndDoorbells()
        val filterDeviceIds = getVideoDeviceIdsFromFilters() ?: return null
        return SavedClipsFilter(
            filterCriteria = VideoEventTypeFilterEnum.ALL_DEVICES,
            deviceIds = getFilterMacAddresses(eventTypes, filterDeviceIds.map { it.toString() }),
            savedClipsHistoryTimeFrame = TimeFrameFilterEnum.SPECIFIED_DATE_RANGE,
            startDate = filtersProvider.startDate,
            endDate = filtersProvider.endDate,
        )
    }

    /**
     * Saves the search's date range and a video category with one chip per camera, checked when
     * the response named that device. The categorized filter page and getV2Filter later read these
     * values back.
     */
    private fun setV2FilterValues(
        response: SearchResponse,
        videoDeviceIds: List<String>,
        eventTypes: List<CameraListItem>,
    ) {
        // Seconds are zeroed on both ends before saving, so the stored range starts and ends on
        // whole minutes.
        val start = BaseDateUtils.parseGmtXmlDate(response.startDateUtc)
            .toTimeWithZeroSeconds()
        val end = BaseDateUtils.parseGmtXmlDate(response.endDateUtc)
            .toTimeWithZeroSeconds()
        filtersProvider.saveDateRange(start, end)
        filtersProvider.saveFilterEnhancementList(
            listOf(
                ActivityFilterCategoryPresentable(
                    categoryId = "8",
                    name = "Video",
                    afoce = ActivityFilterOptionsCategoryEnum.VIDEO,
                    deviceIds = eventTypes.map {
                        FilterChip(
                            filterId = it.deviceId.toString(),
                            chipTitle = it.cameraDescription.toString(),
                            chipIcon = null,
                            isChecked = videoDeviceIds.contains(it.deviceId.toString()),
                            categoryId = "8",
                        )
                    },
                    isChecked = true,
                    isMultiSelectionAllowed = false,
                ),
            ),
        )
    }

    // region video carousel functions
    private fun canShowThumbnailFromCache(baseSavedClip: BaseItemPresentable.BaseGalleryItemPresentable): Boolean {
        // A present but empty cache entry counts as a miss and is removed below, so the next call
        // downloads again.
        val bitmapsInCache = bitmapCache[baseSavedClip.getThumbnailCacheKey()]
        if (bitmapsInCache != null && bitmapsInCache.isNotEmpty()) {
            updateGalleryItemIfExists(baseSavedClip, true, bitmapsInCache)
            return true
        }

        bitmapCache.remove(baseSavedClip.getThumbnailCacheKey())
        return false
    }

    /**
     * Fetches a nest thumbnail on the executor and posts every row update to the UI thread.
     */
    private fun tryGetNewNestThumbnail(nestSavedClip: BaseItemPresentable.SavedClipVideoItemPresentable, numberOfThumbnailsForVideo: Int) {
        if (bitmapFutures[nestSavedClip.getThumbnailCacheKey()] == null) {
            val future = executor.submit<List<Bitmap>> {
                val nestThumbnail = savedClipsPresenterDependencyProvider.provideNestThumbnail()
                val currentBitmaps = nestThumbnail.getThumbnail(mAlarmApplication, nestSavedClip.itemDetails.thumbnailUrl).createResizedBitmaps(numberOfThumbnailsForVideo)

                // An empty result only sets the placeholder and is not cached, so a later call
                // tries again.
                if (currentBitmaps.isEmpty()) {
                    uiThreadHandler.post { updateGalleryItemIfExists(nestSavedClip, true, null) }
                } else {
                    bitmapCache.put(nestSavedClip.getThumbnailCacheKey(), currentBitmaps)
                    uiThreadHandler.post { updateGalleryItemIfExists(nestSavedClip, currentBitmaps.isNotEmpty(), currentBitmaps) }
                }
                // The in-flight entry is removed on every path through the task, so the next
                // request for this key is not blocked.
                bitmapFutures.remove(nestSavedClip.getThumbnailCacheKey())
                currentBitmaps
            }
            if (future != null) {
                bitmapFutures[nestSavedClip.getThumbnailCacheKey()] = future
            }
        }
    }
    // endregion

    private val executor = savedClipsPresenterDependencyProvider.getThreadPoolExecutor()

    /**
     * Compares the stored state with the manager and stores the new value. For example, stored
     * false and signed in now returns true once, and the next call returns false.
     */
    private fun didGoogleAccountStateChange(): Boolean {
        val stateChanged = googleSignInState != googleSignInManager.isSignedIntoGoogleAccount
        if (stateChanged) {
            googleSignInState = googleSignInManager.isSignedIntoGoogleAccount
            return true
        }
        return false
    }

    /**
     * The set reports its changes back to this presenter as its listener.
     */
    private val selectedUnselectedClipSet = SelectedUnselectedClipsSet(this)
    private val prefs = SavedVideoClipsPreferencesAdapter(mAlarmApplication.context)
    private val clientId: AtomicReference<String> = AtomicReference(null)
    /**
     * Shared with the provider and keyed by thumbnail cache key. Entries hold the resized bitmaps
     * of one item.
     */
    val bitmapCache = savedClipsPresenterDependencyProvider.getBitmapCache()
    private val isListening = AtomicBoolean(false)
    /**
     * The current LLM search coroutine, cancelled when a new search starts or the dialog is
     * dismissed.
     */
    private var searchRequestJob: Job? = null
    /**
     * Set when search mode is left. The next onSavedClipsResponseComplete passes it to updateView
     * and then clears it.
     */
    private var shouldScrollToTopAfterResponse = false
    /**
     * Main mode switch. Entering a search sets it, and clearing the bubble or a first failed
     * search resets it. It is atomic, like clientId, though it is read mostly on the UI thread.
     */
    private val isInAiSearchMode = AtomicBoolean(false)

    /**
     * Registers as the repository listener during construction, so the first load already reports
     * back to onSavedClipsResponseComplete.
     */
    init {
        savedClipsVideoRepositoryManager.setRepositoryManagerListener(this)
    }

    /**
     * Opens the search dialog with pull-to-refresh off. Old suggestions are always removed, and
     * the two canned ones are added only on the first open.
     */
    override fun onAiSearchBubbleClick() {
        view?.setSwipeRefreshEnabled(false)
        val suggestions = if (areSuggestionsShown) {
            emptyList<AiSearchChatMessage.Suggestion>()
        } else {
            areSuggestionsShown = true
            listOf(
                AiSearchChatMessage.Suggestion(
                    UiText.Resource(R.string.broadsight_search_suggestion_postal_service),
                ),
                AiSearchChatMessage.Suggestion(
                    UiText.Resource(R.string.broadsight_search_suggestion_pickup_truck),
                ),
            )
        }

        updateState {
            it.copy(
                aiSearchType = AiSearchType.DIALOG,
                messages = (it.messages.removeSuggestions() + suggestions).toPersistentList(),
            )
        }
    }

    /**
     * Leaves search mode. It resets every search field and the sort order, builds a fresh normal
     * filter and asks the repository directly. This skips the sign-in flow and the visibility gate
     * in getSavedClipsFromRepository.
     */
    override fun onAiSearchBubbleClearClicked() {
        clearAiSearchState()
        isInAiSearchMode.set(false)
        isFilteredV2 = false
        aiSearchQuery = null
        aiSearchSummary = null
        broadsightKeywords = null
        aiSearchSorting = SavedClipAiSearchResultSortingOption.BY_RELEVANCE
        val filter = SavedClipsVideoHelper.createClipFilter(mAlarmApplication, videoClipFilterType, clientId, cameraMacAddress)
        savedClipsFilter = filter
        view?.exitAiSearchMode()
        view?.hideAiSearchSortButton()
        clearSelectedClipsAndInvalidateOptionsMenu()
        shouldScrollToTopAfterResponse = true // Scroll to top whenever we exit AI Search mode or wipe out search results
        savedClipsVideoRepositoryManager.getSavedClips(filter, null)
    }

    /**
     * The query is shown and input is locked before any request. Search mode is switched on before
     * the request, so the response is routed to the search list.
     */
    override fun onAiSearchSendClick(query: String, isVoiceInput: Boolean, searchResponseHandler: SearchResponseHandler?) {
        aiSearchQuery = query
        updateState {
            it.copy(
                messages = (it.messages.removeSuggestions() + AiSearchChatMessage.UserQuery(UiText.Text(query))).toPersistentList(),
                processingMessage = UiText.Resource(R.string.broadsight_search_progress_message),
                isInputEnabled = false,
            )
        }

        view?.hideFilterButton()
        clearSelectedClipsAndInvalidateOptionsMenu()
        isInAiSearchMode.set(true)
        val model = createAiSearchModel(query)

        // With the LLM permission, the query is interpreted remotely. Otherwise the raw query
        // becomes the keywords and the summary, and it is run against the normal filter. With no
        // normal filter, no request is sent.
        if (mMsaManager.hasSufficientPermissions(BroadsightSearchUsesLlmPermissionChecker())) {
            sendLlmSearchRequest(model)
        } else {
            broadsightKeywords = aiSearchQuery
            if (savedClipsFilter != null) {
                view?.showProgressBar()
                aiSearchSummary = query
                updateState { it.copy(aiSearchType = AiSearchType.BUBBLE, processingMessage = null, isInputEnabled = false) }
                savedClipsVideoRepositoryManager.getSavedClips(savedClipsFilter!!, broadsightKeywords)
            }
        }
    }

    /**
     * Clears categorized-filter mode and cancels any earlier search, so only the newest query can
     * deliver results.
     */
    private fun sendLlmSearchRequest(model: SearchModel) {
        isFilteredV2 = false
        searchRequestJob?.cancel()
        searchRequestJob = getPresenterScope().launch {
            try {
                // A null client ends the coroutine without a response.
                val response = getClient()?.doSearchRequest(model) ?: return@launch
                response.getResponse(LlmSearchResponseHandler<SearchResponse>(this@SavedClipsVideoPresenterImpl), LlmSearchErrorHandler(this@SavedClipsVideoPresenterImpl))
            } finally {
                // The field is cleared only if it still points to this job, so a newer search
                // started meanwhile keeps its reference.
                if (searchRequestJob === coroutineContext[Job]) {
                    searchRequestJob = null
                }
            }
        }
    }

    /**
     * Packs the query with the current time, formatted with the app's time zone offset, and one
     * video catalog of cached event types and devices.
     */
    private fun createAiSearchModel(query: String): SearchModel {
        val now = Date(System.currentTimeMillis())
        val currentTime = CommonAlarmDateUtils.formatDateAsIsoStringWithOffset(now, AlarmDateUtils.getTimeZone())

        val eventTypes = getEventTypesForAiSearch()
        val devices = getDevicesForAiSearch()

        val catalog = ActivitySearchCatalog(
            catalogId = 8,
            catalogName = "Video",
            eventTypes = eventTypes,
            devices = devices,
        )

        return SearchModel(
            context = SearchContext.VIDEO,
            userQuery = query,
            timestampWithOffsets = currentTime,
            catalog = listOf(catalog),
        )
    }

    private fun getDevicesForAiSearch(): List<ActivitySearchDevice> {
        val cameras = mAlarmApplication.getCachedResponse(GetCameraListResponse::class.java)?.cameraList ?: emptyList()
        val doorbellCameras = mAlarmApplication.getCachedResponse(GetDoorbellCameraListResponse::class.java)?.doorbellCameraList ?: emptyList()

        // Doorbell-only screens offer just doorbell cameras. Devices without saved-clip support
        // are dropped, and a missing description becomes an empty string.
        val allDevices = if (!isDoorbellOnly) cameras + doorbellCameras else doorbellCameras
        return allDevices.filter { it.supportsSavedClips }
            .map { device ->
                ActivitySearchDevice(
                    deviceId = device.deviceId,
                    deviceDescription = device.cameraDescription ?: "",
                )
            }
    }

    /**
     * Ids that are not numeric are dropped and duplicates merge, so the ids "3", "x" and "3"
     * become {3}.
     */
    private fun getFilterEventTypeIds(response: SearchResponse) = response.categories
        .filter { it.categoryId == "8" }
        .flatMap { it.eventTypes }
        .mapNotNull { it.toLongOrNull() }
        .toMutableSet()

    /**
     * Unlike getDevicesForAiSearch, this does not check saved-clip support. It only picks
     * doorbells alone or all cameras.
     */
    private fun getCamerasAndDoorbells(): List<CameraListItem> {
        val cameras = mAlarmApplication.getCachedResponse(GetCameraListResponse::class.java)?.cameraList ?: emptyList()
        val doorbellCameras = mAlarmApplication.getCachedResponse(GetDoorbellCameraListResponse::class.java)?.doorbellCameraList ?: emptyList()
        val eventTypes = if (isDoorbellOnly) doorbellCameras else cameras + doorbellCameras
        return eventTypes
    }

    /**
     * Keeps the listed devices that have a MAC address and joins them with commas. For example,
     * devices 10 (MAC A), 11 (no MAC) and 12 (MAC B) with ids 10 and 11 give "A". No match gives
     * an empty string.
     */
    private fun getFilterMacAddresses(
        eventTypes: List<CameraListItem>,
        videoDeviceIds: List<String>,
    ) = eventTypes.filter { device ->
        videoDeviceIds.contains(device.deviceId.toString())
    }.mapNotNull { it.macAddress }.joinToString(",")

    /**
     * Any failure, such as a chip id that is not numeric, is logged and turns into null, which
     * makes getV2Filter return null.
     */
    private fun getVideoDeviceIdsFromFilters(): List<Long>? {
        return try {
            filtersProvider.getFilterEnhancementList()
                ?.firstOrNull { it.isVideoCategory() }
                ?.deviceIds
                ?.filter { it.isChecked }
                ?.map { it.filterId.toLong() }
        } catch (t: Throwable) {
            AlarmLogger.r(t, "Failed converting device id String to Long: ${t.message}")
            null
        }
    }

    /**
     * Turns a search response into a clip filter: devices and event types from the video category,
     * and the date range from the response.
     */
    internal fun handleLlmSearchResponse(response: SearchResponse) {
        view?.showProgressBar()
        val eventTypes = getCamerasAndDoorbells()
        val videoDeviceIds = response.categories.filter { it.categoryId == "8" }
            .flatMap { it.deviceIds }
        val filterMacAddresses = getFilterMacAddresses(eventTypes, videoDeviceIds)
        val filterEventTypeIds = getFilterEventTypeIds(response)
        aiSearchSummary = response.activityFilterDescription
        // Saved first, so that the categorized filter page opens with what the search chose.
        setV2FilterValues(response, videoDeviceIds, eventTypes)
        val filter = SavedClipsFilter(
            filterCriteria = VideoEventTypeFilterEnum.ALL_DEVICES,
            deviceIds = filterMacAddresses,
            savedClipsHistoryTimeFrame = TimeFrameFilterEnum.SPECIFIED_DATE_RANGE,
            startDate = AlarmDateUtils.getDateFromIsoStringWithTimezone(response.startDateUtc),
            endDate = AlarmDateUtils.getDateFromIsoStringWithTimezone(response.endDateUtc),
            eventTypeIds = filterEventTypeIds,
        )
        // Empty keywords count as a failed search and go to the error path without any clip
        // request.
        if (response.broadsight.keywords.isNotEmpty()) {
            broadsightKeywords = response.broadsight.keywords
            savedClipsVideoRepositoryManager.getSavedClips(filter, broadsightKeywords)
            updateState {
                it.copy(
                    aiSearchType = AiSearchType.BUBBLE,
                    activeUserQuery = aiSearchQuery?.let { query -> UiText.Text(query) },
                    processingMessage = null,
                    isInputEnabled = false,
                )
            }
        } else {
            handleAiSearchError()
        }
    }

    /**
     * Adds a section header, then either the clips or, for an empty section, a placeholder row
     * whose id is the category name.
     */
    private fun handleCategoryResults(clips: List<BaseItemPresentable.SavedClipVideoItemPresentable>, category: AiSearchCategory) {
        val titleText = when (category) {
            AiSearchCategory.TOP_RESULTS -> UiText.Resource(R.string.ai_search_category_top_results)
            AiSearchCategory.EXPLORE_MORE -> UiText.Resource(R.string.ai_search_category_explore_more)
        }

        savedVideoClipPresentables.add(
            BaseItemPresentable.SavedClipHeaderItemPresentable(
                category.name,
                titleText,
                category == AiSearchCategory.TOP_RESULTS,
            ),
        )

        if (clips.isEmpty()) {
            savedVideoClipPresentables.add(
                BaseItemPresentable.EmptyAiSearchResultsItemPresentable(
                    id = category.name,
                    message = UiText.Resource(R.string.ai_search_empty_section_results_message),
                ),
            )
        } else {
            savedVideoClipPresentables.addAll(clips)
        }
    }

    override fun onAiSearchDialogDismissed() {
        // Cancelling the job drops any pending search response. The bubble returns with input
        // enabled.
        searchRequestJob?.cancel()
        searchRequestJob = null
        updateState { it.copy(aiSearchType = AiSearchType.BUBBLE, processingMessage = null, isInputEnabled = true) }
    }

    /**
     * If no keyword search has succeeded yet, search mode is left. The bubble query falls back to
     * the query sent before the failed one. For example, with queries "a" then "b" and a failure,
     * it shows "a"; with a single query it becomes null.
     */
    internal fun handleAiSearchError(errorMessage: UiText? = null) {
        if (broadsightKeywords == null) {
            isInAiSearchMode.set(false)
        }
        // Messages are read before the error is appended, so the failed query is still the last
        // user query in the list.
        val allMessages = state.value.messages
        val userQueries = allMessages.filterIsInstance<AiSearchChatMessage.UserQuery>()
        aiSearchQuery = if (userQueries.size > 1) userQueries[userQueries.size - 2].text.getString(mAlarmApplication.context) else null
        updateState {
            val error = errorMessage ?: UiText.Resource(com.lorvirio.alarmmobile.common.aisearch.R.string.ai_search_request_failed)
            // Besides the messages, the processing message is cleared and the input is enabled again
            it.copy(
                messages = (it.messages + AiSearchChatMessage.ErrorMessage(error)).toPersistentList(),
                processingMessage = null,
                isInputEnabled = true,
                isRequestFinished = true,
            )
        }
    }

    /**
     * Only saved clips whose ids are selected are removed. Snapshots and date items stay in the
     * list.
     */
    private fun removeSelectedClipsFromList(savedClips: MutableList<BaseGalleryItem>) {
        savedClips.removeIf { savedClip ->
            savedClip is SavedClip && selectedUnselectedClipSet.containsClip(savedClip.eventIdString)
        }
    }

    /**
     * The remaining members hand the search bubble, dialog and speech callbacks to the shared
     * AiSearchPresenterDelegate, and they read and write the same state flow as the code above.
     */
    override fun clearAiSearchState() = aiSearchDelegate.clearAiSearchState()
    override val state: StateFlow<AiSearchPresenterState> get() = stateDelegate.state
    override fun handleBackButton(isLandscape: Boolean): Boolean = aiSearchDelegate.handleBackButton(isLandscape)
    override fun handleMicrophonePermissionResult(isGranted: Boolean) = aiSearchDelegate.handleMicrophonePermissionResult(isGranted)
    override fun onAiSearchBubbleAnimationEnded(text: Float) = aiSearchDelegate.onAiSearchBubbleAnimationEnded(text)
    override fun onAiSearchBubbleScrollStopped(bubbleOffset: Float, scrollDy: Int) = aiSearchDelegate.onAiSearchBubbleScrollStopped(bubbleOffset, scrollDy)
    override fun onAiSearchBubbleScrolled(dy: Int, totalScrollY: Float) = aiSearchDelegate.onAiSearchBubbleScrolled(dy, totalScrollY)
    override fun onAiSearchDialogTextChanged(newText: String?) = aiSearchDelegate.onAiSearchDialogTextChanged(newText)
    override fun onAiSearchLearnMoreClick() = aiSearchDelegate.onAiSearchLearnMoreClick()
    override fun onAiSearchMicrophoneClick() = aiSearchDelegate.onAiSearchMicrophoneClick()

    override fun onRecognitionError(errorCode: Int) = aiSearchDelegate.onRecognitionError(errorCode)
    override fun onRecognitionPartialResults(partialResult: Bundle?) = aiSearchDelegate.onRecognitionPartialResults(partialResult)
    override fun onRecognitionResults(results: Bundle?) = aiSearchDelegate.onRecognitionResults(results)

    /**
     * Every state change in this presenter passes through the shared delegate, so collectors of
     * state see all of them.
     */
    override fun updateState(transform: (AiSearchPresenterState) -> AiSearchPresenterState) = stateDelegate.updateState(transform)
    fun attachAiSearchView(view: AiSearchView?, hasAiSearchPermissions: Boolean, aiSearchClient: AiSearchDialogClient?, coroutineScope: CoroutineScope) =
        aiSearchDelegate.attachAiSearchView(view, hasAiSearchPermissions, aiSearchClient, coroutineScope)
}
