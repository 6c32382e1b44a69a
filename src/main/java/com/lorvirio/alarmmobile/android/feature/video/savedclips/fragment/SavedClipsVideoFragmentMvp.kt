/*
 * Shows saved video clips and snapshots in a RecyclerView and acts as the passive view for a
 * presenter. Row taps, toolbar menu taps, dialog results, permission results and
 * speech-recognition callbacks are all forwarded to the presenter, which calls back the show,
 * hide, disable and set methods here to change the menu, the message and progress panes and the
 * list. The presenter is built in createPresenter from the fragment arguments (filter enum and
 * camera MAC), and getPresenterKey mixes those same arguments into the cache key, so each
 * combination gets its own presenter. An AI search area in a Compose container collects presenter
 * state and switches between a bubble and a dialog. Its vertical position is the app bar offset
 * plus an animated scroll offset. Menu items exist only after initOptionsMenu, so every menu
 * toggle is null-safe and does nothing before then.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment

import android.Manifest
import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.widget.PopupMenu
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.businessobject.ParcelableMenuItem
import com.lorvirio.alarmmobile.android.databinding.SavedClipsVideoFragmentBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryFiltersPreferencesAdapterHolder
import com.lorvirio.alarmmobile.android.feature.aidisclaimer.AiDisclaimerActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.aidisclaimer.AiDisclaimerActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClipQualityFeedbackEnum
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.NestPropertiesManager
import com.lorvirio.alarmmobile.android.feature.video.savedclips.DownloadSavedClipHelper
import com.lorvirio.alarmmobile.android.feature.video.savedclips.SavedClipsVideoDownloadListener
import com.lorvirio.alarmmobile.android.feature.video.savedclips.adapter.SavedClipsAdapter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.adapter.SavedClipsAdapter.SavedClipListener
import com.lorvirio.alarmmobile.android.feature.video.savedclips.adapter.SavedClipsAdapter.SnapshotListener
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseItemPresentable
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseItemPresentable.BaseGalleryItemPresentable
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseItemPresentable.SavedClipVideoItemPresentable
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseItemPresentable.SnapshotItemPresentable
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipAiSearchResultSortingOption
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.Snapshot
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.client.SavedClipsVideoClient
import com.lorvirio.alarmmobile.android.feature.video.savedclips.dependencyprovider.SavedClipsPresenterDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.savedclips.dependencyprovider.SavedClipsRepositoryDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter.SavedClipsVideoPresenter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter.SavedClipsVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.savedclips.repository.SavedClipsVideoRepositoryManagerImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.main.view.VideoSettingsFragment
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.BaseVideoFragmentMvp
import com.lorvirio.alarmmobile.android.fragment.DoorbellTabsFragment
import com.lorvirio.alarmmobile.android.fragment.VideoSettingsOldFragment
import com.lorvirio.alarmmobile.android.permission.BroadsightAnythingSearchPermissionChecker
import com.lorvirio.alarmmobile.android.permission.StoriesPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.VideoSettingsRedesignPermissionChecker
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator
import com.lorvirio.alarmmobile.android.webservice.listener.UrlBuilderImpl
import com.lorvirio.alarmmobile.common.aisearch.helper.MicrophonePermissionRequestHelper
import com.lorvirio.alarmmobile.common.aisearch.model.AiSearchType
import com.lorvirio.alarmmobile.common.aisearch.presenter.AiSearchPresenter
import com.lorvirio.alarmmobile.common.aisearch.presenter.AiSearchPresenterState
import com.lorvirio.alarmmobile.common.aisearch.ui.dialog.MicrophonePermissionDialogFactory
import com.lorvirio.alarmmobile.common.aisearch.ui.model.AiSearchDialogUiState
import com.lorvirio.alarmmobile.common.aisearch.ui.view.AiSearchBubble
import com.lorvirio.alarmmobile.common.aisearch.ui.view.AiSearchBubbleRecyclerViewListeners
import com.lorvirio.alarmmobile.common.aisearch.ui.view.AiSearchDialog
import com.lorvirio.alarmmobile.commonui.animation.CollapseAnimation
import com.lorvirio.alarmmobile.commonui.animation.ExpandAnimation
import com.lorvirio.alarmmobile.commonui.compose.theme.setContentAndTheme
import com.lorvirio.alarmmobile.commonui.util.getString
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.commonui.util.isKeyboardVisible
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.util.images.ImageUrl
import com.lorvirio.alarmmobile.util.intent.createOpenSettingsIntent
import com.google.android.material.appbar.AppBarLayout
import java.util.Locale

/**
 * Fills three roles. It is the view contract for the presenter, the download listener handed to
 * the playback fragment in startExoPlayerFragment, and the app bar offset listener that feeds the
 * AI search bubble's translation.
 */
