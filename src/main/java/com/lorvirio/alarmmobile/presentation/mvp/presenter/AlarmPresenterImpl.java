/*
 * Shared base for presenters that owns the client and two coroutine scopes and keeps the view
 * between attach and detach. The presenter scope lives from construction, and onDestroy cancels
 * its children. The view scope is replaced on every attachView and cancelled on detachView, so
 * work bound to one view does not outlive it. Most lifecycle and client callbacks are empty hooks;
 * subclasses that override onCreate, attachView, detachView or onDestroy keep the client and
 * scopes working only by calling these versions.
 */
package com.lorvirio.alarmmobile.presentation.mvp.presenter;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.businessobject.HttpException;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.controller.Refreshable;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;
import com.lorvirio.alarmmobile.presentation.mvp.view.ViewProperties;
import com.lorvirio.alarmmobile.util.coroutines.CoroutinesDispatchersProvider;
import com.lorvirio.alarmmobile.util.coroutines.DefaultCoroutinesDispatchersProvider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;

/**
 * Base presenter. The client is created on onCreate and registered for model updates until
 * onDestroy; the view is held between attachView and detachView. Work launched in presenterScope
 * runs on the main thread and is cancelled on onDestroy. The client callbacks do nothing unless a
 * presenter overrides them, except a lost connection, which is handed to the view.
 *
 * @param <V> the view this presenter drives
 * @param <C> the client it sends requests through
 */
public abstract class AlarmPresenterImpl<V, C extends AlarmClient>
        implements AlarmPresenter<V, C>, AlarmClient.AlarmClientListener, Refreshable {

    /**
     * Dependencies passed in by the constructor, used directly by subclasses.
     */
    protected final AlarmApplication mAlarmApplication;
    protected final IMultiSystemAccessManager mMsaManager;
    protected final IRequestProcessor mRequestProcessor;
    protected final CoroutinesDispatchersProvider mCoroutinesDispatchersProvider;

    /**
     * A SupervisorJob, so one failing child does not cancel the others or the scope; work runs on
     * the provider's main dispatcher.
     */
    private final CoroutineScope mPresenterScope;
    @Nullable
    private CoroutineScope mViewScope;
    @Nullable
    private V mView;
    @Nullable
    private ViewProperties mViewProperties;
    @Nullable
    private C mClient;

    public AlarmPresenterImpl(@NonNull AlarmApplication application,
                              @NonNull IMultiSystemAccessManager msaManager,
                              @NonNull IRequestProcessor requestProcessor) {
        // Uses the default dispatcher provider; the four-argument form lets a caller supply
        // another.
        this(application, msaManager, requestProcessor, new DefaultCoroutinesDispatchersProvider());
    }

    public AlarmPresenterImpl(@NonNull AlarmApplication application,
                              @NonNull IMultiSystemAccessManager msaManager,
                              @NonNull IRequestProcessor requestProcessor,
                              @NonNull CoroutinesDispatchersProvider coroutinesDispatchersProvider) {
        mAlarmApplication = application;
        mMsaManager = msaManager;
        mRequestProcessor = requestProcessor;
        mCoroutinesDispatchersProvider = coroutinesDispatchersProvider;
        // No parent job, so nothing outside cancels this scope; only onDestroy cancels its
        // children.
        mPresenterScope = CoroutineScopeKt.CoroutineScope(
                SupervisorKt.SupervisorJob(null).plus(coroutinesDispatchersProvider.getMain()));
    }

    /**
     * Builds the client this presenter sends its requests through.
     */
    protected abstract C createClient();

    /**
     * Null before onCreate and after onDestroy.
     */
    @Nullable
    public C getClient() {
        return mClient;
    }

    @Nullable
    public V getView() {
        return mView;
    }

    @Nullable
    public ViewProperties getViewProperties() {
        return mViewProperties;
    }

    public boolean isViewAttached() {
        // False after detachView and also when attachView was given null.
        return mView != null;
    }

    @NonNull
    public CoroutineScope getPresenterScope() {
        return mPresenterScope;
    }

    /**
     * Work tied to the attached view: it starts on attachView and is cancelled on detachView.
     * Null while no view is attached.
     */
    @Nullable
    public CoroutineScope getViewScope() {
        return mViewScope;
    }

    @NonNull
    public CoroutinesDispatchersProvider getCoroutinesDispatchersProvider() {
        return mCoroutinesDispatchersProvider;
    }

    @NonNull
    protected Resources getResources() {
        // Application resources, usable with no view attached.
        return mAlarmApplication.getContext().getResources();
    }

    protected boolean hasSufficientPermissions(@NonNull PermissionsChecker permissionsChecker) {
        return mMsaManager.hasSufficientPermissions(permissionsChecker);
    }

    /**
     * True when every checker's permissions are held.
     */
    protected boolean hasAllPermissions(@NonNull java.util.List<? extends PermissionsChecker> permissionsCheckers) {
        // Stops at the first checker without permission; an empty list gives true.
        for (PermissionsChecker permissionsChecker : permissionsCheckers) {
            if (!hasSufficientPermissions(permissionsChecker)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void attachView(@Nullable V view, @Nullable ViewProperties viewProperties) {
        // Cancels a scope left by an earlier attach without a detach, so the old one does not keep
        // running.
        cancelViewScope();
        mView = view;
        mViewProperties = viewProperties;
        // A fresh scope each time, since a cancelled scope cannot start new work.
        mViewScope = CoroutineScopeKt.CoroutineScope(
                SupervisorKt.SupervisorJob(null).plus(mCoroutinesDispatchersProvider.getMain()));
    }

    @Override
    public void detachView() {
        // Cancelled first so work launched for this view stops as the view is cleared.
        cancelViewScope();
        mView = null;
        mViewProperties = null;
    }

    private void cancelViewScope() {
        if (mViewScope != null) {
            CoroutineScopeKt.cancel(mViewScope, null);
            mViewScope = null;
        }
    }

    /**
     * Creates the client once, so a presenter kept across view recreation keeps its client.
     */
    @Override
    public void onCreate() {
        if (mClient == null) {
            mClient = createClient();
            // Paired with unregisterFromDelegates in onDestroy, which also clears mClient so a
            // later onCreate builds a new client.
            mClient.registerAsDelegate();
        }
    }

    @Override
    public void onViewCreated() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        if (mClient != null) {
            mClient.unregisterFromDelegates();
            mClient = null;
        }
        // cancelChildren keeps the scope's own job active, so presenterScope still accepts new
        // work if this presenter gets onCreate again.
        JobKt.cancelChildren(mPresenterScope.getCoroutineContext(), null);
    }

    @Override
    public void doRefreshCalled() {
    }

    @Override
    public void onRequestFinished(Bundle extraData) {
    }

    @Override
    public <T extends BaseRequest<?>> void onRequestFailed(T request, HttpException httpException) {
    }

    @Override
    public void onPollingStarted(Bundle extraData) {
    }

    @Override
    public <T extends BaseResponse> void onUberPollingSucceeded(T response, Bundle extraData) {
    }

    @Override
    public <T extends BaseResponse> void onUberPollingTimeout(T response, Bundle extraData) {
    }

    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle extraData) {
    }

    @Override
    public <T extends BaseRequest<?>> void onNoConnection(T request) {
        // V has no bound, so the view's type is checked first; when no view is attached, the
        // notice is dropped.
        if (mView instanceof AlarmView) {
            ((AlarmView<?>) mView).onNoConnection(request);
        }
    }

    @Override
    public void onRetryDialogConfirmed(String requestClass) {
    }
}
