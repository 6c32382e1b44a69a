/*
 * Hosts one doorbell call. onViewCreated reads the device id and the optional intercom call id
 * from the arguments. It then builds a stream manager, with this fragment as its delegate, stream
 * listener, adapter and main-thread handler, and starts the stream at once. The manager reports
 * through streamManagerDelegate, which turns each event into a status line, the title or a
 * PersistentStreamPlayer command; stream-source events arrive at the listener overrides further
 * down. The player, the main Handler and cameraDescription are shared by all these paths.
 * onDestroyView stops the manager and drops the binding, so every later view access must go
 * through a null-safe binding.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbell.ui

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.DoorbellCallFragmentBinding
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.IntercomBuzzCallRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.IntercomBuzzCallResponse
import com.lorvirio.alarmmobile.android.feature.intercom.provider.VimdIntercomDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum
import com.lorvirio.alarmmobile.android.feature.video.common.view.SynchronousSurfaceView
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamDelegates
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamManager
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamManagerDelegate
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamManagerFactoryImpl
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamProperties
import com.lorvirio.alarmmobile.android.feature.video.doorbell.StreamSourceFactoryImpl
import com.lorvirio.alarmmobile.android.feature.video.doorbell.util.StreamSourceFactoryParams
import com.lorvirio.alarmmobile.android.feature.video.doorbell.view.VimdIntercomCallDelegate
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.ICameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer
import com.lorvirio.alarmmobile.android.feature.video.live.util.ForcedDelayStreamAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.video.live.view.EglBaseWrapper
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetLiveVideoStreamResponse
import com.lorvirio.alarmmobile.android.videostreamer.GStreamerError
import com.lorvirio.alarmmobile.android.videostreamer.MainThreadHandler
import com.lorvirio.alarmmobile.android.videostreamer.PushToTalkListener
import com.lorvirio.alarmmobile.android.videostreamer.StreamAdapter
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum
import com.lorvirio.alarmmobile.android.videostreamer.StreamListener
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStreamListener
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseMicroApiRequestListener
import org.webrtc.EglBase
import org.webrtc.SessionDescription
import org.webrtc.VideoSink
import java.util.AbstractMap

/**
 * The call screen of a doorbell ("EXTRA_DEVICE_ID"), in its plainest form: the doorbell's name,
 * its picture, the call's status and the call buttons. The stream is set up and played by a
 * doorbell stream manager, for which this screen is the host. With a video intercom call
 * ("EXTRA_VIMD_INTERCOM_CALL_ID") the manager answers that call, and the intercom buttons (end
 * call, buzz open, mute) show.
 */
