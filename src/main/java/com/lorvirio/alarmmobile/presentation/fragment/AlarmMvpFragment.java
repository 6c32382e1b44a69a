/*
 * Ties a presenter's lifecycle to a fragment. The presenter is made lazily by getPresenter. When
 * it is an AlarmPresenter, each fragment callback is forwarded to it: on the way up the fragment's
 * own super call runs first, and on the way down the presenter is told first. attachView and
 * detachView follow the fragment's view, so on a back stack the view may be attached and detached
 * several times while onCreate and onDestroy reach the presenter once each. A presenter that is
 * not an AlarmPresenter is still created but gets no lifecycle calls.
 */
package com.lorvirio.alarmmobile.presentation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;
import com.lorvirio.alarmmobile.presentation.mvp.view.ViewProperties;

/**
 * A fragment that is the view of a presenter. The presenter is created with the fragment, is
 * attached to it while its view exists, follows its lifecycle, and is destroyed with it.
 *
 * @param <C> the client the presenter sends requests through
 * @param <V> the view interface this fragment implements
 * @param <P> the presenter
 */
public abstract class AlarmMvpFragment<C extends AlarmClient, V, P> extends AlarmFragment implements AlarmView<P> {

    /**
     * Stays null until getPresenter first runs and is never reset here, so the fragment keeps one
     * presenter for its whole life.
     */
    @Nullable
    private P mPresenter;

    public AlarmMvpFragment() {
        super();
    }

    public AlarmMvpFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public abstract P createPresenter();

    /**
     * The key that names this screen's presenter; screens that keep one presenter per input add
     * that input to it.
     */
    public String getPresenterKey() {
        return getClass().getName();
    }

    /**
     * The presenter, created on first use.
     */
    public P getPresenter() {
        // If createPresenter returns null, it is called again on the next use.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        return mPresenter;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    private AlarmPresenter<V, C> alarmPresenter() {
        final P presenter = getPresenter();
        // Any other presenter type gives null, and every forwarding method below then does
        // nothing.
        return presenter instanceof AlarmPresenter ? (AlarmPresenter<V, C>) presenter : null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AlarmPresenter<V, C> presenter = alarmPresenter();
        if (presenter != null) {
            presenter.onCreate();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final AlarmPresenter<V, C> presenter = alarmPresenter();
        if (presenter != null) {
            // The view is attached before onViewCreated so the presenter can already call back
            // into it there. Subclasses must implement V, because this unchecked cast does not
            // test it.
            presenter.attachView((V) this, provideViewProperties());
            presenter.onViewCreated();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final AlarmPresenter<V, C> presenter = alarmPresenter();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final AlarmPresenter<V, C> presenter = alarmPresenter();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        // The presenter hears about the pause before the fragment runs its own, the reverse of the
        // order used on the way up.
        final AlarmPresenter<V, C> presenter = alarmPresenter();
        if (presenter != null) {
            presenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        final AlarmPresenter<V, C> presenter = alarmPresenter();
        if (presenter != null) {
            presenter.onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        final AlarmPresenter<V, C> presenter = alarmPresenter();
        if (presenter != null) {
            // Detached before super so the presenter stops using the view while it still exists; a
            // later onViewCreated attaches it again.
            presenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        final AlarmPresenter<V, C> presenter = alarmPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onRefresh() {
        final AlarmPresenter<V, C> presenter = alarmPresenter();
        if (presenter != null) {
            // Refresh requests go to the presenter; with no AlarmPresenter they are ignored.
            presenter.doRefreshCalled();
        }
    }

    @Nullable
    @Override
    public Context getViewContext() {
        // Null while the fragment is not attached to a host.
        return getContext();
    }

    @Nullable
    @Override
    public String getViewMetricLocation() {
        // Each subclass reports under its own simple class name, without the package.
        return getClass().getSimpleName();
    }

    @Nullable
    @Override
    public ViewProperties provideViewProperties() {
        // Null by default; a subclass overrides this to hand the presenter properties on every
        // attach.
        return null;
    }
}
