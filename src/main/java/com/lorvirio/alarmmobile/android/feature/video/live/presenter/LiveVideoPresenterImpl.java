/*
 * Runs the live video for one camera tile. It picks a player for the selected camera (WebRTC,
 * OESP, RTSP or MJPEG) in startVideoStream and asks the view to create a matching video view; the
 * view's surface callbacks (onWebRTCSurfaceCreated, oespSurfaceCreated, rtspSurfaceCreated,
 * mjpegSurfaceCreated) then start playback. Stream, preloader and push-to-talk callbacks feed the
 * updateUi* methods, which post their view work to mUiThreadHandler. mLastCameraSelected is the
 * camera almost every helper reads, so onBindViewHolder or startVideoStream must set it before
 * most other calls. registerActiveStream persists the running player into a StreamHandoffHelper
 * and reinitIfHandingOffStream takes it back on the next screen, and WebRTC failures add the
 * camera to mWebRTCCamerasOnRtspFallback so later starts choose another protocol.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.presenter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.Surface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.issues.model.DashboardIssuesResponse;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.FullDuplexActionEnum;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamQualityRetrievalEnum;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.UpstreamAudioErrorTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.common.model.DeviceTroubleStatus;
import com.lorvirio.alarmmobile.android.feature.video.common.util.TroubleConditionOverlayUtils;
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoDeviceTroubleConditionResource;
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManagerHolder;
import com.lorvirio.alarmmobile.android.feature.video.databases.OneTimeDialogConditions;
import com.lorvirio.alarmmobile.android.feature.video.doorbell.TwoWayAudioAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.live.actionsheet.TroubleItemActionSheetItem;
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.model.SystemActionsState;
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.util.SystemActionsHelper;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.MultipleLiveVideoView;
import com.lorvirio.alarmmobile.android.feature.video.live.light.CameraLightUiState;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel;
import com.lorvirio.alarmmobile.android.feature.video.live.model.FullDuplexStreamListener;
import com.lorvirio.alarmmobile.android.feature.video.live.model.MjpegStream;
import com.lorvirio.alarmmobile.android.feature.video.live.model.MjpegStreamListener;
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistedStream;
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentMjpegStreamPlayer;
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer;
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentWebRTCStreamPlayer;
import com.lorvirio.alarmmobile.android.feature.video.live.model.RestartLayoutState;
import com.lorvirio.alarmmobile.android.feature.video.live.model.StreamHandoffHelper;
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.permission.CanViewMobileVideoTabUpgradePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.CameraPrivacyModeViewControls;
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.PrivacyModeButtonUiState;
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.PrivacyModeOverlayUiState;
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.model.CameraPrivacyModeInfo;
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.model.CameraPrivacyModeStateEnum;
import com.lorvirio.alarmmobile.android.feature.video.live.privacymode.webservice.response.SetCameraPrivacyModeStateResponse;
import com.lorvirio.alarmmobile.android.feature.video.live.siren.SirenUiState;
import com.lorvirio.alarmmobile.android.feature.video.live.siren.model.CameraSirenStatus;
import com.lorvirio.alarmmobile.android.feature.video.live.util.DetermineVideoLocation;
import com.lorvirio.alarmmobile.android.feature.video.live.util.ForcedDelayStreamAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.live.util.FrameRequester;
import com.lorvirio.alarmmobile.android.feature.video.live.util.LocalMjpegStreamLogger;
import com.lorvirio.alarmmobile.android.feature.video.live.util.StreamAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoAnalyticsFeature;
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoFullscreenAction;
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoGoToRecordingsAction;
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoGoToRecordingsNoStreamingPermissionEvent;
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoPrivacyModeAction;
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoSeasonalAction;
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoSettingsAction;
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoSirenActivateAction;
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoSirenDeactivateAction;
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoStateOfChargeAction;
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoStreamStartedEvent;
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoStreamStoppedEvent;
import com.lorvirio.alarmmobile.android.feature.video.live.util.WebRTCSocketWrapperImpl;
import com.lorvirio.alarmmobile.android.feature.video.live.view.OpenEyeStreamPttButtonState;
import com.lorvirio.alarmmobile.android.feature.video.live.webservice.response.GetOpenEyeStreamPropertiesResponse;
import com.lorvirio.alarmmobile.android.feature.video.manager.IGoogleSignInManager;
import com.lorvirio.alarmmobile.android.feature.video.sdm.DeviceTrait;
import com.lorvirio.alarmmobile.android.feature.video.stats.manager.StreamLogManager;
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.CameraStreamingStateDependencyProvider;
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.StatsDependencyProvider;
import com.lorvirio.alarmmobile.android.feature.video.stats.util.MobileStreamLogHelper;
import com.lorvirio.alarmmobile.android.feature.video.webservice.request.EndFullDuplexRequest;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.CellConnectorInformation;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetLiveVideoStreamResponse;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.VideoStreamEndpoint;
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.WebRTCStreamEndpoint;
import com.lorvirio.alarmmobile.android.fragment.CameraPreviewOptimization;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.DirectStreamRequester;
import com.lorvirio.alarmmobile.android.util.FloatTriplet;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.util.VideoUtils;
import com.lorvirio.alarmmobile.android.util.collection.AdcMutableTuple;
import com.lorvirio.alarmmobile.android.videostreamer.GStreamerError;
import com.lorvirio.alarmmobile.android.videostreamer.Identifier;
import com.lorvirio.alarmmobile.android.videostreamer.MainThreadHandler;
import com.lorvirio.alarmmobile.android.videostreamer.PushToTalkListener;
import com.lorvirio.alarmmobile.android.videostreamer.RtspStreamProperties;
import com.lorvirio.alarmmobile.android.videostreamer.Stream;
import com.lorvirio.alarmmobile.android.videostreamer.StreamAdapter;
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum;
import com.lorvirio.alarmmobile.android.videostreamer.StreamListener;
import com.lorvirio.alarmmobile.android.videostreamer.StreamProxy;
import com.lorvirio.alarmmobile.android.videostreamer.StreamProxyVpnForcedDelay;
import com.lorvirio.alarmmobile.android.videostreamer.StreamProxyVpnForcedDelay2wa;
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource;
import com.lorvirio.alarmmobile.android.videostreamer.openeye.OpenEyeStreamProperties;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer.ADCPeerConnectionClientImpl;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer.NestPeerConnectionClientImpl;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.ADCWebRTCStreamPreloader;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.PreloadingState;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.VideoStreamPreloaderCache;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.VideoStreamPreloaderCacheImpl;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.WebRTCPreloaderListener;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.WebRTCPreloadingSupport;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.MessageHandler;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerClientImpl;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerParameters;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.ADCWebRTCStream;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.ADCWebRTCStreamParameters;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.ADCWebRTCStreamSource;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCAudioParameters;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCResolutionParameters;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStream;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStreamFactory;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStreamListener;
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStreamParameters;
import com.lorvirio.alarmmobile.android.view.AspectRatioViewDelegate;
import com.lorvirio.alarmmobile.android.webservice.listener.UrlBuilderImpl;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.logging.AlarmLogger;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.util.Debouncer;
import com.lorvirio.alarmmobile.util.thread.MVPHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.webrtc.EglBase;
import org.webrtc.SessionDescription;
import org.webrtc.VideoSink;

/**
 * LiveVideoPresenter implementation, housing the logic shared between cameras and doorbells.
 */
public class LiveVideoPresenterImpl implements LiveVideoPresenter, MjpegStreamListener, StreamListener, StreamAdapter, PushToTalkListener, MainThreadHandler, WebRTCStreamListener, CameraStreamingStateDependencyProvider, WebRTCPreloaderListener {

    /**
     * Camera models, matched exactly against CameraListItem.getModel(). For these,
     * onStreamStabilityChanged shows no slow-connection popup, and getProtocolType reports SRTP
     * whatever protocol the camera declares. Set.of makes the set immutable.
     */
    public static final Set<String> skybellModels = Set.of("ADC-VDB105", "ADC-VDB105x", "ADC-VDB107",
            "ADC-VDB107x", "SKYBELL-HD", "SKYBELLHD");

    /**
     * Set only by updateStateOfChargeButton. It is true when the cached trouble status for the
     * selected device has a resource other than NONE. It is always read together with
     * hasStateOfChargePermission() to decide whether STATE_OF_CHARGE is shown or hidden.
     */
    protected boolean shouldShowStateOfChargeButton;

    /**
     * Overlay controls that can be shown on top of the live video.
     */
    public enum VideoOverlayButton {
        /**
         * These constants only identify buttons in the lists passed to
         * LiveVideoView.showCameraOverlayControls and hideCameraOverlayControls. The
         * get*OverlayControls methods below decide which of them appear in each state.
         */
        PRESETS,
        RECORD_NOW,
        PRESETS_RECORD_CONTAINER,
        SEASONAL,
        SEASONAL_CONTAINER,
        GRID_VIEW,
        RECORDED,
        STATE_OF_CHARGE,
        FULLSCREEN,
        SIREN,
        LIGHT,
        BOTTOM_CONTAINER,
        MUTE,
        /**
         * SYSTEM_ACTIONS is added to the hide list only while not streaming (see
         * getAllOverlayControlsForHiding), so a streaming view keeps the system actions it already
         * shows.
         */
        SYSTEM_ACTIONS,
        SETTINGS,
        /**
         * The two SDK sample app link buttons are offered only when
         * Utils.isSdkSampleAppLinkButtonEnabled() is true. Which one appears depends on whether
         * the camera currently streams WebRTC or RTSP.
         */
        SDK_SAMPLE_APP_LINK_WEBRTC,
        SDK_SAMPLE_APP_LINK_RTSP,
        PRIVACY_MODE
    }

    /**
     * Almost every permission check, server request and navigation goes through this listener. The
     * constructor already calls it, so it must be non-null when the presenter is built.
     */
    protected final LiveVideoPresenterListener mLiveVideoPresenterListener;    // Allows interaction with the fragment
    protected AlarmApplication mAlarmApplication;
    private final IGoogleSignInManager mGoogleSignInManager;

    /**
     * Most view updates from stream callbacks are posted through this handler. The posted
     * runnables read mLastCameraSelected and getView() when they run, not when they are posted.
     */
    protected MVPHandler mUiThreadHandler;

    /**
     * Null until attachView or onBindViewHolder runs, and reset by detachView and onDestroy.
     * Nearly every UI path checks getView() for null and returns quietly when it is.
     */
    private LiveVideoView mLiveVideoView;

    /**
     * The streaming and connecting flags are shared between stream callbacks and posted UI
     * runnables. AtomicBoolean makes the latest set value visible to a read from any thread. The
     * updateUi* runnables set both flags together, e.g. connecting true with streaming false.
     */
    private final AtomicBoolean mIsVideoStreamerStreaming;
    private final AtomicBoolean mIsVideoStreamerConnecting;
    protected boolean mShouldPlaySoundByDefault;
    /**
     * The first element means show the loading progress bar and the second means show the restart
     * button. computeRestartLayoutState maps (true, any) to Loading, (false, true) to NotStarted
     * and (false, false) to Hidden. It starts as (false, true), or as (true, false) when the
     * listener auto-starts streams on swipe.
     */
    private final AdcMutableTuple<Boolean, Boolean> mShowProgressBarAndRestartButton;

    /**
     * The last x offset, y offset and scale from onSynchronizedScaleOrPositionChanged, sent with
     * an enhance request. These values are updated only while the camera is not already in
     * enhanced mode.
     */
    private final FloatTriplet mEnhancedModeParams;

    /**
     * Schedules hiding of the overlay controls: debounce() schedules it for a camera and cancel()
     * drops the pending hide. Callers skip debounce() when TalkBack is enabled, so controls stay
     * on screen for accessibility users.
     */
    private final Debouncer<CameraMemberModel> mControlVisibilityTimer;

    /**
     * Mic state of a full-duplex talk session. fullDuplexButtonClicked toggles it,
     * showTwoWayAudioUiIfSupported copies it from the player's mic after a handoff, and
     * resetFullDuplexState clears it.
     */
    private boolean mIsFullDuplexOn;
    /**
     * Set by setCameraLightShouldTurnOffWithLiveViewEnd. When it is true and the camera supports a
     * light, onStreamStop sends a request to turn the light off.
     */
    private boolean mShouldTurnSpotlightOffWhenLiveViewEnds;
    /**
     * True while two fingers are on the screen, as reported by onScaleChanged; isZooming() exposes
     * it.
     */
    private boolean mIsVideoZooming;
    /**
     * True during a page swipe. While it is set, updateCameraControlsVisibility shows no overlay
     * buttons and hides the mute controls of speaker cameras.
     */
    private boolean mIsVideoSwiping;
    /**
     * Makes sure the camera controls are shown once per stream. The first WebRTC frame, the first
     * stream progress tick or a connect with delayed controls sets it, whichever comes first.
     * updateUiStreamEnded and onWebRTCSurfaceCreated clear it for the next stream.
     */
    private boolean mHasShownCameraUi;

    /**
     * One player per transport, each reused across streams through init and stop. resetStream
     * stops all four, because a player other than the current one may still be running after a
     * protocol change.
     */
    private final PersistentStreamPlayer mRtspStream;
    private final PersistentMjpegStreamPlayer mMjpegStream;
    private final PersistentWebRTCStreamPlayer mWebRTCStream;
    private final PersistentStreamPlayer mOespStream;
    /**
     * Starts as the constructor's currentStream and is reassigned only by startVideoStream.
     * speakerButtonClicked, fullDuplexButtonClicked, registerActiveStream and others act on it, so
     * they rely on startVideoStream having picked the right player.
     */
    protected PersistentStreamPlayer mCurrentStream;

    /**
     * Analytics for mic presses. Its location label is fixed at construction: "Two Way Audio" when
     * the listener is fullscreen, otherwise "Dashboard".
     */
    private final TwoWayAudioAnalyticsLogger mTwoWayAudioLogger;
    /**
     * The camera this presenter serves, set by onBindViewHolder and startVideoStream. Many helpers
     * dereference it without a null check, so they throw NullPointerException if called before
     * either has run.
     */
    protected CameraMemberModel mLastCameraSelected;
    /**
     * Cached hasRecordingDevice() result, refreshed in onBindViewHolder and
     * updateCameraControlsVisibility. It decides whether RECORDED is shown with the non-streaming
     * controls or added to the hide list.
     */
    protected boolean supportsRecorded;
    /**
     * Recomputed each time the two-way audio UI is enabled. When true, MUTE and BOTTOM_CONTAINER
     * join the streaming controls and are hidden again whenever the tile is not streaming or is
     * swiping.
     */
    private boolean mHasSpeaker;
    /**
     * Hold-to-talk state for OESP cameras. A press moves Released to PushedWaiting, the back
     * channel becoming ready moves PushedWaiting to Pushed, and a release before that moves it to
     * PushedWaitingReleased. Every path ends back at Released.
     */
    OpenEyeStreamPttButtonState oespOpenEyeStreamPttButtonState = OpenEyeStreamPttButtonState.OesReleased.INSTANCE;

    /**
     * One-entry cache holding a MAC address and its thumbnail URL for
     * getLiveFrameThumbnailUrlFromCacheOrCreate. A lookup for a camera with a different MAC
     * replaces both values.
     */
    private final AdcMutableTuple<String, String> mMacThumbnailUrlPair = new AdcMutableTuple<>("", "");
    /**
     * Coalesces rapid speaker taps: setSpeakerEnabled runs with the requested value after the 100
     * ms delay given to this Debouncer.
     */
    private final Debouncer<Boolean> mSpeakerButtonDebouncer;
    /**
     * Hides the upstream-audio-unavailable popup. Its listener calls showPopupMessage(camera,
     * false) after the 3000 ms delay given to this Debouncer.
     */
    private final Debouncer<CameraMemberModel> mPopupMessageDebouncer;

    /**
     * Lets startVideoStream launch the sign-in activity at most once until something clears the
     * flag. playVideoButtonClicked and onGoogleSignInActivityFailure clear it, so the user can be
     * prompted again.
     */
    private final AtomicBoolean wasGoogleSignInAlreadyShown = new AtomicBoolean(false);

    // WebRTC cameras that have fallen back to RTSP streaming.
    private HashSet<Identifier<?>> mWebRTCCamerasOnRtspFallback = new HashSet<>();
    /**
     * Consumed by resetCameraStreamingStateDependencyProviderState, which passes it to
     * initializeStreamLogManager and then clears it. It is set to true just before an RTSP retry
     * after a WebRTC failure, so the next log manager is flagged as a fallback.
     */
    private boolean mShouldInitializeNextLogManagerAsWebRTCFallback; // Toggled for next stream, to determine which processor type to use
    /**
     * Begins as the dummy manager from the constructor. initializeStreamLogManager replaces it
     * only when stats recording is permitted, and reinitIfHandingOffStream swaps in a handed-off
     * manager that can be null; that is why every use checks for null.
     */
    protected StreamLogManager mStreamLogManager;
    /**
     * Reported through getUsed2WA and cleared each time a new log manager is opened.
     */
    private boolean mUsed2WA;    // This is to flag if a user used 2wa only in the lifetime of a stream
    /**
     * The last aspect ratio reported by the stream or carried over with a handed-off stream; null
     * until one of those happens.
     */
    protected Float mAspectRatio = null;
    /**
     * Supplies log managers, the listener they report to, and the StreamHandoffHelper shared
     * between screens.
     */
    protected StatsDependencyProvider mStatsDependencyProvider;

    // Parameters of the last WebRTC and RTSP streams, used by the SDK sample app links
    private WebRTCAudioParameters mWebrtcAudioParameters = null;
    /**
     * Saved together with mWebrtcAudioParameters only when a WebRTC stream starts from a server
     * endpoint. The sample-app WebRTC link does nothing while either of them is null.
     */
    private SignalingServerParameters mSignalingServerParameters = null;
    /**
     * Set by initAndPlayRtspStream for whichever RTSP variant it builds, and read by the
     * sample-app RTSP link.
     */
    protected RtspStreamProperties mRtspStreamProperties = null;

    // Nest related
    private String mNestMediaSessionId;

    // System Actions
    private SystemActionsState mSystemActionsState;

    /**
     * Posted 3000 ms after the system actions reach TriggerComplete, and returns them to Idle. It
     * does nothing if the camera, the state or the view is gone by then; stopVideoPage nulls the
     * state, so a stop in between wins.
     */
    private final Runnable mResetSystemActionState = new Runnable() {
        @Override
        public void run() {
            LiveVideoView view = getView();
            if (mLastCameraSelected == null || mSystemActionsState == null || view == null) {
                return;
            }

            // The Idle state carries whether a long press is allowed, and that value is recomputed
            // at reset time.
            mSystemActionsState = new SystemActionsState.Idle(
                    getSystemActionsHelper().canLongPressSystemActionsButton(mLastCameraSelected));
            view.showSystemActions(mSystemActionsState);
        }
    };

    /**
     * Default constructor.
     *
     * @param liveVideoPresenterListener interaction portal with the fragment
     * @param application                main application
     * @param controlVisibilityTimer     debouncer for the control visibility
     * @param currentStream              the active stream
     * @param uiThreadHandler            a MVP (model-view-presenter) handler object to just simplify some other operations
     * @param statsDependencyProvider    a stats dependency manager
     */
    public LiveVideoPresenterImpl(LiveVideoPresenterListener liveVideoPresenterListener,
                                  AlarmApplication application,
                                  IGoogleSignInManager googleSignInManager,
                                  boolean shouldPlaySoundByDefault,
                                  Debouncer<CameraMemberModel> controlVisibilityTimer,
                                  PersistentStreamPlayer currentStream,
                                  MVPHandler uiThreadHandler,
                                  StatsDependencyProvider statsDependencyProvider) {
        // Delegates with fresh RTSP, WebRTC and OESP players, so only currentStream comes from the
        // caller. Until startVideoStream runs, mCurrentStream is therefore none of the four
        // players.
        this(liveVideoPresenterListener,
                application,
                googleSignInManager,
                shouldPlaySoundByDefault,
                controlVisibilityTimer,
                new PersistentStreamPlayer(),
                new PersistentWebRTCStreamPlayer(),
                new PersistentStreamPlayer(),
                currentStream,
                uiThreadHandler,
                statsDependencyProvider);
    }

