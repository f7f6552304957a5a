package com.dorvato.enhancer.utils

import android.content.Context
import android.net.Uri
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener

/**
 * PictureSelector's compress engine. No compression library is available, so every image is handed
 * back uncompressed: a null compressed path tells PictureSelector to keep the original.
 */
class ImageCompressEngine : CompressFileEngine {
    /**
     * A null source or callback does nothing. Otherwise each uri gets exactly one callback, in
     * list order.
     */
    override fun onStartCompress(
        context: Context?,
        source: ArrayList<Uri>?,
        call: OnKeyValueResultCallbackListener?
    ) {
        // The key must be uri.toString(): PictureSelector finds the media by that string.
        source?.forEach { call?.onCallback(it.toString(), null) }
    }
}
