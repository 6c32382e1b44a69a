package com.lorvirio.alarmmobile.model.shared.webservice.modelmanager

/**
 * The app's one [ModelManager], set by the application at start.
 */
object ModelManagerHolder {

    private var modelManager: ModelManager? = null

    @JvmStatic
    fun setModelManager(manager: ModelManager) {
        modelManager = manager
    }

    @JvmStatic
    fun getModelManager(): ModelManager =
        modelManager ?: throw IllegalStateException("ModelManagerHolder.setModelManager was not called")
}
