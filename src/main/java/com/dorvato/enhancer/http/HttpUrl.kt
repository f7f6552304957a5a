/*
 * Holds the server endpoints that the app's request code uses, as compile-time string constants.
 * Because they are const val, each value is inlined where it is used and may also appear as an
 * annotation argument. Most entries are paths relative to baseUrl, grouped by feature: boot ads,
 * Google sign-in and account, photo and video repair jobs, OSS upload signing, posters and
 * avatars, VIP purchase, tasks and messages. The few uppercase entries are instead complete web
 * page URLs on the same host. The object keeps no state and runs no logic. The HTTP method,
 * parameters and parser for each path are chosen by the code that uses it.
 */
package com.dorvato.enhancer.http

import rxhttp.wrapper.annotation.DefaultDomain

/**
 * 网络请求链接
 */
object HttpUrl {
    @DefaultDomain
    const val baseUrl = "https://api.repair-service.example/"

    /**
     * 获取google广告开关配置
     */
    const val getBootAdControl = "app/ad_boot/android_control"

    /**
     * 首页启动广告
     */
    const val getStartBoot = "app/ad_boot/startup"

    /**
     * 提交广告奖励验证信息
     */
    const val verifyAdReward = "app/googleAds/rewardVerify"

    /**
     * 登录
     */
    const val loginWithGoogle = "app/auth/loginByGoogle"

    /**
     * 刷新用户信息
     */
    const val refreshUserInfo = "app/auth/refresh"

    /**
     * 退出账号
     */
    const val exitAccount = "app/auth/exit"

    /**
     * 注销账号
     */
    const val destroyAccount = "app/auth/logout"

    /**
     * 修改用户信息
     */
    const val editUserInfo = "app/user/edit"

    /**
     * 获取首页功能列表
     */
    const val getHomeToolList = "app/toolBox/googleList"

    /**
     * 修复旧照片
     */
    const val uploadPhotoRepairOld = "app/picRepair2/oldPicRepair"

    /**
     * 脸部增强
     */
    const val uploadPhotoEnhanceFaceRepair = "app/picRepair2/enhanceFace"

    /**
     * 瘦脸修复
     */
    const val uploadPhotoThinFaceRepair = "app/picRepair2/liquifyFace"

    /**
     * 美颜润肤
     */
    const val uploadPhotoRetouchSkinRepair = "app/picRepair2/retouchSkin"

    /**
     * 分辨率修复
     */
    const val uploadPhotoResolutionRepair = "app/picRepair2/makeSuperResolutionImage"

    /**
     * 颜色强化
     */
    const val uploadPhotoColorEnhance = "app/picRepair2/enhanceImageColor"

    /**
     * 彩色添加
     */
    const val uploadPhotoColorAdd = "app/picRepair2/colorizeImage"

    /**
     * 智能构图
     */
    const val uploadPhotoCompositionRepair = "app/picRepair2/intelligentComposition"

    /**
     * 人脸美妆
     */
    const val uploadPhotoFaceMakeupRepair = "app/picRepair2/faceMakeup"

    /**
     * 视频线条修复
     */
    const val uploadVideoRepairAnim = "app/videoRepair2/animeRepair"

    /**
     * 视频人像修复
     */
    const val uploadVideoPortraitRepair = "app/videoRepair2/enhancePortrait"

    /**
     * 视频分辨率修复
     */
    const val uploadVideoResolutionRepair = "app/videoRepair2/superResolve"

    /**
     * 视频画质修复
     */
    const val uploadVideoQualityRepair = "app/videoRepair2/enhanceQuality"

    /**
     * 视频噪音修复
     */
    const val uploadVideoNoiseRepair = "app/videoRepair2/reduceNoise"

    /**
     * 视频色彩修复
     */
    const val uploadVideoColorRepair = "app/videoRepair2/toneSdr"

    /**
     * 补帧修复
     */
    const val uploadVideoInterpolateRepair = "app/videoRepair2/interpolate"

    /**
     * 变更尺寸修复
     */
    const val uploadVideoChangeSizeRepair = "app/videoRepair2/changeVideoSize"

    /**
     * 卡通动漫
     */
    const val uploadVideoAnimeRepair = "app/videoRepair2/portraitAnime"

