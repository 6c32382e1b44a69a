/*
 * Gives the video tab's presenters one place to check permissions: each check builds a permissions
 * checker and passes it to hasSufficientPermissions, inherited from AlarmPresenterImpl.
 * onDestroyView does nothing unless a subclass overrides it.
 */
package com.lorvirio.alarmmobile.android.presenter.video

import com.lorvirio.alarmmobile.android.permission.ViewChangeVideoSettingsWritePermissionsChecker
import com.lorvirio.alarmmobile.android.permission.WritePermissionsChecker
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.util.coroutines.CoroutinesDispatchersProvider

/**
 * The base of the video tab's page presenters: it hears when its page's view goes away and answers
 * what the user may do with saved clips.
 */
abstract class BaseVideoPresenterMvp<V, C : AlarmClient>(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    coroutinesDispatchersProvider: CoroutinesDispatchersProvider,
) : AlarmPresenterImpl<V, C>(application, msaManager, requestProcessor, coroutinesDispatchersProvider) {

    /** Called by [com.lorvirio.alarmmobile.android.fragment.BaseVideoFragmentMvp] when its view is destroyed. */
    open fun onDestroyView() = Unit

    /**
     * Viewing or changing video settings has its own checker, unlike the clip checks below, which
     * ask for write access to a single permission.
     */
    protected fun hasViewChangeVideoSettingsPermission(): Boolean =
        hasSufficientPermissions(ViewChangeVideoSettingsWritePermissionsChecker())

    /**
     * Donating clips needs write access to VIDEO_ANALYTICS, not SAVED_CLIPS.
     */
    protected fun hasDonateSavedClipsPermission(): Boolean =
        hasSufficientPermissions(WritePermissionsChecker(PermissionEnum.VIDEO_ANALYTICS))

    /**
     * Deleting clips and the naming-and-protecting check below both ask for SAVED_CLIPS write
     * access, so a user is granted both or neither.
     */
    protected fun hasDeleteSavedVideoClipsPermission(): Boolean =
        hasSufficientPermissions(WritePermissionsChecker(PermissionEnum.SAVED_CLIPS))

    protected fun hasNameAndProtectVideoClipsPermission(): Boolean =
        hasSufficientPermissions(WritePermissionsChecker(PermissionEnum.SAVED_CLIPS))
}
