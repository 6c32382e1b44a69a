package com.lorvirio.alarmmobile.util

/**
 * Marks an action a presentable carries for a click, long click or finished dialog, typed by the
 * item it acts on. Presentables only hold and hand these on.
 */
interface Behavior<T>