    /**
     * Constructor with OESP
     *
     * @param liveVideoPresenterListener interaction portal with the fragment
     * @param application                main application
     * @param controlVisibilityTimer     debouncer for the control visibility
     * @param rtspStream                 a player for rtsp streams
     * @param mWebRTCStream              a player for webrtc streams
     * @param mOespStream                a player for oesp streams
     * @param currentStream              the active stream
     * @param uiThreadHandler            a MVP (model-view-presenter) handler object to just simplify some other operations
     * @param statsDependencyProvider    a stats dependency manager
     */
    public LiveVideoPresenterImpl(LiveVideoPresenterListener liveVideoPresenterListener,
                                  AlarmApplication application,
                                  IGoogleSignInManager googleSignInManager,
                                  boolean shouldPlaySoundByDefault,
                                  Debouncer<CameraMemberModel> controlVisibilityTimer,
                                  PersistentStreamPlayer rtspStream,
                                  PersistentWebRTCStreamPlayer mWebRTCStream,
                                  PersistentStreamPlayer mOespStream,
                                  PersistentStreamPlayer currentStream,
                                  MVPHandler uiThreadHandler,
                                  StatsDependencyProvider statsDependencyProvider) {
        mAlarmApplication = application;
        mGoogleSignInManager = googleSignInManager;
        mUiThreadHandler = uiThreadHandler;
        // The listener must be assigned before the two-way audio logger and the auto-start check
        // below, because both call it.
        mLiveVideoPresenterListener = liveVideoPresenterListener;
        mIsVideoStreamerStreaming = new AtomicBoolean(false);
        mIsVideoStreamerConnecting = new AtomicBoolean(false);
        mShouldPlaySoundByDefault = shouldPlaySoundByDefault;
        mShowProgressBarAndRestartButton = new AdcMutableTuple<>(false, true);

        mEnhancedModeParams = new FloatTriplet();

        mControlVisibilityTimer = controlVisibilityTimer;

        mRtspStream = rtspStream;
        // The MJPEG player is always created here, unlike the injected RTSP, WebRTC and OESP
        // players.
        mMjpegStream = new PersistentMjpegStreamPlayer();
        this.mWebRTCStream = mWebRTCStream;
        this.mOespStream = mOespStream;
        mCurrentStream = currentStream;

        mTwoWayAudioLogger = new TwoWayAudioAnalyticsLogger("Video", mLiveVideoPresenterListener.isFullscreen() ? "Two Way Audio" : "Dashboard");
        // When swiping auto-starts streams, the tile begins in the loading state: progress bar on,
        // restart button off.
        if (mLiveVideoPresenterListener.shouldAutoStartWhenSwiping()) {
            mShowProgressBarAndRestartButton.setFirstAndSecond(true, false);
        }

        mSpeakerButtonDebouncer = new Debouncer<>(mUiThreadHandler, new Debouncer.DebouncerListener<Boolean>() {
            @Override
            public void onDebounced(Boolean value) {
                setSpeakerEnabled(value);
            }

            @Override
            public void onDebounceValueScheduled(Boolean value) {
                //Do nothing
            }
        }, 100L);

        mPopupMessageDebouncer = new Debouncer<>(mUiThreadHandler, new Debouncer.DebouncerListener<CameraMemberModel>() {
            @Override
            public void onDebounced(CameraMemberModel value) {
                LiveVideoView view = getView();
                if (view == null) {
                    return;
                }
                view.showPopupMessage(value, false);
            }

            @Override
            public void onDebounceValueScheduled(CameraMemberModel value) {
                //Do nothing
            }
        }, 3000L);

        mStatsDependencyProvider = statsDependencyProvider;
        // Starting with a dummy log manager gives stream callbacks something to update before
        // initializeStreamLogManager runs.
        mStreamLogManager = mStatsDependencyProvider.provideDummyStreamLogManager();
        // Marks the fullscreen activity result as OK up front. onStreamFailedToConnect later
        // switches it to cancelled.
        mLiveVideoPresenterListener.setFullscreenActivityResultOk();
    }

    @Override
    public boolean isHandlingCamera(CameraMemberModel cameraMemberModel) {
        // Returns true only when a camera is selected and the given camera belongs to the selected
        // camera's group. Without a selection it returns false before building the group, which
        // would throw.
        return (mLastCameraSelected != null) && (cameraMemberModel != null)
                && this.getSelectedCameraGroup().contains(cameraMemberModel);
    }

    @Override
    public LiveVideoPresenterListener getLiveVideoPresenterListener() {
        return mLiveVideoPresenterListener;
    }

    @Override
    public AlarmApplication getAlarmApplication() {
        return mAlarmApplication;
    }

    /**
     * Call when the user tries to stream a camera.
     *
     * @param surfaceView    the view for streaming
     * @param reloadingViews a list of reloading views
     * @param attempting     whether the streaming is being attempted
     */
    @Override
    public void hasAttemptedToStream(LiveVideoView surfaceView, List<LiveVideoView> reloadingViews, boolean attempting) {

        // The loading state is shown only for a fresh attempt. It is skipped when a loading state
        // is already recorded, and for views listed in reloadingViews, which keep their current
        // layout.
        if (attempting && !mShowProgressBarAndRestartButton.getFirst()) {
            if (!reloadingViews.contains(surfaceView)) {
                surfaceView.setRestartLayoutState(mLastCameraSelected, RestartLayoutState.Loading.INSTANCE);
                surfaceView.hideCameraOverlayControls(getAllOverlayControlsForHiding());
            }
        }

        // Dereferences mLastCameraSelected, so a camera must already be bound.
        surfaceView.updateCameraNameOverlay(mLiveVideoPresenterListener.shouldDisplayCameraNameOverlay(),
                mLastCameraSelected.getCameraDescription());

        // Records the attempt as (progress bar, restart button) = (attempting, !attempting), which
        // computeRestartLayoutState reads later.
        mShowProgressBarAndRestartButton.setFirstAndSecond(attempting, !attempting);

    }

    /**
     * Tell the model to detach the surface view, which will stop the video page.
     *
     * @param liveVideoView the live video view to detach the surface from
     */
    @Override
    public void detachSurfaceView(LiveVideoView liveVideoView) {
        stopVideoPage(liveVideoView);
    }

    /**
     * Tell the fragment to pause the surface views for streaming and make it so that they release their resources.
     */
    @Override
    public void onPause() {
        // With no view attached nothing is reset or stopped, and the full-duplex state is left as
        // it is.
        LiveVideoView view = getView();
        if (view == null) {
            return;
        }

        // Reset the full duplex state if the user navigates away from the screen
        resetFullDuplexState();

        // stop stream
        stopVideoPage(view);
    }

    @Override
    public void onViewDetachedFromWindow() {
        // Unlike onPause, this path does not reset the full-duplex state before stopping.
        LiveVideoView view = getView();
        if (view != null) {
            stopVideoPage(view);
        }
    }

    /**
     * This stops the video stream for one camera and sets all the states of that camera to be as they would be
     * had the camera not started streaming.
     *
     * @param view the view that is showing the video
     */
    private void stopVideoPage(LiveVideoView view) {
        // stop stream

        view.stopVideoPage(mLastCameraSelected);

        // resetStream stops every player, not just the current one, and posts its own ended-UI
        // update ahead of the one below.
        resetStream();

        // default visibility toggle
        updateUiStreamEnded(false);

        // A null state makes updateSystemActionsState build the system actions again from scratch
        // on the next connect.
        mSystemActionsState = null;
    }

    /**
     * Configures string for "no streaming permissions" scenario
     *
     * @param surfaceView for live video
     */
    @Override
    public void showNoStreamingPermissionsText(LiveVideoView surfaceView) {
        surfaceView.showNoStreamingPermissionsText(mLastCameraSelected);
    }

    @Override
    public void showRetryButton(LiveVideoView surfaceView) {
        // surfaceView is not used; the retry state comes from mLastCameraSelected through
        // updateUiStreamEndedNoLoadingIcon.
        updateUiStreamEndedNoLoadingIcon();
    }

    @Override
    public void onDestroy() {
        // The view is cleared first, so the UI runnables that resetStream posts find no view and
        // return early.
        mLiveVideoView = null;
        resetStream();
    }

    protected boolean isSingleViewMode() {
        return mLiveVideoPresenterListener.isSingleViewMode();
    }

    private boolean isCameraNotNullAndSingleViewMode() {
        return (getSelectedCamera() != null && isSingleViewMode());
    }

    private boolean isCameraNotNull() {
        return (getSelectedCamera() != null);
    }

    /**
     * The supports* helpers read capabilities from the selected camera and return false when no
     * camera is selected, instead of throwing.
     */
    private boolean supportsTwoWayAudio() {
        return isCameraNotNull() && getSelectedCamera().supportsTwoWayAudio();
    }

    private boolean supportsFullDuplex() {
        return isCameraNotNull() && getSelectedCamera().supportsFullDuplex();
    }

    private boolean supportsUpstreamAudio() {
        return isCameraNotNull() && getSelectedCamera().supportsUpstreamAudio();
    }

    private boolean supportsDownstreamAudio() {
        return isCameraNotNull() && getSelectedCamera().supportsDownStreamAudio();
    }

    private boolean isNestCamera() {
        return mLastCameraSelected != null && mLastCameraSelected.isNestCamera();
    }

    /**
     * Also false once the camera is in mWebRTCCamerasOnRtspFallback. This is what sends later
     * startVideoStream calls for that camera to the OESP, RTSP or MJPEG branches.
     */
    private boolean supportsWebRTC() {
        return mLastCameraSelected != null && mLastCameraSelected.supportsWebRTC()
                && !mWebRTCCamerasOnRtspFallback.contains(mLastCameraSelected.toIdentifier());
    }

    private boolean shouldUseOESP() {
        return mLastCameraSelected != null && mLastCameraSelected.shouldUseOESP();
    }

    private boolean shouldDisplayTimestamp() {
        return mLastCameraSelected != null && mLastCameraSelected.shouldDisplayTimestamp();
    }

    /**
     * Record Now is offered only in single view mode, and never in the peek-in screen.
     */
    private boolean supportsRecordNow() {
        return isCameraNotNullAndSingleViewMode() && getSelectedCamera().getSupportsRecordNow() && !mLiveVideoPresenterListener.isPeekInTag();
    }

    private boolean supportsPanTilt() {
        return isCameraNotNullAndSingleViewMode() && getSelectedCamera().getSupportsPanTilt();
    }

    /**
     * Needs the camera capability, the read permission, and a screen other than peek-in.
     * supportsPrivacyModeWrite adds the write permission on top of these.
     */
    private boolean supportsPrivacyMode() {
        return isCameraNotNull() && !mLiveVideoPresenterListener.isPeekInTag() && getSelectedCamera().supportsPrivacyMode()
                && mLiveVideoPresenterListener.hasCameraPrivacyModeReadPermission();
    }

    private boolean supportsPrivacyModeWrite() {
        return supportsPrivacyMode() && mLiveVideoPresenterListener.hasCameraPrivacyModeWritePermission();
    }

    /**
     * Gets whether the user has State Of Charge permissions.
     *
     * @return true if the user has the permission
     */
    protected boolean hasStateOfChargePermission() {
        return mLiveVideoPresenterListener.hasStateOfChargePermission();
    }


    private boolean hasRecordingDevice() {
        return isCameraNotNullAndSingleViewMode() && getSelectedCamera().hasRecordingDevice() && !mLiveVideoPresenterListener.isPeekInTag();
    }

    private boolean hasCameraSirenPermission() {
        return mLiveVideoPresenterListener.hasCameraSirenPermission();
    }

    private boolean supportsEnhancedMode() {
        return (getSelectedCamera() != null) && isSingleViewMode() && getSelectedCamera().supportsEnhancedMode();
    }

    /**
     * The camera light button is offered only in fullscreen single view.
     */
    private boolean supportsCameraLight() {
        return isCameraNotNullAndSingleViewMode()
                && mLiveVideoPresenterListener.isFullscreen()
                && getSelectedCamera().supportsCameraLight();
    }

    /**
     * Starts video streaming
     *
     * @param cameraMemberModel          the camera
     * @param surface                    the stream source to hand off to the player, can be null
     * @param isUsedForAudioButtonPress  false to request the microphone permission first when two-way audio is supported
     */
    protected void startVideoStream(CameraMemberModel cameraMemberModel, StreamSource surface, boolean isUsedForAudioButtonPress) {
        LiveVideoView view = getView();
        if (view == null) {
            return;
        }

        // The permission and cell-data checks run before mLastCameraSelected is updated, so a
        // refused camera never becomes the selection.
        if (!hasStreamingPermission()) {
            view.showNoStreamingPermissionsText(cameraMemberModel);
            return;
        }

        CellConnectorInformation cellConnectorInformation = cameraMemberModel.getCellConnectorInformation();
        if (cellConnectorInformation != null && cellConnectorInformation.getHasReachedCellDataLimit()) {
            view.showCellDataLimitHasBeenReached(cameraMemberModel, cellConnectorInformation.getCellDataLimitReachedErrorMessage());
            return;
        }

        mLastCameraSelected = cameraMemberModel;

        // The branch order sets the priority: sign-in gate, then WebRTC (unless on fallback),
        // OESP, RTSP, and MJPEG last. For example, a camera supporting WebRTC and RTSP that is in
        // the fallback set takes the RTSP branch.
        if (getSelectedCamera().isNestCamera() && !mGoogleSignInManager.isSignedIntoGoogleAccount()) {
            // The Nest camera requires consent through the Google Sign in activity.
            if (!wasGoogleSignInAlreadyShown.get()) {
                wasGoogleSignInAlreadyShown.set(true);
                mLiveVideoPresenterListener.startGoogleSignInActivity(getSelectedCamera());
            }
            return;
        } else if (supportsWebRTC()) {
            // A WebRTC video stream
            VideoStreamPreloaderCacheImpl videoStreamPreloaderCache = VideoStreamPreloaderCacheImpl.INSTANCE;
            // Records the camera's MAC address in the preloader cache as recently streamed.
            videoStreamPreloaderCache.cacheRecentlyStreamedMacAddress(mLastCameraSelected.getMacAddress());
            // A non-null surface is an existing stream source, as passed by
            // reinitIfHandingOffStream. init gives it to the chosen player before the view is
            // recreated.
            if (surface != null) {
                mWebRTCStream.init(surface);
            }
            mCurrentStream = mWebRTCStream;
            // When the mic permission is requested, this returns before createVideoView, so no
            // surface is created yet. microphonePermissionAllowed later restarts with
            // isUsedForAudioButtonPress true, which skips this request.
            if (requestMicrophonePermissionIfSupported(isUsedForAudioButtonPress)) {
                return;
            }
        } else if (shouldUseOESP()) {
            if (surface != null) {
                mOespStream.init(surface);
            }
            mCurrentStream = mOespStream;
        } else if (cameraMemberModel.supportsRtspStreaming()) {

            if (surface != null)
                mRtspStream.init(surface);

            mCurrentStream = mRtspStream;

            if (requestMicrophonePermissionIfSupported(isUsedForAudioButtonPress)) {
                return;
            }
        } else if (cameraMemberModel.supportsMJpegStreaming()) {

            if (surface != null)
                mMjpegStream.init(surface);

            mCurrentStream = mMjpegStream;

        } else {
            // With no supported protocol, mCurrentStream keeps its previous player, but a video
            // view is still created below.
            BaseLogger.w("Attempted to start unknown stream type started");
        }

        // FIT_CENTER is used except for a doorbell shown in multi view in a grid of more than one
        // camera, which uses CENTER_CROP. For example, a doorbell as one of four tiles is cropped,
        // while the same doorbell in single view fits inside the view.
        AspectRatioViewDelegate.ScaleType scaleType;

        if (isSingleViewMode() || view.getNumberOfCamerasInGrid() <= 1 ||
                !getSelectedCamera().getCameraListItem().isDoorbellCamera()) {
            scaleType = AspectRatioViewDelegate.ScaleType.FIT_CENTER;
        } else {
            scaleType = AspectRatioViewDelegate.ScaleType.CENTER_CROP;
        }

        // createVideoView gets the effective protocol, so a WebRTC camera on fallback gets an RTSP
        // view.
        StreamProtocolEnum streamProtocol = getStreamProtocol();
        view.createVideoView(mLastCameraSelected, streamProtocol, supportsEnhancedMode());
        view.setScaleType(cameraMemberModel, scaleType);
    }

    /**
     * Returns the camera's declared protocol, but turns WEBRTC into RTSP when the camera also
     * supports RTSP and is in the fallback set. Every other protocol passes through unchanged.
     */
    private StreamProtocolEnum getStreamProtocol() {
        StreamProtocolEnum streamProtocol = mLastCameraSelected.getStreamProtocol();
        // If the camera is supposed to use WebRTC but has fallen back to RTSP stream
        if ((streamProtocol == StreamProtocolEnum.WEBRTC) &&
                (mLastCameraSelected.supportsRtspStreaming() &&
                        mWebRTCCamerasOnRtspFallback.contains(mLastCameraSelected.toIdentifier()))) {
            streamProtocol = StreamProtocolEnum.RTSP;
        }
        return streamProtocol;
    }

    /**
     * Returns true when it has started a mic permission request, which tells startVideoStream to
     * stop there. This happens only for calls with isUsedForAudioButtonPress false on two-way or
     * full-duplex cameras, and it clears the connecting flag because no stream starts yet.
     */
    private boolean requestMicrophonePermissionIfSupported(boolean isUsedForAudioButtonPress) {
        if (!isUsedForAudioButtonPress) {
            if (supportsTwoWayAudio() || supportsFullDuplex()) {
                setVideoStreamerConnecting(false);
                requestMicPermission();
                return true;
            }
        }
        return false;
    }

    /**
     * Closes the stats for the current stream and opens a fresh log manager, then stops the
     * current player and every other player, and finally posts the ended UI.
     */
    protected void resetStream() {

        if (mStreamLogManager != null) {
            mStreamLogManager.updateStreamStopped();
        }
        resetCameraStreamingStateDependencyProviderState();

        // mCurrentStream can still be the constructor-supplied player, which is none of the four
        // below, so it is stopped on its own.
        mCurrentStream.stop();

        // stopMjpegStream also clears the streaming and connecting flags at once, without posting.
        stopMjpegStream();

        mRtspStream.stop();

        mWebRTCStream.stop();

        mOespStream.stop();

        updateUiStreamEnded(false);
    }

    /**
     * A handed-off MJPEG stream that is still running is rebound to this presenter and reported
     * connected right away. Otherwise a new MJPEG source is built and played.
     */
    private void startMJpegStream() {
        BaseLogger.d("startMjpegStream");

        if (mMjpegStream.isStreamingDuringHandoff()) {

            BaseLogger.pd("mjpeg stream handoff succeeded " + mLastCameraSelected);

            mMjpegStream.setIsBeingHandedOff(false);
            mMjpegStream.bindListener(this);
            // onStateConnected logs the start and posts the stream type, then
            // updateUiStreamConnected posts the connected UI with delayed controls.
            onStateConnected(mMjpegStream.getConnectionType());
            updateUiStreamConnected(null, true);
            return;
        }

        BaseLogger.pd("initializing mjpeg stream " + mLastCameraSelected);

        // The customer id comes from the application's current selection when the source is
        // created.
        MjpegStream newVideoMjpegStream = createVideoStreamer(mAlarmApplication.getSelectedCustomerId(), mLastCameraSelected);
        mMjpegStream.init(newVideoMjpegStream);
        mMjpegStream.play();
    }

    /**
     * With direct streaming permission it builds a DirectStreamRequester, which gets the session's
     * video resolutions; otherwise it builds a FrameRequester. Both report back to this presenter
     * as their listener.
     */
    private MjpegStream createVideoStreamer(int selectedCustomerId, CameraMemberModel selectedCamera) {
        //Check the permissions before creating the videoStreamer
        if (hasDirectStreamingPermissions()) {
            String videoResolutions = mAlarmApplication.getSessionInfoAdapter().getVideoResolutions();
            return new DirectStreamRequester(mAlarmApplication, mUiThreadHandler, this, new LocalMjpegStreamLogger(), selectedCustomerId, selectedCamera, videoResolutions);
        } else {
            return new FrameRequester(mAlarmApplication, mUiThreadHandler, this, selectedCamera, selectedCustomerId);
        }
    }

    @Override
    public void retryClicked(CameraMemberModel cameraMemberModel, int currentPage, boolean useSound) {
        // A retry is handled exactly like pressing play, including the privacy-mode check and the
        // sign-in flag reset.
        playVideoButtonClicked(cameraMemberModel, currentPage, useSound);
    }

    @Override
    public BlockingQueue<Bitmap> getVideoFrameStream(CameraMemberModel cameraMemberModel) {
        // Always returns the MJPEG player's frame queue; the camera argument is not consulted.
        return mMjpegStream.getVideoFrameStream();
    }

    @Override
    public boolean isLivePlayerTouchEventRelevant(CameraMemberModel cameraMemberModel) {
        // Touch events matter only for pan/tilt cameras that also support centering, and only
        // while streaming.
        return cameraSupportsPantTiltAndCenter() && isVideoStreamerStreaming();
    }

    private boolean cameraSupportsPantTiltAndCenter() {
        return mLastCameraSelected != null && supportsPanTilt() && mLastCameraSelected.getSupportsCenterCamera();
    }

    @Override
    public void playVideoButtonClicked(CameraMemberModel cameraMemberModel, int currentPage, boolean useSound) {
        // Nothing starts while privacy mode is on for the selected camera.
        if (isPrivacyModeActive()) {
            return;
        }
        // Clearing the flag lets startVideoStream show the sign-in prompt again on this press.
        wasGoogleSignInAlreadyShown.set(false);
        playVideoButtonClicked(currentPage, useSound);
    }

    /**
     * Start sequence for mLastCameraSelected: marks the stats as user-initiated, notifies the
     * listener, then starts with isUsedForAudioButtonPress true so no mic prompt interrupts.
     * restartStream calls it with page -1 and sound off.
     */
    public void playVideoButtonClicked(final int currentPage, final boolean useSound) {
        if (isPrivacyModeActive()) {
            return;
        }
        // The user-initiated mark is logged even if the view or camera check below then returns
        // early.
        if (mStreamLogManager != null) {
            mStreamLogManager.updateStreamUserInitiatedStream();
        }
        BaseLogger.d("[WebRTC] playVideoButtonClicked");
        LiveVideoView surfaceView = getView();
        if (surfaceView == null) {
            return;
        }

        if (mLastCameraSelected == null) {
            return;
        }

        mLiveVideoPresenterListener.playButtonClicked(mLastCameraSelected, currentPage, useSound);

        startVideoStream(mLastCameraSelected, null, true);

        // In multi view, TalkBack announces which camera started.
        if (!isSingleViewMode()) {
            getView().talkbackAnnounceCamera(mLastCameraSelected);
        }

    }

    @Override
    public void recordedButtonClicked() {

        // Without streaming permission an error is shown instead of opening recordings. Each
        // outcome logs its own analytics event.
        if (hasStreamingPermission()) {
            ADCAnalyticsUtils.logFeatureEvent(VideoAnalyticsFeature.INSTANCE, DetermineVideoLocation.INSTANCE.getAnalyticsLocation(), VideoGoToRecordingsAction.INSTANCE.getEventName());
            mLiveVideoPresenterListener.startVideoModalActivity(mLastCameraSelected.getDeviceId());
        } else {
            ADCAnalyticsUtils.logFeatureEvent(VideoAnalyticsFeature.INSTANCE, DetermineVideoLocation.INSTANCE.getAnalyticsLocation(), VideoGoToRecordingsNoStreamingPermissionEvent.INSTANCE.getEventName());
            mLiveVideoPresenterListener.showErrorMessage(R.string.streaming_insufficient_permissions);
        }

    }

