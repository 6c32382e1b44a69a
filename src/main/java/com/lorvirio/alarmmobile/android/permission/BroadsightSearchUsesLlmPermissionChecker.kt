package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * The saved clips search is answered by the language model.
 */
class BroadsightSearchUsesLlmPermissionChecker : ReadPermissionsChecker(PermissionEnum.BROADSIGHT_SEARCH_USES_LLM)
