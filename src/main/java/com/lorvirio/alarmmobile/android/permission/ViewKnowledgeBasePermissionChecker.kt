package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum

/**
 * Help articles of the knowledge base can be opened.
 */
class ViewKnowledgeBasePermissionChecker : ReadPermissionsChecker(PermissionEnum.VIEW_KNOWLEDGE_BASE)