    @Override
    public void stateOfChargeButtonClicked() {

        ADCAnalyticsUtils.logFeatureEvent(VideoAnalyticsFeature.INSTANCE, DetermineVideoLocation.INSTANCE.getAnalyticsLocation(), VideoStateOfChargeAction.INSTANCE.getEventName());

        // Looks up the selected device's trouble item in the cached issues response, using an
        // empty list when none is cached. The action sheet opens only if a matching item is found.
        DashboardIssuesResponse dashboardIssuesResponse = getAlarmApplication().getCachedResponse(DashboardIssuesResponse.class);
        List troubleItems = dashboardIssuesResponse != null ? dashboardIssuesResponse.getTroubleItems() : Collections.emptyList();

        int selectedDeviceId = mLastCameraSelected.getDeviceId();
        TroubleItemActionSheetItem sheetItem = TroubleConditionOverlayUtils.INSTANCE.getTroubleItemActionSheetItemForDevice(troubleItems, selectedDeviceId);
        if (sheetItem != null) {
            mLiveVideoPresenterListener.showTroubleItemActionSheet(sheetItem, selectedDeviceId);
        }
    }

    @Override
    public void onGoogleSignInActivitySuccess(CameraMemberModel cameraMemberModel) {
        // Returns when the listener autoplays video. Otherwise it starts the stream for
        // mLastCameraSelected; the argument is not used.
        if (mLiveVideoPresenterListener.shouldAutoplayVideo()) {
            return;
        }
        startVideoStream(mLastCameraSelected, null, true);
    }

    @Override
    public void onGoogleSignInActivityFailure(CameraMemberModel cameraMemberModel) {
        // Reset this to false, so that the user can keep trying to start the stream and get the Google Sign in prompt
        wasGoogleSignInAlreadyShown.set(false);
    }

    @Override
    public void onNestConnectivityStatusResponse(CameraMemberModel cameraMemberModel, DeviceTrait.ConnectivityStatusEnum connectivityStatus, boolean isNonVideoOptionEnabled) {
        // Anything other than ONLINE with the non-video option enabled counts as a failure. For
        // example, ONLINE with isNonVideoOptionEnabled false reaches
        // updateUiStreamFailure(ONLINE), which marks the camera not enabled, while OFFLINE marks
        // it unable to connect.
        if (connectivityStatus != DeviceTrait.ConnectivityStatusEnum.ONLINE || !isNonVideoOptionEnabled) {
            updateUiStreamFailure(connectivityStatus);
            return;
        }

        updateUiStreamEndedNoLoadingIcon();
    }

    @Override
    public void onGenerateWebRTCStreamResponse(CameraMemberModel cameraMemberModel, String sdpAnswer, String mediaSessionId) {
        // The session id is kept for later talk-back and stop requests, and the SDP answer is
        // handed to the WebRTC player to finish negotiation.
        mNestMediaSessionId = mediaSessionId;
        SessionDescription sdp = new SessionDescription(SessionDescription.Type.ANSWER, sdpAnswer);
        mWebRTCStream.setSDPAnswer(sdp);
    }

    @Override
    public void onExtendWebRTCStreamResponse(CameraMemberModel cameraMemberModel, String mediaSessionId) {
        // An extend response can carry a new session id; later requests use the latest one.
        mNestMediaSessionId = mediaSessionId;
    }

    @Override
    public void onNestErrorReceived(final CameraMemberModel cameraMemberModel, final int responseCode) {
        // Posted to the UI handler. A 403 gives the retry state. An error before streaming
        // triggers a connectivity check whose response, onNestConnectivityStatusResponse, chooses
        // the UI. An error during a running stream shows a toast and the retry state. The WebRTC
        // player is stopped in every case.
        post(() -> {

            if (mWebRTCStream == null) {
                return;
            }

            if (responseCode == 403) {
                // Forbidden
                updateUiStreamEndedNoLoadingIcon();
            } else if (!mWebRTCStream.isStreaming()) {
                // Failed to start the stream, check the camera connectivity.
                doNestConnectivityStatusRequest();
                mLastCameraSelected.setUnableToConnect(false);
            } else {
                // The running stream failed. Show the retry button.
                mLiveVideoPresenterListener.showRequestErrorToast();
                updateUiStreamEndedNoLoadingIcon();
            }

            mWebRTCStream.stop();
        });

    }

    @Override
    public void onNestNoConnection(final CameraMemberModel cameraMemberModel) {
        // Ends in the same retry state as a running-stream error, but without the toast, and stops
        // the WebRTC player.
        post(() -> {
            BaseLogger.d("onNestNoConnection");

            if (mWebRTCStream == null) {
                return;
            }

            updateUiStreamEndedNoLoadingIcon();

            mWebRTCStream.stop();
        });
    }

    @Override
    public void mjpegSurfaceCreated(CameraMemberModel cameraMemberModel) {
        BaseLogger.d("Presenter: mjpeg surface created");
        // Each surface callback starts or stops only its own transport. Creation starts the
        // matching player; destruction stops only that player and posts the ended UI.
        startMJpegStream();
    }

    @Override
    public void mjpegSurfaceDestroyed(CameraMemberModel cameraMemberModel) {
        BaseLogger.d("Presenter: mjpeg surface destroyed");
        stopMjpegStream();
        updateUiStreamEnded(false);
    }

    @Override
    public void rtspSurfaceCreated(CameraMemberModel cameraMemberModel) {
        BaseLogger.d("Presenter: rtsp surface created");
        playRtspStream();
    }

    @Override
    public void onWebRTCSurfaceDestroyed(CameraMemberModel cameraMemberModel) {
        BaseLogger.d("Presenter: webrtc surface destroyed");
        mWebRTCStream.stop();
        updateUiStreamEnded(false);
    }

    @Override
    public void onWebRTCSurfaceCreated(CameraMemberModel cameraMemberModel) {
        BaseLogger.d("[WebRTC] Presenter: webrtc surface created");
        // Cleared so the first rendered frame of this stream can show the controls.
        mHasShownCameraUi = false;
        playWebRTCStream();
    }

    @Override
    public void oespSurfaceCreated(CameraMemberModel cameraMemberModel) {
        initOespStream(cameraMemberModel);
    }

    @Override
    public void oespSurfaceDestroyed(CameraMemberModel cameraMemberModel) {
        mOespStream.stop();
        updateUiStreamEnded(false);
    }

    @Override
    public void onWebRTCSurfaceFirstFrameRendered(CameraMemberModel cameraMemberModel) {
        // Shows the controls once, on the first rendered frame. If the WebRTC player's speaker is
        // already enabled, they are not shown from here.
        if (!mHasShownCameraUi) {
            BaseLogger.d("[WebRTC] onWebRTCSurfaceFirstFrameRendered called for " + cameraMemberModel.toIdentifier());
            mHasShownCameraUi = true;
            if (!mWebRTCStream.isSpeakerEnabled()) {
                showCameraControlsUi(false);
            }
        }
    }

    /**
     * Order of attempts: resume a handed-off stream; for isNestCamera() cameras, build a stream
     * with no endpoint; use a cached preloader entry; otherwise ask the server for an endpoint,
     * whose response arrives in startStreamFromLiveVideoStreamResponse.
     */
    private void playWebRTCStream() {
        if (mWebRTCStream != null && mWebRTCStream.isStreamingDuringHandoff()) {
            handleWebRTCStreamHandoff();
            return;
        }

        if (getSelectedCamera().isNestCamera()) {
            // These cameras only begin the WebRTC stream after the Google sign in flow is completed
            initAndPlayWebRTCStream(null, -1, null);
            return;
        }

        final VideoStreamPreloaderCacheImpl videoStreamPreloaderCache = VideoStreamPreloaderCacheImpl.INSTANCE;
        // containsKey can be true while getWebRTCStreamPreloader returns null; the log treats that
        // as an expired entry and a fresh request is sent.
        if (videoStreamPreloaderCache.containsKey(getSelectedCamera().getMacAddress())) {
            final VideoStreamPreloaderCache.Entry<ADCWebRTCStreamPreloader> entry =
                    videoStreamPreloaderCache.getWebRTCStreamPreloader(getSelectedCamera().getMacAddress());

            if (entry != null) {
                initAndPlayWebRTCStreamFromPreloaderCache(entry);
            } else {
                BaseLogger.d(
                        String.format(
                                "[WebRTC] Preloaded entry expired for %s, Sending GetLiveVideoStreamRequest",
                                getSelectedCamera().toIdentifier()
                        )
                );
                sendGetLiveVideoStreamRequestIfConnectivityAvailable(LiveVideoDeviceEnum.WEB_RTC);
            }
        } else {
            sendGetLiveVideoStreamRequestIfConnectivityAvailable(LiveVideoDeviceEnum.WEB_RTC);
        }
    }

    private void sendGetLiveVideoStreamRequestIfConnectivityAvailable(LiveVideoDeviceEnum deviceEnum) {
        // When offline, no request is sent; an OFFLINE failure is posted, so the tile shows
        // unable-to-connect without a network round trip.
        if (mLiveVideoPresenterListener.hasConnectivity()) {
            BaseLogger.d("[WebRTC] Sending GetLiveVideoStreamRequest for " + getSelectedCamera().toIdentifier());
            mLiveVideoPresenterListener.sendGetLiveVideoStreamRequest(getSelectedCamera().getDeviceId(), deviceEnum);
        } else {
            mUiThreadHandler.post(() -> {
                BaseLogger.d(String.format("[WebRTC] Updating UI to offline for %s", getSelectedCamera().toIdentifier()));
                updateUiStreamFailure(DeviceTrait.ConnectivityStatusEnum.OFFLINE);
            });
        }
    }

    /**
     * Rebinds the surviving stream's listeners, main-thread handler and video sink to this
     * presenter and its view before resuming, so frames and callbacks reach the new screen.
     */
    private void handleWebRTCStreamHandoff() {
        mWebRTCStream.handOffStream(this, this, this);
        mWebRTCStream.setWebRTCStreamListener(this);
        mWebRTCStream.setMainThreadHandler(this);
        mWebRTCStream.setVideoSink(getWebRTCVideoSink());
        mWebRTCStream.resume();
        updateUiStreamConnected(mWebRTCStream.getStreamType() == null ? null : mWebRTCStream.getStreamType().getStr(), true);
    }

    /**
     * A null webRTCProperties selects the isNestCamera() path, where the SDP offer and answer go
     * through the listener. A non-null value builds a signaling-server client from the endpoint.
     * The null path passes -1 as maxLoadingTimeSeconds.
     */
    private void initAndPlayWebRTCStream(WebRTCStreamEndpoint webRTCProperties, int maxLoadingTimeSeconds, WebRTCResolutionParameters webRTCResolutionParameters) {

        BaseLogger.pd(String.format("initAndPlayWebRTCStream for Identifier: %s", getSelectedCamera().toIdentifier()));
        // The loading UI is posted before any failure check, so a null EglBase still replaces it
        // with the OFFLINE failure state.
        onStateConnecting();

        EglBase eglBase = getWebRTCSurfaceRenderer();
        if (eglBase == null) {
            BaseLogger.e("[WebRTC] EglBase is null in initAndPlayWebRTCStream");
            updateUiStreamFailure(DeviceTrait.ConnectivityStatusEnum.OFFLINE);
            return;
        }

        // The half-duplex delay is 0 on the null-endpoint path, as getHalfDuplexDelay returns.
        WebRTCAudioParameters audioParameters =
                new WebRTCAudioParameters(supportsDownstreamAudio(), supportsUpstreamAudio(),
                        supportsFullDuplex(), true, getHalfDuplexDelay(webRTCProperties));
        WebRTCStreamParameters streamParameters =
                new WebRTCStreamParameters(
                        this, this, this, getWebRTCVideoSink(),
                        eglBase, this, mAlarmApplication.getContext(),
                        audioParameters, getSelectedCamera().toIdentifier(),
                        maxLoadingTimeSeconds);

        // The peer connection clients get a Handler on the main looper.
        Handler handler = new Handler(Looper.getMainLooper());
        WebRTCStream webRTCStream;
        // Streams with an endpoint connect through the signaling server; without one a Nest stream is created
        if (webRTCProperties != null) {
            SignalingServerParameters signalingServerParams = createSignalingServerParams(webRTCProperties);
            SignalingServerClientImpl client =
                    new SignalingServerClientImpl(
                            getSelectedCamera().toIdentifier(),
                            new WebRTCSocketWrapperImpl(),
                            new MessageHandler(),
                            signalingServerParams);

            // These parameters are saved for the sample-app link only when an endpoint exists.
            mWebrtcAudioParameters = audioParameters;
            mSignalingServerParameters = signalingServerParams;

            // A null resolution argument is replaced by a default WebRTCResolutionParameters.
            if (webRTCResolutionParameters == null) {
                webRTCResolutionParameters = new WebRTCResolutionParameters();
            }

            ADCWebRTCStreamParameters adcWebRTCStreamParameters = new ADCWebRTCStreamParameters(webRTCResolutionParameters, streamParameters);
            webRTCStream =
                    WebRTCStreamFactory.INSTANCE.createADCWebRTCStream(
                            adcWebRTCStreamParameters,
                            new ADCPeerConnectionClientImpl(getSelectedCamera().toIdentifier(), handler),
                            client);
        } else {
            webRTCStream =
                    WebRTCStreamFactory.INSTANCE.createNestWebRTCStream(
                            streamParameters,
                            new NestPeerConnectionClientImpl(handler));
        }

        mWebRTCStream.init(webRTCStream);
        mWebRTCStream.play();
    }

    /**
     * Dispatches on the preloader's state. IN_PROGRESS waits for a callback, INTERRUPTED requests
     * a new endpoint or plays what it has, an Error entry or FAILED falls back to RTSP, and a
     * finished preload with media plays. A null preloader is an OFFLINE failure.
     */
    private void initAndPlayWebRTCStreamFromPreloaderCache(
            VideoStreamPreloaderCache.Entry<ADCWebRTCStreamPreloader> entry
    ) {
        BaseLogger.pd(String.format("%s initAndPlayWebRTCStreamFromPreloaderCache for Identifier: %s", "[WebRTC]", getSelectedCamera().toIdentifier()));
        onStateConnecting();

        EglBase eglBase = getWebRTCSurfaceRenderer();
        if (eglBase == null) {
            BaseLogger.e("[WebRTC] EglBase is null in initAndPlayWebRTCStream");
            updateUiStreamFailure(DeviceTrait.ConnectivityStatusEnum.OFFLINE);
            return;
        }

        ADCWebRTCStreamPreloader preloader = entry.getData();
        if (preloader != null) {
            if (preloader.getPreloadStatus() == PreloadingState.IN_PROGRESS) {
                handleInProgressWebRTCStreamPreloader(entry, preloader);
            } else if (preloader.getPreloadStatus() == PreloadingState.INTERRUPTED) {
                handleInterruptedWebRTCStreamPreloader(preloader);
            } else if (
                    entry instanceof VideoStreamPreloaderCache.Entry.Error ||
                            preloader.getPreloadStatus() == PreloadingState.FAILED
            ) {
                // The fallback is posted to the UI thread, as in onPreloadingFailed.
                mUiThreadHandler.post(() -> {
                    BaseLogger.d(String.format("[WebRTC] Starting fallback for failed preloader for %s", getSelectedCamera().toIdentifier()));
                    handleWebRTCStreamFailedToConnect();
                });
            } else if (preloader.isMediaStreamAvailable()) {
                BaseLogger.d(String.format("[WebRTC] Preloading concluded and isMediaStreamAvailable true for preloader for %s, attempting to start stream", getSelectedCamera().toIdentifier()));
                playWebRTCStreamFromPreloader(preloader);
            }
        } else {
            updateUiStreamFailure(DeviceTrait.ConnectivityStatusEnum.OFFLINE);
        }
    }

    /**
     * Registers this presenter as listener first, then reads the state again. A preload that has
     * already failed or produced media is therefore handled at once instead of waiting for a
     * callback.
     */
    private void handleInProgressWebRTCStreamPreloader(VideoStreamPreloaderCache.Entry<ADCWebRTCStreamPreloader> entry, ADCWebRTCStreamPreloader preloader) {
        BaseLogger.d(String.format("[WebRTC] Preloading still in progress for %s, waiting for callback", getSelectedCamera().toIdentifier()));
        preloader.setPreloadListener(this);
        if (
                entry instanceof VideoStreamPreloaderCache.Entry.Error ||
                        preloader.getPreloadStatus() == PreloadingState.FAILED
        ) {
            onPreloadingFailed(preloader);
        } else if (preloader.isMediaStreamAvailable()) {
            BaseLogger.d(String.format("[WebRTC] isMediaStreamAvailable true for preloader for %s, attempting to start stream", getSelectedCamera().toIdentifier()));
            playWebRTCStreamFromPreloader(preloader);
        }
    }

    private void handleInterruptedWebRTCStreamPreloader(@NonNull ADCWebRTCStreamPreloader preloader) {
        // With connectivity a fresh endpoint is requested. Offline, it tries to play whatever the
        // interrupted preloader holds.
        if (mLiveVideoPresenterListener.hasConnectivity()) {
            BaseLogger.d(String.format("[WebRTC] Preloading was interrupted for %s, sending new GetLiveVideoStreamRequest", getSelectedCamera().toIdentifier()));
            sendGetLiveVideoStreamRequestIfConnectivityAvailable(LiveVideoDeviceEnum.WEB_RTC);
        } else {
            BaseLogger.d(String.format("[WebRTC] Preloading was interrupted but no connectivity for %s", getSelectedCamera().toIdentifier()));
            playWebRTCStreamFromPreloader(preloader);
        }
    }

    @Override
    public void onMediaStreamAvailable(@NonNull ADCWebRTCStreamPreloader preloader) {
        BaseLogger.d(String.format("[WebRTC] Calling onMediaStreamAvailable for preloader %s", getSelectedCamera().toIdentifier()));
        // Clears the preloader's listener, then plays from it unless the screen is gone.
        preloader.setPreloadListener(null);

        if (getView() == null) {
            // The screen is no longer active; no further action is needed.
            BaseLogger.w("View was made null by the time the media stream was available. Returning.");
            return;
        }

        playWebRTCStreamFromPreloader(preloader);
    }

    @Override
    public void onPreloadingFailed(@NonNull ADCWebRTCStreamPreloader preloader) {
        BaseLogger.d(String.format("[WebRTC] Calling onPreloadingFailed for preloader %s", getSelectedCamera().toIdentifier()));
        preloader.setPreloadListener(null);
        // Caches an Error entry under the MAC, so later lookups take the Error branch, and adds
        // the camera to the RTSP fallback set. The fallback restart runs only while still
        // connecting, so a failure reported later starts nothing.
        VideoStreamPreloaderCacheImpl.INSTANCE.cacheWebRTCStreamPreloader(
                mLastCameraSelected.getMacAddress(),
                new VideoStreamPreloaderCache.Entry.Error<>(preloader)
        );
        mWebRTCCamerasOnRtspFallback.add(mLastCameraSelected.toIdentifier());
        // Only proceed with fallback if we are still connecting
        if (isVideoStreamerConnecting()) {
            mUiThreadHandler.post(() -> {
                BaseLogger.d(String.format("[WebRTC] Starting fallback for failed preloader for %s", getSelectedCamera().toIdentifier()));
                handleWebRTCStreamFailedToConnect();
            });
        }
    }

    /**
     * A preloader's stream is played once; after hasPlayedStream() is true, calls do nothing. The
     * parameters reuse the preloader's half-duplex delay and loading timeout.
     */
    private void playWebRTCStreamFromPreloader(@NonNull ADCWebRTCStreamPreloader preloader) {
        if (!preloader.hasPlayedStream()) {
            BaseLogger.d(String.format("[WebRTC] Calling playWebRTCStreamFromPreloader for preloader %s", getSelectedCamera().toIdentifier()));
            WebRTCStreamParameters streamParameters =
                    getWebRTCStreamParameters(
                            preloader.getHalfDuplexReenableAudioDelayMs(),
                            preloader.getMaxLoadingTimeSeconds());
            if (streamParameters != null) {
                mWebRTCStream.init(preloader.getStream(streamParameters));
                mWebRTCStream.play();
            } else {
                updateUiStreamFailure(DeviceTrait.ConnectivityStatusEnum.OFFLINE);
            }
        }
    }

    /**
     * Returns null when there is no view or no renderer; the caller treats null as an OFFLINE
     * failure.
     */
    private WebRTCStreamParameters getWebRTCStreamParameters(long halfDuplexReenableAudioDelayMs, int maxLoadingTimeSeconds) {
        final EglBase eglBase = getWebRTCSurfaceRenderer();
        if (eglBase == null) {
            BaseLogger.e("[WebRTC] EglBase is null in getWebRTCStreamParameters");
            return null;
        }

        WebRTCAudioParameters audioParameters =
                new WebRTCAudioParameters(
                        supportsDownstreamAudio(),
                        supportsUpstreamAudio(),
                        supportsFullDuplex(), true,
                        halfDuplexReenableAudioDelayMs);
        return new WebRTCStreamParameters(
                this, this, this, getWebRTCVideoSink(),
                eglBase, this, mAlarmApplication.getContext(),
                audioParameters, getSelectedCamera().toIdentifier(), maxLoadingTimeSeconds);
    }

    private SignalingServerParameters createSignalingServerParams(WebRTCStreamEndpoint stream) {
        // A null signaling URL becomes an empty string; the two tokens are passed as they are.
        return new SignalingServerParameters(
                stream.getSignalingServerUrl() != null ? stream.getSignalingServerUrl() : "",
                stream.getSignalingServerToken(),
                stream.getCameraAuthToken());
    }

    /**
     * A null endpoint gives 0 ms.
     */
    private Long getHalfDuplexDelay(WebRTCStreamEndpoint stream) {
        // Half-duplex delay is only applicable to non-Nest streams
        return stream != null ? stream.getHalfDuplexReenableAudioDelayMs() : 0L;
    }

    /**
     * Returns -1 for a null endpoint, the same value the null-endpoint path passes directly.
     */
    private int getMaxLoadingTimeSeconds(WebRTCStreamEndpoint stream) {
        return stream != null ? stream.getMaxLoadingTimeSeconds() : -1;
    }