class SavedClipsVideoFragmentMvp :
    BaseVideoFragmentMvp<SavedClipsVideoClient, SavedClipsVideoView, SavedClipsVideoPresenter>(R.layout.saved_clips_video_fragment),
    SavedClipsVideoView,
    SavedClipsVideoDownloadListener,
    AppBarLayout.OnOffsetChangedListener {

    /**
     * The seven menu items stay null until initOptionsMenu assigns them. The show, hide and
     * disable methods all use safe calls, so a presenter call that arrives before the menu exists
     * is silently dropped.
     */
    private var settingsButton: MenuItem? = null
    private var filterButton: MenuItem? = null
    private var playButton: MenuItem? = null
    private var deleteButton: MenuItem? = null
    private var protectButton: MenuItem? = null
    private var unprotectButton: MenuItem? = null
    private var donateButton: MenuItem? = null

    /**
     * Toolbar cancel view bound in initOptionsMenu. Its click listener is cleared and the
     * reference dropped in onDestroyView, so the destroyed toolbar view is not kept alive through
     * this fragment.
     */
    private var cancelButton: View? = null
    /**
     * Built in onCreate rather than onViewCreated because it needs the listeners and the customer
     * id. It is attached to the RecyclerView in onViewCreated and detached in onDestroyView, so
     * the same adapter and its submitted list outlive a view recreation.
     */
    private lateinit var savedClipsAdapter: SavedClipsAdapter

    /**
     * Set in initOptionsMenu and cleared in onDestroyView. onResume uses it to invalidate the
     * options menu only after a menu has been built at least once.
     */
    private var menu: Menu? = null

    /**
     * True while an expand or collapse animation runs on the filtered-results banner;
     * animationListener sets and clears it. hideFilteredResults refuses to start a collapse while
     * it is true, so a hide requested during an expand is dropped.
     */
    private var animationRunning = false

    private val viewBinding by viewBinding(SavedClipsVideoFragmentBinding::bind)

    // Created on first access once a presenter is available
    private var aiSearchBubbleRecyclerViewListener: AiSearchBubbleRecyclerViewListeners? = null
        get() {
            // Built lazily and only once per view. While presenter is null the getter returns null
            // and tries again on the next read; once built, the object is reused until
            // onDestroyView sets the field back to null. The cast to AiSearchPresenter is a hard
            // cast, so the presenter must also implement that interface or this read throws
            // ClassCastException.
            if (field == null && presenter != null) {
                field = AiSearchBubbleRecyclerViewListeners(
                    presenter = presenter as AiSearchPresenter,
                    bubbleContainer = viewBinding.savedClipsAiSearchBubbleContainer,
                    recyclerView = viewBinding.recyclerView,
                    animateAiSearchBubblePosition = ::animateAiSearchBubblePosition,
                )
            }
            return field
        }
    /**
     * Kept so that a new bubble animation, or onDestroyView, can cancel the one already running
     * before replacing it.
     */
    private var aiBubbleAnimator: ValueAnimator? = null
    /**
     * Offset coming from the list's scroll. animateAiSearchBubblePosition changes it frame by
     * frame, and updateAiSearchBubblePosition sets it at once. It is added to appBarOffset to give
     * the bubble container's translationY.
     */
    private var scrollOffset: Float = 0f
    /**
     * Derived from the AppBarLayout in onOffsetChanged and combined with scrollOffset in
     * updateAiSearchButtonTranslationY.
     */
    private var appBarOffset: Int = 0

    private val videoClipFilterEnum: VideoEventTypeFilterEnum
        get() {
            // Read fresh from the arguments on every access. Missing arguments or a missing key
            // both fall back to ALL_DEVICES. newInstance stores the value as an int, which fromInt
            // maps back to the enum.
            val arguments = arguments ?: return VideoEventTypeFilterEnum.ALL_DEVICES
            return VideoEventTypeFilterEnum.fromInt(
                arguments.getInt(
                    KEY_VIDEO_FILTER_ENUM,
                    VideoEventTypeFilterEnum.ALL_DEVICES.value,
                ),
            )
        }
    /**
     * Scroll distance passed to the presenter with every scroll event. It stays 0 until
     * filterResultsLayoutListener measures the filtered-results banner, then becomes twice the
     * banner height; a 48 px banner gives 96.
     */
    private var threshold = 0

    /**
     * Registered as a property initializer because Activity Result launchers must be registered
     * before the fragment is created. It is launched directly by requestMicrophonePermission and
     * again when the rationale dialog (10024) is confirmed in onDialogFinished.
     */
    private val requestMicrophonePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { isGranted ->
        if (!isGranted) activity?.let { MicrophonePermissionRequestHelper.onMicrophoneRefused(it) }
        // The presenter receives the outcome whether or not permission was granted. On refusal,
        // the helper is told first, but only while an activity is attached.
        presenter?.handleMicrophonePermissionResult(isGranted)
    }

    /**
     * Adapter callbacks for clip rows. Taps and checkbox changes pass the row's underlying model
     * to the presenter, while thumbnail requests pass the presentable and its adapter position.
     */
    private val savedClipListener = object : SavedClipListener {
        override fun onItemClicked(item: SavedClipVideoItemPresentable) {
            presenter?.savedClipItemClicked(item.modelItem)
        }

        override fun onInfoButtonClicked() {
            presenter?.onInfoButtonClicked()
        }

        override fun onCheckBoxClicked(item: SavedClipVideoItemPresentable, isChecked: Boolean) {
            presenter?.galleryItemCheckBoxChanged(item.modelItem, isChecked)
        }

        override fun generateThumbnailUrlForNestSavedClip(item: SavedClipVideoItemPresentable, position: Int) {
            // Only rows flagged as Nest saved clips ask the presenter for a generated thumbnail
            // URL. Calls for any other row are ignored here.
            if (item.isNestSavedClip) {
                presenter?.generateThumbnailUrlForNestSavedClip(item, position)
            }
        }

        override fun cacheSavedClipThumbnail(
            itemPresentable: BaseGalleryItemPresentable,
            thumbnailImageUrl: ImageUrl,
            position: Int,
        ) {
            presenter?.cacheThumbnail(itemPresentable, thumbnailImageUrl, position)
        }
    }

    /**
     * Snapshot row callbacks, routed to the same presenter checkbox and thumbnail-cache entry
     * points as clip rows.
     */
    private val snapshotListener = object : SnapshotListener {
        override fun onItemClicked(item: SnapshotItemPresentable) {
            // Opening a snapshot is gated on the stories permission, checked again on every tap.
            // Checkbox selection below has no such gate, so snapshots can still be selected
            // without it.
            if (hasStoriesPermission()) {
                presenter?.snapshotItemClicked(item.modelItem)
            }
        }

        override fun onCheckBoxClicked(item: SnapshotItemPresentable, isChecked: Boolean) {
            presenter?.galleryItemCheckBoxChanged(item.modelItem, isChecked)
        }

        override fun cacheSnapshotThumbnail(
            itemPresentable: BaseGalleryItemPresentable,
            thumbnailImageUrl: ImageUrl,
            position: Int,
        ) {
            presenter?.cacheThumbnail(itemPresentable, thumbnailImageUrl, position)
        }
    }

    /**
     * Built once on the first startListening. It asks for free-form recognition in the device's
     * default locale as read at that moment, and partial results are on so onPartialResults fires
     * while the user is still speaking. Because the intent is lazy, a later locale change is not
     * picked up while this fragment instance lives.
     */
    private val recognizerIntent: Intent by lazy {
        Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM,
            )
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
            putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
            // The formatting extra is added only when the version check passes; on older versions
            // the intent carries no formatting request.
            if (BaseVersionUtils.isVersionAtLeast13()) {
                putExtra(
                    RecognizerIntent.EXTRA_ENABLE_FORMATTING,
                    RecognizerIntent.FORMATTING_OPTIMIZE_QUALITY,
                )
            }
        }
    }

    /**
     * Maps recognizer callbacks onto presenter calls. The two error callbacks are turned into
     * SpeechRecognizer's standard ERROR_CLIENT and ERROR_RECOGNIZER_BUSY codes, so the presenter
     * handles every failure through the single onRecognitionError entry point.
     */
    private val recognitionListener by lazy {
        object : AlarmRecognitionListener() {
            override fun onPartialResults(results: Bundle?) {
                results?.getText() ?: return
                // Interim text goes to the partial handler, and onResults sends the final text. A
                // null bundle or null text is dropped.
                presenter?.onRecognitionPartialResults(results)
            }

            override fun onResults(results: Bundle?) {
                // As with partial results, a null bundle or a bundle with no text returns early,
                // so the presenter never receives an empty final result.
                results?.getText() ?: return
                presenter?.onRecognitionResults(results)
            }

            override fun onRecognizerError() {
                presenter?.onRecognitionError(SpeechRecognizer.ERROR_CLIENT)
            }

            override fun onRecognizerBusy() {
                presenter?.onRecognitionError(SpeechRecognizer.ERROR_RECOGNIZER_BUSY)
            }
        }
    }

    /**
     * Created lazily on the first startListening or stopListening with the fragment's current
     * context, so that first use has to happen while the fragment is attached. The recognition
     * listener is wired once, at creation.
     */
    private val speechRecognizer by lazy {
        SpeechRecognizer.createSpeechRecognizer(context).apply {
            setRecognitionListener(recognitionListener)
        }
    }

    /**
     * Cancels any running bubble animation and starts a 100 ms float animation from the current
     * scrollOffset to targetOffset, applying each frame to the container's translation. Starting
     * from scrollOffset rather than a fixed value means an interrupted animation continues from
     * where the bubble actually is instead of jumping.
     */
    override fun animateAiSearchBubblePosition(targetOffset: Float) {
        aiBubbleAnimator?.cancel()
        aiBubbleAnimator = ValueAnimator().apply {
            setFloatValues(scrollOffset, targetOffset)
            duration = 100
            addUpdateListener {
                (it.animatedValue as? Float)?.let { value -> scrollOffset = value }
                updateAiSearchButtonTranslationY()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // no-op
                }
                // Reports to the presenter the target offset that was captured when this animator
                // was built. Other listener callbacks are no-ops.
                override fun onAnimationEnd(animation: Animator) {
                    (presenter as? AiSearchPresenter)?.onAiSearchBubbleAnimationEnded(targetOffset)
                }
                override fun onAnimationCancel(animation: Animator) {
                    // no-op
                }
                override fun onAnimationRepeat(animation: Animator) {
                    // no-op
                }
            })
            start()
        }
    }

    /**
     * View contract methods that this screen leaves empty; the same goes for clearSearchResults
     * and autoPerformSearch below.
     */
    override fun disableUnderlyingInteraction() {
        // no-op
    }

    override fun enableUnderlyingInteraction() {
        // no-op
    }

    override fun clearSearchResults() {
        // no-op
    }

    private val filterResultsLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // The view check stops the listener from touching the binding after the view has been
        // destroyed.
        if (view == null) return@OnGlobalLayoutListener
        // Height is 0 while the banner is GONE or not yet laid out. The listener therefore keeps
        // waiting until a real height appears, records the threshold once, and then unregisters
        // itself, so it fires its work at most once per registration.
        if (viewBinding.filteredResults.height > 0) {
            threshold = viewBinding.filteredResults.height * 2
            removeFilterLayoutOnGlobalLayoutListener()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter reads the stories permission once here as hasAnnualPlan. A permission change
        // later in this fragment's life does not reach the adapter.
        savedClipsAdapter = SavedClipsAdapter(
            savedClipListener = savedClipListener,
            snapshotListener = snapshotListener,
            customerId = selectedCustomerId,
            urlBuilder = UrlBuilderImpl(),
            hasAnnualPlan = hasStoriesPermission(),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tints the filtered-results text with the branding accent color for this context.
        viewBinding.filteredResults.setTextColor(alarmApplication.brandingManager.getAccentColor(requireContext()))

        val linearLayoutManager = LinearLayoutManager(context)

        viewBinding.recyclerView.layoutManager = linearLayoutManager

        // The divider decoration is added only when the Broadsight search permission is absent, so
        // lists with AI search have no dividers.
        if (!hasSufficientPermissions(BroadsightAnythingSearchPermissionChecker())) {
            val itemDecoration = ListDividerDecorator(requireContext())
            viewBinding.recyclerView.addItemDecoration(itemDecoration)
        }

        viewBinding.recyclerView.adapter = savedClipsAdapter

        // A new listener object is created for each view, so its running total starts at 0 after
        // every view recreation.
        viewBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var totalScrolled = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Keeps a running total of the downward distance scrolled since the top of the
                // list. The total is reset when it goes negative or the list reports no offset.
                // Example: scrolling down 30 then 50 gives 80; scrolling back to the top makes
                // computeVerticalScrollOffset 0, so the total resets to 0.
                totalScrolled += dy
                if (totalScrolled < 0 || recyclerView.computeVerticalScrollOffset() <= 0) {
                    totalScrolled = 0
                }
                presenter?.onRecyclerViewScrolled(totalScrolled, threshold)
            }
        })

        viewBinding.filteredResults.setOnClickListener { filterMenuItemClicked() }

        // Removed either by the listener itself once the banner is measured, or in onStop.
        viewBinding.filteredResults.viewTreeObserver.addOnGlobalLayoutListener(filterResultsLayoutListener)

        viewBinding.savedClipsAiSearchSortButton.setOnClickListener { presenter?.onSortClicked() }

        viewBinding.videoSavedClipsRetryButton.setOnClickListener {
            presenter?.onRetryClicked()
        }
    }

    override fun onDestroyView() {
        // Drops references tied to the destroyed view before calling super. The menu is cleared,
        // and the long-lived adapter is detached so it no longer holds the old RecyclerView.
        menu?.clear()
        menu = null
        viewBinding.recyclerView.adapter = null
        // The AI listeners are only removed when the bubble container has content, which
        // initAiSearchButton provides. Because && short-circuits, the property getter runs only in
        // that case; a getter that builds a fresh listener at this point is simply removed again.
        // The field is nulled so the next view builds a listener bound to its own binding.
        if (viewBinding.savedClipsAiSearchBubbleContainer.childCount != 0 && aiSearchBubbleRecyclerViewListener != null) {
            viewBinding.recyclerView.removeOnScrollListener(aiSearchBubbleRecyclerViewListener!!)
            viewBinding.recyclerView.removeOnLayoutChangeListener(aiSearchBubbleRecyclerViewListener)
            aiSearchBubbleRecyclerViewListener = null
        }
        cancelButton?.setOnClickListener(null)
        cancelButton = null
        // Cancelling stops further update frames from writing a translation to a view that is
        // going away; updateAiSearchButtonTranslationY also checks that the view exists.
        aiBubbleAnimator?.cancel()
        aiBubbleAnimator = null
        super.onDestroyView()
    }

    override fun showFilteredResults(shouldAnimate: Boolean) {
        // The expand animation runs only when the banner is currently GONE and animation was
        // requested. An animated request while the banner is already visible does nothing. A
        // non-animated request always forces VISIBLE.
        if (viewBinding.filteredResults.visibility == View.GONE && shouldAnimate) {
            val anim = ExpandAnimation(viewBinding.filteredResults, 1f)
            anim.setAnimationListener(animationListener)
            viewBinding.filteredResults.startAnimation(anim)
        } else if (!shouldAnimate) {
            viewBinding.filteredResults.visibility = View.VISIBLE
        }
    }

    override fun hideFilteredResults(shouldAnimate: Boolean) {
        // The collapse animation runs only when the banner is visible, animation was requested and
        // no banner animation is running. A non-animated request always forces GONE, even in the
        // middle of an animation.
        if (viewBinding.filteredResults.visibility == View.VISIBLE && shouldAnimate && !animationRunning) {
            val anim = CollapseAnimation(viewBinding.filteredResults)
            anim.setAnimationListener(animationListener)
            viewBinding.filteredResults.startAnimation(anim)
        } else if (!shouldAnimate) {
            viewBinding.filteredResults.visibility = View.GONE
        }
    }

    /**
     * Shared by the expand and collapse animations; it only tracks whether one of them is running.
     */
    private val animationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
            animationRunning = true
        }

        override fun onAnimationEnd(animation: Animation) {
            animationRunning = false
        }

        override fun onAnimationRepeat(animation: Animation) {
            // No-op
        }
    }

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu items and the cancel button are set up before the presenter's
        // onCreateOptionsMenu, so any show or hide calls the presenter makes from there find real
        // items to change.
        this.menu = menu
        filterButton = createFilterButton(menu)
        settingsButton = createSettingsButton(menu)
        playButton = createPlayButton(menu)
        donateButton = createDonateButton(menu)
        protectButton = createProtectButton(menu)
        unprotectButton = createUnprotectButton(menu)
        deleteButton = createDeleteButton(menu)
        cancelButton = toolBarCancelButton

        cancelButton?.setOnClickListener { presenter?.cancelButtonClicked() }
        alarmActivity.updateForFragmentProperties(this)
        presenter?.onCreateOptionsMenu()
    }

    /**
     * Each create function builds its item through initializeMenuGlyphButton. The click lambda
     * goes to the same handler that menuItemSelected picks for that id, so both entry points
     * behave the same.
     */
    private fun createDeleteButton(menu: Menu): MenuItem {
        return initializeMenuGlyphButton(
            menu = menu,
            id = R.id.delete_menu_item,
            guideStringId = R.string.saved_video_context_menu_delete,
            labelStringId = R.string.delete_selected_video_clips,
            glyph = GlyphConstants.TRASH,
            priority = MenuItem.SHOW_AS_ACTION_IF_ROOM,
        ) { deleteMenuItemClicked() }
    }

    private fun createUnprotectButton(menu: Menu): MenuItem {
        return initializeMenuGlyphButton(
            menu = menu,
            id = R.id.unprotect_menu_item,
            guideStringId = R.string.saved_video_context_menu_unprotect,
            labelStringId = R.string.unprotect_selected_video_clips,
            glyph = GlyphConstants.LOCK_UNLOCKED,
            priority = MenuItem.SHOW_AS_ACTION_IF_ROOM,
        ) { unprotectMenuItemClicked() }
    }

    private fun createProtectButton(menu: Menu): MenuItem {
        return initializeMenuGlyphButton(
            menu = menu,
            id = R.id.protect_menu_item,
            guideStringId = R.string.saved_video_context_menu_protect,
            labelStringId = R.string.protect_selected_video_clips,
            glyph = GlyphConstants.LOCK_LOCKED,
            priority = MenuItem.SHOW_AS_ACTION_IF_ROOM,
        ) { protectMenuItemClicked() }
    }

    /**
     * The label uses the feedback plural for a count of 1. setFeedbackButtonDesc later rewrites
     * the action view's content description with the real selection count.
     */
    private fun createDonateButton(menu: Menu): MenuItem {
        return initializeMenuGlyphButton(
            menu = menu,
            id = R.id.donate_menu_item,
            guideStringId = R.string.saved_video_context_menu_donate,
            labelString = resources.getQuantityString(
                R.plurals.saved_clips_accessibility_feedback_button_desc,
                1,
                1,
            ),
            glyph = GlyphConstants.DONATE_SAVED_CLIP,
            keepCustomIcon = true,
            priority = MenuItem.SHOW_AS_ACTION_IF_ROOM,
        ) { donateMenuItemClicked() }
    }

    private fun createPlayButton(menu: Menu): MenuItem {
        return initializeMenuGlyphButton(
            menu = menu,
            id = R.id.play_menu_item,
            guideStringId = R.string.saved_video_context_menu_play,
            labelStringId = R.string.play_selected_video_clips,
            glyph = GlyphConstants.PLAY,
            priority = MenuItem.SHOW_AS_ACTION_IF_ROOM,
        ) { playMenuItemClicked() }
    }

    private fun createSettingsButton(menu: Menu): MenuItem {
        return initializeMenuGlyphButton(
            menu = menu,
            id = com.lorvirio.alarmmobile.commonui.R.id.settings_menu_item,
            guideStringId = R.string.saved_video_context_menu_settings,
            labelStringId = R.string.video_settings,
            glyph = GlyphConstants.COG,
            priority = MenuItem.SHOW_AS_ACTION_IF_ROOM,
        ) { settingsMenuItemClicked() }
    }

    private fun createFilterButton(menu: Menu): MenuItem {
        // The icon is chosen once, when the menu is created, and counts as inactive when there is
        // no presenter. setFilterButtonIcon swaps it later.
        val icon = if (presenter?.isV1Filtered() == true) {
            GlyphConstants.FILTER_ACTIVE
        } else {
            GlyphConstants.FILTER
        }

        return initializeMenuGlyphButton(
            menu = menu,
            id = R.id.filter_menu_item,
            guideStringId = R.string.saved_video_context_menu_filters,
            labelStringId = R.string.saved_video_filters,
            glyph = icon,
            priority = MenuItem.SHOW_AS_ACTION_IF_ROOM,
        ) { filterMenuItemClicked() }
    }

    private fun filterMenuItemClicked() {
        presenter?.filterMenuItemClicked()
    }

    private fun settingsMenuItemClicked() {
        // In doorbell-only mode the tap goes to the parent DoorbellTabsFragment instead of the
        // presenter. If the parent is some other type, the tap does nothing.
        if (videoClipFilterEnum == VideoEventTypeFilterEnum.DOORBELL_ONLY) {
            (parentFragment as? DoorbellTabsFragment)?.settingsMenuClickedFromSavedTab()
        } else {
            presenter?.settingsMenuItemClicked()
        }
    }

    private fun playMenuItemClicked() {
        presenter?.playMenuItemClicked()
    }

    private fun deleteMenuItemClicked() {
        presenter?.deleteMenuItemClicked()
    }

    private fun protectMenuItemClicked() {
        presenter?.protectMenuItemClicked()
    }

    private fun unprotectMenuItemClicked() {
        presenter?.unprotectMenuItemClicked()
    }

    private fun donateMenuItemClicked() {
        presenter?.donateMenuItemClicked()
    }

    override fun onFragmentVisibilityChanged(isVisible: Boolean) {
        super.onFragmentVisibilityChanged(isVisible)
        presenter?.onFragmentVisibilityChanged(isVisible)
    }

    override fun menuItemSelected(item: MenuItem): Boolean {
        // Unknown ids fall through without action. The method returns false in every case,
        // including after handling an item.
        when (item.itemId) {
            com.lorvirio.alarmmobile.commonui.R.id.settings_menu_item -> settingsMenuItemClicked()

            R.id.filter_menu_item -> filterMenuItemClicked()

            R.id.play_menu_item -> playMenuItemClicked()

            R.id.delete_menu_item -> deleteMenuItemClicked()

            R.id.protect_menu_item -> protectMenuItemClicked()

            R.id.unprotect_menu_item -> unprotectMenuItemClicked()

            R.id.donate_menu_item -> donateMenuItemClicked()
        }

        return false
    }

    override fun onStart() {
        super.onStart()
        // Pending fragment results go to the presenter first and are cleared only afterwards, so
        // each result is delivered exactly once. Clearing first would lose them. The app's
        // internal files directory path is passed on each start.
        presenter?.onStartCalled(fragmentResults)
        presenter?.setInternalStoragePath(alarmActivity.filesDir.path)

        clearFragmentResults()
    }

    override fun onResume() {
        super.onResume()
        // Skipped until initOptionsMenu has run at least once, so no menu rebuild is triggered
        // before there is a menu.
        if (menu != null) {
            invalidateOptionsMenu()
        }
    }

    override fun getMenuTitleResource(): Int {
        return if (videoClipFilterEnum == VideoEventTypeFilterEnum.DOORBELL_ONLY) {
            R.string.doorbell
        } else {
            super.getMenuTitleResource()
        }
    }

    override fun getRefreshableView(): SwipeRefreshLayout {
        return viewBinding.swipeRefreshLayout
    }

    override fun startReleaseAndWaiverAgreement(includeAgreeButton: Boolean) {
        // With the agree button, a check-mark menu item using the agree string is passed to the
        // web view; without it, no extra item is passed. The title is the selected customer unit's
        // description.
        val item = if (includeAgreeButton) {
            ParcelableMenuItem(R.id.check_mark_menu_item, R.string.agree_string, R.string.agree_string, GlyphConstants.CHECK, MenuItem.SHOW_AS_ACTION_ALWAYS, false)
        } else {
            null
        }
        val clientName = MultiSystemAccessManager().selectedCustomerUnitDescription
        val fragment = CustomizableMenuWebViewFragment.newInstance(R.string.menu_video, clientName, item, WebViewItemEnum.clipDonationWebViewId, false)
        startNewFragment(fragment, true)
    }

    override fun showClipDonationDialog(clipTypeToDonate: Int, clipQuality: ClipQualityFeedbackEnum, clipComment: String) {
        // Uses dialog id 2, which onDialogFinished matches to read the rating and comments back
        // from the result extras.
        val dialogFragment =
            DialogFactory.buildSubmitDonationClipsDialog(listenerTag, 2, clipTypeToDonate, clipQuality, clipComment)

        showFragmentDialog(dialogFragment)
    }

    override fun showThankYouDialog() {
        val dialogFragment = DialogFactory.buildThankYouDialogFragment()
        showFragmentDialog(dialogFragment)
    }

    override fun showWelcomeDialog() {
        // Uses dialog id 3, which onDialogFinished maps to welcomeDialogDismissed.
        val dialogFragment = DialogFactory.buildDonationClipsWelcomeDialog(listenerTag, 3)
        showFragmentDialog(dialogFragment)
    }

    override fun createPresenter(): SavedClipsVideoPresenter {
        // The filter enum, read from the arguments, feeds both the repository manager and the
        // presenter; doorbell mode is derived from it, and the camera MAC comes from the same
        // arguments and may be null. mUiThreadHandler is handed over for the presenter's use.
        val repoProviderInjections =
            SavedClipsRepositoryDependencyProvider(alarmApplication, GoogleSignInManager, NestPropertiesManager)
        val filterAdapter = ActivityHistoryFiltersPreferencesAdapterHolder.getVideoAdapter()
        val repoManager =
            SavedClipsVideoRepositoryManagerImpl(alarmApplication, videoClipFilterEnum, hasPermissions(StoriesPermissionsChecker()), repoProviderInjections)
        val isDoorbell = videoClipFilterEnum == VideoEventTypeFilterEnum.DOORBELL_ONLY
        val dependencyProvider = SavedClipsPresenterDependencyProvider()

        return SavedClipsVideoPresenterImpl(
            application = alarmApplication,
            msaManager = MultiSystemAccessManager(),
            requestProcessor = RequestProcessor(),
            googleSignInManager = GoogleSignInManager,
            nestPropertiesManager = NestPropertiesManager,
            videoClipFilterType = videoClipFilterEnum,
            savedClipsVideoRepositoryManager = repoManager,
            filtersProvider = filterAdapter,
            savedClipsPresenterDependencyProvider = dependencyProvider,
            uiThreadHandler = mUiThreadHandler,
            isDoorbellOnly = isDoorbell,
            cameraMacAddress = arguments?.getString(KEY_CAMERA_MAC_ADDRESS),
        )
    }

    override fun getPresenterKey(): String {
        // The key is the base key followed by the filter enum's toString and the camera MAC, or an
        // empty string when there is no MAC. Two fragments differing only in filter or camera
        // therefore never share a cached presenter.
        val baseClassStr = super.getPresenterKey()
        return baseClassStr + videoClipFilterEnum.toString() + arguments?.getString(KEY_CAMERA_MAC_ADDRESS).orEmpty()
    }

    override fun showFilterButtonWithCheck(checkProtected: Boolean) {
        // True makes the filter item visible; false hides it. setMenuForNoSelection passes its
        // doorBellTab flag here.
        if (checkProtected) {
            filterButton?.isVisible = true
        } else {
            hideFilterButton()
        }
    }

    fun showSettingsButton() {
        settingsButton?.isVisible = true
    }

    override fun showProtectButton() {
        protectButton?.isVisible = true
    }

    override fun showUnprotectButton() {
        unprotectButton?.isVisible = true
    }

    override fun showDeleteButton() {
        deleteButton?.isVisible = true
    }

    override fun showPlayButton() {
        playButton?.isVisible = true
    }

    override fun showCancelButton() {
        super.showToolBarCancelButton(true)
    }

    override fun showDonateButton() {
        donateButton?.isVisible = true
    }

    override fun setFeedbackButtonDesc(selectedVideoClips: Int) {
        // The count both selects the plural form and fills its format argument; for example 3
        // gives the plural text containing 3. Nothing changes when the donate item has no action
        // view.
        donateButton?.actionView?.contentDescription = resources.getQuantityString(
            R.plurals.saved_clips_accessibility_feedback_button_desc,
            selectedVideoClips,
            selectedVideoClips,
        )
    }

    override fun hideFilterButton() {
        filterButton?.isVisible = false
    }

    override fun hideSettingsButton() {
        settingsButton?.isVisible = false
    }

    override fun hideProtectButton() {
        protectButton?.isVisible = false
    }

    override fun hideUnprotectButton() {
        unprotectButton?.isVisible = false
    }

    fun hideDeleteButton() {
        deleteButton?.isVisible = false
    }

    fun hidePlayButton() {
        playButton?.isVisible = false
    }

    fun hideCancelButton() {
        super.showToolBarCancelButton(false)
    }

    override fun hideDonateButton() {
        donateButton?.isVisible = false
    }

    fun disableSettingsButton() {
        // Disabling keeps the item visible but not clickable, unlike the hide methods.
        setMenuItemEnabled(settingsButton, false)
    }

    override fun disableDonateButton() {
        setMenuItemEnabled(donateButton, false)
    }

    override fun disableProtectButton() {
        setMenuItemEnabled(protectButton, false)
    }

    override fun disableDeleteButton() {
        setMenuItemEnabled(deleteButton, false)
    }

    override fun disablePlayButton() {
        setMenuItemEnabled(playButton, false)
    }

    /**
     * The v1 filter page receives the current filter enum; the v2 categorized page below takes no
     * arguments.
     */
    override fun showFilterPage() {
        startNewFragment(SavedClipsFiltersFragment.newInstance(videoClipFilterEnum), true)
    }

    override fun showV2FilterPage() {
        startNewFragment(SavedClipsCategorizedFiltersFragment.newInstance(), true)
    }

    override fun showDeleteDialog(numClipsSelected: Int, deletingProtectedClips: Boolean) {
        // The protected-clip message wins over any count. Otherwise exactly 1 selects the singular
        // message and every other count, including 0, uses the multiple message with the number
        // filled in. Dialog id 1 is matched by onDialogFinished to trigger the delete.
        val message = if (deletingProtectedClips) {
            getString(R.string.saved_video_clip_dialog_delete_protected_message)
        } else if (numClipsSelected == 1) {
            getString(R.string.saved_video_clip_dialog_delete_message)
        } else {
            getString(R.string.saved_video_clip_dialog_delete_multiple_message, numClipsSelected)
        }

        super.showFragmentDialog(
            DialogFactory.buildDeleteDialog(
                this,
                R.string.saved_video_clip_dialog_delete_title,
                message,
                1,
            ),
        )
    }

    override fun showDeleteGalleryItemDialog(numClipsSelected: Int, deletingProtectedClips: Boolean) {
        // The gallery variant lets the plural resource pick singular or plural wording, with the
        // count passed as the format argument. It uses the same dialog id 1 and protected-clip
        // message as showDeleteDialog.
        val message = if (!deletingProtectedClips) {
            val messagePattern = resources.getQuantityString(R.plurals.gallery_dialog_delete_message, numClipsSelected, numClipsSelected)
            messagePattern
        } else {
            getString(R.string.saved_video_clip_dialog_delete_protected_message)
        }

        super.showFragmentDialog(
            DialogFactory.buildDeleteDialog(
                this,
                R.string.gallery_dialog_delete_title,
                message,
                1,
            ),
        )
    }

    override fun setSavedClipsAdapter(savedClipList: List<BaseItemPresentable>, scrollToFirstItem: Boolean) {
        // submitList diffs asynchronously. The scroll to the top is done in the commit callback so
        // it happens after the new list is applied, and it is skipped for an empty list.
        savedClipsAdapter.submitList(savedClipList) {
            if (scrollToFirstItem && savedClipList.isNotEmpty()) {
                viewBinding.recyclerView.scrollToPosition(0)
            }
        }
    }

    override fun startNestSavedClipPlaybackView(nestClip: SavedClip) {
        // Both playback entry points build the playback fragment and hand it to
        // startExoPlayerFragment; the Nest variant passes a single clip, the other a list of clip
        // ids.
        val fragment = SavedClipExoPlaybackFragment.newInstance(nestClip, true, "Feature Screen")
        startExoPlayerFragment(fragment)
    }

    override fun startSavedVideoSettingsView() {
        // The redesigned settings screen is used when its permission checker passes; otherwise the
        // old settings fragment is opened.
        val fragment = if (hasSufficientPermissions(VideoSettingsRedesignPermissionChecker())) {
            VideoSettingsFragment.newInstance()
        } else {
            VideoSettingsOldFragment.newInstance()
        }
        startNewFragment(fragment, true)
    }

    override fun startSavedClipPlaybackView(selectedClipIdsArray: ArrayList<String>) {
        val fragment = SavedClipExoPlaybackFragment.newInstance(selectedClipIdsArray, true, "Feature Screen")
        startExoPlayerFragment(fragment)
    }

    private fun startExoPlayerFragment(fragment: SavedClipExoPlaybackFragment) {
        // Starts the fragment only when newInstance gave it an arguments bundle; otherwise nothing
        // happens. This screen's title resource is written into those arguments, and this fragment
        // is registered as the download listener, so onSavedClipVideoDownload is called back here.
        val fragmentArguments = fragment.arguments
        if (fragmentArguments != null) {
            fragmentArguments.putInt("MENU_TITLE_RESOURCE", menuTitleResource)
            fragment.savedClipsDownloadListener = this
            startNewFragment(fragment, true)
        }
    }

    override fun invalidateOptionsMenu() {
        alarmActivity.invalidateOptionsMenu()
    }

    override fun refreshClipHistory() {
        this.doRefresh()
    }

    override fun showClipsWereProtected() {
        super.showSnackbar(R.string.saved_video_clip_toast_protected)
    }

    override fun showClipsWereUnprotected() {
        super.showSnackbar(R.string.saved_video_clip_toast_unprotected)
    }

    override fun showClipsWereDeletedToast(numberOfClips: Int) {
        val message = resources.getQuantityString(R.plurals.saved_video_clip_toast_deleted, numberOfClips, numberOfClips)

        super.showSnackbar(message)
    }

    override fun showGalleryItemsWereDeletedToast(numberOfClips: Int) {
        val message = resources.getQuantityString(R.plurals.gallery_item_toast_deleted, numberOfClips, numberOfClips)

        super.showSnackbar(message)
    }

    override fun showClipsWereDonated() {
        super.showSnackbar(R.string.donate_toast_message)
    }

    override fun showProgressBar() {
        // The progress bar, the message texts and the list container take turns being visible.
        // This method and the two below each switch to one of them inside runOnUiThread.
        runOnUiThread {
            viewBinding.videoSavedClipsMessageTitle.visibility = View.GONE
            viewBinding.videoSavedClipsMessageDescription.visibility = View.GONE
            viewBinding.swipeRefreshLayout.visibility = View.GONE
            viewBinding.videoSavedClipsProgressBar.visibility = View.VISIBLE
        }
    }

    override fun showSavedClipsMessage(textTitle: Int?, textDescription: Int, showRetryButton: Boolean) {
        runOnUiThread {
            viewBinding.videoSavedClipsProgressBar.visibility = View.GONE
            viewBinding.swipeRefreshLayout.visibility = View.GONE
            // A null title hides the title view and clears its text, so a title from an earlier
            // message does not show up again later.
            textTitle?.let {
                viewBinding.videoSavedClipsMessageTitle.visibility = View.VISIBLE
                viewBinding.videoSavedClipsMessageTitle.setText(it)
            } ?: run {
                viewBinding.videoSavedClipsMessageTitle.visibility = View.GONE
                viewBinding.videoSavedClipsMessageTitle.text = ""
            }
            // The retry button is shown only when this method asks for it; exitAiSearchMode hides
            // it again.
            viewBinding.videoSavedClipsRetryButton.isVisible = showRetryButton
            viewBinding.videoSavedClipsMessageDescription.visibility = View.VISIBLE
            viewBinding.videoSavedClipsMessageDescription.setText(textDescription)
        }
    }

    override fun showClipItemsContainer() {
        runOnUiThread {
            viewBinding.videoSavedClipsProgressBar.visibility = View.GONE
            viewBinding.videoSavedClipsMessageDescription.visibility = View.GONE

            viewBinding.swipeRefreshLayout.visibility = View.VISIBLE
        }
    }

    override fun showProgressIndicator() {
        // The labelled super is needed because the call sits inside a Runnable, where a bare super
        // would not refer to this fragment's superclass.
        runOnUiThread(Runnable { super@SavedClipsVideoFragmentMvp.showProgressIndicator(true) })
    }

    override fun dismissProgressIndicator() {
        runOnUiThread {
            // Brings the list container back, clears the swipe-refresh spinner, then hides the
            // base progress indicator, all on the UI thread.
            viewBinding.swipeRefreshLayout.visibility = View.VISIBLE

            clearRefreshing()

            super.hideProgressIndicator()
        }
    }

    override fun setSwipeRefreshEnabled(enabled: Boolean) {
        // Called from the menu modes and from the AI search Compose content, so whichever of them
        // runs last decides whether pull-to-refresh works.
        viewBinding.swipeRefreshLayout.isEnabled = enabled
    }

    override fun onDialogFinished(messageWhat: Int, choice: Int, extras: Intent) {
        // Results are dispatched by dialog id. Ids 1 to 4 match the ones passed by the delete
        // dialogs, the donation dialog, the welcome dialog and the storage-permission dialog in
        // this class; 10023 and 10024 come from requestMicrophonePermission. Where a branch checks
        // choice, only choice 1 acts.
        when (messageWhat) {
            // delete saved clips / gallery items
            1 -> {
                if (choice == 1) {
                    presenter?.deleteDialogDeleteButtonClicked(selectedCustomerId)
                }
            }

            // clip donation
            2 -> {
                // The donation result is always forwarded, whatever the choice. A missing rating
                // falls back to NONE, and missing comments fall back to an empty string.
                val args = extras.getBundleExtra("extra_args")
                val ratingChoice = BundleUtils.getSerializable(args, "CLIP_QUALITY_FEEDBACK", ClipQualityFeedbackEnum.NONE)
                val comments = BundleUtils.getString(args, "CLIP_QUALITY_COMMENTS", "")
                presenter?.handleDonateDialogFinished(choice, ratingChoice, comments)
            }

            // donation clips welcome
            3 -> {
                presenter?.welcomeDialogDismissed()
            }

            // storage permission denied
            4 -> {
                if (choice == 1) {
                    presenter?.onPermissionPositiveClicked()
                }
            }

            // microphone permission, go to settings
            10023 -> {
                if (choice == 1) {
                    activity?.let { activity ->
                        activity.startActivity(createOpenSettingsIntent(activity))
                    }
                }
            }

            // microphone permission rationale
            10024 -> {
                if (choice == 1) {
                    requestMicrophonePermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Removes the banner measuring listener. If the banner had not been measured yet,
        // threshold keeps its current value until onViewCreated registers the listener again.
        removeFilterLayoutOnGlobalLayoutListener()
    }

    override fun showSnackBarMessage(snackMessage: Int) {
        this.showSnackbar(snackMessage)
    }

    override fun showDownloadSuccessSnackBar(contentUri: Uri) {
        DownloadSavedClipHelper.showDownloadSuccessSnackBar(alarmActivity, contentUri)
    }

    override fun showDownloadRetrySnackBar() {
        // The retry action runs the storage permission request again, which leads back into the
        // presenter's download flow through onRequestPermissionsResult.
        this.showActionableSnackbar(R.string.saved_video_clip_download_failed, com.lorvirio.alarmmobile.common.dashboardcard.R.string.retry) {
            requestPermissionForDownload()
        }
    }

    private fun requestPermissionForDownload() {
        // Request code 1004 is matched in onRequestPermissionsResult, which tells the presenter
        // whether storage permission was granted or denied.
        requestPermission(1004, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun hasStoriesPermission(): Boolean {
        return hasSufficientPermissions(StoriesPermissionsChecker())
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            1004 -> {
                if (this.isPermissionGranted(permissions, grantResults, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    presenter?.onDownloadPermissionGranted()
                } else {
                    presenter?.onDownloadPermissionDenied()
                }
            }
        }
    }

    override fun showPermissionDeniedDialog() {
        // Uses dialog id 4, which onDialogFinished maps to onPermissionPositiveClicked when choice
        // is 1.
        val dialog = DialogFactory.buildGoToPermissionSettingsDialogFragment(this, 4, R.string.saved_video_clip_need_storage_permission)
        showFragmentDialog(dialog)
    }

    override fun launchApplicationSettings() {
        startActivity(createOpenSettingsIntent(alarmApplication.context))
    }

    override fun onSavedClipVideoDownload(nestMediaId: Long) {
        // Called by the playback fragment. The clip id is stored in the presenter before the
        // permission request, so it is already there when onRequestPermissionsResult reports the
        // grant or denial.
        presenter?.setCurrentlySavedClipId(nestMediaId)
        requestPermissionForDownload()
    }

    override fun onNestedActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For request code 777 the presenter is notified for every result code. A cancelled result
        // first stores GOOGLE_SIGN_IN_REFUSED as true in the fragment results.
        if (requestCode == 777) {
            if (resultCode == Activity.RESULT_CANCELED) {
                val fragmentResults = Bundle()
                fragmentResults.putBoolean("GOOGLE_SIGN_IN_REFUSED", true)
                setFragmentResults(fragmentResults)
            }
            presenter?.onGoogleSignInResult()
        }
    }

    override fun startGoogleSignInActivity(clientId: String) {
        GoogleSignInManager.startGoogleSignInActivity(alarmActivity, clientId)
    }

    override fun showGoogleSignInToastError(googleSignInAlert: Int) {
        this.showSnackbar(googleSignInAlert)
    }

    override fun launchSnapshotView(snapshotItem: Snapshot) {
        val fragment = SnapshotFragment.newInstance(snapshotItem)
        startNewFragment(fragment, true)
    }

    override fun launchSnapshotViewWithId(pictureId: Long) {
        val fragment = SnapshotFragment.newInstance(pictureId)
        startNewFragment(fragment, true)
    }

    override fun setMenuForNoSelection(doorBellTab: Boolean, alarmType: Boolean) {
        // No-selection mode: the filter item follows doorBellTab, and settings is shown but
        // disabled when alarmType is false. All selection actions and the cancel button are
        // hidden, and pull-to-refresh is turned back on.
        showFilterButtonWithCheck(doorBellTab)

        showSettingsButton()

        if (!alarmType) {
            disableSettingsButton()
        }

        hideProtectButton()
        hideUnprotectButton()
        hideDeleteButton()
        hidePlayButton()
        hideCancelButton()
        setSwipeRefreshEnabled(true)
        hideDonateButton()
    }

    override fun setMenuForSingleSnapshotSelection(isAnAlarmClip: Boolean) {
        // Single-snapshot selection: filter and settings are hidden and play is shown. Protect and
        // donate are disabled rather than hidden, and donate is hidden as well when the item is
        // not an alarm clip. Delete and cancel are shown, and pull-to-refresh is turned off while
        // selecting.
        hideFilterButton()

        hideSettingsButton()
        if (!isAnAlarmClip) {
            hideDonateButton()
        }

        showPlayButton()
        disableProtectButton()
        hideUnprotectButton()

        disableDonateButton()
        showDeleteButton()

        showCancelButton()
        setSwipeRefreshEnabled(false)
    }

    override fun setMenuForOnlySnapshotsSelection(isAnAlarmClip: Boolean) {
        // Same as the single-snapshot mode, except that play is disabled instead of shown.
        hideFilterButton()

        hideSettingsButton()
        if (!isAnAlarmClip) {
            hideDonateButton()
        }

        disablePlayButton()
        disableProtectButton()
        hideUnprotectButton()

        disableDonateButton()
        showDeleteButton()

        showCancelButton()
        setSwipeRefreshEnabled(false)
    }

    override fun exitAiSearchMode() {
        // Puts the list back and hides the message title, description, retry button and AI sort
        // button left over from search results or errors.
        viewBinding.swipeRefreshLayout.visibility = View.VISIBLE
        viewBinding.videoSavedClipsMessageTitle.visibility = View.GONE
        viewBinding.videoSavedClipsMessageDescription.visibility = View.GONE
        viewBinding.videoSavedClipsRetryButton.visibility = View.GONE
        hideAiSearchSortButton()
    }

    private fun removeFilterLayoutOnGlobalLayoutListener() {
        viewBinding.filteredResults.viewTreeObserver.removeOnGlobalLayoutListener(filterResultsLayoutListener)
    }

    private fun requestMicrophonePermission() {
        // Returns early when the fragment is detached or the permission is already granted. The
        // settings dialog (10023) is checked first, then the rationale dialog (10024); only when
        // neither applies is the system permission prompt launched directly.
        val activity = activity ?: return
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            return
        }
        when {
            MicrophonePermissionRequestHelper.shouldShowSettingsDialog(activity) -> {
                MicrophonePermissionDialogFactory
                    .buildMicrophonePermissionGoToSettingsDialog(activity, this, 10023)
                    .show(childFragmentManager, "MICROPHONE_PERMISSION_DIALOG")
            }
            MicrophonePermissionRequestHelper.canPromptUserAgain(activity) -> {
                MicrophonePermissionDialogFactory
                    .buildMicrophonePermissionRationaleDialog(activity, this, 10024)
                    .show(childFragmentManager, "MICROPHONE_PERMISSION_DIALOG")
            }
            else -> {
                requestMicrophonePermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            }
        }
    }

    override fun startListening() {
        // The first call creates the lazy recognizer and the lazy intent.
        speechRecognizer.startListening(recognizerIntent)
    }

    override fun stopListening() {
        speechRecognizer.stopListening()
    }

    override fun handleBackButton(): Boolean {
        // The presenter decides based on whether the soft keyboard is visible. False is returned
        // when there is no presenter or it is not a SavedClipsVideoPresenter.
        return (presenter as? SavedClipsVideoPresenter)?.handleBackButton(viewBinding.root.isKeyboardVisible())
            ?: false
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
        // collapses. With height 168, offset 0 gives -168, and offset -56 gives -112.
        appBarOffset = -appBarLayout.height - verticalOffset
        updateAiSearchButtonTranslationY()
    }

    override fun updateAiSearchBubblePosition(scrollOffset: Float) {
        this.scrollOffset = scrollOffset
        updateAiSearchButtonTranslationY()
    }

    private fun updateAiSearchButtonTranslationY() {
        // Guards against animation frames or offset callbacks that arrive after the view is gone.
        if (isAdded && view != null) {
            viewBinding.savedClipsAiSearchBubbleContainer.translationY = (appBarOffset + scrollOffset)
        }
    }

    override fun showBroadsightAiSearchError() {
        // Shows the AI search error with a retry button and animates the bubble back to offset 0.
        showSavedClipsMessage(
            R.string.saved_clips_ai_search_error_title,
            R.string.saved_clips_ai_search_error_description,
            showRetryButton = true,
        )
        animateAiSearchBubblePosition(0f)
    }

    override fun showAiSearchSortButton(sortingOption: SavedClipAiSearchResultSortingOption) {
        viewBinding.savedClipsAiSearchSortButton.visibility = View.VISIBLE
        viewBinding.savedClipsAiSearchSortButton.setText(sortingOption.buttonText)
    }

    override fun hideAiSearchSortButton() {
        viewBinding.savedClipsAiSearchSortButton.visibility = View.GONE
    }

    override fun showAiSearchSortDropdown(selectedSortingOption: SavedClipAiSearchResultSortingOption) {
        // Builds a single-choice popup with the two sorting options in group 0 and checks the
        // current one. An unknown id returns false. After telling the presenter, the button text
        // is updated right away instead of waiting for the presenter.
        val popUpMenu = PopupMenu(requireContext(), viewBinding.savedClipsAiSearchSortButton)
        popUpMenu.menu.add(0, SavedClipAiSearchResultSortingOption.BY_RELEVANCE.id, 0, SavedClipAiSearchResultSortingOption.BY_RELEVANCE.dropDownItemText)
        popUpMenu.menu.add(0, SavedClipAiSearchResultSortingOption.BY_TIME.id, 1, SavedClipAiSearchResultSortingOption.BY_TIME.dropDownItemText)
        popUpMenu.menu.setGroupCheckable(0, true, true)
        popUpMenu.menu.findItem(selectedSortingOption.id).isChecked = true
        popUpMenu.setOnMenuItemClickListener { item ->
            val selectedOption = SavedClipAiSearchResultSortingOption.fromId(item.itemId) ?: return@setOnMenuItemClickListener false
            presenter?.onSortOptionSelected(selectedOption)
            viewBinding.savedClipsAiSearchSortButton.setText(selectedOption.buttonText)
            true
        }
        popUpMenu.show()
    }

    override fun showAiSearchInfo() {
        startNewFragment(
            EmberWebViewFragment.newInstance(
                WebViewItemEnum.EMBER_VIDEO_SETTINGS_AI_FEATURES_INTRO,
                R.string.ai_video_event_search_page_title,
                false,
                "",
                true,
                false,
                null,
            ),
            true,
        )
    }

    override fun setFilterButtonIcon(isActive: Boolean) {
        // Swaps the filter glyph, then invalidates the options menu so the toolbar redraws with
        // the new icon.
        filterButton?.setIcon(if (isActive) GlyphConstants.FILTER_ACTIVE else GlyphConstants.FILTER)
        invalidateOptionsMenu()
    }

    override fun canRefresh(): Boolean {
        return true
    }

    override fun autoPerformSearch(searchText: String) {
        // no-op
    }

    @Composable
    private fun AiSearchDialog(state: AiSearchPresenterState, placeholder: String) {
        // Copies the presenter state fields into the dialog's UI state. Each callback is wrapped
        // in remember so recompositions reuse the same lambda instances.
        val aiSearchDialogUiState = AiSearchDialogUiState(
            messages = state.messages,
            processingMessage = state.processingMessage,
            inputState = state.text,
            placeholder = placeholder,
            isListening = state.isListening,
            isInputEnabled = state.isInputEnabled,
        )
        val onLearnMore = remember {
            {
                (presenter as? SavedClipsVideoPresenter)?.onAiSearchLearnMoreClick()
                Unit
            }
        }
        val onTextChanged = remember {
            { text: String ->
                (presenter as? SavedClipsVideoPresenter)?.onAiSearchDialogTextChanged(text)
                Unit
            }
        }
        // Keyed on state so the remembered lambda reads the current text; a null text sends
        // nothing.
        val onSend = remember(state) {
            {
                state.text?.let { text ->
                    (presenter as? SavedClipsVideoPresenter)?.onAiSearchSendClick(text, false, null)
                }
                Unit
            }
        }
        val onSendText = remember {
            { text: String ->
                (presenter as? SavedClipsVideoPresenter)?.onAiSearchSendClick(text, false, null)
                Unit
            }
        }
        val onMicrophone = remember {
            {
                // Permission is checked at tap time, so a grant made in between starts voice input
                // directly without asking again.
                if (MicrophonePermissionRequestHelper.userHasGrantedMicrophonePermission(requireContext())) {
                    (presenter as? SavedClipsVideoPresenter)?.onAiSearchMicrophoneClick()
                } else {
                    requestMicrophonePermission()
                }
                Unit
            }
        }
        val onDismiss = remember {
            {
                (presenter as? SavedClipsVideoPresenter)?.onAiSearchDialogDismissed()
                Unit
            }
        }
        AiSearchDialog(
            state = aiSearchDialogUiState,
            onLearnMore = onLearnMore,
            onTextChanged = onTextChanged,
            onSend = onSend,
            onSendText = onSendText,
            onMicrophone = onMicrophone,
            onDismiss = onDismiss,
        )
    }

    override fun showAiDisclaimer() {
        hideKeyboard()
        val actionSheetFactory = AiDisclaimerActionSheetFactory(alarmApplication)
        val presenter = AiDisclaimerActionSheetPresenter(alarmApplication)
        val dialog = actionSheetFactory.getActionSheetDialog(presenter)
        showFragmentDialog(dialog)
    }

    override fun initAiSearchButton(threshold: Float) {
        (presenter as? SavedClipsVideoPresenter)?.state?.let { state ->
            with(viewBinding.savedClipsAiSearchBubbleContainer) {
                if (visibility == View.GONE) {
                    visibility = View.VISIBLE
                }
                setContentAndTheme {
                    val uiState by state.collectAsStateWithLifecycle()
                    val placeholder = getString(R.string.broadsight_search_video_clips_placeholder)
                    when (uiState.aiSearchType) {
                        // Bubble mode turns pull-to-refresh on and shows the active query, if any,
                        // or the placeholder samples. Dialog mode turns pull-to-refresh off while
                        // the dialog is showing.
                        AiSearchType.BUBBLE -> {
                            setSwipeRefreshEnabled(true)
                            val query = uiState.activeUserQuery?.getString()
                            val onBubbleClick = remember {
                                {
                                    (presenter as? SavedClipsVideoPresenter)?.onAiSearchBubbleClick()
                                    Unit
                                }
                            }
                            val onClear = remember {
                                {
                                    (presenter as? SavedClipsVideoPresenter)?.onAiSearchBubbleClearClicked()
                                    Unit
                                }
                            }
                            AiSearchBubble(
                                sampleTexts = placeholder,
                                onBubbleClick = onBubbleClick,
                                onClear = onClear,
                                query = query,
                            )
                        }
                        AiSearchType.DIALOG -> {
                            setSwipeRefreshEnabled(false)
                            AiSearchDialog(uiState, placeholder)
                        }
                    }
                }
            }
            // Reading the property here builds the scroll and layout listener, since the presenter
            // is known to exist at this point. The same instance is registered for both events and
            // removed again in onDestroyView.
            if (aiSearchBubbleRecyclerViewListener != null) { // when presenter is set
                viewBinding.recyclerView.addOnScrollListener(aiSearchBubbleRecyclerViewListener!!)
                viewBinding.recyclerView.addOnLayoutChangeListener(aiSearchBubbleRecyclerViewListener)
            }
            // Places the bubble at the given starting offset right away, without animation.
            updateAiSearchBubblePosition(threshold)
        }
    }

    companion object {
        private const val KEY_VIDEO_FILTER_ENUM = "video_filter_enum"
        private const val KEY_CAMERA_MAC_ADDRESS = "camera_mac_address"

        /** [cameraMacAddress]: the recordings of that camera only. */
        @JvmOverloads
        fun newInstance(videoFilterEnum: Int, showBackArrow: Boolean, cameraMacAddress: String? = null): SavedClipsVideoFragmentMvp {
            // The filter int, the optional camera MAC and the back-arrow flag go into the
            // arguments, which the getters and createPresenter read later.
            val fragmentInstance = SavedClipsVideoFragmentMvp()
            val args = Bundle()
            args.putInt(KEY_VIDEO_FILTER_ENUM, videoFilterEnum)
            args.putString(KEY_CAMERA_MAC_ADDRESS, cameraMacAddress)
            args.putBoolean("EXTRA_SHOW_BACK_ARROW", showBackArrow)
            fragmentInstance.arguments = args

            // Runs after the arguments are set, because getPresenterKey reads the filter and the
            // MAC from them.
            fragmentInstance.removePresenterFromCacheIfPresent()

            return fragmentInstance
        }

        fun getTitle(context: Context, hasClipQualityRatingEnabled: Boolean): String {
            // The gallery title is used when clip quality rating is enabled; otherwise the
            // saved-video title is used.
            return context.getString(if (hasClipQualityRatingEnabled) R.string.video_gallery else R.string.video_saved)
        }
    }
}
