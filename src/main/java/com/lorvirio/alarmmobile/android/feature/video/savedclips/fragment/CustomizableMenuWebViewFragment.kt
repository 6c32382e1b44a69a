package com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import androidx.annotation.StringRes
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.businessobject.ParcelableMenuItem
import com.lorvirio.alarmmobile.android.fragment.WebViewBasicFragment
import com.lorvirio.alarmmobile.android.util.AlarmWebViewClient

/**
 * A web page screen with one toolbar button of the caller's choosing (the release and waiver's
 * "Agree"): tapping it closes the page with MENU_ITEM in its result.
 */
class CustomizableMenuWebViewFragment : WebViewBasicFragment() {

    private var webViewClient: AlarmWebViewClient? = null

    override fun getWebViewClient(): AlarmWebViewClient =
        webViewClient ?: AlarmWebViewClient(this, mProgressBar).also { webViewClient = it }

    override fun initOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        val item = arguments?.let { BundleCompat.getParcelable(it, ARG_MENU_ITEM, ParcelableMenuItem::class.java) } ?: return
        initializeMenuGlyphButton(menu, item.itemId, item.titleRes, item.contentDescriptionRes, item.iconRes) {
            setFragmentResults(Bundle().apply { putBoolean("MENU_ITEM", true) })
            finishFragment()
        }.apply {
            setShowAsAction(item.showAsAction)
            isEnabled = item.isEnabled
        }
    }

    companion object {
        private const val ARG_MENU_ITEM = "MENU_ITEM_TO_SHOW"

        fun newInstance(
            @StringRes titleResId: Int,
            subtitle: String?,
            menuItem: ParcelableMenuItem?,
            webViewId: Int,
            showBottomNavigation: Boolean,
        ) = CustomizableMenuWebViewFragment().apply {
            arguments = Bundle().apply {
                putInt("WEB_VIEW_URL_ENUM", webViewId)
                putInt("TITLE_RES_ID", titleResId)
                putString("SUBTITLE", subtitle)
                putParcelable(ARG_MENU_ITEM, menuItem)
                putBoolean("SHOW_BACK_ARROW", true)
                putBoolean("SHOW_BOTTOM_NAV", showBottomNavigation)
            }
        }
    }
}