    @Override
    public void rtspSurfaceDestroyed(CameraMemberModel cameraMemberModel) {
        BaseLogger.d("Presenter: rtsp surface destroyed");
        mRtspStream.stop();
        updateUiStreamEnded(false);
    }

    /**
     * This presenter expects no doorbell synchronous surfaces; these two callbacks only log a
     * warning.
     */
    @Override
    public void doorbellSynchronousSurfaceCreated(CameraMemberModel cameraMemberModel) {
        BaseLogger.w("Presenter: doorbellSynchronousSurfaceCreated called not on doorbell");
    }

    @Override
    public void doorbellSynchronousSurfaceDestroyed(CameraMemberModel cameraMemberModel) {
        BaseLogger.w("Presenter: doorbellSynchronousSurfaceDestroyed called not on doorbell");
    }

    private VideoSink getWebRTCVideoSink() {
        LiveVideoView view = getView();
        if (view == null) {
            BaseLogger.e("LiveVideoView is null for getWebRTCVideoSink");
            return null;
        }
        return view.getWebRTCVideoSink(getSelectedCamera());
    }

    /**
     * Returns null without a view, which the WebRTC start paths turn into an OFFLINE failure.
     */
    private EglBase getWebRTCSurfaceRenderer() {
        LiveVideoView view = getView();
        if (view == null) {
            BaseLogger.e("LiveVideoView is null for getWebRTCSurfaceRenderer");
            return null;
        }
        return view.getWebRTCSurfaceRenderer(getSelectedCamera());
    }

    /**
     * Plays only if the camera session token is still valid or the listener reports refreshed
     * tokens. Otherwise it asks the listener to handle expiry and starts nothing.
     */
    private void playRtspStream() {
        CameraListItem cameraListItem = getSelectedCamera().getCameraListItem();

        final boolean hasValidCameraSessionTokens = VideoUtils.INSTANCE.isTokenValid(cameraListItem.getCameraSessionTokenExpirationTimeUtc());

        if (hasValidCameraSessionTokens || mLiveVideoPresenterListener.hasRefreshedCameraSessionTokens()) {
            initAndPlayRtspStream();
        } else {
            mLiveVideoPresenterListener.onTokenExpired();
        }
    }

    /**
     * Initialize the OpenEye stream.
     * @param cameraMemberModel     the Camera object.
     */
    private void initOespStream(CameraMemberModel cameraMemberModel) {
        // A handed-off stream that is still running is rebound. The push-to-talk listener is
        // attached only when two-way audio is in use.
        if (mOespStream.isStreamingDuringHandoff()) {
            BaseLogger.pd("stream handoff succeeded " + mLastCameraSelected);

            mOespStream.handOffStream(this, this, usingTwoWayAudio() ? this : null);
            updateUiStreamConnected(mOespStream.getStreamType() != null ? mOespStream.getStreamType().getStr() : null, true);
            return;
        }

        onStateConnecting();
        // Check whether the current response has expired or if the cameras have changed.
        if (mLiveVideoPresenterListener.isOESPValidForCamera(cameraMemberModel)) {
            // Cached properties start the stream now. Otherwise a properties request is sent and
            // nothing plays from here.
            startStreamFromOpenEyeStreamPropertiesResponse(cameraMemberModel,
                    mLiveVideoPresenterListener.getOpenEyeStreamProperties(cameraMemberModel));
        } else {
            // we no longer have a valid oesp stream properties so we need to request new ones
            mLiveVideoPresenterListener.doGetOpenEyeStreamPropertiesRequest(cameraMemberModel.getMacAddress(), cameraMemberModel.getDeviceId());
        }
    }

    /**
     * Start the OESP stream using the response from the GetOpenEyeStreamProperties call.
     * @param camera    the Camera object.
     * @param response  the GetOpenEyeStreamPropertiesResponse response.
     */
    @Override
    public void startStreamFromOpenEyeStreamPropertiesResponse(CameraMemberModel camera, @Nullable GetOpenEyeStreamPropertiesResponse response) {

        // A null response is ignored and no player starts.
        if (response == null) {
            return;
        }

        // An incompatible resolution is logged as a failed start and shows its own message instead
        // of a stream.
        if (response.getOespStreamEndpoint().getStreamQualityRetrievalResult() == StreamQualityRetrievalEnum.ERROR_INCOMPATIBLE_DEVICE_RESOLUTION) {
            logStreamForFailedGetLiveVideoStreamRequest();
            updateUiIncompatibleDeviceResolution();
            return;
        }
        Stream newOespStream;
        OpenEyeStreamProperties openEyeStreamProperties = response.toOpenEyeStreamProperties(camera.getCameraListItem());

        // With downstream audio, the forced-delay 2wa proxy is used, which also takes this
        // presenter as push-to-talk listener; otherwise the plain forced-delay proxy is used.
        newOespStream = supportsDownstreamAudio()
                ? StreamProxyVpnForcedDelay2wa.createDirectStreamVpnForcedDelay2wa(mAlarmApplication.getContext(),
                openEyeStreamProperties, this, this, this, this, new ForcedDelayStreamAnalyticsLogger())
                : StreamProxyVpnForcedDelay.createDirectStreamVpnForcedDelay(mAlarmApplication.getContext(),
                openEyeStreamProperties, this, this, this, new ForcedDelayStreamAnalyticsLogger());

        mOespStream.init(newOespStream);
        mOespStream.play();
    }

    private void initAndPlayRtspStream() {

        BaseLogger.d("initAndPlayRtspStream");

        if (mRtspStream.isStreamingDuringHandoff()) {

            BaseLogger.pd("stream handoff succeeded " + mLastCameraSelected);

            mRtspStream.handOffStream(this, this, usingTwoWayAudio() ? this : null);
            updateUiStreamConnected(mRtspStream.getStreamType().getStr(), true);
            return;
        }

        BaseLogger.pd("initializing stream " + mLastCameraSelected);

        Stream newRtspStream;

        // This value equals the if-condition below, so inside that branch the speaker volume
        // always comes from the local camera settings for the selected customer.
        boolean isFullDuplexOrTwoWayAudio = supportsFullDuplex() || supportsTwoWayAudio();

        onStateConnecting();

        if (supportsTwoWayAudio() || supportsFullDuplex()) {

            float speakerVolume = 0F;
            if (isFullDuplexOrTwoWayAudio) {
                speakerVolume = LocalCameraSettingsManagerHolder.getLocalCameraSettingsManager().getUpstreamCameraSpeakerVolume(
                        mAlarmApplication.getSelectedCustomerId(), getSelectedCamera().getCameraListItem());
            }

            // Two-way or full-duplex cameras get the 2wa proxy with the stored speaker volume.
            // Other cameras get a direct stream. Either way the properties are saved for the
            // sample-app link.
            mRtspStreamProperties = getSelectedCamera().toStreamProperties2wa(speakerVolume, isFullDuplexOrTwoWayAudio, true);
            newRtspStream = StreamProxyVpnForcedDelay2wa.createDirectStreamVpnForcedDelay2wa(mAlarmApplication.getContext(),
                    mRtspStreamProperties, this, this, this, this, new ForcedDelayStreamAnalyticsLogger());

            mRtspStream.init(newRtspStream);
        } else {
            mRtspStreamProperties = getSelectedCamera().toStreamProperties();
            newRtspStream = StreamProxy.createDirectStream(mAlarmApplication.getContext(),
                    getSelectedCamera().toStreamProperties(), this,
                    this, new StreamAnalyticsLogger());

            mRtspStream.init(newRtspStream);
        }
        mRtspStream.play();
    }

    /**
     * Needs the view for the permission request code; without a view nothing is requested.
     */
    protected void requestMicPermission() {

        LiveVideoView view = getView();
        if (view == null) {
            return;
        }

        mLiveVideoPresenterListener.requestRecordAudioPermission(view, view.getTwoWayAudioMicPermissionCode());
    }

    private void stopMjpegStream() {
        mMjpegStream.stop();
        setVideoStreamerStreaming(false);
        setVideoStreamerConnecting(false);
    }

    private void doNestConnectivityStatusRequest() {
        if (getSelectedCamera() == null) {
            BaseLogger.e("Invalid state in doNestConnectivityStatusRequest, camera is null");
            return;
        }

        mLiveVideoPresenterListener.doNestConnectivityStatusRequest(getSelectedCamera());
    }
    /**
     * Needs a session id from a generate or extend response, or from a handoff. Without one, only
     * an error is logged.
     */
    private void doStopWebRTCStreamRequest() {
        if (getSelectedCamera() == null || StringUtils.isNullOrEmpty(mNestMediaSessionId)) {
            BaseLogger.pe(String.format("Invalid state in doStopWebRTCStreamRequest, camera: %s, mediaSessionId: %s", getSelectedCamera(), mNestMediaSessionId));
            return;
        }

        mLiveVideoPresenterListener.doStopWebRTCStreamRequest(getSelectedCamera(), mNestMediaSessionId);
    }

    private boolean isVideoStreamerStreaming() {
        return mIsVideoStreamerStreaming.get();
    }

    private void setVideoStreamerStreaming(boolean isVideoStreamerStreaming) {
        mIsVideoStreamerStreaming.set(isVideoStreamerStreaming);
    }

    private boolean isVideoStreamerConnecting() {
        return mIsVideoStreamerConnecting.get();
    }

    private void setVideoStreamerConnecting(boolean isVideoStreamerConnecting) {
        mIsVideoStreamerConnecting.set(isVideoStreamerConnecting);
    }

    @Override
    public void onFragmentVisibilityChanged(boolean isVisible) {

        // Only the hidden case does anything: it detaches the surface, shows a preview unless the
        // camera is marked unable to connect, hides all controls, lets the screen sleep and hides
        // the two-way audio UI.
        if (!isVisible) {

            LiveVideoView view = getView();
            MultipleLiveVideoView multipleLiveVideoView = mLiveVideoPresenterListener.getMultipleLiveVideoView();

            if (view == null || mLastCameraSelected == null || multipleLiveVideoView == null) {
                return;
            }

            // Detach the surface so that streaming can start again when the view returns
            view.detachSurfaceView();

            if (!mLastCameraSelected.isUnableToConnect()) {

                view.showCameraDefaultPreviewImage(mLastCameraSelected, null);

                // A preview is downloaded only with connectivity and a thumbnail URL for the
                // camera.
                if (shouldDownloadPreviewImage()) {
                    view.showCameraPreviewImage(mLastCameraSelected, new UrlBuilderImpl().getLiveVideoFrameUrl(getLiveFrameThumbnailUrlFromCacheOrCreate()), multipleLiveVideoView);
                }

            }

            //we always hide the controls when we are not visible anymore
            view.hideCameraOverlayControls(getAllOverlayControlsForHiding());
            mLiveVideoPresenterListener.keepScreenOn(false);
            showTwoWayAudioUiIfSupported(view, false, false);
        }

    }

    private boolean shouldDownloadPreviewImage() {
        return mLiveVideoPresenterListener.hasConnectivity() && mLastCameraSelected.hasLiveVideoFrameThumbnailUrl();
    }


    @Override
    public void onStateConnecting() {

        updateUiStreamConnecting();

        // Only the MJPEG player logs loading here; other players' loading is logged in
        // onStreamStartLoad.
        if (mCurrentStream instanceof PersistentMjpegStreamPlayer) {
            if (mStreamLogManager != null) {
                mStreamLogManager.updateStreamStartedLoading();
            }
        }
    }

    private void showControlsForCamera() {

        // Keeps the screen on and starts the auto-hide timer, except while the camera spinner is
        // open or TalkBack is on. It then refreshes the siren and light buttons.
        mLiveVideoPresenterListener.keepScreenOn(true);

        MultipleLiveVideoView multipleLiveVideoView = mLiveVideoPresenterListener.getMultipleLiveVideoView();
        if (multipleLiveVideoView != null && !multipleLiveVideoView.getSpinnerIsOpenState()) {
            if (!getAlarmApplication().isTalkbackEnabled()) {
                mControlVisibilityTimer.debounce(mLastCameraSelected);
            }
        }

        checkAndShowSiren();
        showCameraLightButton();
    }

    @Override
    public void onStateConnected(String streamType) {

        // The start is logged at once, but the stream-type display is posted to the UI thread.
        if (mStreamLogManager != null) {
            mStreamLogManager.updateStreamStarted();
        }

        mUiThreadHandler.post(() -> {
            LiveVideoView surfaceView = getView();
            if (surfaceView == null) {
                return;
            }
            surfaceView.showStreamType(mLastCameraSelected, streamType, true);
        });
    }

    @Override
    public void onStateCantConnect() {
        // Shows the OFFLINE failure, closes the stats as errored and stopped, and opens a fresh
        // log manager.
        updateUiStreamFailure(DeviceTrait.ConnectivityStatusEnum.OFFLINE);

        if (mStreamLogManager != null) {
            mStreamLogManager.updateStreamError();
            mStreamLogManager.updateStreamStopped();
        }
        resetCameraStreamingStateDependencyProviderState();
    }


    @Override
    public void onStateStreamEnded() {

        // Shows the retry state, closes the stats and opens a fresh log manager for the next
        // stream.
        updateUiStreamEndedNoLoadingIcon();

        if (mStreamLogManager != null) {
            mStreamLogManager.updateStreamStopped();
        }
        resetCameraStreamingStateDependencyProviderState();
    }

    protected void updateUiStreamEndedNoLoadingIcon() {
        // Both posts go to the same handler, so the tuple changes before the ended UI runs. The
        // restart button, not the spinner, is recorded for later binds.
        mUiThreadHandler.post(() -> mShowProgressBarAndRestartButton.setFirstAndSecond(false, true));
        updateUiStreamEnded(true);
    }

    private CameraMemberModel getSelectedCamera() {
        return mLastCameraSelected;
    }

    @Override
    public CameraGroupModel getSelectedCameraGroup() {
        // Throws when no camera is selected; isHandlingCamera checks for that first.
        return this.mLastCameraSelected.toCameraGroup();
    }

    @Override
    public void speakerButtonClicked() {

        if (usingTwoWayAudio() || usingDownstreamAudio()) {

            // The toggle is based on the player's current speaker state, and the change itself
            // goes through the debouncer. For example, two quick taps while muted both request
            // true, so the speaker ends up on.
            boolean isSpeakerEnabled = mCurrentStream.isSpeakerEnabled();

            ADCAnalyticsUtils.feature("Two Way Audio", "Video Stream", isSpeakerEnabled ? "Mute" : "Unmute");

            mSpeakerButtonDebouncer.debounce(!isSpeakerEnabled);
        }

        // Every tap restarts the hide timer unless TalkBack is on.
        if (!getAlarmApplication().isTalkbackEnabled()) {
            mControlVisibilityTimer.debounce(mLastCameraSelected);
        }

    }

    @Override
    public void fullDuplexButtonClicked() {

        // Toggles the mic. For isNestCamera() cameras a talk-back request is sent on every toggle.
        // On first use, while the player has not started full duplex, audio switches to
        // full-duplex mode, and other cameras ask the server to start full duplex.
        if (supportsFullDuplex()) {

            mIsFullDuplexOn = !mIsFullDuplexOn;

            if (isNestCamera()) {
                doNestTalkBackRequest(mIsFullDuplexOn);
            }

            logFullDuplexEvent();

            if (!mCurrentStream.hasFullDuplexStarted()) {
                mLiveVideoPresenterListener.setFullDuplexAudio();

                if (!isNestCamera()) {
                    mLiveVideoPresenterListener.sendStartFullDuplexRequest(getSelectedCamera().getDeviceId());
                }
            }

            // Turning the mic on also forces the speaker on; turning it off leaves the speaker as
            // it is.
            mCurrentStream.setMicrophoneEnabled(mIsFullDuplexOn);

            if (mIsFullDuplexOn && !mCurrentStream.isSpeakerEnabled()) {
                mCurrentStream.setSpeakerEnabled(true);
            }

            if (mIsFullDuplexOn) {
                mUsed2WA = true;

                // Only the on transition updates the mic view from here.
                getView().showMicrophoneEnabled(mIsFullDuplexOn, mIsFullDuplexOn);
            }
        }
    }

    private void doNestTalkBackRequest(boolean enabled) {
        // Skipped with a log until a session id is known.
        if (getSelectedCamera() != null && !StringUtils.isNullOrEmpty(mNestMediaSessionId)) {
            mLiveVideoPresenterListener.doNestTalkBackRequest(enabled, getSelectedCamera(), mNestMediaSessionId);
        } else {
            BaseLogger.pd(String.format("Error in doNestTalkBackRequest Camera: %s, Nest mediaSessionId: %s", getSelectedCamera(), mNestMediaSessionId));
        }
    }

    private void logFullDuplexEvent() {

        // Turning on before the RTSP player has started full duplex is logged as
        // TALK_BUTTON_PRESSED. Every other toggle is logged as UNMUTE or MUTE to match the new
        // state.
        if ((mRtspStream != null) && (!mRtspStream.hasFullDuplexStarted()) && (mIsFullDuplexOn)) {
            mTwoWayAudioLogger.trackMicButtonPressed(FullDuplexActionEnum.TALK_BUTTON_PRESSED);
        } else {

            FullDuplexActionEnum fullDuplexActionEnum = mIsFullDuplexOn ? FullDuplexActionEnum.UNMUTE_BUTTON_PRESSED : FullDuplexActionEnum.MUTE_BUTTON_PRESSED;
            mTwoWayAudioLogger.trackMicButtonPressed(fullDuplexActionEnum);
        }
    }

    @Override
    public void pttButtonPushed(boolean isOn) {
        // OESP cameras use the state in oespOpenEyeStreamPttButtonState. For example: press moves
        // Released to PushedWaiting and calls record(); back channel ready moves it to Pushed and
        // re-enters with true, telling listener and view; release moves it to Released and calls
        // playBack().
        if (mLastCameraSelected.shouldUseOESP()) {
            if (isOn && (oespOpenEyeStreamPttButtonState == OpenEyeStreamPttButtonState.OesReleased.INSTANCE)) {
                oespOpenEyeStreamPttButtonState = OpenEyeStreamPttButtonState.OesPushedWaiting.INSTANCE;
                getView().updateOpenEyeStreamMicrophoneState(oespOpenEyeStreamPttButtonState);
                ADCAnalyticsUtils.feature("Two Way Audio", "Video Stream", "Hold To Talk Pressed");
                mCurrentStream.record();
            } else if (isOn && (oespOpenEyeStreamPttButtonState == OpenEyeStreamPttButtonState.OesPushed.INSTANCE)) {
                mUsed2WA = true;

                mLiveVideoPresenterListener.pttButtonPushed(isOn);
                getView().showMicrophoneEnabled(isOn, false);
                getView().updateOpenEyeStreamMicrophoneState(oespOpenEyeStreamPttButtonState);
            } else if (!isOn && (oespOpenEyeStreamPttButtonState == OpenEyeStreamPttButtonState.OesPushedWaiting.INSTANCE)) {
                oespOpenEyeStreamPttButtonState = OpenEyeStreamPttButtonState.OesPushedWaitingReleased.INSTANCE;
                getView().updateOpenEyeStreamMicrophoneState(oespOpenEyeStreamPttButtonState);
            } else if (!isOn) {
                oespOpenEyeStreamPttButtonState = OpenEyeStreamPttButtonState.OesReleased.INSTANCE;
                mLiveVideoPresenterListener.pttButtonPushed(isOn);
                ADCAnalyticsUtils.feature("Two Way Audio", "Video Stream", "Hold To Talk Released");
                mCurrentStream.playBack();
                getView().showMicrophoneEnabled(isOn, false);
                getView().updateOpenEyeStreamMicrophoneState(oespOpenEyeStreamPttButtonState);
            }
            return;
        }

        // Note: Even when Upstream Audio is not available, we will still send the push to talk intent
        mLiveVideoPresenterListener.pttButtonPushed(isOn);

        if (isOn) {
            // A WebRTC source without upstream audio is not recorded from. A popup explains this
            // and the debouncer hides it 3 s later, but the mic icon still toggles below.
            StreamSource streamSource = mCurrentStream.getStreamSource();
            if ((streamSource instanceof ADCWebRTCStreamSource) &&
                    !((ADCWebRTCStreamSource) streamSource).isUpstreamAudioAvailable()) {
                getView().setPopupMessageText(mLastCameraSelected,
                        R.string.live_video_upstream_audio_simultaneous_use_not_available);
                getView().showPopupMessage(mLastCameraSelected, true);
                mPopupMessageDebouncer.debounce(mLastCameraSelected);
            } else {
                ADCAnalyticsUtils.feature("Two Way Audio", "Video Stream", "Hold To Talk Pressed");
                mUsed2WA = true;
                mCurrentStream.record();
            }
        } else {
            ADCAnalyticsUtils.feature("Two Way Audio", "Video Stream", "Hold To Talk Released");
            mCurrentStream.playBack();
        }
        getView().showMicrophoneEnabled(isOn, false);
    }

    @Override
    public void microphonePermissionAllowed(boolean allowed) {
        // Starts the stream whether or not permission was granted, with isUsedForAudioButtonPress
        // true so the permission is not requested again. Nothing happens when the listener
        // autoplays.
        if (mLiveVideoPresenterListener.shouldAutoplayVideo()) {
            return;
        }
        startVideoStream(mLastCameraSelected, null, true);
    }

    @Override
    public void audioFocusChangedAudioFocusLoss() {
        // Losing audio focus mutes the speaker while two-way or downstream audio is in use.
        muteSpeakerIfUsingTwoWayAudio();
    }

    @Override
    public void onFirstMjpegFrameConsumed(CameraMemberModel cameraMemberModel) {
        // The first MJPEG frame counts as connected, with no stream type shown.
        updateUiStreamConnected(null, true);
    }

    @Override
    public void setSpeakerEnabled(boolean enabled) {

        // Needs a view: without one, neither the icon nor the player changes.
        if (usingTwoWayAudio() || usingDownstreamAudio()) {
            LiveVideoView view = getView();
            if (view != null) {
                view.showSpeakerEnabled(enabled);

                mCurrentStream.setSpeakerEnabled(enabled);
            }
        }
    }

    private void muteSpeakerIfUsingTwoWayAudio() {

        if (usingTwoWayAudio() || usingDownstreamAudio()) {

            setSpeakerEnabled(false);
        }
    }

