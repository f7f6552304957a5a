/*
 * Uploads a local file to Alibaba Cloud OSS, either with callbacks or as a suspending call that
 * returns the object key. Both paths first ask the app server (app/oss/file_name) for an OssBean
 * that holds the endpoint, bucket and base file name. They then build an OSSClient whose
 * credential provider sends each string to be signed to app/oss/sign and waits for the reply. The
 * object key is the server's file name plus the local path's suffix, and the content type comes
 * from getMimeTypeByPath.
 */
package com.dorvato.enhancer.utils

import android.content.Context
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.luck.picture.lib.utils.MediaUtils
import com.orhanobut.logger.Logger
import com.dorvato.enhancer.bean.AuthBean
import com.dorvato.enhancer.bean.AuthData
import com.dorvato.enhancer.bean.OssBean
import com.dorvato.enhancer.http.HttpParams
import java.io.File
import java.io.Serializable
import kotlin.math.max
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.BaseRxHttp
import rxhttp.RxHttp
import rxhttp.toAwait

/**
 * One shared instance is reached through getInstance; readResolve returns that same instance when
 * a serialized copy is read back, so no second one appears.
 */
class OssUtil private constructor() : Serializable {
    private fun readResolve(): Any = mInstance

    companion object {
        private val mInstance = OssUtil()
        @JvmStatic fun getInstance(): OssUtil =
            mInstance
    }

    @JvmOverloads
    fun uploadFile(
        context: Context, path: String?, type: Int,
        progressCallback: ((progress: Int) -> Unit)? = null,
        callback: (result: Boolean, res: String) -> Unit
    ) {
        // A null, blank or missing path reports failure at once and sends no request.
        if (!path.isNullOrBlank() && File(path).exists()) {
            val params = HttpParams(context, "app/oss/file_name").add("type", type.toString())
            RxHttp.postForm(params.url)
                .addAll(params.param)
                .toObservableResponse(OssBean::class.java)
                .subscribe({
                    // A null endpoint makes this check null rather than true, so only an empty or
                    // blank endpoint stops the upload here.
                    if (it.endpoint?.isBlank() == true) {
                        callback.invoke(false, "返回信息为空！")
                    } else {
                        // oss_view is saved as soon as the server answers, before the upload
                        // itself starts or succeeds.
                        PreferenceUtil.setOssRoot(context, it.oss_view)
                        getStsToken(context, it, path, callback, progressCallback)
                    }
                }, {
                    Logger.t("frag")
                        .i("HttpRequest-----oss---->${it.message}")
                    // Network or parse errors reach the caller with their message, or with an
                    // empty string when there is none.
                    callback.invoke(false, it.message ?: "")
                })
        } else {
            callback.invoke(false, "上传文件路径不存在！")
        }
    }

