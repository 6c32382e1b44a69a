package com.lorvirio.alarmmobile.presentation.mvp

/**
 * Keeps presenters by key while their views are recreated. The application clears it on logout.
 */
object PresenterCache {

    private val presenters = HashMap<String, Any>()

    @Synchronized
    fun cache(key: String, presenter: Any) {
        presenters[key] = presenter
    }

    @Synchronized
    fun get(key: String): Any? = presenters[key]

    @Synchronized
    fun remove(key: String) {
        presenters.remove(key)
    }

    @Synchronized
    fun clear() {
        presenters.clear()
    }
}
