/*
 * Gives the status and signal strength pages a shared base. Subclasses supply the refresh and
 * history info actions and push content in through the protected show helpers. Each page reads its
 * device from the arguments that arguments() builds.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.section

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.settings.model.NetworkInfoUiModel
import com.lorvirio.alarmmobile.android.feature.video.settings.model.SettingsCameraListItem
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

/**
 * A device's detail page (status or signal strength): the device and its network, the current
 * value with a button to read it again, and the history with a button that explains it.
 */
abstract class VideoSettingsDetailFragment<C : AlarmClient, V, P> : AlarmMvpFragment<C, V, P>(R.layout.video_settings_detail_fragment) {

    /**
     * Parsed from the arguments each time it is read; requireArguments throws when there are none,
     * and requireNotNull throws when the EXTRA_DEVICE entry is missing.
     */
    protected val device: SettingsCameraListItem
        get() = requireNotNull(androidx.core.os.BundleCompat.getParcelable(requireArguments(), EXTRA_DEVICE, SettingsCameraListItem::class.java))

    protected abstract fun onRefreshValueClicked()

    protected abstract fun onHistoryInfoButtonClicked()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both buttons only forward to the abstract hooks, so what a click does is up to the
        // subclass.
        view.findViewById<View>(R.id.video_settings_detail_refresh).setOnClickListener { onRefreshValueClicked() }
        view.findViewById<View>(R.id.video_settings_detail_history_info).setOnClickListener { onHistoryInfoButtonClicked() }
    }

    override fun hasTitle(): Boolean = true

    override fun getMenuTitleResource(): Int = R.string.menu_video

    protected fun showNetworkLine(networkInfo: NetworkInfoUiModel) {
        // Joins only the non-null parts with a middle dot; for example, device "Porch", no network
        // name and band "5 GHz" give "Porch · 5 GHz". This does nothing once the view is gone.
        view?.findViewById<TextView>(R.id.video_settings_detail_network)?.text =
            listOfNotNull(networkInfo.deviceName, networkInfo.networkName, networkInfo.frequencyBand).joinToString(" · ")
    }

    protected fun showValue(text: CharSequence) {
        view?.findViewById<TextView>(R.id.video_settings_detail_value)?.text = text
    }

    /** Shows the history rows, or a loading or empty line when there are none to show. */
    protected fun showHistoryLines(lines: List<CharSequence>?) {
        // Returns quietly when the view is gone or the layout has no history container.
        val history = view?.findViewById<LinearLayout>(R.id.video_settings_detail_history) ?: return
        // Clears the earlier rows, so each call replaces the history instead of adding to it.
        history.removeAllViews()
        // null means still loading and an empty list means no history, so callers must pass null,
        // not an empty list, while waiting.
        val shown = when {
            lines == null -> listOf(getString(R.string.video_settings_loading))
            lines.isEmpty() -> listOf(getString(R.string.video_settings_history_empty))
            else -> lines
        }
        shown.forEach { line -> history.addView(TextView(requireContext()).apply { text = line }) }
    }

    protected fun openArticle(url: String) {
        // startActivity throws ActivityNotFoundException when no app can handle the URL.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    companion object {
        const val EXTRA_DEVICE = "EXTRA_DEVICE"

        /**
         * Writes under EXTRA_DEVICE, the same key that the device getter reads.
         */
        fun arguments(device: SettingsCameraListItem) = Bundle().apply { putParcelable(EXTRA_DEVICE, device) }
    }
}