    fun getStsToken(
        context: Context,
        ossBean: OssBean,
        path: String,
        callback: (result: Boolean, res: String) -> Unit,
        progressCallback: ((progress: Int) -> Unit)? = null
    ) {
        // Lets the server sign the content; falls back to the raw content on failure
        val provider = object :
            OSSCustomSignerCredentialProvider() {
            override fun signContent(content: String?): String {
                if (content.isNullOrBlank()) {
                    return ""
                }
                var sign = ""
                // syncRequest runs the request on the current thread, so one of the two subscribe
                // lambdas has set sign before the return below.
                RxHttp.postForm("app/oss/sign")
                    .addAll(HttpParams(context, "app/oss/sign").add("content", content).param)
                    .toObservableResponse(AuthData::class.java)
                    .syncRequest()
                    .subscribe({
                        val auth = it.auth
                        sign = if (auth.isNullOrBlank()) {
                            content
                        } else {
                            auth
                        }
                    }, {
                        sign = content
                    })
                return sign
            }
        }

        val oss = OSSClient(context, ossBean.endpoint, provider)
        // Metadata and request are built for each upload, so uploads running together on the
        // singleton keep their own file, key and content type.
        val metadata = ObjectMetadata()
        metadata.contentType = getMimeTypeByPath(path)
        // For example, "/sdcard/clip.mp4" gives "mp4", while a path with no dot falls back to
        // "jpg".
        val suffix = when {
            path.contains(".") -> {
                path.substringAfterLast(".")
            }
            else -> {
                "jpg"
            }
        }
        // With a server filename of "u123" and a suffix of "mp4", the key is "u123.mp4"; success
        // reports this key, not a URL.
        val fileName = "${ossBean.filename}.${suffix}"
        val put = PutObjectRequest(ossBean.bucket, fileName, path, metadata)
        put.progressCallback =
            OSSProgressCallback<PutObjectRequest> { mPutObjectRequest: PutObjectRequest?, currentSize, totalSize ->
                progressCallback?.invoke(((currentSize.toFloat() / max(1L, totalSize)) * 100).toInt())
            }
        oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest?, PutObjectResult?> {
            override fun onSuccess(mPutObjectRequest: PutObjectRequest?, result: PutObjectResult?) {
                callback.invoke(true, fileName)
            }

            override fun onFailure(
                mPutObjectRequest: PutObjectRequest?,
                clientException: ClientException?,
                serviceException: ServiceException?
            ) {
                Logger.t("frag")
                    .i("oss-----asyncPutObject---->${clientException?.message}")
                // Only the client exception's message is passed on, so a server-side failure
                // reaches the caller as an empty string.
                callback.invoke(false, clientException?.message ?: "")
            }
        })
    }

    /**
     * The opt-in is needed for typeOf<OssBean>().javaType, which gives the parser the full type.
     */
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun syncUploadFile(context: Context, path: String?, type: Int): String {
        // Unlike uploadFile, a bad path is thrown here instead of being reported through a
        // callback.
        if (path.isNullOrBlank() || !File(path).exists()) {
            throw Exception("上传文件路径不存在！")
        }
        // await suspends until the server replies, and a request error is thrown from here. This
        // path neither checks the endpoint nor saves oss_view.
        val ossBean: OssBean =
            RxHttp.postForm("app/oss/file_name")
                .addAll(HttpParams(context).add("type", type.toString()).param)
                .toAwait<OssBean>(BaseRxHttp.wrapCommonResponseParse(typeOf<OssBean>().javaType))
                .await()
        return syncGetStsToken(context, ossBean, path)
    }

    /**
     * putObject blocks the calling thread until the upload ends. Its client or service exceptions
     * propagate out through syncUploadFile, and only a finished upload returns the key.
     */
    private fun syncGetStsToken(
        context: Context, ossBean: OssBean, path: String
    ): String {
        // Lets the server sign the content; falls back to the raw content on failure
        val provider = object : OSSCustomSignerCredentialProvider() {
            override fun signContent(content: String?): String {
                if (content.isNullOrBlank()) {
                    return ""
                }
                var sign = ""
                // This provider sends a GET request and reads the signature from content.auth of
                // an AuthBean, while the callback path posts a form and reads AuthData.auth.
                RxHttp.get("app/oss/sign")
                    .add("content", content)
                    .toObservable(AuthBean::class.java)
                    .syncRequest()
                    .subscribe({
                        val auth = it.content?.auth
                        sign = if (auth.isNullOrBlank()) {
                            content
                        } else {
                            auth
                        }
                    }, {
                        sign = content
                    })
                return sign
            }
        }
        val oss = OSSClient(context, ossBean.endpoint, provider)
        val metadata = ObjectMetadata()
        metadata.contentType = getMimeTypeByPath(path)
        val suffix = when {
            path.contains(".") -> {
                path.substringAfterLast(".")
            }
            else -> {
                "jpg"
            }
        }
        val fileName = "${ossBean.filename}.${suffix}"
        val put = PutObjectRequest(ossBean.bucket, fileName, path, metadata)
        put.bucketName = ossBean.bucket
        put.objectKey = fileName
        put.uploadFilePath = path
        put.metadata = metadata
        oss.putObject(put)
        return fileName
    }

    /**
     * Endings start with "." and types with "audio/"; getMimeTypeByPath relies on these prefixes
     * to tell the two apart.
     */
    private val audioTypeArray = arrayOf(
        ".amr", "audio/amr", ".wav", "audio/x-wav", ".mp3", "audio/mpeg", ".ogg"
    )

    /**
     * A blank path gives an empty type. Otherwise the first ending that matches decides the type,
     * and any other path is passed on to MediaUtils.
     */
    private fun getMimeTypeByPath(path: String): String {
        if (path.isBlank()) {
            return ""
        }
        // Each ending gives the type paired after it, e.g. ".mp3" gives "audio/mpeg"; ".ogg",
        // which has no pair, gives "audio/ogg".
        for ((i, s) in audioTypeArray.withIndex()) {
            // endsWith is case-sensitive, so "voice.MP3" matches nothing here and goes on to
            // MediaUtils.
            if (s.startsWith(".") && path.endsWith(s)) {
                return audioTypeArray.getOrNull(i + 1)?.takeIf { it.startsWith("audio/") }
                    ?: "audio${s.replace(".", "/")}"
            }
        }
        return MediaUtils.getMimeTypeFromMediaUrl(path)
    }
}
