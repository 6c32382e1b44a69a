/*
 * Stores preloaded WebRTC stream entries keyed by macAddress in a concurrent map, plus a bounded,
 * most-recent-first list of recently streamed macAddress values. Each stored entry can be handed
 * out once, because getting it also removes it, so containsKey turns false afterwards. Caching a
 * null entry removes any entry for that key. clear empties both stores together.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading

import java.util.concurrent.ConcurrentHashMap

internal object VideoStreamPreloaderCacheImpl : VideoStreamPreloaderCache {
    const val RECENTLY_STREAMED_MAC_ADDRESSES_MAX_CAPACITY = 10

    private val webRTCStreamPreloaderCache = ConcurrentHashMap<String, VideoStreamPreloaderCache.Entry<ADCWebRTCStreamPreloader>>()
    private val recentlyStreamedMacAddressesCache = LruCache<String>(maxCapacity = RECENTLY_STREAMED_MAC_ADDRESSES_MAX_CAPACITY)

    override fun containsKey(macAddress: String): Boolean = webRTCStreamPreloaderCache.containsKey(macAddress)

    /**
     * Because this removes rather than reads, a second call for the same key returns null until a
     * new entry is cached.
     */
    override fun getWebRTCStreamPreloader(macAddress: String):
            VideoStreamPreloaderCache.Entry<ADCWebRTCStreamPreloader>? = webRTCStreamPreloaderCache.remove(macAddress)

    override fun cacheWebRTCStreamPreloader(macAddress: String,
                                            webRTCStreamPreloaderEntry: VideoStreamPreloaderCache.Entry<ADCWebRTCStreamPreloader>?) {

        // ConcurrentHashMap rejects null values, so a null entry becomes a removal instead of a
        // put.
        when(webRTCStreamPreloaderEntry){
            null -> webRTCStreamPreloaderCache.remove(macAddress)
            else -> {
                with(webRTCStreamPreloaderCache){
                    put(macAddress, webRTCStreamPreloaderEntry)
                }
            }
        }
    }

    override fun getRecentlyStreamedMacAddresses(): List<String> = with(recentlyStreamedMacAddressesCache){
        // Wraps the snapshot in a new ArrayList, so later adds to the cache never change a list a
        // caller already holds.
        return@with ArrayList(list)
    }

    override fun cacheRecentlyStreamedMacAddress(recentlyStreamedMacAddress: String) = with(recentlyStreamedMacAddressesCache){
        add(o = recentlyStreamedMacAddress)
    }

    fun clear(){
        webRTCStreamPreloaderCache.clear()
        recentlyStreamedMacAddressesCache.clear()
    }

    /**
     * Keeps the most recently added items first, dropping the oldest beyond [maxCapacity].
     */
    class LruCache<T>(val maxCapacity: Int) {

        private val cache = mutableListOf<T>()

        val list: List<T>
            get() = cache.toList()

        /**
         * Removing before inserting keeps values unique and moves a repeat to the front: with [a,
         * b, c], add(b) gives [b, a, c]; adding an eleventh distinct value at capacity 10 drops
         * the last one.
         */
        fun add(o: T) = with(cache){
            remove(o)
            add(0, o)
            trim()
        }

        fun clear() = with(cache){
            clear()
        }

        /**
         * Drops from the tail, the oldest end, until size is at most maxCapacity; with maxCapacity
         * 0 every add leaves the list empty.
         */
        private fun trim() = with(cache){
            while (size > maxCapacity) {
                removeAt(lastIndex)
            }
        }
    }
}