    /**
     * 视频美颜
     */
    const val uploadVideoBeauty = "app/videoRepair2/videoBeauty"

    /**
     * 消除LOGO
     */
    const val uploadVideoEraseLogoRepair = "app/videoRepair2/eraseVideoLogo"

    /**
     * 消除字幕
     */
    const val uploadVideoEraseTitleRepair = "app/videoRepair2/eraseVideoSubtitles"

    /**
     * 获取oss签名
     */
    const val getOssSignContent = "app/oss/sign"

    /**
     * 获取文件名称
     */
    const val getOssFileName = "app/oss/file_name"

    /**
     * 获取可处理的视频时长限制
     */
    const val getVideoDurationLimit = "app/videoRepair2/durationLimit"

    /**
     * 点击提示
     */
    const val clickPrompt = "app/prompt/click"

    /**
     * 刷新设备信息
     */
    const val refreshDevice = "app/device/refresh"

    /**
     * 获取海报列表
     */
    const val getWallpaperList = "app/wallpaper/list"

    /**
     * 获取海报分类
     */
    const val getWallpaperTypeList = "app/wallpaper/typeList"

    /**
     * 海报功能鉴权
     */
    const val getWallpaperAuth = "app/wallpaper/functionAuth"

    /**
     * 模型海报鉴权
     */
    const val getAvatarAuth = "app/avatar/functionAuth"

    /**
     * 照片编辑鉴权
     */
    const val getPhotoTicketsAuth = "app/picRepair2/functionAuth"

    /**
     * 视频编辑鉴权
     */
    const val getVideoTicketsAuth = "app/videoRepair2/functionAuth"

    /**
     * 模型海报列表
     */
    const val getAvatarList = "app/avatar/list"

    /**
     * 模型海报分类
     */
    const val getAvatarTypeList = "app/avatar/typeList"

    /**
     * APP分享配置
     */
    const val getShareConfig = "app/setup/recommend"

    /**
     * 根据谷歌产品ID获取VIP详情
     */
    const val getVipMealList = "app/googlePayVip/intro"

    /**
     * 获取VIP入口数据
     */
    const val getVipEntryInfo = "/app/googlePayVip/inlet"

    /**
     * 谷歌支付
     */
    const val payWithGoogle = "app/googlePayVip/unifiedOrder"

    /**
     * 谷歌支付结果通知
     */
    const val notifyGooglePay = "app/googlePayVip/resultNotify"

    /**
     * google订阅状态变更通知
     */
    const val notifyGoogleSubState = "app/googlePayVip/renewResultNotify"

    /**
     * 获取任务列表
     */
    const val getTaskList = "app/userTask/list"

    /**
     * 任务回调接口
     */
    const val callbackShareApp = "app/userDeed/shareApp"

    /**
     * 删除处理记录
     */
    const val deleteTask = "app/userTask/del"

    /**
     * 获取任务数量
     */
    const val getTaskNum = "app/userTask/num"

    /**
     * 帮助与反馈
     */
    const val HELP_URL = "https://api.repair-service.example/app/help/tool/"

    /**
     * This is a complete URL, so no default-domain prefix is added to it. Its host is written out
     * here and will not follow a change to baseUrl.
     */
    const val FEEDBACK_URL = "https://api.repair-service.example/app/suggest/index"
    /**
     * This is also a full page URL with the host written out literally, so it is unaffected by
     * baseUrl. Like HELP_URL, it ends with a slash.
     */
    const val AGREEMENT_URL = "https://api.repair-service.example/app/agreement/google/"
    /**
     * This full URL is likewise independent of baseUrl, and any host change has to be repeated
     * here by hand.
     */
    const val ABOUT_US_URL = "https://api.repair-service.example/app/aboutUs/index"

    /**
     * 获取消息列表
     */
    const val getMessageList = "app/notice/list"

    /**
     * 获取未读消息数量接口
     */
    const val getUnreadMessageNum = "app/notice/unReadNum"

    /**
     * 删除单条消息
     */
    const val deleteMessage = "app/notice/del"

    /**
     * 清空消息
     */
    const val clearMessage = "app/notice/delAll"

    /**
     * 获取首页弹窗广告
     */
    const val getHomeAdPop = "app/openWin/google"
}
