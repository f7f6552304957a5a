/*
 * Shows the inherited result screen under the same alias as the old photo repair screen.
 */
package com.dorvato.enhancer.common.photoRepairOld

import com.dorvato.enhancer.common.photoResolution.PhotoResolutionResultActivity

class PhotoOldResultActivity : PhotoResolutionResultActivity() {
    override fun getAlias(): String = "pic-OldPhotoRepair"
}
