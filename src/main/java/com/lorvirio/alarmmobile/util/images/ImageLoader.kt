/*
 * Works as a builder: each setter returns the loader. into then shows the loading views and starts
 * a Glide request for the ImageUrl, with its headers. The request listener hides those views again
 * and reports the result, whether the load fails or succeeds.
 */
package com.lorvirio.alarmmobile.util.images

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Loads an [ImageUrl] into an image view: the loading views show until it is done, the error
 * drawable replaces an image that failed, and the listener hears whether it worked.
 */
class ImageLoader(private val context: Context, private val imageUrl: ImageUrl) {

    fun interface OnCompleteListener<T> {
        fun onComplete(result: T)
    }

    private var loadingViews: List<View> = emptyList()
    @DrawableRes
    private var errorRes: Int = 0
    private var onCompleteListener: OnCompleteListener<Boolean>? = null

    fun loadingViews(vararg views: View) = apply { loadingViews = views.toList() }

    fun error(@DrawableRes drawableRes: Int) = apply { errorRes = drawableRes }

    fun onComplete(listener: OnCompleteListener<Boolean>) = apply { onCompleteListener = listener }

    fun into(imageView: ImageView) {
        loadingViews.forEach { it.visibility = View.VISIBLE }
        var request = Glide.with(context).load(imageUrl)
        // 0 means no error drawable was set, so the request is left without one.
        if (errorRes != 0) request = request.error(errorRes)
        request.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                finish(false)
                // Returning false lets Glide still put the error drawable, if any, into the view;
                // the listener only reports the outcome.
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                finish(true)
                // Returning false lets Glide set the drawable on the view itself.
                return false
            }
        }).into(imageView)
    }

    /**
     * Called from whichever listener method fires; success is true only from onResourceReady.
     */
    private fun finish(success: Boolean) {
        loadingViews.forEach { it.visibility = View.GONE }
        onCompleteListener?.onComplete(success)
    }
}
