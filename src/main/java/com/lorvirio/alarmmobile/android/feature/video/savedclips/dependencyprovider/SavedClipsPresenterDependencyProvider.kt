package com.lorvirio.alarmmobile.android.feature.video.savedclips.dependencyprovider

import android.graphics.Bitmap
import android.util.LruCache
import com.bumptech.glide.Glide
import com.lorvirio.alarmmobile.api.AlarmApplication
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * What the saved clips presenter loads thumbnails with: the worker threads, the bitmap cache shared
 * by the gallery's presenters and the Nest thumbnail loader.
 */
class SavedClipsPresenterDependencyProvider {

    fun getThreadPoolExecutor(): ExecutorService = executor

    fun getBitmapFutures(): Map<String, Future<List<Bitmap>>> = emptyMap()

    fun getBitmapCache(): LruCache<String, List<Bitmap>> = bitmapCache

    fun provideNestThumbnail(): NestThumbnail = NestThumbnail()

    /** Loads a Nest clip's thumbnail from its address, on the calling (worker) thread. */
    class NestThumbnail {
        fun getThumbnail(application: AlarmApplication, thumbnailUrl: String): Bitmap =
            Glide.with(application.context).asBitmap().load(thumbnailUrl).submit().get()
    }

    private companion object {
        val executor: ExecutorService = Executors.newFixedThreadPool(4)
        val bitmapCache = LruCache<String, List<Bitmap>>(100)
    }
}