    @Override
    public Surface getSurfaceForVideoStream() {

        if (getView() == null) {
            return null;
        }

        // Returns the RTSP surface for the selected camera, or null without a view.
        return getView().getRtspSurface(mLastCameraSelected);
    }

    @Override
    public void onStreamStartLoad(StreamSource streamSource) {
        BaseLogger.pd(String.format("Stream did start loading: %s with connection type: %s", streamSource.getIdentifier(), streamSource.getStreamType()));
        if (mStreamLogManager != null) {
            mStreamLogManager.updateStreamStartedLoading();
        }
    }

    @Override
    public void onStreamStart(StreamSource streamSource) {
        ADCAnalyticsUtils.logFeatureEvent(VideoAnalyticsFeature.INSTANCE, DetermineVideoLocation.INSTANCE.getAnalyticsLocation(), VideoStreamStartedEvent.INSTANCE.getEventName());
        if (mStreamLogManager != null) {
            mStreamLogManager.updateStreamStarted();
        }
        // WebRTC sources show their debug label and pass true, so the controls appear at once.
        // Other sources show their stream type name and pass false, leaving the controls to the
        // first onStreamProgress tick.
        if (streamSource instanceof ADCWebRTCStreamSource) {
            BaseLogger.d(String.format("[WebRTC] Updating UI to stream connected for %s", streamSource.getIdentifier()));
            updateUiStreamConnected(((ADCWebRTCStreamSource) streamSource).getDebugLabel(), true);
        } else {
            updateUiStreamConnected(streamSource.getStreamType() == null ? null : streamSource.getStreamType().getStr(), false);
        }
    }

    @Override
    public void onStreamStop(StreamSource streamSource) {
        // Full teardown for a stopped stream: stats closed and a new log manager opened, optional
        // light-off, end-full-duplex and stop requests, then local full-duplex reset and the
        // streaming flag cleared.
        ADCAnalyticsUtils.logFeatureEvent(VideoAnalyticsFeature.INSTANCE, DetermineVideoLocation.INSTANCE.getAnalyticsLocation(), VideoStreamStoppedEvent.INSTANCE.getEventName());
        if (mStreamLogManager != null) {
            mStreamLogManager.updateStreamStopped();
        }
        resetCameraStreamingStateDependencyProviderState();

        turnOffCameraLightOnStreamEnd();
        sendEndFullDuplexRequest();
        sendNestStopRequests();

        resetFullDuplexState();
        setVideoStreamerStreaming(false);
    }

    /**
     * Opens a new log manager for the next stream when permitted, flagged as a WebRTC fallback if
     * requested. It then clears the 2WA and fallback flags so each applies to one stream only.
     */
    private void resetCameraStreamingStateDependencyProviderState() {
        initializeStreamLogManager(mShouldInitializeNextLogManagerAsWebRTCFallback);
        mUsed2WA = false;
        mShouldInitializeNextLogManagerAsWebRTCFallback = false;
    }

    private void turnOffCameraLightOnStreamEnd() {
        // The light goes off only when the user opted in through
        // setCameraLightShouldTurnOffWithLiveViewEnd.
        if (mLastCameraSelected.supportsCameraLight() && mShouldTurnSpotlightOffWhenLiveViewEnds) {
            turnOffCameraLight();
        }
    }

    private void resetFullDuplexState() {
        // Does nothing for cameras without full duplex. Otherwise it clears the view's full-duplex
        // UI and the mic flag, and resets audio routing only if full duplex had actually started.
        if (supportsFullDuplex()) {

            LiveVideoView surfaceView = getView();

            if (surfaceView != null) {

                surfaceView.resetFullDuplexUIState();
            }

            mIsFullDuplexOn = false;

            if (mCurrentStream.hasFullDuplexStarted()) {

                mLiveVideoPresenterListener.resetAudio();
            }
        }
    }

    private void sendEndFullDuplexRequest() {

        // Only for cameras other than isNestCamera() whose RTSP player started full duplex;
        // isNestCamera() cameras end talk-back through sendNestStopRequests.
        if (supportsFullDuplex() && mRtspStream.hasFullDuplexStarted() && !isNestCamera()) {
            mLiveVideoPresenterListener.sendEndFullDuplexRequest(getSelectedCamera().getDeviceId());
        }
    }

    private void sendNestStopRequests() {
        // Ends talk-back when two-way audio is in use, then asks to stop the media session.
        if (isNestCamera()) {
            if (usingTwoWayAudio()) {
                doNestTalkBackRequest(false);
            }
            doStopWebRTCStreamRequest();
        }
    }

    @Override
    public void onStreamFailedToConnect(StreamSource streamSource) {
        if (mStreamLogManager != null) {
            mStreamLogManager.updateStreamError();
        }
        // WebRTC failures try the RTSP fallback; others go straight to the OFFLINE failure. Either
        // way the activity result becomes cancelled.
        if (streamSource instanceof ADCWebRTCStream) {
            handleWebRTCStreamFailedToConnect();
        } else {
            updateUiStreamFailure(DeviceTrait.ConnectivityStatusEnum.OFFLINE);
        }
        mLiveVideoPresenterListener.setActivityResultCancelled();
    }

    private void handleWebRTCStreamFailedToConnect() {
        // The camera joins the fallback set before the restart, so supportsWebRTC() is false in
        // startVideoStream and another player is chosen, and the next log manager is flagged as a
        // fallback. Without RTSP support the tile shows the OFFLINE failure.
        if (mLastCameraSelected.supportsRtspStreaming()) {
            mWebRTCCamerasOnRtspFallback.add(mLastCameraSelected.toIdentifier());
            mShouldInitializeNextLogManagerAsWebRTCFallback = true;
            startVideoStream(mLastCameraSelected, null, true);
        } else {
            updateUiStreamFailure(DeviceTrait.ConnectivityStatusEnum.OFFLINE);
        }
    }

    @Override
    public void onStreamError(StreamSource streamSource, GStreamerError error) {
        // Stream errors are only logged; the UI is not changed.
        BaseLogger.pw(String.format(Locale.US, "onStreamError Identifier: %s Error: %s", streamSource.getIdentifier(), error.toString()));
    }

    @Override
    public void onStreamEnd(StreamSource streamSource) {
        updateUiStreamEndedNoLoadingIcon();
    }

    @Override
    public void onStreamStabilityChanged(StreamSource streamSource, boolean unstable) {
        // Shows or hides the slow-connection popup to match unstable, except for models in
        // skybellModels, and only while a view is attached.
        mUiThreadHandler.post(() -> {
            if (!isViewAttached()) {
                return;
            }

            if (!skybellModels.contains(mLastCameraSelected.getCameraListItem().getModel())) {
                getView().setPopupMessageText(mLastCameraSelected, R.string.slow_connection);
                getView().showPopupMessage(mLastCameraSelected, unstable);
            }
        });
    }

    @Override
    public void onStreamProgress(StreamSource streamSource, long playBackPositionInSeconds) {

        // The first progress tick shows the controls once, and every tick updates the on-screen
        // clock. For example, playBackPositionInSeconds 90 is passed as 90000 ms.
        mUiThreadHandler.post(() -> {
            if (!mHasShownCameraUi) {
                mHasShownCameraUi = true;
                showCameraControlsUi(false);
            }

            if (getView() != null && shouldDisplayTimestamp()) {
                getView().updateOnScreenDateTime(mLastCameraSelected, playBackPositionInSeconds * 1000L);
            }
        });

    }

    @Override
    public void onException(StreamSource streamSource, Exception e) {
        BaseLogger.w(e, "Exception caught when attempting to stop stream decoder");
    }

    @Override
    public void onDidReceiveInvalidNalu(int nalu) {
        BaseLogger.w("Received invalid Nalu value: " + nalu);
    }

    @Override
    public void onDidReceiveUpstreamAudioStreamError(int errorCode) {
        BaseLogger.w("Received Upstream Audio Stream Error: " + errorCode);
        // The NoError code is ignored. Any other code shows its mapped dialog and advances the
        // OESP hold-to-talk state, as the back-channel callback would.
        if (errorCode != UpstreamAudioErrorTypeEnum.NoError.getErrorCode()) {
            mUiThreadHandler.post(() -> {
                mLiveVideoPresenterListener.showUpstreamAudioStreamErrorDialog(UpstreamAudioErrorTypeEnum.fromInt(errorCode).getStringResId());
                updateOpenEyePttButtonStateAfterCallback();
            });
        }
    }

    @Override
    public void didLongPressForMVTUCamerasReorder(CameraMemberModel camera) {
        if (mLiveVideoPresenterListener != null) {
            mLiveVideoPresenterListener.startDragAndDropFragment(camera);
        }
    }

    @Override
    public CameraMemberModel getCurrentlySelectedCamera() {
        return mLastCameraSelected;
    }

    @Override
    public void onViewAttached() {
        // Reapplies the siren border and the privacy overlay for the bound camera whenever a view
        // attaches.
        checkAndShowSirenBorder();

        LiveVideoView view = getView();
        CameraMemberModel camera = getSelectedCamera();
        if (view != null && camera != null) {
            initPrivacyModeOverlay(view, camera);
        }
    }

    @Override
    public void onUpstreamAudioBackchannelReady() {
        // Posted so the hold-to-talk state machine in pttButtonPushed runs on the UI thread.
        mUiThreadHandler.post(this::updateOpenEyePttButtonStateAfterCallback);
    }

    /**
     * Completes a pending OESP press: PushedWaiting becomes Pushed and PushedWaitingReleased
     * becomes Released. It then re-runs pttButtonPushed with the resulting pressed state; any
     * other state is passed through unchanged.
     */
    private void updateOpenEyePttButtonStateAfterCallback() {
        if (oespOpenEyeStreamPttButtonState == OpenEyeStreamPttButtonState.OesPushedWaiting.INSTANCE) {
            oespOpenEyeStreamPttButtonState = OpenEyeStreamPttButtonState.OesPushed.INSTANCE;
        } else if (oespOpenEyeStreamPttButtonState == OpenEyeStreamPttButtonState.OesPushedWaitingReleased.INSTANCE) {
            oespOpenEyeStreamPttButtonState = OpenEyeStreamPttButtonState.OesReleased.INSTANCE;
        }

        pttButtonPushed(oespOpenEyeStreamPttButtonState.isPushed());
    }

    @Override
    public void onStreamAspectRatioChanged(StreamSource streamSource, float newAspectRatio) {
        mAspectRatio = newAspectRatio;
    }

    @Override
    public void onStreamConnectionTypeChanged(StreamSource streamSource, StreamEndpointEnum streamEndpointEnum) {
        BaseLogger.pd(String.format("Stream connection type changed to: %s for stream: %s", streamEndpointEnum, streamSource.getIdentifier()));
    }

    private void updateUiStreamConnecting() {
        BaseLogger.d("updateUiStreamConnecting");
        // The flags are set inside the posted runnable, so isVideoStreamerConnecting() becomes
        // true only once it runs, and before the view check.
        mUiThreadHandler.post(() -> {
            setVideoStreamerStreaming(false);
            setVideoStreamerConnecting(true);

            if (!isViewAttached()) {
                return;
            }

            getView().setRestartLayoutState(mLastCameraSelected, RestartLayoutState.Loading.INSTANCE);
            hideOverlayControlsAndShowNonStreamingControls();
            getView().updateCameraNameOverlay(mLiveVideoPresenterListener.shouldDisplayCameraNameOverlay(),
                    mLastCameraSelected.getCameraDescription());
        });
    }

    /**
     * Updates the ui once the stream has connected.
     *
     * @param streamType                   New connection related to the stream
     * @param shouldDelaySendConnectedState whether to show the camera controls if they have not been shown yet
     */
    public void updateUiStreamConnected(@Nullable final String streamType, final boolean shouldDelaySendConnectedState) {
        BaseLogger.d("updateUiStreamConnected");

        mUiThreadHandler.post(() -> {
            // If the view is gone when this runs, nothing changes, not even the flags.
            if (isViewAttached()) {
                setVideoStreamerStreaming(true);
                setVideoStreamerConnecting(false);

                mLastCameraSelected.setUnableToConnect(false);

                mLiveVideoPresenterListener.streamConnected(mLastCameraSelected, createOneTimeDialogConditions());

                // The controls are shown here only when delayed controls were requested, they have
                // not been shown yet, and the listener does not report a drone camera.
                if (shouldDelaySendConnectedState && !mHasShownCameraUi && !mLiveVideoPresenterListener.isDroneCamera()) {
                    mHasShownCameraUi = true;
                    showCameraControlsUi(true);
                }

                if (streamType != null) {
                    showStreamType(mLastCameraSelected, streamType, true);
                }
                // System actions are refreshed on every connect.
                updateSystemActionsState();
            }
        });
    }

    /**
     * Both dialog conditions start false; subclasses can override this.
     */
    protected OneTimeDialogConditions createOneTimeDialogConditions() {
        return new OneTimeDialogConditions(false,
                false,
                LocalCameraSettingsManagerHolder.getLocalCameraSettingsManager());
    }

    /**
     * Zoom gestures are enabled only in single view mode.
     */
    public boolean isZoomGestureEnabled() {
        return isSingleViewMode();
    }

    /**
     * shows the ui components of the video stream
     * It can come from stream progressing or after certain hand-off scenarios.
     * Same for update connected
     */
    public void showCameraControlsUi(boolean isForReapply) {

        final LiveVideoView view = getView();
        if (view == null) {
            BaseLogger.i(String.format("LiveVideoView became detached before showing camera controls %s", isForReapply ? "during stream hand-off" : ""));
            return;
        }

        view.showLiveViewPlayer(mLastCameraSelected, isZoomGestureEnabled());

        if (!mLiveVideoPresenterListener.isDroneCamera()) {
            showControlsForCamera();
        }

        // The audio and on-screen display views appear only in single view, and not for drone
        // cameras.
        if (isSingleViewMode() && !mLiveVideoPresenterListener.isDroneCamera()) {
            showAudioAndOsdViews(isForReapply, view);
        }
    }

    /**
     * isFragmentMoved is passed on as isFromHandoff, so the audio UI restores the persisted
     * speaker and mic state when the fragment has moved.
     */
    private void showAudioAndOsdViews(boolean isFragmentMoved, LiveVideoView view) {
        showTwoWayAudioUiIfSupported(view, true, isFragmentMoved);
        showEnhancedModeUiIfSupported(view);
        if (shouldDisplayTimestamp()) {
            view.setOnScreenCameraName(mLastCameraSelected, mLastCameraSelected.getCameraDescription());
            view.setOnScreenDateTimeVisibility(mLastCameraSelected, View.VISIBLE);
        }
    }

    private void updateUiStreamFailure(DeviceTrait.ConnectivityStatusEnum connectivityStatus) {

        // ONLINE means reachable but disabled, so the camera is marked not enabled. Any other
        // status marks it unable to connect, and later updateUiStreamEnded runs then keep the
        // failure UI instead of setting a restart layout.
        mUiThreadHandler.post(() -> {

            setVideoStreamerStreaming(false);
            setVideoStreamerConnecting(false);

            LiveVideoView surfaceView = getView();
            MultipleLiveVideoView multipleLiveVideoView = mLiveVideoPresenterListener.getMultipleLiveVideoView();

            if (surfaceView == null || multipleLiveVideoView == null) {
                return;
            }

            surfaceView.showCameraDefaultPreviewImage(mLastCameraSelected, null);

            if (mLastCameraSelected.hasLiveVideoFrameThumbnailUrl()) {
                surfaceView.showCameraPreviewImage(mLastCameraSelected, new UrlBuilderImpl().getLiveVideoFrameUrl(getLiveFrameThumbnailUrlFromCacheOrCreate()), multipleLiveVideoView);
            }

            if (connectivityStatus == DeviceTrait.ConnectivityStatusEnum.ONLINE) {
                mLastCameraSelected.setEnabled(false);
                surfaceView.showNotEnabled(mLastCameraSelected);
            } else {
                mLastCameraSelected.setUnableToConnect(true);
                surfaceView.showUnableToConnect(mLastCameraSelected);
            }

            hideOverlayControlsAndShowNonStreamingControls();
        });
    }

    private void updateUiIncompatibleDeviceResolution() {
        // Unlike updateUiStreamFailure, this shows no default preview first and does not mark the
        // camera unable to connect.
        mUiThreadHandler.post(() -> {
            setVideoStreamerStreaming(false);
            setVideoStreamerConnecting(false);

            LiveVideoView surfaceView = getView();
            MultipleLiveVideoView multipleLiveVideoView = mLiveVideoPresenterListener.getMultipleLiveVideoView();

            if (surfaceView != null && multipleLiveVideoView != null) {
                if (mLastCameraSelected.hasLiveVideoFrameThumbnailUrl()) {
                    surfaceView.showCameraPreviewImage(mLastCameraSelected,
                            new UrlBuilderImpl().getLiveVideoFrameUrl(getLiveFrameThumbnailUrlFromCacheOrCreate()),
                            multipleLiveVideoView);
                }
                surfaceView.showIncompatibleDeviceResolution(mLastCameraSelected);
            }

            hideOverlayControlsAndShowNonStreamingControls();
        });
    }

    private boolean shouldShowPlayAllButton() {
        // Play All exists only in multi view, and the listener decides it per camera.
        return !isSingleViewMode() && isCameraNotNull() &&
                mLiveVideoPresenterListener.shouldShowPlayAllButton(getSelectedCamera());
    }

    protected void updateUiStreamEnded(boolean isUnableToConnectToCamera) {

        // Restart layout: Hidden plus Play All in multi view when Play All is offered. Otherwise
        // Stopped when isUnableToConnectToCamera is true, Hidden in multi view, NotStarted in
        // single view. For example, single view with true shows Stopped, and a plain reset with
        // false shows NotStarted.
        mUiThreadHandler.post(() -> {
            setVideoStreamerStreaming(false);
            setVideoStreamerConnecting(false);
            // Clearing this lets the next stream show its controls again.
            mHasShownCameraUi = false;

            LiveVideoView view = getView();
            if (view == null) {
                return;
            }

            // Without streaming permission only the permission text is shown, and the timestamp
            // visibility is left as it is.
            if (!hasStreamingPermission()) {
                view.showNoStreamingPermissionsText(mLastCameraSelected);
                return;
            }

            // Cameras marked unable to connect keep their failure UI.
            if (!mLastCameraSelected.isUnableToConnect()) {
                RestartLayoutState restartState;
                if (shouldShowPlayAllButton()) {
                    view.showPlayAllButton(true);
                    restartState = RestartLayoutState.Hidden.INSTANCE;
                } else {
                    view.showPlayAllButton(false);
                    restartState = isUnableToConnectToCamera ? RestartLayoutState.Stopped.INSTANCE :
                            (!isSingleViewMode() ? RestartLayoutState.Hidden.INSTANCE : RestartLayoutState.NotStarted.INSTANCE);
                }
                view.setRestartLayoutState(mLastCameraSelected, restartState);
                if (!mLiveVideoPresenterListener.isDroneCamera()) {
                    hideOverlayControlsAndShowNonStreamingControls();
                }
                view.showMicrophoneEnabled(false, false);
                view.updateCameraNameOverlay(mLiveVideoPresenterListener.shouldDisplayCameraNameOverlay(),
                        mLastCameraSelected.getCameraDescription());

                mLiveVideoPresenterListener.keepScreenOn(false);
                showTwoWayAudioUiIfSupported(view, false, false);
                showStreamType(mLastCameraSelected, "", false);
            }

            if (shouldDisplayTimestamp()) {
                view.setOnScreenDateTimeVisibility(mLastCameraSelected, View.GONE);
            }
        });
    }

    private void showTwoWayAudioUiIfSupported(LiveVideoView view, boolean isEnabled, boolean isFromHandoff) {

        // Disabled: the UI is hidden and audio focus released. Enabled: two-way audio restores
        // speaker and mic from the player after a handoff and starts with the mic off otherwise;
        // downstream-only sets just the speaker; upstream-only shows just the mic with the OESP
        // button reset.
        if (!isEnabled) {
            view.showTwoWayAudioUi(false);
            mLiveVideoPresenterListener.unregisterAudioFocus();
            return;
        }

        mHasSpeaker = usingTwoWayAudio() || usingDownstreamAudio();

        if (usingTwoWayAudio()) {

            updateTWAType();

            // For example, a fullscreen handoff with the speaker on gives true, while a
            // non-fullscreen handoff with default sound off gives false even if the player's
            // speaker was on.
            boolean shouldSpeakerBeOn = (mLiveVideoPresenterListener.isFullscreen() &&
                    isFromHandoff &&
                    mCurrentStream.isSpeakerEnabled()) || mShouldPlaySoundByDefault;

            boolean shouldMicBeOn = (isFromHandoff && mCurrentStream.isMicrophoneEnabled());

            if (isFromHandoff && mCurrentStream.hasFullDuplexStarted()) {
                mLiveVideoPresenterListener.setFullDuplexAudio();
            }

            // mIsFullDuplexOn follows the mic, so the next full-duplex click toggles from the
            // right state.
            mIsFullDuplexOn = shouldMicBeOn;
            mCurrentStream.setSpeakerEnabled(shouldSpeakerBeOn);
            mCurrentStream.setMicrophoneEnabled(shouldMicBeOn);

            if (isFromHandoff) {
                view.showSpeakerView(mHasSpeaker, false);
                view.showMicrophoneView(mCurrentStream.supportsUpstreamAudio());
            } else {
                view.showTwoWayAudioUi(true);
            }

        } else if (usingDownstreamAudio()) {

            boolean shouldSpeakerBeOn = isFromHandoff ? mCurrentStream.isSpeakerEnabled() : mShouldPlaySoundByDefault;
            view.showSpeakerEnabled(shouldSpeakerBeOn);

            mCurrentStream.setSpeakerEnabled(shouldSpeakerBeOn);
            view.showSpeakerView(mCurrentStream.supportsDownstreamAudio(), false);
        } else if (usingUpstreamAudio()) {
            view.showSpeakerView(false, false);
            view.updateOpenEyeStreamMicrophoneState(OpenEyeStreamPttButtonState.OesReleased.INSTANCE);
            view.showMicrophoneView(mCurrentStream.supportsUpstreamAudio());
        }
    }

