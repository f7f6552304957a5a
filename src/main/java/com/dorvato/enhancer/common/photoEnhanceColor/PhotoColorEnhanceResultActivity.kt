/*
 * Shows the inherited result screen under the same alias as the colour enhance repair screen.
 */
package com.dorvato.enhancer.common.photoEnhanceColor

import com.dorvato.enhancer.common.photoResolution.PhotoResolutionResultActivity

class PhotoColorEnhanceResultActivity : PhotoResolutionResultActivity() {
    override fun getAlias(): String = "pic-enhanceImageColor"
}
