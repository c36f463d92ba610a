/*
 * Wraps a single Glide load: it makes the target view visible, then fetches the url into it
 * asynchronously with rounded corners, showing the given drawable both while loading and on
 * failure.
 */
package com.zenrivio.safe_family_ui.utils

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.android.mcafee.framework.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.zenrivio.android.debug.McLog

/**
 * Common util methods for glide
 */
object GlideUtils {
    /**
     * Loads the image from the url into the view with rounded corners
     */
    fun loadImage(context: Context, imageUrl: String, imageView: ImageView, radius: Int, @DrawableRes placeholder: Int = R.drawable.ic_apps_icon) {
        try {
            // Visibility is set before the request is built, so the view is shown even if building
            // the request throws.
            imageView.visibility = View.VISIBLE
            val glideURL = GlideUrl(imageUrl)
            Glide.with(context)
                    .load(glideURL)
                    .transform(RoundedCorners(radius))
                    .error(placeholder).placeholder(placeholder)
                    .skipMemoryCache(false)
                    .into(imageView)
        } catch (e: Exception) {
            // Exceptions raised while building the request are only logged; the view keeps
            // whatever it showed before.
            McLog.d("GlideUtil", "Exception ${e.message}")
        }

    }
}