    private void showEnhancedModeUiIfSupported(LiveVideoView view) {

        // Clears the enhance progress first. Then the enhance button is shown in its on state with
        // the listener's animation color when the camera is enhanced, or passed false flags with
        // the default color when it is not.
        if (supportsEnhancedMode()) {
            // ensure that the ui is showing that it is not enhancing or enhance button is being clicked on
            view.showEnhanceProgressBar(mLastCameraSelected, false, false);

            // turn on correct visibility depending based on if the camera is enhanced or not.
            if (mLastCameraSelected.isIsInEnhancedMode()) {
                view.showEnhanceButton(null, true, true, mLiveVideoPresenterListener.getEnhancedModeAnimColor());
            } else {
                view.showEnhanceButton(null, false, false, getDefaultEnhanceModeColor());
            }
        }
    }

    /**
     * Black by default; subclasses can override it.
     */
    protected int getDefaultEnhanceModeColor() {
        return Color.BLACK;
    }

    protected boolean usingTwoWayAudio() {
        // True for a two-way or full-duplex camera as soon as any of the WebRTC, RTSP or OESP
        // players reports isNull() false, or, for doorbells, when the current player does. It
        // reflects which players exist, not whether audio is flowing.
        if (getSelectedCamera() != null && (supportsTwoWayAudio() || supportsFullDuplex())) {
            return !mWebRTCStream.isNull() || !mRtspStream.isNull() || !mOespStream.isNull() ||
                    (getSelectedCamera().getCameraListItem().isDoorbellCamera() && !mCurrentStream.isNull());
        }
        return false;
    }

    protected boolean usingDownstreamAudio() {
        // Downstream-only and upstream-only both yield to usingTwoWayAudio: each returns false
        // whenever it is true.
        if (getSelectedCamera() != null && supportsDownstreamAudio()) {
            if (!usingTwoWayAudio()) {
                return !mWebRTCStream.isNull() || !mRtspStream.isNull() || !mOespStream.isNull();
            }
        }
        return false;
    }

    private boolean usingUpstreamAudio() {
        if (getSelectedCamera() != null && supportsUpstreamAudio()) {
            if (!usingTwoWayAudio()) {
                return !mWebRTCStream.isNull() || !mRtspStream.isNull() || !mOespStream.isNull();
            }
        }
        return false;
    }

    private TwoWayAudioType getTwoWayAudioType() {
        TwoWayAudioType twoWayAudioType = TwoWayAudioType.NONE;

        // Full duplex wins over push-to-talk when a camera supports both; NONE when it supports
        // neither.
        if (supportsFullDuplex()) {
            twoWayAudioType = TwoWayAudioType.FULL_DUPLEX;
        } else if (supportsTwoWayAudio()) {
            twoWayAudioType = TwoWayAudioType.PUSH_TO_TALK;
        }

        return twoWayAudioType;
    }

    public void updateTWAType() {
        LiveVideoView view = getView();
        if (view == null) {
            return;
        }
        view.updateTwoWayAudioType(getTwoWayAudioType());
    }

    @Override
    public void onSpeakerEnabled(final boolean enabled) {

        // Posted, because this callback may arrive off the UI thread; the listener also learns the
        // new state.
        mUiThreadHandler.post(() -> {
            LiveVideoView view = getView();
            if (view == null) {
                return;
            }

            view.showSpeakerEnabled(enabled);
            mLiveVideoPresenterListener.onSpeakerEnabled(enabled, getSelectedCamera());
        });
    }

    @Override
    public void onMicrophoneEnabled(boolean enabled) {
        BaseLogger.d("Microphone enabled: " + enabled);

        LiveVideoView view = getView();
        // Ignored for OESP while a press is waiting for the back channel, so the icon keeps the
        // waiting state until Pushed.
        if (view == null || (mLastCameraSelected.shouldUseOESP()
                && (oespOpenEyeStreamPttButtonState == OpenEyeStreamPttButtonState.OesPushedWaiting.INSTANCE))) {
            return;
        }
        view.showMicrophoneEnabled(enabled, mCurrentStream.hasFullDuplexStarted());

    }

    private String getLiveFrameThumbnailUrlFromCacheOrCreate() {
        // Rebuilt only when the MAC changes. Consecutive calls for the same camera reuse the
        // cached URL without asking the model again.
        if (!mMacThumbnailUrlPair.getFirst().equals(mLastCameraSelected.getMacAddress())) {
            mMacThumbnailUrlPair.setFirstAndSecond(mLastCameraSelected.getMacAddress(),
                    mLastCameraSelected.getLiveVideoFrameThumbnailUrl());
        }

        return mMacThumbnailUrlPair.getSecond();
    }

    @Override
    public void updateRestartLayoutState(CameraMemberModel cameraMemberModel, boolean showProgressBar, boolean showRestartButton) {
        // Only stored here; displayPreviewFrame reads it later through computeRestartLayoutState.
        mShowProgressBarAndRestartButton.setFirstAndSecond(showProgressBar, showRestartButton);
    }

    @Override
    public void onCameraSelected(CameraMemberModel cameraMemberModel, boolean isCurrentlyHandlingCamera) {
        BaseLogger.pd("onCameraSelected " + cameraMemberModel.toString());

        // Acts only when the selection already equals this presenter's camera and privacy mode is
        // off. A live handoff takes priority. Otherwise, when this presenter handles the camera,
        // the failure overlays are refreshed and autoplay runs if the tile is idle and reachable.
        if (!hasStreamingPermission() && getView() != null) {
            getView().showNoStreamingPermissionsText(cameraMemberModel);
            return;
        }

        if (mLastCameraSelected == null || !mLastCameraSelected.equals(cameraMemberModel) || isPrivacyModeActive()) {
            return;
        }

        if (reinitIfHandingOffStream(cameraMemberModel)) {
            return;
        }

        if (isCurrentlyHandlingCamera) {
            if (mLastCameraSelected.isUnableToConnect()) {
                mLastCameraSelected.setUnableToConnect(true);
                getView().showUnableToConnect(mLastCameraSelected);
            }

            if (!mLastCameraSelected.isEnabled()) {
                mLastCameraSelected.setEnabled(false);
                getView().showNotEnabled(mLastCameraSelected);
            }

            // autoplayVideo waits 500 ms when there are more than two cameras.
            if (!mLastCameraSelected.isUnableToConnect() && !isVideoStreamerConnecting() && !isVideoStreamerStreaming()) {
                autoplayVideo();
            }
        }

    }

    /**
     * Handles the hand off stream logic so that multiple screen transitions can play the stream.
     * Also handles the transition between single and multi view mode.
     * @param cameraMemberModel the camera that the stream belongs to.
     * @return true if we are handing off a stream.
     */
    protected boolean reinitIfHandingOffStream(CameraMemberModel cameraMemberModel) {
        PersistedStream activeStream = mLiveVideoPresenterListener.unregisterActiveStream(cameraMemberModel);

        StreamHandoffHelper streamHandoffHelper = mStatsDependencyProvider.provideStreamHandoffHelper();
        // The shared fallback set always replaces the local one, so fallbacks recorded on another
        // screen apply here too.
        this.mWebRTCCamerasOnRtspFallback = streamHandoffHelper.getWebRTCCamerasOnRtspFallback();

        if (activeStream != null) {
            PersistentStreamPlayer activeStreamPlayer = activeStream.getPersistentStreamPlayer();
            mAspectRatio = activeStream.getAspectRatio();
            // A persisted player that has stopped is not resumed; the method returns false and the
            // caller carries on as usual.
            if (activeStreamPlayer.isStreaming()) {
                mNestMediaSessionId = mLiveVideoPresenterListener.unregisterNestMediaSessionId(activeStreamPlayer.getIdentifier());

                // The previous screen's log manager continues this stream's stats, marked as
                // handed off.
                mStreamLogManager = mStatsDependencyProvider.provideStreamHandoffHelper().unregisterStreamLogManager(activeStreamPlayer.getIdentifier(), mStatsDependencyProvider.provideStreamLogManagerListener(), this);
                if (mStreamLogManager != null) {
                    mStreamLogManager.updateStreamHandedOff();
                } else {
                    BaseLogger.e("Error during handoff, StreamLogManager is null");
                }

                // this will either persist the old stream or create a new stream for a different screen or player configuration
                startVideoStream(mLastCameraSelected, activeStreamPlayer.getStreamSource(), true);
                return true;
            }
        }

        return false;
    }

    @Override
    public void onCameraGroupSelected(CameraGroupModel cameraGroupModel, boolean isCurrentlyHandlingCamera) {
        AlarmLogger.r("this class does not support camera groups");
    }

    @Override
    public void onBindViewHolder(LiveVideoView mView, CameraMemberModel cameraMemberModel, CameraPreviewOptimization cameraPreviewOptimization) {
        // Binding order: attach the view, set the camera, refresh the recorded flag and log
        // manager, update the state-of-charge button; then keep a handed-off stream's overlay or
        // show a preview and maybe autoplay; finally set the reorder listener and the privacy
        // overlay.
        this.attachView(mView);
        this.mLastCameraSelected = cameraMemberModel;

        supportsRecorded = hasRecordingDevice();

        initializeStreamLogManager(false);

        if (hasStateOfChargePermission()) {
            updateStateOfChargeButton();
        }

        if (hasActiveStreamForCamera(cameraMemberModel)) {
            mView.updateCameraNameOverlay(mLiveVideoPresenterListener.shouldDisplayCameraNameOverlay(),
                    mLastCameraSelected.getCameraDescription());
        } else {
            displayPreviewFrame(cameraPreviewOptimization);
            autoplayVideoIfSupported();
        }
        MultiSystemAccessManager multiSystemAccessManager = new MultiSystemAccessManager();
        if (multiSystemAccessManager.hasSufficientPermissions(new CanViewMobileVideoTabUpgradePermissionChecker())) {
            mView.setReorderLongPressListener(cameraMemberModel);
        }
        initPrivacyModeOverlay(mView, cameraMemberModel);
    }

    /**
     * isWebRTCFallback chooses the new manager's processor type. Without the permission, or when
     * the location disables stats, the previous manager stays in place.
     */
    private void initializeStreamLogManager(Boolean isWebRTCFallback) {
        // Only initialize a StreamLogManager if this customer has permission to record Mobile Video Stream Stats
        if (mLiveVideoPresenterListener.hasRecordMobileStreamStatsPermission() && !mStatsDependencyProvider.getShouldDisableForLocation()) {
            mStreamLogManager = mStatsDependencyProvider.provideStreamLogManager(this, isWebRTCFallback);
        }
    }

    protected boolean hasActiveStreamForCamera(CameraMemberModel mLastCameraSelected) {
        StreamHandoffHelper streamHandoffHelper = mStatsDependencyProvider.provideStreamHandoffHelper();
        return streamHandoffHelper.hasActiveStreamForCamera(mLastCameraSelected);
    }

    @Override
    public void onBindViewHolder(LiveVideoView mView, CameraGroupModel cameraGroupModel, CameraPreviewOptimization cameraPreviewOptimization) {
        AlarmLogger.r("this class does not support camera groups");
    }

    @Override
    public boolean isSpeakerEnabled() {
        // True only while two-way or downstream audio is in use and the current player's speaker
        // is on.
        return (usingTwoWayAudio() || usingDownstreamAudio()) && mCurrentStream.isSpeakerEnabled();
    }

    @Override
    public void updateCameraControlsVisibility(CameraMemberModel cameraMemberModel) {
        // In single view and not swiping: when not streaming or in privacy mode, only the
        // non-streaming buttons are shown and auto-hide is cancelled; when streaming, the full set
        // is shown. Separately, a speaker camera hides its mute controls when not streaming or
        // while swiping.
        LiveVideoView view = getView();
        if (view != null)  {

            final boolean isStreaming = isVideoStreamerStreaming(null);

            supportsRecorded = hasRecordingDevice();

            // When the listener reports a drone camera, the general overlay is hidden and no
            // buttons change.
            if (mLiveVideoPresenterListener.isDroneCamera()) {
                mLiveVideoPresenterListener.showGeneralOverlay(false);
                return;
            }

            mLiveVideoPresenterListener.showGeneralOverlay(true);
            view.updateCameraNameOverlay(mLiveVideoPresenterListener.shouldDisplayCameraNameOverlay(),
                    mLastCameraSelected.getCameraDescription());

            List<VideoOverlayButton> overlayControls = new ArrayList<>();

            if (!mIsVideoSwiping && isSingleViewMode()) {

                if (!isStreaming || isPrivacyModeActive()) {

                    List<VideoOverlayButton> nonStreamingControls = getNonStreamingOverlayControls();

                    overlayControls.addAll(nonStreamingControls);

                    cancelHideControls();
                } else {
                    overlayControls.addAll(getAllOverlayControlsForShowing());
                }

                view.showCameraOverlayControls(overlayControls);
            }

            if (mHasSpeaker) {
                if (!isStreaming || mIsVideoSwiping) {

                    List<VideoOverlayButton> hiddenControls = new ArrayList<>();
                    hiddenControls.add(VideoOverlayButton.MUTE);
                    hiddenControls.add(VideoOverlayButton.BOTTOM_CONTAINER);
                    view.hideCameraOverlayControls(hiddenControls);
                }
            }

            mLiveVideoPresenterListener.showItemDecoration(true);

        }
    }

    @Override
    public void hideCameraOverlayControls(CameraMemberModel cameraMemberModel) {

        LiveVideoView view = getView();
        if (view != null) {
            // The camera name overlay appears only while not streaming, and the item decoration
            // stays visible while not streaming or while swiping.
            final boolean isStreaming = isVideoStreamerStreaming(null);

            hideOverlayControlsAndShowNonStreamingControls();

            //We only want to display the camera name overlay if we are not streaming
            view.updateCameraNameOverlay(
                    isStreaming ? false : mLiveVideoPresenterListener.shouldDisplayCameraNameOverlay(),
                    null);

            mLiveVideoPresenterListener.showGeneralOverlay(false);

            final boolean shouldShowItemDecoration = !isStreaming || mIsVideoSwiping;
            mLiveVideoPresenterListener.showItemDecoration(shouldShowItemDecoration);
        }
    }

    @Override
    public boolean isVideoStreamerStreaming(CameraMemberModel cameraMemberModel) {
        return isVideoStreamerStreaming();
    }

    @Override
    public boolean isVideoStreamerConnecting(CameraMemberModel cameraMemberModel) {
        return isVideoStreamerConnecting();
    }

    @Override
    public void playAllButtonClicked() {
        // The list's presenter plays the cameras of every page.
        mLiveVideoPresenterListener.playAllButtonClicked(getSelectedCameraGroup().getAllMembers());
    }

    @Override
    public void restartStream() {
        playVideoButtonClicked(-1, false);
    }

    @Override
    public void registerActiveStream(StreamHandoffHelper streamHandoffHelper, CameraMemberModel cameraMemberModel) {
        // Called when the stream should survive a screen change. In privacy mode the stream is
        // simply reset. Otherwise a running full-duplex call is wound down locally, and for
        // cameras other than isNestCamera() an end request is built and handed to a
        // FullDuplexStreamListener that goes with the persisted player.
        if (isPrivacyModeActive()) {
            resetStream();
            return;
        }

        FullDuplexStreamListener fullDuplexStreamListener = null;

        // Handle the case of a Full Duplex call in progress.
        if (supportsFullDuplex()) {

            if (mCurrentStream.hasFullDuplexStarted()) {

                mLiveVideoPresenterListener.resetAudio();
                getView().resetFullDuplexUIState();
            }

            if (!isNestCamera()) {
                EndFullDuplexRequest endFullDuplexRequest = new EndFullDuplexRequest(
                        mAlarmApplication.getSelectedCustomerId(),
                        getSelectedCamera().getDeviceId()
                );
                endFullDuplexRequest.setListener(
                        new BaseModelRequestListener<>(endFullDuplexRequest, mAlarmApplication)
                );
                fullDuplexStreamListener = new FullDuplexStreamListener(mAlarmApplication, endFullDuplexRequest);
            }
        }

        // Stats carry over only for a live stream. The handoff helper keeps the old manager, and a
        // fresh one is opened for this presenter.
        if (mCurrentStream.isStreaming()) {
            if (mStreamLogManager != null) {
                mStreamLogManager.updateStreamHandoff();
                streamHandoffHelper.registerStreamLogManager(mCurrentStream.getIdentifier(), mStreamLogManager, this);
            }
            resetCameraStreamingStateDependencyProviderState();
        }

        // persist returns the player to register; the media session id and the fallback set are
        // registered with it for the next screen.
        PersistentStreamPlayer persistedPlayer = mCurrentStream.persist(mAlarmApplication.getContext(), fullDuplexStreamListener);
        registerMediaSessionIdForNestCamera(streamHandoffHelper, persistedPlayer);
        streamHandoffHelper.registerActiveStream(persistedPlayer);
        streamHandoffHelper.registerWebRTCCamerasOnRtspFallback(mWebRTCCamerasOnRtspFallback);
    }

    @Override
    public void pauseActiveStreams() {
        // Only a streaming WebRTC player is paused; other players keep running.
        if (mCurrentStream.isStreaming() && mCurrentStream instanceof PersistentWebRTCStreamPlayer) {
            mCurrentStream.pause();
        }
    }

    private void registerMediaSessionIdForNestCamera(StreamHandoffHelper streamHandoffHelper, PersistentStreamPlayer persistedPlayer) {
        if (isNestCamera() && !StringUtils.isNullOrEmpty(mNestMediaSessionId)) {
            streamHandoffHelper.registerNestMediaSessionId(persistedPlayer, mNestMediaSessionId);
        }
    }

    @Override
    public void onPageSnappedFromStreamHandoff() {
        if (mLastCameraSelected != null) {
            // After a page snap, the handoff is retried for the bound camera.
            reinitIfHandingOffStream(mLastCameraSelected);
        }
    }

    @Override
    public boolean hasMicrophonePermission() {
        return mLiveVideoPresenterListener.hasRecordAudioPermission();
    }

    @Override
    public void requestMicrophonePermissionWithRationale() {
        requestMicPermission();
    }

    @Override
    public void onScaleChanged(CameraMemberModel cameraMemberModel, boolean isTwoFingersOnScreen) {
        // Both the start and the end of a gesture refresh the controls and restart the hide timer.
        mIsVideoZooming = isTwoFingersOnScreen;

        updateCameraControlsVisibility(mLastCameraSelected);

        if (!getAlarmApplication().isTalkbackEnabled()) {
            mControlVisibilityTimer.debounce(mLastCameraSelected);
        }
    }

    @Override
    public boolean isZooming() {
        return mIsVideoZooming;
    }


    @Override
    public void onVideoPageSwipe(boolean isPageSwiping) {
        mIsVideoSwiping = isPageSwiping;
    }

    @Override
    public void readTalkbackText(int currentPage, int totalPages) {
        // The page number is announced only when there is more than one page.
        if(mLiveVideoPresenterListener != null && totalPages > 1 && getView() != null) {
            getView().talkbackAnnouncePageNumberAndCamera(currentPage, totalPages);
        }
    }

    @Override
    public void displayPreviewFrame(CameraPreviewOptimization cameraPreviewOptimization) {
        // Shows the default preview, then the downloaded preview, then either Play All or a
        // restart layout from the stored tuple. A Loading state is not applied here, so the view
        // keeps its current layout in that case.
        LiveVideoView view = getView();
        MultipleLiveVideoView multipleLiveVideoView = mLiveVideoPresenterListener.getMultipleLiveVideoView();

        if (view == null || multipleLiveVideoView == null || mLastCameraSelected == null) {
            return;
        }

        if (!hasStreamingPermission()) {
            view.showNoStreamingPermissionsText(mLastCameraSelected);
            return;
        }

        view.showCameraDefaultPreviewImage(mLastCameraSelected, cameraPreviewOptimization);

        if (shouldDownloadPreviewImage()) {
            view.showCameraPreviewImage(mLastCameraSelected, new UrlBuilderImpl().getLiveVideoFrameUrl(getLiveFrameThumbnailUrlFromCacheOrCreate()), multipleLiveVideoView);
        }

        if (shouldShowPlayAllButton()) {
            view.showPlayAllButton(true);
            view.setRestartLayoutState(mLastCameraSelected, RestartLayoutState.Hidden.INSTANCE);
        } else {
            view.showPlayAllButton(false);

            RestartLayoutState restartLayoutState = computeRestartLayoutState();
            if (!restartLayoutState.equals(RestartLayoutState.Loading.INSTANCE)) {
                view.setRestartLayoutState(mLastCameraSelected, restartLayoutState);
            }
        }

        hideOverlayControlsAndShowNonStreamingControls();

        view.updateCameraNameOverlay(mLiveVideoPresenterListener.shouldDisplayCameraNameOverlay(),
                mLastCameraSelected.getCameraDescription());
        showStreamType(mLastCameraSelected, "", false);
    }

    @Override
    public void autoplayVideoIfSupported() {
        // Doorbells only autoplay with the doorbell in video card permission
        final boolean isAutoplayAllowedForViewType =
                (mLastCameraSelected.getViewType() != VideoViewHolderTypeEnum.DOORBELL
                        || hasDoorbellInVideoCardPermission());

        if (!isAutoplayAllowedForViewType || isVideoStreamerConnecting() || isVideoStreamerStreaming()) {
            return;
        }

        boolean shouldAutoplayVideo = mLiveVideoPresenterListener.shouldAutoplayVideo();

        if (shouldAutoplayVideo) {
            setVideoStreamerConnecting(true);
            startVideoStream(mLastCameraSelected, null, true);
        }
    }

    /**
     * One reusable runnable, so autoplayVideo can drop a pending start with removeCallbacks.
     */
    private final Runnable mStartAutomaticallyRunnable = new Runnable() {
        @Override
        public void run() {
            startVideoStream(mLastCameraSelected, null, true);
        }
    };

