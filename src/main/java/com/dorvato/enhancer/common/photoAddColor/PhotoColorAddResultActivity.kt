/*
 * Shows the inherited result screen under the same alias as the colorize repair screen.
 */
package com.dorvato.enhancer.common.photoAddColor

import com.dorvato.enhancer.common.photoResolution.PhotoResolutionResultActivity

class PhotoColorAddResultActivity : PhotoResolutionResultActivity() {
    override fun getAlias(): String = "pic-colorizeImage"
}
