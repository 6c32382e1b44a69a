package com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.BackStackController
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.presenter.BaseInstallationPresenterV2
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.DummySelectedDevice
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.mvp.PresenterCache

/**
 * Base of a guided installation page. The device being installed comes in the arguments under
 * CURRENT_INSTALLING_DEVICE. The presenter is kept in [PresenterCache] under the page's presenter
 * key, so a recreated page keeps it; a new page drops it first with
 * [removePresenterFromCacheIfPresent]. The toolbar holds a close button that ends the installation.
 */
abstract class BaseInstallationFragmentV2MVP<P : BaseInstallationPresenterV2> :
    AlarmMvpFragment<AlarmClient, BaseInstallationViewV2, BaseInstallationPresenterV2>(),
    BaseInstallationViewV2 {

    private var closeMenuItem: MenuItem? = null

    @Suppress("UNCHECKED_CAST")
    val currentPresenter: P
        get() = presenter as P

    protected val currentlySelectedDevice: CurrentlySelectedDevice by lazy {
        arguments?.let {
            BundleCompat.getParcelable(it, "CURRENT_INSTALLING_DEVICE", CurrentlySelectedDevice::class.java)
        } ?: DummySelectedDevice()
    }

    /** The activity's back stacks, when it keeps them by navigation item. */
    protected val backStackController: BackStackController?
        get() = activity as? BackStackController

    abstract fun getLayoutToInflate(): Int

    /**
     * Whether the toolbar shows the close button.
     */
    open fun hasMenuItem(): Boolean = true

    open fun showProgressBar(): Boolean = currentPresenter.shouldShowProgressBar()

    override fun getPresenter(): BaseInstallationPresenterV2? {
        val key = presenterKey
        return PresenterCache.get(key) as? BaseInstallationPresenterV2
            ?: createPresenter()?.also { PresenterCache.cache(key, it) }
    }

    fun removePresenterFromCacheIfPresent() {
        PresenterCache.remove(presenterKey)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutToInflate(), container, false)

    override fun onDestroyView() {
        currentPresenter.onDestroyView()
        super.onDestroyView()
    }

    /**
     * The presenter goes with the page once the page leaves for good.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isRemoving || activity?.isFinishing == true) {
            removePresenterFromCacheIfPresent()
        }
    }

    override fun hasTitle(): Boolean = true

    override fun getTitleResource(): Int = currentlySelectedDevice.titleResource

    override fun showBackArrow(): Boolean = currentPresenter.shouldShowBackArrow()

    override fun initOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.initOptionsMenu(menu, menuInflater)
        if (hasMenuItem()) {
            closeMenuItem = addStringMenuItem(menu, getString(R.string.close)).apply {
                actionView?.setOnClickListener { currentPresenter.onCloseButtonClicked() }
            }
        }
    }

    override fun showToolbarItems() {
        closeMenuItem?.isVisible = true
    }

    override fun hideToolbarItems() {
        closeMenuItem?.isVisible = false
    }

    override fun onCloseButtonClicked(reason: String?) {
        parentFragmentManager.popBackStack(currentlySelectedDevice.exitDestinationFragment, 0)
    }

    /**
     * Hands results to the installation page that is shown next; it hears them under
     * [INSTALLATION_RESULT_KEY].
     */
    protected fun setFragmentResults(bundle: Bundle) {
        parentFragmentManager.setFragmentResult(INSTALLATION_RESULT_KEY, bundle)
    }

    companion object {
        const val INSTALLATION_RESULT_KEY = "INSTALLATION_FRAGMENT_RESULT"
    }
}
