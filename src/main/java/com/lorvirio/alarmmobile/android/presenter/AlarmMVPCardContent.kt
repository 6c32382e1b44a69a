package com.lorvirio.alarmmobile.android.presenter

import android.content.Context
import android.view.View
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * Content of a card (such as one page of a card's pager) that is a presenter's view [V]. [setup]
 * gives it its view and attaches the presenter; [mPresenterManager] detaches and destroys it.
 */
abstract class AlarmMVPCardContent<C : AlarmClient, V, P : AlarmPresenter<V, C>>(
    protected val mAlarmApplication: AlarmApplication,
    private val fragmentActivity: BaseAlarmFragmentActivity
) : AlarmView<P> {

    protected lateinit var mView: View
        private set

    protected var mPresenterManager: PresenterManager? = null
        private set

    val presenter: P by lazy { createPresenter().also { it.onCreate() } }

    abstract override fun createPresenter(): P

    /** The key this content's presenter is known by; contents of one kind add what sets them apart. */
    open fun getPresenterKey(): String = javaClass.name

    override fun getViewContext(): Context = fragmentActivity

    /**
     * Shows [view] as this content and attaches the presenter to it.
     */
    @Suppress("UNCHECKED_CAST")
    fun setup(context: Context, view: View) {
        mView = view
        presenter.attachView(this as V, provideViewProperties())
        presenter.onViewCreated()
        mPresenterManager = PresenterManager()
    }

    /** Dims the content while a command is being sent. */
    fun showProgressIndicator(show: Boolean) {
        mView.alpha = if (show) 0.5f else 1f
    }

    /** Reads [phrase] out to TalkBack users. */
    fun speak(phrase: String) {
        mView.announceForAccessibility(phrase)
    }

    fun startNewFragment(fragment: AlarmFragment, addToBackStack: Boolean, animate: Boolean = true) {
        fragmentActivity.attachFragment(fragment, addToBackStack, animate)
    }

    inner class PresenterManager {
        fun detachFromView() {
            presenter.onStop()
            presenter.detachView()
        }

        fun destroy() {
            presenter.onDestroy()
            mPresenterManager = null
        }
    }
}
