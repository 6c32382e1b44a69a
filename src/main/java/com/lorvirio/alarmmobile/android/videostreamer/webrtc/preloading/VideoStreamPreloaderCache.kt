package com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading

/**
 * Interface to define caching mechanism for WebRTC preloaders
 */
interface VideoStreamPreloaderCache {

    /**
     * Cache a single preloader object and key as it's MAC address
     * @param macAddress The macAddress of the camera
     * @param preloaderEntry The cached preloader object for the device
     */
    fun cacheWebRTCStreamPreloader(macAddress: String, preloaderEntry: Entry<ADCWebRTCStreamPreloader>?)

    /**
     * Cache a recent macAddress that has been streamed to.
     * @param macAddress The macAddress of the camera
     */
    fun cacheRecentlyStreamedMacAddress(macAddress: String)

    /**
     * Determine if the cache contains a particular MAC address
     * @param macAddress The MAC address of the camera
     * @return true if the MAC address is found in the cache, false otherwise
     */
    fun containsKey(macAddress: String): Boolean

    /**
     * Get the cached preloader for the given mac address or null if no preloader has been cached
     * for that MAC address.
     * @param macAddress The macAddress of the camera
     * @return The cached preloader for the given MAC address, or null if none has been cached
     */
    fun getWebRTCStreamPreloader(macAddress: String): Entry<ADCWebRTCStreamPreloader>?

    /**
     * Get list of recently streamed MAC addresses
     * @return The list of recently streamed MAC addresses
     */
    fun getRecentlyStreamedMacAddresses(): List<String>

    /**
     * Entry type to define how the data was saved in the cache
     * @param T The type of data being put into the cache
     * @property data The data being saved to the cache. May be null in the case of an error.
     */
    sealed class Entry<T> {
        // Success restricts T to non-null types, so its data is always present. Error accepts a
        // nullable T, so readers must check the subtype before using data.
        abstract val data: T

        /**
         * Success designation for an entry. Execution created a result that would make the
         * entry possible.
         * @param data The successful data result to add to the cache
         */
        data class Success<T: Any>(override val data: T): Entry<T>()

        /**
         * Error designation for an entry. An error was triggered while trying to save the data
         * to the cache.
         * @param data The failed data result being saved in the cache. May be null or invalid
         */
        data class Error<T>(override val data: T): Entry<T>()
    }
}
