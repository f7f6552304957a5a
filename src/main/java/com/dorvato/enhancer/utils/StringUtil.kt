/*
 * Builds encrypted request payloads and reads app and device identifiers. getAesEncodeStr collects
 * the version, device id, token, screen size, locale and OS into a PostBean, turns it into JSON
 * with Gson, and encrypts it with AES/CBC using the class's key and IV constants. It
 * Base64-encodes the result into a map under "v". getWebParamsStr turns that map into a
 * URL-encoded query string. getDeviceID reads a device id saved through PreferenceUtil, or creates
 * and saves one. Most helpers catch exceptions and return an empty string, 0 or a default value
 * instead of throwing.
 */
package com.dorvato.enhancer.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.util.Base64

import com.google.gson.GsonBuilder
import com.orhanobut.logger.Logger
import com.dorvato.enhancer.bean.PostBean

import java.net.URLEncoder
import java.security.MessageDigest

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import kotlin.random.Random

import okhttp3.internal.and

import rxhttp.wrapper.utils.GsonUtil

object StringUtil {

    /**
     * Each constant is 16 ASCII characters, so its UTF-8 bytes give the 16-byte key that AES-128
     * needs and the 16-byte IV that CBC needs.
     */
    private const val AES_KEY = "AES_KEY_16_BYTES"
    private const val AES_IV = "A-16-Byte-String"

    /**
     * AES-128/CBC/PKCS5Padding
     */
    private fun cipherOperation(
        contentBytes: ByteArray,
        keyBytes: ByteArray,
        mode: Int,
    ): ByteArray {
        // Any failure, such as a wrong key length or bad padding on decrypt, returns an empty
        // array. A failed decrypt and a decrypted empty string therefore look the same to callers.
        return try {
            val key = SecretKeySpec(keyBytes, "AES")
            val iv = IvParameterSpec(AES_IV.toByteArray())
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(mode, key, iv)
            cipher.doFinal(contentBytes)
        } catch (e: Exception) {
            ByteArray(0)
        }
    }

    /*字符数组加密*/
    private fun aesEncryptBytes(contentBytes: ByteArray, keyBytes: ByteArray): ByteArray {
        return cipherOperation(contentBytes, keyBytes, Cipher.ENCRYPT_MODE)
    }

    /*字符数组解密*/
    private fun aesDecryptBytes(contentBytes: ByteArray, keyBytes: ByteArray): ByteArray {
        return cipherOperation(contentBytes, keyBytes, Cipher.DECRYPT_MODE)
    }

