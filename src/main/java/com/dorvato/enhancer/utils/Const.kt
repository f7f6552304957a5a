package com.dorvato.enhancer.utils

/**
 * Holds compile-time constants: ad unit ids, an integer code and feature alias strings. Because
 * they are const vals, their values are inlined at each use.
 */
object Const {
    const val AD_BANNER_ID = "ca-app-pub-0000000000000000/BANNER_ID"
    const val AD_SPLASH_ID = "ca-app-pub-0000000000000000/SPLASH_ID"
    /**
     * Read by AdLoadUtil.loadRewardAd as the rewarded ad unit.
     */
    const val AD_REWARD_ID = "ca-app-pub-0000000000000000/REWARD_ID"


    const val SIGN_GOOGLE = 911

    /**
     * Feature aliases start with "video-" or "pic-" by media type. The private ones can be read
     * only inside Const.
     */
    const val ALIAS_VIDEO_BEAUTY = "video-VideoBeauty"
    const val ALIAS_VIDEO_QUALITY = "video-enhanceQuality"
    const val ALIAS_VIDEO_REPAIR_ANIM = "video-AnimeRepair"
    const val ALIAS_VIDEO_RESOLUTION = "video-superResolve"
    private const val ALIAS_VIDEO_PORTRAIT = "video-enhancePortrait"
    private const val ALIAS_VIDEO_ANIME = "video-portraitAnime"
    private const val ALIAS_VIDEO_COLOR = "video-toneSdr"
    private const val ALIAS_VIDEO_NOISE = "video-reduceNoise"
    private const val ALIAS_VIDEO_ERASE_TITLE = "video-eraseVideoSubtitles"
    private const val ALIAS_VIDEO_ERASE_LOGO = "video-eraseVideoLogo"
    private const val ALIAS_VIDEO_CHANGE_SIZE = "video-changeVideoSize"
    private const val ALIAS_VIDEO_INTER = "video-interpolate"

    const val ALIAS_PHOTO_RESOLUTION = "pic-makeSuperResolutionImage"
    const val ALIAS_PHOTO_REPAIR_OLD = "pic-OldPhotoRepair"
    const val ALIAS_PHOTO_COLOR_ADD = "pic-colorizeImage"
    const val ALIAS_PHOTO_COLOR_ENHANCE = "pic-enhanceImageColor"
    private const val ALIAS_PHOTO_COMPOSITION = "pic-IntelligentComposition"
    const val ALIAS_PHOTO_FACE_ENHANCE = "pic-enhanceFace"
    private const val ALIAS_PHOTO_FACE_MAKEUP = "pic-faceMakeup"
    private const val ALIAS_PHOTO_FACE_LIQUIFY = "pic-liquifyFace"
    private const val ALIAS_PHOTO_SKIN_RETOUCH = "pic-retouchSkin"



}
