package com.lorvirio.alarmmobile.util.executable

import java.io.Serializable

/**
 * A deferred piece of work that turns an input into an output when run. Serializable, so it can
 * travel in an Intent or a Bundle and run in the receiving screen.
 */
abstract class Executable<I, O> : Serializable {
    abstract fun exec(arguments: I): O
}
