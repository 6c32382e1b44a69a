package com.lorvirio.alarmmobile.android.fragment

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import com.lorvirio.alarmmobile.android.presenter.video.BaseVideoPresenterMvp
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.mvp.PresenterCache
import com.lorvirio.alarmmobile.util.thread.MVPHandler
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler

/**
 * The base of the video tab's pages (live cameras, saved clips). A page is visible while it is
 * resumed: the pager resumes only the page on screen. Results of the screens it opened (filters,
 * agreements), set under [RESULT_KEY], are kept in [fragmentResults] until the page hands them on.
 */
abstract class BaseVideoFragmentMvp<C : AlarmClient, V, P>(@LayoutRes layoutId: Int) : AlarmMvpFragment<C, V, P>(layoutId) {

    protected val mUiThreadHandler: MVPHandler = UiThreadHandler()

    var fragmentResults: Bundle? = null
        private set

    /** Whether this page is the first the pager shows. */
    var isFirstVisibleFragment = false
        private set

    fun setFirstVisibleFragment() {
        isFirstVisibleFragment = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listenForResults()
    }

    override fun onResume() {
        super.onResume()
        // The page on screen opens the screens that set results, so it takes the key over.
        listenForResults()
        onFragmentVisibilityChanged(true)
    }

    /** Held by the activity, so a result set while this page is stopped is kept before its next start. */
    private fun listenForResults() =
        requireActivity().supportFragmentManager.setFragmentResultListener(RESULT_KEY, requireActivity()) { _, result -> setFragmentResults(result) }

    override fun onPause() {
        onFragmentVisibilityChanged(false)
        super.onPause()
    }

    override fun onDestroyView() {
        (presenter as? BaseVideoPresenterMvp<*, *>)?.onDestroyView()
        super.onDestroyView()
    }

    /** The page came on screen or left it. */
    open fun onFragmentVisibilityChanged(isVisible: Boolean) = Unit

    /** A tap on an item of the page's menu; true when the page consumed it. */
    open fun menuItemSelected(item: MenuItem): Boolean = false

    protected fun setFragmentResults(results: Bundle) {
        fragmentResults = (fragmentResults ?: Bundle()).apply { putAll(results) }
    }

    protected fun clearFragmentResults() {
        fragmentResults = null
    }

    /** A new page starts with a fresh presenter rather than one kept for its key. */
    fun removePresenterFromCacheIfPresent() {
        PresenterCache.remove(presenterKey)
    }

    protected fun doRefresh() {
        onRefresh()
    }

    fun initializeMenuGlyphButton(
        menu: Menu,
        id: Int,
        @StringRes guideStringId: Int,
        @StringRes labelStringId: Int,
        @DrawableRes glyph: Int,
        keepCustomIcon: Boolean = false,
        priority: Int = MenuItem.SHOW_AS_ACTION_ALWAYS,
        onClick: () -> Unit,
    ): MenuItem = initializeMenuGlyphButton(menu, id, guideStringId, getString(labelStringId), glyph, keepCustomIcon, priority, onClick)

    fun initializeMenuGlyphButton(
        menu: Menu,
        id: Int,
        @StringRes guideStringId: Int,
        labelString: String,
        @DrawableRes glyph: Int,
        keepCustomIcon: Boolean = false,
        priority: Int = MenuItem.SHOW_AS_ACTION_ALWAYS,
        onClick: () -> Unit,
    ): MenuItem {
        val item = initializeMenuGlyphButton(menu, id, getString(guideStringId), labelString, glyph) { onClick() }
        item.setShowAsAction(priority)
        return item
    }

    protected fun setMenuItemEnabled(item: MenuItem?, enabled: Boolean) {
        item ?: return
        item.isVisible = true
        item.isEnabled = enabled
        item.actionView?.isEnabled = enabled
        item.actionView?.alpha = if (enabled) 1f else 0.4f
    }

    protected fun showActionableSnackbar(@StringRes message: Int, @StringRes actionText: Int, action: () -> Unit) {
        val root = view ?: return
        Snackbar.make(root, message, Snackbar.LENGTH_LONG).setAction(actionText) { action() }.show()
    }

    @Suppress("DEPRECATION")
    protected fun requestPermission(requestCode: Int, permission: String) {
        requestPermissions(arrayOf(permission), requestCode)
    }

    protected fun isPermissionGranted(permissions: Array<String>, grantResults: IntArray, permission: String): Boolean {
        val index = permissions.indexOf(permission)
        return index >= 0 && index < grantResults.size && grantResults[index] == PackageManager.PERMISSION_GRANTED
    }

    companion object {
        /** The result key of the screens a video page opens (the clip filters, the release agreement). */
        const val RESULT_KEY = "VIDEO_PAGE_RESULT"
    }
}
