// Replacement for the uCrop library: only what this app calls.
package com.yalantis.ucrop

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView

/** How the crop screen may load images; the app supplies one built on Glide. */
interface UCropImageEngine {
    fun loadImage(context: Context, url: String, imageView: ImageView)

    fun loadImage(context: Context, url: Uri, maxWidth: Int, maxHeight: Int, call: OnCallbackListener<Bitmap?>?)

    fun interface OnCallbackListener<T> {
        fun onCall(data: T)
    }
}
