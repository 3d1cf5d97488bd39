/*
 * Extension functions that start a Glide load of a URL into the receiving ImageView, each fading
 * the image in over 1000 ms. Each builds one request, applies the optional error and placeholder
 * drawable resources only when they are non-null, adds scaling and transition options, and calls
 * into(), which starts the load. The variants differ in scaling, in decoding as a Bitmap, and in
 * whether the caller is told about success or failure.
 */
package com.ralvilix.core.utils.view

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * No crop or fit is requested, so the image is laid out by the view's own scaleType.
 */
fun ImageView.loadAsIs(url: String, errorDrawable: Int? = null, placeHolder: Int? = null) {
    val requestBuilder = Glide.with(context).load(url)
    errorDrawable?.let { requestBuilder.error(it) }
    placeHolder?.let { requestBuilder.placeholder(it) }
    requestBuilder.transition(DrawableTransitionOptions.withCrossFade(1000))
    requestBuilder.into(this)
}

fun ImageView.loadAsDrawable(url: String, errorDrawable: Int? = null, placeHolder: Int? = null) {
    val requestBuilder = Glide.with(context).load(url)
    errorDrawable?.let { requestBuilder.error(it) }
    placeHolder?.let { requestBuilder.placeholder(it) }
    requestBuilder.transition(DrawableTransitionOptions.withCrossFade(1000))
    requestBuilder.centerCrop()
    requestBuilder.into(this)
}

/**
 * asBitmap() decodes to a Bitmap, so the cross-fade has to use BitmapTransitionOptions rather than
 * the Drawable ones.
 */
fun ImageView.loadAsBitmap(url: String, errorDrawable: Int? = null, placeHolder: Int? = null) {
    val requestBuilder = Glide.with(context).asBitmap().load(url)
    errorDrawable?.let { requestBuilder.error(it) }
    placeHolder?.let { requestBuilder.placeholder(it) }
    requestBuilder.transition(BitmapTransitionOptions.withCrossFade(1000))
    requestBuilder.centerCrop()
    requestBuilder.into(this)
}

fun ImageView.loadWithCallback(
    url: String,
    error: (Exception?) -> Unit,
    success: (Drawable) -> Unit
)
{
    val requestBuilder = Glide.with(context).load(url)

    // Both callbacks return false, so Glide still sets the image or error state on the view after
    // the caller's lambda runs.
    requestBuilder.listener(object : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            success(resource)
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            error(e)
            return false
        }
    })
    requestBuilder.fitCenter()
    requestBuilder.transition(DrawableTransitionOptions.withCrossFade(1000))
    requestBuilder.into(this)
}
