/*
 * Shows the inherited result screen under the same alias as the face enhance repair screen.
 */
package com.dorvato.enhancer.common.photoPortrait

import com.dorvato.enhancer.common.photoResolution.PhotoResolutionResultActivity

class PhotoPortraitResultActivity : PhotoResolutionResultActivity() {
    override fun getAlias(): String = "pic-enhanceFace"
}