class DoorbellCallFragment : Fragment(R.layout.doorbell_call_fragment),
    DoorbellButtonClickListener,
    PushTalkImageButton.PushTalkButtonListener,
    StreamListener,
    StreamAdapter,
    PushToTalkListener,
    WebRTCStreamListener,
    MainThreadHandler {

    /**
     * Set in onViewCreated and cleared in onDestroyView. Every use is null-safe because work
     * posted to mainHandler can run after the view is gone.
     */
    private var binding: DoorbellCallFragmentBinding? = null
    private var doorbellStreamManager: DoorbellStreamManager? = null
    /**
     * Non-null only when the arguments carry an intercom call id. When it is set,
     * onEndButtonClicked takes the intercom end-call path.
     */
    private var intercomCallDelegate: VimdIntercomCallDelegate? = null
    /**
     * One player per fragment. The delegate's play() re-initialises it with each new source, and
     * the mute, talk and speaker buttons all act on it.
     */
    private val player = PersistentStreamPlayer()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Filled in by setDoorbell and empty until the manager reports a camera. It is also the name
     * shown in the buzz-open popup.
     */
    private var cameraDescription = ""

    private val application: AlarmApplication
        get() = requireContext().applicationContext as AlarmApplication

    /**
     * Reads -1 when there are no arguments or no EXTRA_DEVICE_ID, for example after
     * newInstance(null); the value goes into DoorbellStreamProperties.
     */
    private val deviceId: Int
        get() = arguments?.getInt(EXTRA_DEVICE_ID, -1) ?: -1

    /**
     * -1L marks a plain doorbell call with no intercom; any other value makes onViewCreated build
     * an intercom delegate for that call.
     */
    private val callId: Long
        get() = arguments?.getLong(EXTRA_VIMD_INTERCOM_CALL_ID, -1L) ?: -1L

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = DoorbellCallFragmentBinding.bind(view).also { binding = it }
        binding.buttonWrapper.endCallView.button.setText(R.string.doorbell_call_end)
        binding.buttonWrapper.endCallView.text.setText(R.string.doorbell_call_end_call)
        binding.buttonWrapper.systemStatusView.button.setText(R.string.doorbell_call_system)
        // Tapping the status text asks the manager for a new stream. The manager is read
        // null-safely because it is assigned only further down.
        binding.doorbellCallStatus.setOnClickListener { doorbellStreamManager?.refreshStream() }

        if (callId != -1L) {
            // The delegate must exist before the manager is built, because DoorbellStreamDelegates
            // takes it. A missing reader id becomes an empty string.
            intercomCallDelegate = VimdIntercomCallDelegate(
                VimdIntercomDependencyProvider(binding, streamManagerDelegate, callId, arguments?.getString(EXTRA_READER_ID).orEmpty(), this, this)
            )
        }
        // Passing null as the provider makes the factory fall back to a default
        // DoorbellStreamManagerDependencyProvider. This fragment fills every listener slot of
        // StreamSourceFactoryParams, so stream events come back to its own overrides. The
        // dashboard flag defaults to false.
        val manager = DoorbellStreamManagerFactoryImpl(
            DoorbellStreamProperties(
                arguments?.getBoolean(EXTRA_DASHBOARD_REQUEST_WAS_MADE, false) ?: false,
                deviceId,
                LiveVideoDeviceEnum.DOORBELL,
                false
            ),
            DoorbellStreamDelegates(
                doorbellStreamManagerDelegate = streamManagerDelegate,
                streamSourceFactory = StreamSourceFactoryImpl(
                    StreamSourceFactoryParams(this, this, this, this, ForcedDelayStreamAnalyticsLogger(), this)
                ),
                vimdIntercomCallDelegate = intercomCallDelegate
            )
        ).makeDoorbellStreamSetupManager(application, null)
        doorbellStreamManager = manager
        // Safe cast: if the manager does not implement SurfaceListener, the surface gets a null
        // listener.
        binding.doorbellCallSurface.surfaceListener = manager as? SynchronousSurfaceView.SurfaceListener

        // Without an intercom delegate (or if initializeCallUI yields null), the buttons are wired
        // for a plain doorbell: the buzz button gets no click listener and the talk button works
        // as push-to-talk.
        intercomCallDelegate?.initializeCallUI() ?: binding.updateButtonConfiguration(this, this, false, false)
        // The end-call controls are made visible in both cases, after whichever button setup ran
        // above.
        binding.buttonWrapper.endCallView.buttonHolder.visibility = View.VISIBLE
        binding.buttonWrapper.endCallView.button.visibility = View.VISIBLE
        binding.buttonWrapper.endCallView.text.visibility = View.VISIBLE
        // Streaming starts as soon as the view exists. onRequestPermissionsResult repeats this
        // call with true as the last argument.
        manager.attemptStream(null, null, false)
    }

    override fun onDestroyView() {
        // The manager is stopped while the binding still exists; then both are dropped, so late
        // callbacks find null.
        doorbellStreamManager?.onStop()
        doorbellStreamManager = null
        // Stopped before the binding is released, so a buzz animation does not outlive the view.
        binding?.stopIntercomBuzzAnimation()
        binding = null
        super.onDestroyView()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The retry runs whatever the user chose, because grantResults is never read.
        if (requestCode == REQUEST_CODE_MICROPHONE) {
            // Without the microphone the call still plays, only one way.
            doorbellStreamManager?.attemptStream(null, null, true)
        }
    }

    /**
     * Does nothing once the view is gone, because binding is null then.
     */
    private fun showStatus(text: String) {
        binding?.doorbellCallStatus?.text = text
    }

    private fun showStatus(stringId: Int) {
        // getString needs an attached fragment, so a status that arrives after detaching is
        // dropped.
        if (isAdded) showStatus(getString(stringId))
    }

    /** The stream manager's host: the screen's context, status and buttons. */
    private val streamManagerDelegate = object : DoorbellStreamManagerDelegate {
        override fun getEglBase(): EglBase = EglBaseWrapper.getEglBase()

        // Each new source replaces the previous one in the same player before playback starts.
        override fun play(source: StreamSource) {
            player.init(source)
            player.play()
        }

        override fun showErrorMessage(resId: Int) = showStatus(resId)

        override fun getContext(): Context = requireContext()

        override fun showCellLimitHasBeenReached(warningMessage: String) = showStatus(warningMessage)

        override fun setConnecting() = showStatus(R.string.doorbell_call_connecting)

        override fun createWebRTCSurface() = Unit

        // The manager posts its work through this fragment's main-looper Handler.
        override val handler: MainThreadHandler
            get() = this@DoorbellCallFragment

        override fun hasPermission(permission: String): Boolean =
            ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED

        @Suppress("DEPRECATION")
        override fun requestAndroidPermissions(requestCode: Int, permissions: Array<String>) {
            // The requestCode argument is not used; every request is sent as
            // REQUEST_CODE_MICROPHONE, so its result always reaches the retry in
            // onRequestPermissionsResult.
            requestPermissions(permissions, REQUEST_CODE_MICROPHONE)
        }

        override fun showMicrophonePermissionDialog() = showStatus(R.string.doorbell_call_microphone_needed)

        // The order matters: the manager ends the call, the status reads ended, and only then is
        // the activity finished. onEndButtonClicked also routes intercom calls here.
        override fun onIntercomEndCall() {
            doorbellStreamManager?.onEndCall()
            showStatus(R.string.doorbell_call_ended)
            activity?.finish()
        }

        // Only errorMessage matters here. A null or empty message shows the generic
        // unable-to-connect text; otherwise the message itself is shown, and neither flag changes
        // what appears.
        override fun showRetryStream(isPrivateMessage: Boolean, showMiscErrorMessage: Boolean, errorMessage: String?) {
            if (errorMessage.isNullOrEmpty()) showStatus(R.string.doorbell_call_unable_to_connect) else showStatus(errorMessage)
        }

        // Stops local playback before showing the ended status.
        override fun onDoorbellStreamStopped() {
            player.stop()
            showStatus(R.string.doorbell_call_ended)
        }

        /** No renderer draws here: native WebRTC does not run on this host. */
        override fun getWebRTCVideoSink(cameraMember: CameraMemberModel): VideoSink = VideoSink { }

        override fun setDoorbell(cameraToVideoStreamerResponse: AbstractMap.SimpleEntry<ICameraMemberModel, GetLiveVideoStreamResponse?>) {
            // A key that is not a CameraMemberModel leaves an empty description and a blank title.
            // The stored value is reused by the buzz popup.
            cameraDescription = (cameraToVideoStreamerResponse.key as? CameraMemberModel)?.cameraDescription.orEmpty()
            binding?.doorbellCallTitle?.text = cameraDescription
        }

        override fun onCameraLoaded() = Unit

        // This failure is only logged; no status is shown.
        override fun onGetLiveVideoStreamResponseError() {
            BaseLogger.d("GetLiveVideoStream failed for doorbell $deviceId")
        }

        override fun updateDoorbellReaderItemsForVimdIntercom() {
            BaseLogger.d("updateDoorbellReaderItemsForVimdIntercom called.")
        }

        override fun updateDoorbellAssociatedItems() {
            BaseLogger.d("updateDoorbellAssociatedItems called.")
        }

        override fun attemptGoogleSignIn() {
            BaseLogger.d("attemptGoogleSignIn called.")
        }
    }

    // DoorbellButtonClickListener

    override fun onEndButtonClicked() {
        // An intercom call ends through the delegate, which also shows the ended status. A plain
        // call ends the stream and finishes the activity with no status update.
        if (intercomCallDelegate != null) streamManagerDelegate.onIntercomEndCall() else {
            doorbellStreamManager?.onEndCall()
            activity?.finish()
        }
    }

    override fun onSpeakerMuteButtonClicked() {
        // Toggles from the player's current state rather than a stored flag, so the button always
        // matches the player.
        player.setSpeakerEnabled(!player.isSpeakerEnabled())
    }

    /**
     * Buttons that have no action on this screen.
     */
    override fun onStateOfChargeButtonClicked() = Unit

    override fun onCallPushed() = Unit

    override fun onOpenSystemButtonClicked() = Unit

    override fun onCloseSystemButtonClick() = Unit

    override fun onPopupButtonClicked(popupType: Int, buttonType: Int) = Unit

    override fun onRecordNowButtonClicked() = Unit

    /** Buzzes the intercom's door open for the call; the button buzzes until the server answers. */
    override fun onVimdIntercomBuzzButtonClicked() {
        // Built from the intercom call id and the session's device uid.
        val request = IntercomBuzzCallRequest(callId, false, application.sessionInfoAdapter.deviceUid)
        request.setListener(object : BaseMicroApiRequestListener<IntercomBuzzCallResponse>(request, application) {
            // The UI reset is posted to mainHandler so it runs on the main thread. binding is read
            // again there and may be null if the view is gone.
            override fun doRequestFinished() {
                super.doRequestFinished()
                mainHandler.post {
                    binding?.stopIntercomBuzzButtonBuzzing()
                    binding?.hideIntercomBuzzOpenPopup()
                }
            }
        })
        // A new RequestProcessor queues the request. The buzzing state and the popup below appear
        // right after queueing, before any reply arrives.
        RequestProcessor().queueRequest(request)
        binding?.setIntercomBuzzButtonBuzzing()
        binding?.showIntercomBuzzOpenPopup(cameraDescription)
    }

    // PushTalkImageButton.PushTalkButtonListener

    override fun onMutePressed() = player.setMicrophoneEnabled(false)

    /**
     * resumeAudio becomes the microphone state, so onUnmutePressed(false) leaves the microphone
     * off; PushTalkImageButton always passes true.
     */
    override fun onUnmutePressed(resumeAudio: Boolean) = player.setMicrophoneEnabled(resumeAudio)

    /**
     * Push-to-talk mode: holding the button records, and releasing it returns to playback.
     */
    override fun onPushToTalkPressed() = player.record()

    override fun onPushToTalkReleased() = player.playBack()

    /**
     * Uses the same check the manager uses, applied to RECORD_AUDIO.
     */
    override fun hasMicrophonePermission(): Boolean = streamManagerDelegate.hasPermission(android.Manifest.permission.RECORD_AUDIO)

    @Suppress("DEPRECATION")
    override fun requestMicrophonePermissionWithRationale() {
        // Uses the same request code, so the answer here also leads onRequestPermissionsResult to
        // call attemptStream again.
        requestPermissions(arrayOf(android.Manifest.permission.RECORD_AUDIO), REQUEST_CODE_MICROPHONE)
    }

    // StreamListener, StreamAdapter, PushToTalkListener, WebRTCStreamListener

    override fun onStreamStartLoad(streamSource: StreamSource?) = showStatus(R.string.doorbell_call_connecting)

    override fun onStreamStart(streamSource: StreamSource) = showStatus(R.string.doorbell_call_connected)

    /**
     * Hands the stop back to the manager instead of updating the status here.
     */
    override fun onStreamStop(streamSource: StreamSource) {
        doorbellStreamManager?.onStreamStop()
    }

    override fun onStreamFailedToConnect(streamSource: StreamSource?) = showStatus(R.string.doorbell_call_unable_to_connect)

    override fun onStreamError(streamSource: StreamSource?, error: GStreamerError?) = showStatus(R.string.doorbell_call_unable_to_connect)

    override fun onStreamEnd(streamSource: StreamSource?) = showStatus(R.string.doorbell_call_ended)

    override fun onStreamStabilityChanged(streamSource: StreamSource?, unstable: Boolean) = Unit

    override fun onStreamProgress(streamSource: StreamSource?, playBackPositionInSeconds: Long) = Unit

    override fun onException(streamSource: StreamSource?, e: Exception?) = showStatus(R.string.doorbell_call_unable_to_connect)

    override fun onStreamAspectRatioChanged(streamSource: StreamSource?, newAspectRatio: Float) = Unit

    override fun onStreamConnectionTypeChanged(streamSource: StreamSource?, streamEndpointEnum: StreamEndpointEnum?) = Unit

    override fun onDidReceiveInvalidNalu(nalu: Int) = Unit

    override fun onDidReceiveUpstreamAudioStreamError(errorCode: Int) = Unit

    override fun onUpstreamAudioBackchannelReady() = Unit

    /**
     * The call view's video surface; null once the binding is gone.
     */
    override fun getSurfaceForVideoStream(): Surface? = binding?.doorbellCallSurface?.holder?.surface

    override fun onSpeakerEnabled(enabled: Boolean) = Unit

    /**
     * The talk label names the next action: it reads mute while the microphone is on and unmute
     * while it is off.
     */
    override fun onMicrophoneEnabled(enabled: Boolean) {
        binding?.buttonWrapper?.talkText?.setText(
            if (enabled) R.string.accessibility_doorbell_mute else R.string.accessibility_doorbell_unmute
        )
    }

    override fun onSDPOffer(sdpOffer: SessionDescription) = Unit

    override fun onWebRTCConnectionTypeAvailable(streamEndpointEnum: StreamEndpointEnum) = Unit

    // MainThreadHandler

    override fun post(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    /**
     * The interface gives the delay in milliseconds as an Int, while Handler needs a Long.
     */
    override fun postDelayed(runnable: Runnable, delayMills: Int) {
        mainHandler.postDelayed(runnable, delayMills.toLong())
    }

    companion object {
        const val EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID"
        const val EXTRA_DASHBOARD_REQUEST_WAS_MADE = "DASHBOARD_REQUEST_WAS_MADE"
        const val EXTRA_VIMD_INTERCOM_CALL_ID = "EXTRA_VIMD_INTERCOM_CALL_ID"
        const val EXTRA_READER_ID = "EXTRA_VIMD_INTERCOM_READER_ID"
        /**
         * Used for every permission request on this screen, including the ones the manager asks
         * for.
         */
        private const val REQUEST_CODE_MICROPHONE = 109

        /**
         * Null arguments are allowed; deviceId and callId then read -1, which means a plain
         * doorbell call.
         */
        @JvmStatic
        fun newInstance(arguments: Bundle?): DoorbellCallFragment = DoorbellCallFragment().apply { this.arguments = arguments }
    }
}