    /**
     * 加密String，使用UTF-8编码
     * @param content 需要加密的内容
     * @return 加密后的String
     */
    fun getAesEncryptStr(content: String): String {
        return try {
            val byteArray: ByteArray = aesEncryptBytes(
                content.toByteArray(charset("UTF-8")),
                AES_KEY.toByteArray(charset("UTF-8"))
            )
            // NO_WRAP keeps the Base64 output on one line with no newlines, so it fits in a single
            // header or JSON value.
            Base64.encodeToString(byteArray, Base64.NO_WRAP)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 解密String，使用UTF-8编码
     * @return 解密后的String
     */
    fun getAesDecryptStr(content: String): String {
        return try {
            // Input that isn't valid Base64 throws and ends in the catch. A decrypt failure gives
            // an empty array, which becomes "", so both cases return an empty string.
            val byteArray: ByteArray = Base64
                .decode(content, Base64.NO_WRAP)
            val res: ByteArray = aesDecryptBytes(
                byteArray,
                AES_KEY.toByteArray(charset(charsetName = "UTF-8"))
            )
            String(res, charset("UTF-8"))
        } catch (e: Exception) {
            ""
        }
    }


    /**
     * 获取当前app版本号
     */
    fun getVersionCode(context: Context): Long {
        var versionCode: Long = 0
        try {
            // Android P and later expose the long version code. Older versions widen the int
            // versionCode. A failed package lookup leaves the value at 0.
            versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val packageInfo = context.packageManager?.getPackageInfo(context.packageName, 0)
                packageInfo?.longVersionCode ?: 0
            } else {
                context.packageManager?.getPackageInfo(context.packageName, 0)?.versionCode
                    ?.toLong() ?: 0
            }
        } catch (ignored: Exception) {
        }
        return versionCode
    }

    /**
     * 获取当前app版本名称
     */
    fun getVersionName(context: Context): String {
        var versionName = ""
        try {
            versionName =
                context.packageManager?.getPackageInfo(context.packageName, 0)?.versionName ?: ""
        } catch (ignored: Exception) {
        }
        return versionName
    }
    /**
     * 获取手机语言
     */
    fun getLanguage(context: Context): String {
        // Takes the first locale of the configuration's LocaleList. "zh" is used only when that
        // list has no entry at index 0.
        return context.resources.configuration.locales.get(0)?.language ?: "zh"
    }
    /**
     * 获取国家
     */
    fun getCountry(context: Context): String {
        return context.resources.configuration.locales.get(0)?.country ?: "cn"
    }

    /**
     * 渠道号
     */
    fun getChannelName(context: Context): String {
        // A missing "channel" meta-data entry gives an empty string. Only an exception during the
        // lookup gives "release".
        val channel = try {
            val appInfo = context.packageManager?.getApplicationInfo(
                context.packageName, PackageManager.GET_META_DATA
            )
            appInfo?.metaData?.get("channel")?.toString() ?: ""
        } catch (e: Exception) {
            "release"
        }
        return channel
    }

    /**
     * Milliseconds as whole minutes and seconds, whatever the time zone: 65000 gives "01:05" and
     * an hour and five seconds "60:05".
     */
    fun getMinSecStr(millis: Long): String = String.format("%02d:%02d", millis / 60000, millis / 1000 % 60)

    /**
     * 生成随机字符串
     */
    fun getRandomStr(length: Int): String {
        // Draws each of the length characters from 62 letters and digits. A length of 0 or less
        // gives an empty string.
        val source = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        val sourceLength = source.length
        val sb = StringBuilder()
        for (i in 0 until length) {
            sb.append(source[Random.nextInt(sourceLength)])
        }
        return sb.toString()
    }

    /**
     * 获取机器码，先从本地获取，没有则重新生成
     */
    fun getDeviceID(sContext: Context): String {
        val deviceID = PreferenceUtil.getDeviceId(sContext)
        // The first call saves 6 random characters followed by the current milliseconds, for
        // example six letters and then a 13-digit timestamp, 19 characters in all. Later calls
        // return that saved id until the preferences are cleared.
        return if (deviceID.isNullOrBlank()) {
            val random = getRandomStr(6)
            val newDeviceID = random + System.currentTimeMillis()
            PreferenceUtil.setDeviceId(sContext, newDeviceID)
            newDeviceID
        } else {
            deviceID
        }
    }

    /**
     * 构造加密请求参数
     */
    fun getAesEncodeStr(
        context: Context,
        formBody: HashMap<String, String>?,
        url: String? = ""
    ): MutableMap<String, String> {
        // The version code is cut down to an Int here. The channel is always "google" rather than
        // the value from getChannelName. The token may be null or empty when nobody has logged in.
        val postBean = PostBean()
        //版本号
        postBean.version = getVersionCode(context).toInt()
        //机器码
        postBean.device = getDeviceID(context)
        //渠道号
        postBean.channel = "google"
        //Token
        postBean.token = PreferenceUtil.getToken(context)
        //分辨率
        postBean.screenWidth = ScreenUtil.getScreenWidth(context)
        postBean.screenHeight = ScreenUtil.getScreenHeight(context)
        //语言
        postBean.language = getLanguage(context)
        postBean.country = getCountry(context)
        //手机系统
        postBean.os =
            String.format("android-%s-%s-%s", Build.VERSION.SDK_INT, Build.BRAND, Build.MODEL)
        //业务参数
        postBean.content = GsonUtil.toJson(formBody)
        //json
        val gson = GsonBuilder().create()
        // formBody is already a JSON string in content, so the business parameters appear as an
        // escaped string inside this outer JSON.
        val postJson = gson.toJson(postBean)
        Logger.i("Header--url--->%s", url)
        // getAesEncryptStr catches its own failures and returns "", so the header value can be an
        // empty string.
        val encodeStr: String = try {
            getAesEncryptStr(postJson)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            ""
        }
        val headMap: MutableMap<String, String> = HashMap()
        // The map carries only the encrypted payload, under the single key "v".
        headMap["v"] = encodeStr
        return headMap
    }

    /**
     * 构造去H5网页的字符串
     */
    fun getWebParamsStr(context: Context, formBody: HashMap<String, String>? = HashMap()): String {
        // The map {"v": ...} is turned into JSON and then URL-encoded with the GBK charset, which
        // gives something like key=%7B%22v%22%3A...
        return try {
            "key=" + URLEncoder.encode(
                GsonBuilder().create().toJson(getAesEncodeStr(context, formBody)), "GBK"
            )
        } catch (_: java.lang.Exception) {
            ""
        }
    }

    /**
     * 获取签名
     */
    fun getSignature(activity: Activity): String {
        val signature = StringBuffer()
        // Takes the MD5 of each signing certificate's bytes and joins the hex digests in order.
        // One certificate gives 32 characters, and having none gives an empty string.
        val rawSignature = getRawSignature(activity, activity.packageName)
        Logger.t("frag").i("getSignature------>${rawSignature?.toString()}")
        if (!rawSignature.isNullOrEmpty()) {
            rawSignature.forEach { s ->
                signature.append(getMessageDigest(s.toByteArray()))
            }
        }
        return signature.toString()
    }


    private fun getRawSignature(context: Context, packageName: String): Array<Signature>? {
        // A blank package name or any lookup error gives null, which getSignature treats as having
        // no signatures.
        if (packageName.isBlank()) return null
        val packageManager = context.packageManager
        return try {
            val packageInfo = packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_SIGNATURES
            )
            packageInfo?.signatures
        } catch (e: Exception) {
            null
        }
    }

    /**
     * MD5摘要，转为小写十六进制字符串
     */
    private fun getMessageDigest(buffer: ByteArray): String {
        // Each digest byte becomes two hex characters. For byte 0xA7 (which is -89), toInt()
        // sign-extends it, so the high nibble needs both ushr 4 and the 0xf mask to come out as
        // 'a'. The low nibble gives '7'. MD5's 16 bytes therefore give 32 lowercase characters.
        val hexDigits = arrayOf(
            '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'
        )
        return try {
            val mdTemp = MessageDigest.getInstance("MD5")
            mdTemp.update(buffer)
            val md = mdTemp.digest()
            val j = md.size
            val str = CharArray(j * 2)
            var k = 0
            for (byte0 in md) {
                str[k++] = hexDigits[byte0.toInt().ushr(4).and(0xf)]
                str[k++] = hexDigits[byte0.and(0xf)]
            }
            String(str)
        } catch (e: Exception) {
            ""
        }
    }

}