    private void autoplayVideo() {
        // Any pending start is dropped first. The delay is 500 ms with more than two cameras, e.g.
        // 3 cameras give 500 ms and 2 give 0 ms.
        mUiThreadHandler.removeCallbacks(mStartAutomaticallyRunnable);
        long delayInMs = mLiveVideoPresenterListener.getNumberOfCameras() > 2 ? 500L : 0L;
        mUiThreadHandler.postDelayed(mStartAutomaticallyRunnable, delayInMs);
    }

    @Override
    public void cancelHideControls() {
        mControlVisibilityTimer.cancel();
    }

    @Override
    public void showControlsAndCancelHiding() {
        updateCameraControlsVisibility(mLastCameraSelected);
        mControlVisibilityTimer.cancel();
    }

    @Override
    public void hideCameraControlsAfterTimeout() {
        mControlVisibilityTimer.debounce(mLastCameraSelected);
    }

    @Override
    public void onLongPressed(CameraMemberModel cameraMemberModel, int x, int y) {
        mLiveVideoPresenterListener.onLongPressed(mLastCameraSelected, x, y);
    }

    @Override
    public void onSingleTap(LiveVideoView surfaceView, CameraMemberModel cameraMemberModel) {
        // A single tap opens the camera only when the listener supports multi video.
        if (mLiveVideoPresenterListener.supportsMultiVideo()) {
            singleCameraClicked(cameraMemberModel);
        }
    }

    @Override
    public void enhanceButtonClicked(LiveVideoView liveVideoView) {
        // Toggles enhanced mode. An enhanced camera gets an unenhance request; otherwise the
        // enhanced surface is created first, and then the enhance request carries the stored
        // offsets and scale.
        CameraMemberModel selectedCamera = getSelectedCamera();
        String macAddress = selectedCamera.getMacAddress();

        // show the enhance progress bar on the spinner
        liveVideoView.showEnhanceProgressBar(selectedCamera, true, true);

        // if camera is enhance, send request to unenhance, otherwise send request to enhance.
        if (selectedCamera.isIsInEnhancedMode()) {
            // create unenhance request and send to model
            mLiveVideoPresenterListener.doUnenhanceCameraRequest(macAddress, selectedCamera.getDeviceId());
        } else {
            liveVideoView.createEnhancedModeSurface(selectedCamera);
            // create enhance request and send to model
            FloatTriplet triplet = getEnhancedModeParams();
            mLiveVideoPresenterListener.doEnhanceCameraRequest(macAddress, selectedCamera.getDeviceId(), triplet);
        }
    }

    @Override
    public void onSynchronizedScaleOrPositionChanged(final LiveVideoView view,
                                                     final CameraMemberModel cameraMemberModel,
                                                     final float xOffset, final float yOffset, final float scaleValue) {

        // Only for enhance-capable cameras in single view that are not already enhanced.
        if (!supportsEnhancedMode()) {
            return;
        }

        if (mLastCameraSelected.isIsInEnhancedMode()) {
            return;
        }

        // store these values so we have the most current zoom pan values.
        setEnhancedModeParams(xOffset, yOffset, scaleValue);

        // zoomFactor = scale² / 25 + 1. For example, scale 5 gives 2.0 and scale 2.5 gives 1.25;
        // with a threshold of 1.5, only the first shows the enhance button.
        float zoomFactor = (float) (Math.pow(scaleValue, 2.0) / Math.pow(5.0, 2.0)) + 1.0F;
        // the camera model has an enhance zoom threshold. Determine if the zoom threshold has been met.
        boolean isZoomedEnough = zoomFactor > mLastCameraSelected.getEnhancedModeZoomThreshold();

        // determine whether to show the button and the correct state
        view.showEnhanceButton(mLastCameraSelected, isZoomedEnough, false, getDefaultEnhanceModeColor());
    }

    private void setEnhancedModeParams(float xOffset, float yOffset, float scaleValue) {
        mEnhancedModeParams.setValues(xOffset, yOffset, scaleValue);
    }

    private FloatTriplet getEnhancedModeParams() {
        return mEnhancedModeParams;
    }

    @Override
    public void onTroubleshootClicked(CameraMemberModel cameraMemberModel) {
        mLiveVideoPresenterListener.onTroubleshootClicked(mLastCameraSelected);
    }

    @Override
    public void enhancedModeSurfaceCreated(LiveVideoView liveVideoView, CameraMemberModel cameraMemberModel) {
        // Only a streaming RTSP player is redirected to the enhanced-mode surface.
        if (mRtspStream.isStreaming()) {
            mRtspStream.setOutputSurface(liveVideoView.getEnhancedModeSurface(mLastCameraSelected));
        }
    }

    @Override
    public void fullscreenButtonClicked() {
        ADCAnalyticsUtils.logFeatureEvent(VideoAnalyticsFeature.INSTANCE, DetermineVideoLocation.INSTANCE.getAnalyticsLocation(), VideoFullscreenAction.INSTANCE.getEventName());
        mLiveVideoPresenterListener.fullscreenButtonClicked(mLastCameraSelected);
    }

    @Override
    public void recordNowButtonClicked() {
        mLiveVideoPresenterListener.recordNowButtonClicked(mLastCameraSelected);
    }

    @Override
    public void presetsButtonClicked() {
        mLiveVideoPresenterListener.presetsButtonClicked(mLastCameraSelected);
    }

    @Override
    public void gridViewToggleButtonClicked() {
        // Mutes the mic of an active full-duplex call before the layout switches.
        if (mCurrentStream.supportsFullDuplex() && mCurrentStream.hasFullDuplexStarted()) {
            mCurrentStream.setMicrophoneEnabled(false);
        }
        mLiveVideoPresenterListener.gridViewToggleButtonClicked(null);
    }

    @Override
    public void singleCameraClicked(CameraMemberModel camera) {
        mLiveVideoPresenterListener.gridViewToggleButtonClicked(camera);
    }

    @Override
    public void seasonalButtonClicked() {

        LiveVideoView view = getView();
        if (view == null) {
            return;
        }

        ADCAnalyticsUtils.logFeatureEvent(VideoAnalyticsFeature.INSTANCE, DetermineVideoLocation.INSTANCE.getAnalyticsLocation(), VideoSeasonalAction.INSTANCE.getEventName());
        CameraMemberModel selectedCamera = getSelectedCamera();
        String macAddress = selectedCamera.getMacAddress();

        // The seasonal data shows as loading until the overlay data request completes.
        view.updateSeasonalDataLoading(true);
        mLiveVideoPresenterListener.doSeasonalOverlayDataRequest(macAddress, selectedCamera.getDeviceId());
    }

    @Override
    public void cameraLightButtonClicked(CameraLightUiState state) {
        // The tap toggles the light based on the shown state; a hidden state does nothing.
        if (state instanceof CameraLightUiState.Visible.LightTurnedOff) {
            turnOnCameraLight();
        } else if (state instanceof CameraLightUiState.Visible.LightTurnedOn) {
            turnOffCameraLight();
        }
    }

    @Override
    public void onOpenSystemButtonClicked() {
        // Ignored while triggering or already expanded. A null expanded state from the helper
        // leaves the state unchanged.
        if (mSystemActionsState instanceof SystemActionsState.Triggering ||
                mSystemActionsState instanceof SystemActionsState.Expanded) {
            return;
        }

        SystemActionsState.Expanded expandedState =
                getSystemActionsHelper().createExpandedState(mLastCameraSelected);

        if (expandedState != null) {
            mSystemActionsState = expandedState;
            updateSystemActionsStateForView();
        }
    }

    @Override
    public void onSystemActionsPopupItemClicked(int actionId, int deviceId) {

        List<Parcelable> associatedDeviceList =
                getSystemActionsHelper()
                        .getCameraAssociatedDevicesOfType(actionId, mLastCameraSelected);
        List<Integer> associatedDeviceIds =
                getSystemActionsHelper()
                        .getCameraAssociatedDeviceIds(actionId, mLastCameraSelected);
        // No dialog when the camera has no associated devices of this action type; otherwise the
        // dialog gets the devices, their ids and the analytics event for actionId.
        if (associatedDeviceList.isEmpty()) {
            return;
        }

        String associatedDevicesDialogAnalyticsEvent =
                mLiveVideoPresenterListener.getAssociatedDevicesManager()
                        .getAssociatedDeviceDialogAnalyticsEvent(actionId);

        mLiveVideoPresenterListener.showAssociatedDevicesDialog(
                associatedDeviceList,
                associatedDeviceIds,
                actionId,
                associatedDevicesDialogAnalyticsEvent);
    }

    @Override
    public void onSystemActionsButtonLongPressed() {
        // Blocked only for an Idle state that disallows long press; any other state, including
        // null, continues.
        if ((mSystemActionsState instanceof SystemActionsState.Idle
                && !((SystemActionsState.Idle) mSystemActionsState).getCanLongPress())) {
            return;
        }

        SystemActionsState triggeringState =
                getSystemActionsHelper().onSystemActionsButtonLongPressed(mLastCameraSelected);
        if (triggeringState != null) {
            mSystemActionsState = triggeringState;
            updateSystemActionsStateForView();
        }
    }

    @Override
    public void onCloseSystemButtonClicked() {
        // Closing from TriggerComplete cancels the pending reset, because Idle is set here
        // directly.
        if (mSystemActionsState instanceof SystemActionsState.TriggerComplete) {
            mUiThreadHandler.removeCallbacks(mResetSystemActionState);
        }

        boolean canLongPressCameragroup =
                getSystemActionsHelper().canLongPressSystemActionsButton(mLastCameraSelected);
        mSystemActionsState = new SystemActionsState.Idle(canLongPressCameragroup);
        updateSystemActionsStateForView();
    }

    @Override
    public void onDeviceOverviewSettingsButtonClicked() {
        ADCAnalyticsUtils.logFeatureEvent(VideoAnalyticsFeature.INSTANCE, DetermineVideoLocation.INSTANCE.getAnalyticsLocation(), VideoSettingsAction.INSTANCE.getEventName());
        mLiveVideoPresenterListener.openVideoDeviceOverviewSettings(mLastCameraSelected.getDeviceId());
    }

    private void updateSystemActionsState() {
        // An existing state is updated for changed items, and entering TriggerComplete schedules a
        // reset 3 s later. With no state, it starts as Idle if the button should show; otherwise
        // the system actions are hidden.
        if (mLastCameraSelected == null) {
            mSystemActionsState = null;
            getView().hideSystemActions();
            return;
        }
        if (mSystemActionsState != null) {
            final SystemActionsState oldState = mSystemActionsState;
            mSystemActionsState =
                    getSystemActionsHelper()
                            .updateStateOnItemsChanged(mSystemActionsState, mLastCameraSelected);
            // If the new state is the triggerComplete state, then wait for defined duration and
            // reset it after posting a runnable
            if (!(oldState instanceof SystemActionsState.TriggerComplete)
                    && mSystemActionsState instanceof SystemActionsState.TriggerComplete) {
                mUiThreadHandler.postDelayed(mResetSystemActionState, 3000L);
            }
        } else {
            if (getSystemActionsHelper()
                    .shouldShowSystemActionsButton(mLastCameraSelected)) {
                // Normal state
                boolean canLongPressCameragroup =
                        getSystemActionsHelper()
                                .canLongPressSystemActionsButton(mLastCameraSelected);
                mSystemActionsState = new SystemActionsState.Idle(canLongPressCameragroup);
            } else {
                mSystemActionsState = null;
                getView().hideSystemActions();
                return;
            }
        }
        updateSystemActionsStateForView();
    }

    private void turnOnCameraLight() {
        mLiveVideoPresenterListener.doSetCameraLightStateRequest(getSelectedCamera().getDeviceId(), true);
    }

    private void turnOffCameraLight() {
        mLiveVideoPresenterListener.doSetCameraLightStateRequest(getSelectedCamera().getDeviceId(), false);
    }

    private void showCameraLightButton() {
        // The button first appears as off, and the real light state is then requested from the
        // server.
        if (!supportsCameraLight()) {
            updateCameraLightState(CameraLightUiState.Hidden.INSTANCE);
            return;
        }
        updateCameraLightState(CameraLightUiState.Visible.LightTurnedOff.INSTANCE);
        mLiveVideoPresenterListener.doGetCameraLightStateRequest(getSelectedCamera().getDeviceId());
    }

    private void updateCameraLightState(CameraLightUiState state) {
        // Uses the field directly, so with no view nothing is updated.
        if (mLiveVideoView != null) {
            mLiveVideoView.updateCameraLightState(getSelectedCamera(), state);
        }
    }

    @Override
    public void setCameraLightShouldTurnOffWithLiveViewEnd(boolean shouldTurnOff) {
        mShouldTurnSpotlightOffWhenLiveViewEnds = shouldTurnOff;
    }

    private void checkAndShowSiren() {
        if (!hasCameraSirenPermission()) return;

        CameraSirenStatus cameraSirenStatus = getCameraSirenStatus(mLastCameraSelected);

        boolean hasSiren = cameraSirenStatus != null;

        boolean canManualTriggerSiren = hasSiren && cameraSirenStatus.getCanManuallyTriggerSiren();

        // The siren is enabled only in single view when the siren can be triggered manually. Any
        // known siren status is also passed on for active-siren handling.
        if (isSingleViewMode() && canManualTriggerSiren) {
            updateCameraSirenView(SirenUiState.Enabled.INSTANCE);
        } else {
            updateCameraSirenView(SirenUiState.Disabled.INSTANCE);
        }

        if (hasSiren) {
            mLiveVideoPresenterListener.checkAndHandleActiveSiren(mLastCameraSelected, cameraSirenStatus);
        }
    }

    private void checkAndShowSirenBorder() {
        if (getCameraSirenStatus(mLastCameraSelected) != null && hasCameraSirenPermission()) {
            mLiveVideoPresenterListener.checkAndHandleActiveSiren(mLastCameraSelected, getCameraSirenStatus(mLastCameraSelected));
        }
    }

    private CameraSirenStatus getCameraSirenStatus(CameraMemberModel camera) {
        if (camera == null) {
            return null;
        }

        // The camera model's status is used first, then the listener's cache by device id.
        CameraSirenStatus sirenStatus = camera.getSirenStatus();
        if (sirenStatus == null) {
            return mLiveVideoPresenterListener.getCameraSirenStatus(camera.getDeviceId());
        }

        return sirenStatus;
    }

    @Override
    public void onCameraSirenClicked(SirenUiState state) {
        // Inactive asks to confirm activation and Active stops the siren; other states do nothing.
        if (state instanceof SirenUiState.Inactive) {
            ADCAnalyticsUtils.logFeatureEvent(VideoAnalyticsFeature.INSTANCE, DetermineVideoLocation.INSTANCE.getAnalyticsLocation(), VideoSirenActivateAction.INSTANCE.getEventName());
            triggerSiren();
        }
        if (state instanceof SirenUiState.Active) {
            ADCAnalyticsUtils.logFeatureEvent(VideoAnalyticsFeature.INSTANCE, DetermineVideoLocation.INSTANCE.getAnalyticsLocation(), VideoSirenDeactivateAction.INSTANCE.getEventName());
            stopSiren();
        }
    }


    private void triggerSiren() {
        mLiveVideoPresenterListener.confirmCameraSirenActivation(mLastCameraSelected);
    }

    private void stopSiren() {
        mLiveVideoPresenterListener.doStopSirenRequest(mLastCameraSelected);
    }

    private void updateCameraSirenView(SirenUiState state) {
        if (mLiveVideoView != null && hasCameraSirenPermission() && mLastCameraSelected != null) {
            mLiveVideoView.updateCameraSirenState(mLastCameraSelected, state);
        }
    }

    @Override
    public boolean viewSupportsTwoWayAudio() {
        return mLiveVideoPresenterListener.viewSupportsTwoWayAudio();
    }

    @Override
    public void showExternalTalkButton(LiveVideoView surfaceView, boolean isEnabled, TwoWayAudioType twoWayAudioType) {
        mLiveVideoPresenterListener.showExternalTalkButton(surfaceView, isEnabled, twoWayAudioType);
    }

    @Override
    public void onTalkButtonPushed(boolean isOn) {

        // Full duplex reacts only to presses and toggles on each one; push-to-talk forwards both
        // press and release; NONE does nothing.
        TwoWayAudioType twoWayAudioType = getTwoWayAudioType();
        switch (twoWayAudioType) {
            case PUSH_TO_TALK:
                pttButtonPushed(isOn);
                break;
            case FULL_DUPLEX:
                if (isOn) {
                    fullDuplexButtonClicked();
                }
                break;
        }
    }

    @Override
    public void attachView(LiveVideoView liveVideoView) {
        mLiveVideoView = liveVideoView;
    }

    @Override
    public void detachView() {
        mLiveVideoView = null;
    }

    private boolean isViewAttached() {
        return mLiveVideoView != null;
    }

    @Override
    public LiveVideoView getView() {
        return mLiveVideoView;
    }

    protected boolean hasStreamingPermission() {
        return mLiveVideoPresenterListener.hasStreamingPermission();
    }

    protected boolean hasDoorbellInVideoCardPermission() {
        return mLiveVideoPresenterListener.hasDoorbellInVideoCardPermission();
    }

    private boolean hasDirectStreamingPermissions() {
        return mLiveVideoPresenterListener.hasDirectStreamingPermissions();
    }

    @Override
    public void onSDPOffer(SessionDescription sdpOffer) {
        // The offer goes to the server through the listener, and its answer comes back in
        // onGenerateWebRTCStreamResponse.
        mLiveVideoPresenterListener.doGenerateWebRTCStreamRequest(getSelectedCamera(), sdpOffer.description);
    }

    @Override
    public void onWebRTCConnectionTypeAvailable(final StreamEndpointEnum streamEndpointEnum) {
        // The connection type is logged at once and shown through a post.
        if (mStreamLogManager != null) {
            mStreamLogManager.updateWebRTCConnectionType();
        }
        mUiThreadHandler.post(() -> {
            showStreamType(mLastCameraSelected, streamEndpointEnum.toString(), true);
        });
    }

    @Override
    public void postDelayed(Runnable runnable, int delayMills) {
        mUiThreadHandler.postDelayed(runnable, delayMills);
    }

    @Override
    public void post(Runnable runnable) {
        mUiThreadHandler.post(runnable);
    }

    private RestartLayoutState computeRestartLayoutState() {
        if (mShowProgressBarAndRestartButton.getFirst()) {
            return RestartLayoutState.Loading.INSTANCE;
        } else if (mShowProgressBarAndRestartButton.getSecond()) {
            return RestartLayoutState.NotStarted.INSTANCE;
        } else {
            return RestartLayoutState.Hidden.INSTANCE;
        }
    }

    @Override
    public void onAppBackground() {
        // Every player's handoff flag is cleared first, then all streams are stopped.
        clearHandoff();
        resetStream();
    }

    @Override
    public void startStreamFromLiveVideoStreamResponse(
            CameraMemberModel camera,
            GetLiveVideoStreamResponse liveVideoStreamResponse
    ) {
        // WebRTC is used only when the token status is neither 2 nor 3 and the endpoint has WebRTC
        // properties. Otherwise a failed start is logged, the camera joins the fallback set, and
        // the restart picks OESP, RTSP or MJPEG.
        VideoStreamEndpoint streamEndpoint = liveVideoStreamResponse.getVideoStreamEndpoint();
        if (liveVideoStreamResponse.getTokenStatus() != 2 &&
                liveVideoStreamResponse.getTokenStatus() != 3 &&
                streamEndpoint.getWebRTCProperties() != null
        ) {
            WebRTCStreamEndpoint webRTCProperties = streamEndpoint.getWebRTCProperties();
            BaseLogger.d(String.format("[WebRTC] Starting stream from GetLiveVideoStreamResponse for %s", mLastCameraSelected.toIdentifier()));
            initAndPlayWebRTCStream(
                    webRTCProperties,
                    getMaxLoadingTimeSeconds(webRTCProperties),
                    new WebRTCResolutionParameters(liveVideoStreamResponse.getStreamId(), liveVideoStreamResponse.getResolution())
            );
        } else {
            BaseLogger.e(String.format(Locale.US, "Request failed, token status: %d, error: %s", liveVideoStreamResponse.getTokenStatus(), liveVideoStreamResponse.getErrorMessage()));
            logStreamForFailedGetLiveVideoStreamRequest();
            mWebRTCCamerasOnRtspFallback.add(mLastCameraSelected.toIdentifier());
            // The reset clears the fallback flag, so the flag is set again after it for the
            // restarted stream's log manager.
            resetCameraStreamingStateDependencyProviderState();
            mShouldInitializeNextLogManagerAsWebRTCFallback = true;
            startVideoStream(mLastCameraSelected, null, true);
        }
    }

    @Override
    public void onAssociatedItemsUpdated() {
        updateSystemActionsState();
    }

    private void updateStateOfChargeButton() {
        // Collects trouble items (an empty list if none are cached) and the doorbell and camera
        // items from the cached dashboard. The button shows when the device's trouble resource is
        // not NONE. With no view the flag keeps its old value.
        LiveVideoView view = getView();

        if (view != null) {
            GetDashboardResponse dashboardResponse = mAlarmApplication.getCachedResponse(GetDashboardResponse.class);
            DashboardIssuesResponse dashboardIssuesResponse = mAlarmApplication.getCachedResponse(DashboardIssuesResponse.class);
            List troubleItems = dashboardIssuesResponse != null && dashboardIssuesResponse.getTroubleItems() != null ? dashboardIssuesResponse.getTroubleItems() : Collections.emptyList();
            ArrayList<CameraListItem> cameraListItems = getCameraItems(dashboardResponse);
            TroubleConditionOverlayUtils troubleConditionOverlayUtils = TroubleConditionOverlayUtils.INSTANCE;
            int selectedDeviceId = mLastCameraSelected.getDeviceId();

            DeviceTroubleStatus trouble = troubleConditionOverlayUtils.getDeviceTroubleStatus(troubleItems, cameraListItems, selectedDeviceId);

            shouldShowStateOfChargeButton = trouble != null && trouble.getTroubleConditionResource() != VideoDeviceTroubleConditionResource.NONE;

            if (shouldShowStateOfChargeButton) {
                view.updateStateOfChargeButton(trouble.getTroubleConditionResource());
            }
        }
    }

