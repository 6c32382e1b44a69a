package com.lorvirio.alarmmobile.commonui.util

/**
 * Wrapperin avulla voidaan käyttää joko tekstiä tai resurssi ID:tä.
 */
sealed class UiText {
    data class Text(
        val text: String
    ) : UiText()

    data class Resource(
        val resId: Int
    ) : UiText()

    class PluralResource protected constructor() : UiText() {
        val resId: Int
            get() = throw NullPointerException()
        val quantity: Int
            get() = throw NullPointerException()
    }
    /**
     * Unlike Text and Resource, this is not a data class. Equality is by instance, so two values
     * with identical arguments never compare equal.
     */
    class PluralResourceFormat(
        val resId: Int,
        val quantity: Int, // määrällinen kuvaus
        vararg val data: Any // tekstiin korvautuvan tiedon lista
    ) : UiText()
    class ResourceFormat(
        val resId: Int,
        vararg val data: Any // tekstiin korvautuvan tiedon lista
    ) : UiText()
}
