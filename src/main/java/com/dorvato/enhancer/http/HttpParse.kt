/*
 * Unwraps the server's response envelope of state, message and content. A state of 200 means
 * success: the content string is decrypted with StringUtil.getAesDecryptStr and parsed by Gson
 * into the requested type. Any other state posts a HttpLoadFailEvent on EventBus. The variants
 * that take an okhttp Response then throw a ParseException carrying the state and message. The
 * variants differ in the result type (T, ListBean<T> or String) and in what blank content yields.
 */
package com.dorvato.enhancer.http

import com.orhanobut.logger.Logger
import com.dorvato.enhancer.event.HttpLoadFailEvent
import com.dorvato.enhancer.utils.StringUtil
import java.lang.reflect.Type
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import rxhttp.wrapper.entity.ParameterizedTypeImpl
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.utils.convert
import rxhttp.wrapper.utils.convertTo
import rxhttp.wrapper.utils.GsonUtil

object HttpParse {
    /**
     * Takes an already parsed bean and never throws. A failed state or a failed decryption returns
     * null. Blank content returns the message only when T accepts a String, otherwise null.
     */
    inline fun <reified T> dealWithResponse(data: HttpResponseBean, mType: Type): T? {
        // A missing state becomes 0, which is not 200, so it takes the failure branch.
        val state: Int = data.state ?: 0
        val message = data.message ?: ""
        val dataJson = data.content ?: ""
        if (state == 200) {
            if (dataJson.isBlank()) {
                return message as? T
            }
            val content = try {
                StringUtil.getAesDecryptStr(dataJson) ?: ""
            } catch (e: Exception) {
                return null
            }
            return GsonUtil.fromJson(content, mType)
        } else {
            EventBus.getDefault().post(HttpLoadFailEvent(state))
        }
        return null
    }

    fun <T> dealWithResponse(response: Response?, mType: Type): T {
        // Any conversion error becomes a ParseException with code "500". A null response gives
        // null data, so state is 0 and the call fails.
        val data: HttpResponseBean? = try {
            response?.convertTo(HttpResponseBean::class.java, String::class.java)
        } catch (e: Exception) {
            throw ParseException("500", "服务器无法连接", response)
        }
        val state: Int = data?.state ?: 0
        val message = data?.message ?: ""
        val dataJson = data?.content ?: ""
        if (state == 200) {
            val content = try {
                // Only String callers get the message for blank content. Other types run the blank
                // string through decryption and throw below if the result is blank.
                if (dataJson.isBlank() && mType == String::class.java) {
                    return message as T
                }
                StringUtil.getAesDecryptStr(dataJson) ?: ""
            } catch (e: Exception) {
                throw ParseException(state.toString(), message, response)
            }
            Logger.i("content------>$content")
            // The literal "null" is treated as no payload, so Gson is never asked to turn it into
            // a non-null T.
            if (content.isBlank() || content == "null") {
                throw ParseException(state.toString(), message, response)
            }
            return GsonUtil.fromJson<T>(content, mType)
        } else {
            // The event goes out before the throw, so global listeners see the failed state even
            // though the caller only gets the exception.
            EventBus.getDefault().post(HttpLoadFailEvent(state))
            throw ParseException(state.toString(), message, response)
        }
    }

    /**
     * Blank content returns an empty ListBean instead of failing. Errors from convertTo are not
     * wrapped here and propagate unchanged.
     */
    fun <T> dealWithResponseWrap(response: Response?, mType: Type): ListBean<T> {
        val data: HttpResponseBean? = response?.convertTo(HttpResponseBean::class.java, String::class.java)
        val state: Int = data?.state ?: 0
        val message = data?.message ?: ""
        val dataJson = data?.content ?: ""
        if (state == 200) {
            if (dataJson.isBlank()) {
                return ListBean<T>()
            }
            val content = try {
                StringUtil.getAesDecryptStr(dataJson) ?: ""
            } catch (e: Exception) {
                throw ParseException(state.toString(), message, response)
            }
            Logger.i("content------>$content")
            if (content.isBlank() || content == "null") {
                throw ParseException(state.toString(), message, response)
            }
            // Builds the type ListBean<mType>: for example, mType WallpaperBean parses as
            // ListBean<WallpaperBean>.
            return GsonUtil.fromJson<ListBean<T>>(content, ParameterizedTypeImpl(ListBean::class.java, mType))
        } else {
            EventBus.getDefault().post(HttpLoadFailEvent(state))
            throw ParseException(state.toString(), message, response)
        }
    }

    fun dealWithStringResponse(response: Response?): String {
        val data = response?.convert<HttpResponseBean>(ParameterizedTypeImpl(HttpResponseBean::class.java, String::class.java))
        val state: Int = data?.state ?: 0
        val message = data?.message ?: ""
        val dataJson = data?.content ?: ""
        if (state == 200) {
            if (dataJson.isBlank()) {
                return message
            }
            val content = try {
                StringUtil.getAesDecryptStr(dataJson) ?: ""
            } catch (e: Exception) {
                Logger.t("tag").i("onError------>${e.message}")
                throw ParseException(state.toString(), message, response)
            }
            Logger.t("tag").i("content------>$content")
            // The decrypted text is parsed as a JSON string. Blank or "null" content yields an
            // empty string rather than an exception.
            if (content.isNotBlank() && content != "null") {
                return GsonUtil.fromJson(content, String::class.java)
            }
            return ""
        } else {
            Logger.t("tag").i("onError------>$message")
            // Unlike the other variants, this event also carries the server message.
            EventBus.getDefault().post(HttpLoadFailEvent(state, message))
            throw ParseException(state.toString(), message, response)
        }
    }
}