    @NonNull
    private ArrayList<CameraListItem> getCameraItems(GetDashboardResponse dashboardResponse) {
        ArrayList<CameraListItem> cameraListItems = new ArrayList<>();
        if (dashboardResponse != null) {
            cameraListItems.addAll(dashboardResponse.getDoorbellCameraItems());
            cameraListItems.addAll(dashboardResponse.getCameraItems());
        }
        return cameraListItems;
    }

    private void hideOverlayControlsAndShowNonStreamingControls() {
        // Chooses the hide list by streaming state. In single view, when idle or in privacy mode,
        // it also hides RECORDED and STATE_OF_CHARGE when they are unavailable, shows the
        // non-streaming set again and cancels auto-hide.
        LiveVideoView liveVideoView = getView();
        if (liveVideoView == null) {
            return;
        }
        // While streaming, every button is hidden; otherwise the streaming hide list is used,
        // which keeps the available grid and state-of-charge buttons out.
        List<VideoOverlayButton> allControls = isVideoStreamerStreaming() ? getAllOverlayControlsForHiding() : getStreamingOverlayControlsForHiding();

        if (isSingleViewMode() && (!isVideoStreamerStreaming() || isPrivacyModeActive())) {
            if (!supportsRecorded) {
                allControls.add(VideoOverlayButton.RECORDED);
            }

            if (!hasStateOfChargePermission() || !shouldShowStateOfChargeButton) {
                allControls.add(VideoOverlayButton.STATE_OF_CHARGE);
            }

            List<VideoOverlayButton> nonStreamingControls = getNonStreamingOverlayControls();
            // For example, idle single view with grid and recorded available removes both from the
            // hide list and shows them, while everything else is hidden.
            allControls.removeAll(nonStreamingControls);

            liveVideoView.hideCameraOverlayControls(allControls);
            liveVideoView.showCameraOverlayControls(nonStreamingControls);
            cancelHideControls();
        } else {
            liveVideoView.hideCameraOverlayControls(allControls);
        }
    }
    private void clearHandoff() {
        mCurrentStream.setIsBeingHandedOff(false);
        mMjpegStream.setIsBeingHandedOff(false);
        mOespStream.setIsBeingHandedOff(false);
        mRtspStream.setIsBeingHandedOff(false);
        mWebRTCStream.setIsBeingHandedOff(false);
    }

    /**
     * Provides the set of overlays to show when we are not streaming.
     */
    public List<VideoOverlayButton> getNonStreamingOverlayControls() {
        // The base set, also shown while streaming, because getAllOverlayControlsForShowing starts
        // from it.
        List<VideoOverlayButton> overlayControls = new ArrayList<>();

        if (mLiveVideoPresenterListener.getSupportsGridView()) {
            overlayControls.add(VideoOverlayButton.GRID_VIEW);
        }

        if (supportsRecorded) {
            overlayControls.add(VideoOverlayButton.RECORDED);
        }

        if (hasStateOfChargePermission() && shouldShowStateOfChargeButton) {
            overlayControls.add(VideoOverlayButton.STATE_OF_CHARGE);
        }

        return overlayControls;
    }

    /**
     * Provides the set of overlays to show when we are streaming.
     */
    public List<VideoOverlayButton> getAllOverlayControlsForShowing() {
        // Privacy mode reduces it to the non-streaming set. Otherwise SIREN is always added, and
        // its enabled state comes from checkAndShowSiren.
        List<VideoOverlayButton> overlayControls = new ArrayList<>(getNonStreamingOverlayControls());

        if (!isPrivacyModeActive()) {
            if (mLiveVideoPresenterListener.hasFullscreenButton() && !mLiveVideoPresenterListener.isFullscreen()) {
                overlayControls.add(VideoOverlayButton.FULLSCREEN);
            }

            if (supportsRecordNow()) {
                overlayControls.add(VideoOverlayButton.RECORD_NOW);
            }

            if (supportsPanTilt()) {
                overlayControls.add(VideoOverlayButton.PRESETS);
            }

            if (supportsRecordNow() || supportsPanTilt()) {
                overlayControls.add(VideoOverlayButton.PRESETS_RECORD_CONTAINER);
            }
            overlayControls.add(VideoOverlayButton.SIREN);

            if (supportsCameraLight()) {
                overlayControls.add(VideoOverlayButton.LIGHT);
            }

            if (mHasSpeaker) {
                overlayControls.add(VideoOverlayButton.MUTE);
                overlayControls.add(VideoOverlayButton.BOTTOM_CONTAINER);
            }

            if (mLiveVideoPresenterListener.shouldShowSeasonalOverlay(mLastCameraSelected)) {
                overlayControls.add(VideoOverlayButton.SEASONAL);
                overlayControls.add(VideoOverlayButton.SEASONAL_CONTAINER);
            }

            if (mLiveVideoPresenterListener.supportsSystemActions() && getSystemActionsHelper().shouldShowSystemActionsButton(mLastCameraSelected)) {
                overlayControls.add(VideoOverlayButton.SYSTEM_ACTIONS);
            }

            if (Utils.isSdkSampleAppLinkButtonEnabled()) {
                if (supportsWebRTC()) {
                    overlayControls.add(VideoOverlayButton.SDK_SAMPLE_APP_LINK_WEBRTC);
                } else if (mLastCameraSelected != null && mLastCameraSelected.supportsRtspStreaming()) {
                    overlayControls.add(VideoOverlayButton.SDK_SAMPLE_APP_LINK_RTSP);
                }
            }

            if (supportsPrivacyModeWrite()) {
                overlayControls.add(VideoOverlayButton.PRIVACY_MODE);
            }
        }

        return overlayControls;
    }

    /**
     * Provides the set of overlays to hide when we are not streaming.
     */
    public List<VideoOverlayButton> getAllOverlayControlsForHiding() {
        // A fixed full list, with SYSTEM_ACTIONS added only when not streaming. Each call returns
        // a new list, so callers such as hideOverlayControlsAndShowNonStreamingControls can add to
        // it.
        List<VideoOverlayButton> overlayControls = new ArrayList<>();

        overlayControls.add(VideoOverlayButton.GRID_VIEW);
        overlayControls.add(VideoOverlayButton.RECORDED);
        overlayControls.add(VideoOverlayButton.FULLSCREEN);
        overlayControls.add(VideoOverlayButton.RECORD_NOW);
        overlayControls.add(VideoOverlayButton.PRESETS);
        overlayControls.add(VideoOverlayButton.PRESETS_RECORD_CONTAINER);
        overlayControls.add(VideoOverlayButton.SIREN);
        overlayControls.add(VideoOverlayButton.LIGHT);
        overlayControls.add(VideoOverlayButton.MUTE);
        overlayControls.add(VideoOverlayButton.BOTTOM_CONTAINER);
        overlayControls.add(VideoOverlayButton.SEASONAL);
        overlayControls.add(VideoOverlayButton.SEASONAL_CONTAINER);
        overlayControls.add(VideoOverlayButton.STATE_OF_CHARGE);
        overlayControls.add(VideoOverlayButton.SETTINGS);
        overlayControls.add(VideoOverlayButton.SDK_SAMPLE_APP_LINK_WEBRTC);
        overlayControls.add(VideoOverlayButton.SDK_SAMPLE_APP_LINK_RTSP);
        overlayControls.add(VideoOverlayButton.PRIVACY_MODE);
        if (!isVideoStreamerStreaming()) {
            overlayControls.add(VideoOverlayButton.SYSTEM_ACTIONS);
        }

        return overlayControls;
    }

    /**
     * Provides the set of overlays to hide when we are streaming.
     */
    public List<VideoOverlayButton> getStreamingOverlayControlsForHiding() {
        // Starts from the full list and removes buttons that stay visible. For example, with grid
        // support and a state-of-charge trouble, GRID_VIEW and STATE_OF_CHARGE are removed.
        List<VideoOverlayButton> overlayControls = new ArrayList<>(getAllOverlayControlsForHiding());

        if (mLiveVideoPresenterListener.getSupportsGridView()) {
            overlayControls.remove(VideoOverlayButton.GRID_VIEW);
        }

        if (supportsRecordNow()) {
            overlayControls.removeAll(List.of(VideoOverlayButton.GRID_VIEW, VideoOverlayButton.RECORDED));
        }

        if (hasStateOfChargePermission() && shouldShowStateOfChargeButton) {
            overlayControls.remove(VideoOverlayButton.STATE_OF_CHARGE);
        }

        return overlayControls;
    }

    @Nullable
    @Override
    public String getFeature() {
        return "Video";
    }

    @Nullable
    @Override
    public String getLocation() {
        // Maps the listener's location names to stats labels, e.g. "Actionable Notification"
        // becomes "Push_Notification"; unrecognised names give "Unknown".
        switch (mLiveVideoPresenterListener.getLocation()) {
            case "Fullscreen":
                return "Fullscreen";
            case "Dashboard":
                return "Dashboard";
            case "Actionable Notification":
                return "Push_Notification";
            case "peek_in_fragment":
                return "VideoDeviceInstallation";
            case "Feature Screen":
                return "Feature_Screen";
            default:
                return "Unknown";
        }
    }

    @Nullable
    @Override
    public String getModelName() {
        // These two getters throw when no camera is selected.
        return mLastCameraSelected.getCameraListItem().getModel();
    }

    @Nullable
    @Override
    public String getFirmwareVersion() {
        return mLastCameraSelected.getCameraListItem().getFirmware();
    }

    @Nullable
    @Override
    public String getViewMode() {
        if (isSingleViewMode()) {
            return "Single";
        }
        return "Multi";
    }

    @Override
    public boolean getUsed2WA() {
        return mUsed2WA;
    }

    @Nullable
    @Override
    public String getConnectionType() {
        return MobileStreamLogHelper.INSTANCE.getStreamConnectionType(mCurrentStream.getStreamType());
    }

    @Nullable
    @Override
    public String getProtocolType() {
        // Uses the effective protocol after the RTSP fallback, then maps it to its label.
        StreamProtocolEnum streamProtocol = getStreamProtocol();
        // Skybell cameras are logged with the SRTP protocol type.
        if (skybellModels.contains(mLastCameraSelected.getCameraListItem().getModel())) {
            streamProtocol = StreamProtocolEnum.SRTP;
        }
        switch (streamProtocol) {
            case UNKNOWN:
                return "Unknown";
            case RTSPS:
                return "RTSPS";
            case RTSP:
                return "RTSP";
            case SRTP:
                return "SRTP";
            case WEBRTC:
                return "WEBRTC";
            case MJPEG:
                return "MJPEG";
            case OESP:
                return "OESP";
        }
        // Reached only if streamProtocol holds a constant not listed in the switch.
        throw new IncompatibleClassChangeError();
    }

    @Nullable
    @Override
    public String getErrorType() {
        return "FAILED_TO_CONNECT";
    }

    @NonNull
    @Override
    public Map<String, String> getTimingData() {
        // Only WebRTC streams supply timing data. An UnsupportedOperationException is logged and
        // gives an empty map.
        switch (getStreamProtocol()) {
            case WEBRTC:
                try {
                    return mWebRTCStream.getTimingData();
                } catch (UnsupportedOperationException e) {
                    BaseLogger.e(e, e.getMessage());
                    break;
                }
        }
        return Collections.emptyMap();
    }

    @NonNull
    @Override
    public WebRTCPreloadingSupport getStreamPreloadStrategy() {
        // Only WebRTC streams report a preload strategy; every other case gives NO_PRELOADING.
        switch (getStreamProtocol()) {
            case WEBRTC:
                try {
                    return mWebRTCStream.getStreamPreloadStrategy();
                } catch (UnsupportedOperationException e) {
                    BaseLogger.e(e, e.getMessage());
                    break;
                }
        }
        return WebRTCPreloadingSupport.NO_PRELOADING;
    }

    protected void logStreamForFailedGetLiveVideoStreamRequest() {
        // Records a start, an error and a stop together for requests that failed before any player
        // ran, then opens a new log manager.
        if (mStreamLogManager != null) {
            mStreamLogManager.updateStreamStartedLoading();
            mStreamLogManager.updateStreamError();
            mStreamLogManager.updateStreamStopped();
        }
        resetCameraStreamingStateDependencyProviderState();
    }

    @Override
    public void updateOpenEyeStreamMicrophoneState(OpenEyeStreamPttButtonState openEyeStreamPttButtonState) {
        mLiveVideoPresenterListener.updateOpenEyeStreamMicrophoneState(openEyeStreamPttButtonState);
    }

    private void updateSystemActionsStateForView() {
        LiveVideoPresenterListener videoPresenterListener = getLiveVideoPresenterListener();
        // System actions are shown only while streaming fullscreen in single view; otherwise state
        // changes stay internal.
        if (isVideoStreamerStreaming() && videoPresenterListener.isFullscreen() && videoPresenterListener.isSingleViewMode()) {
            getView().showSystemActions(mSystemActionsState);
        }
    }

    private SystemActionsHelper getSystemActionsHelper() {
        return getLiveVideoPresenterListener().getSystemActionsHelper();
    }

    @Override
    public void sdkSampleAppLinkWebRTCButtonClicked() {
        CameraMemberModel camera = getSelectedCamera();
        // Needs the parameters saved by an endpoint-based WebRTC start.
        if (camera == null || !camera.supportsWebRTC() || mWebrtcAudioParameters == null || mSignalingServerParameters == null) {
            return;
        }

        mLiveVideoPresenterListener.webrtcButtonClicked(camera, mWebrtcAudioParameters, mSignalingServerParameters);
    }

    @Override
    public void sdkSampleAppLinkRTSPButtonClicked() {
        CameraMemberModel camera = getSelectedCamera();
        if (camera == null || !camera.supportsRtspStreaming() || mRtspStreamProperties == null) {
            return;
        }

        mLiveVideoPresenterListener.rtspButtonClicked(camera, mRtspStreamProperties);
    }

    @Override
    public void onCameraPrivacyModeButtonClicked() {
        CameraMemberModel camera = getSelectedCamera();
        if (camera == null) {
            return;
        }
        CameraPrivacyModeViewControls viewControls = getView();
        if (viewControls != null) {
            // The button stays in Loading until onSetCameraPrivacyModeResponse or
            // onSetCameraPrivacyModeFailed sets it back to Idle.
            viewControls.updatePrivacyModeButtonState(camera, PrivacyModeButtonUiState.Loading.INSTANCE);
        }
        logPrivacyModeAction(true);
        mLiveVideoPresenterListener.setCameraPrivacyMode(camera, true);
    }

    @Override
    public void onCameraPrivacyModeOverlayButtonClicked(CameraMemberModel cameraMemberModel) {
        LiveVideoView viewControls = getView();
        if (viewControls != null) {
            // The disabled UI, including restarting the stream, is applied before the off request
            // is sent.
            onPrivacyModeDisabled(cameraMemberModel, viewControls, true);
        }
        logPrivacyModeAction(false);
        mLiveVideoPresenterListener.setCameraPrivacyMode(getSelectedCamera(), false);
    }

    @Override
    public void onSetCameraPrivacyModeResponse(SetCameraPrivacyModeStateResponse response) {
        CameraMemberModel camera = getSelectedCamera();
        if (camera == null) {
            return;
        }
        LiveVideoView viewControls = getView();
        if (viewControls == null) {
            return;
        }
        viewControls.updatePrivacyModeButtonState(camera, PrivacyModeButtonUiState.Idle.INSTANCE);
        // Applies the server-confirmed state as user-initiated.
        updatePrivacyModeState(response.getCameraPrivacyModeInfo().getState(), camera, viewControls, true);
    }

    @Override
    public void onSetCameraPrivacyModeFailed() {
        // Without write permission nothing is reset. Otherwise the button returns to Idle and the
        // overlay is recomputed from the cached privacy info.
        if (!supportsPrivacyModeWrite()) {
            return;
        }
        CameraMemberModel camera = getSelectedCamera();
        if (camera == null) {
            return;
        }
        CameraPrivacyModeViewControls viewControls = getView();
        if (viewControls == null) {
            return;
        }
        viewControls.updatePrivacyModeButtonState(camera, PrivacyModeButtonUiState.Idle.INSTANCE);
        // Reset UI
        updatePrivacyModeState();
    }

    @Override
    public void updatePrivacyModeState() {
        CameraMemberModel camera = getSelectedCamera();
        if (camera == null) {
            return;
        }
        LiveVideoView viewControls = getView();
        if (viewControls == null) {
            return;
        }
        // Without privacy mode support the overlay is hidden. A null cached info counts as
        // UNKNOWN, which also hides it.
        if (!supportsPrivacyMode()) {
            viewControls.updatePrivacyModeOverlayState(camera, PrivacyModeOverlayUiState.Hidden.INSTANCE);
            return;
        }
        CameraPrivacyModeInfo privacyModeInfo = mLiveVideoPresenterListener.getCameraPrivacyModeInfo(camera);
        CameraPrivacyModeStateEnum state = (privacyModeInfo != null) ? privacyModeInfo.getState() : CameraPrivacyModeStateEnum.UNKNOWN;
        updatePrivacyModeState(state, camera, viewControls, false);
    }

    private void updatePrivacyModeState(
            CameraPrivacyModeStateEnum state,
            CameraMemberModel camera,
            LiveVideoView viewControls,
            boolean isUserInitiated) {
        // ON and OFF apply their handlers; UNKNOWN hides the overlay; any other state changes
        // nothing.
        if (state == CameraPrivacyModeStateEnum.ON) {
            onPrivacyModeEnabled(camera, viewControls);
        } else if (state == CameraPrivacyModeStateEnum.OFF) {
            onPrivacyModeDisabled(camera, viewControls, isUserInitiated);
        } else if (state == CameraPrivacyModeStateEnum.UNKNOWN) {
            viewControls.updatePrivacyModeOverlayState(camera, PrivacyModeOverlayUiState.Hidden.INSTANCE);
        }
    }

    private void onPrivacyModeEnabled(CameraMemberModel camera, LiveVideoView viewControls) {
        BaseLogger.i("Privacy mode enabled for " + camera);
        // Hides the stream controls and audio UI and resets full duplex, but does not stop the
        // stream itself.
        hideOverlayControlsAndShowNonStreamingControls();
        if (isVideoStreamerStreaming()) {
            showTwoWayAudioUiIfSupported(viewControls, false, false);
            resetFullDuplexState();
        }
        if (mLiveVideoPresenterListener.isFullscreen()) {
            mLiveVideoPresenterListener.showGeneralOverlay(true);
        }
        viewControls.updatePrivacyModeOverlayState(camera, new PrivacyModeOverlayUiState.Visible(supportsPrivacyModeWrite()));
    }

    private void onPrivacyModeDisabled(
            CameraMemberModel camera,
            LiveVideoView viewControls,
            boolean isUserInitiated) {
        BaseLogger.i("Privacy mode disabled for " + camera);
        // If idle, a user action replays; fullscreen restarts; multi view restarts when another
        // camera is active; single view shows a preview and a play button. If already connecting
        // or streaming, only the controls and audio UI come back.
        if (!isVideoStreamerConnecting() && !isVideoStreamerStreaming()) {
            if (isUserInitiated) {
                playVideoButtonClicked(camera, -1, false);
            } else if (mLiveVideoPresenterListener.isFullscreen()) {
                startVideoStream(camera, null, true);
            } else if (!isSingleViewMode() && mLiveVideoPresenterListener.isAnyCameraActive()) {
                setVideoStreamerConnecting(true);
                startVideoStream(camera, null, true);
            } else if (isSingleViewMode()) {
                // Set the next image first before making the overlay visible
                displayPreviewFrame(null);
                viewControls.setRestartLayoutState(camera, RestartLayoutState.NotStarted.INSTANCE);
            }
        } else {
            showAudioAndOsdViews(false, viewControls);
            showControlsForCamera();
        }
        viewControls.updatePrivacyModeOverlayState(camera, PrivacyModeOverlayUiState.Hidden.INSTANCE);
    }

    private void initPrivacyModeOverlay(LiveVideoView view, CameraMemberModel camera) {
        // The overlay is visible with the button enabled only when the write permission is
        // present.
        if (isPrivacyModeActive()) {
            view.updatePrivacyModeOverlayState(camera, new PrivacyModeOverlayUiState.Visible(supportsPrivacyModeWrite()));
        } else {
            view.updatePrivacyModeOverlayState(camera, PrivacyModeOverlayUiState.Hidden.INSTANCE);
        }
    }

    private void logPrivacyModeAction(boolean turningOn) {
        // The analytics event records whether privacy mode is being turned on or off.
        HashMap<String, String> analyticData = new HashMap<>();
        analyticData.put("Active", ADCAnalyticsUtilsActions.trueFalseString(turningOn));
        ADCAnalyticsUtils.logFeatureEvent(
                VideoAnalyticsFeature.INSTANCE,
                DetermineVideoLocation.INSTANCE.getAnalyticsLocation(),
                VideoPrivacyModeAction.INSTANCE.getEventName(),
                analyticData);
    }

    private boolean isPrivacyModeActive() {
        // False without a selected camera; otherwise the capability, permission and cached-info
        // checks below decide.
        CameraMemberModel camera = getSelectedCamera();
        if (camera == null) {
            return false;
        }
        return isPrivacyModeActive(camera);
    }

    @Override
    public boolean isPrivacyModeActive(CameraMemberModel camera) {
        // False without capability, permission or cached info; true only when the cached state is
        // ON.
        if (!supportsPrivacyMode()) {
            return false;
        }

        CameraPrivacyModeInfo privacyModeInfo = mLiveVideoPresenterListener.getCameraPrivacyModeInfo(camera);
        if (privacyModeInfo == null) {
            return false;
        }

        return privacyModeInfo.getState() == CameraPrivacyModeStateEnum.ON;
    }

    /**
     * Hook for showing which stream protocol this camera is using; does nothing here.
     *
     * @param cameraMemberModel     The {@code CameraMemberModel} to update.
     * @param connectionType        The string of the connection type to show.
     * @param connected             whether the stream is connected or not
     */
    private void showStreamType(CameraMemberModel cameraMemberModel, String connectionType, boolean connected) {}
}
