/*
 * Keeps app state such as the first-launch flag, device id, login token and flag, user level, user
 * JSON, storage root, tip flags and popup time in one private SharedPreferences file named
 * "prefs_store". Each public getter and setter pair is bound to one key constant and goes through
 * a private typed helper, and every helper fetches the preferences again through getPreferences.
 * Writes use apply(), so the disk write happens in the background while later reads already see
 * the new value. A key that was never written reads back as its helper's default.
 */
package com.dorvato.enhancer.utils

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.dorvato.enhancer.bean.UserBean

object PreferenceUtil {

    /**
     * These strings are the keys actually stored on disk, so renaming one makes any value saved
     * under the old name unreadable.
     */
    private const val FIRST_IN = "first_in"
    private const val DEVICE_ID = "device_id"
    private const val TOKEN = "token"
    private const val IS_LOGIN = "is_login"
    private const val USER_LEVEL = "level"
    private const val USER_INFO = "user_info"
    private const val OSS_ROOT = "oss_root"
    private const val TIP_CLOSE = "tip_close"
    private const val PAY_TIPS = "pay_tip"
    private const val POP_TIME = "pop_time"

    fun saveHomePopShowTime(context: Context) {
        // Stores wall-clock milliseconds. Before the first save the getter returns 0, so the
        // current time minus it is very large.
        saveLong(context, POP_TIME, System.currentTimeMillis())
    }

    fun getHomePopShowTime(context: Context): Long {
        return getLong(context, POP_TIME, 0)
    }

    fun setPayTip(context: Context, tip: String) {
        saveString(context, PAY_TIPS, tip)
    }

    fun getPayTip(context: Context): String {
        // getString already defaults to an empty string for an absent key, and the elvis also
        // turns a null from the platform into an empty string.
        return getString(context, PAY_TIPS) ?: ""
    }


    fun closeTaskTip(context: Context) {
        // Only ever writes true. No method here sets it back, so the tip stays closed until the
        // preferences are cleared.
        saveBoolean(context, TIP_CLOSE, true)
    }

    fun isTaskTipClosed(context: Context): Boolean {
        return getBoolean(context, TIP_CLOSE)
    }

    fun setOssRoot(context: Context?, oss: String?) {
        // Both parameters are nullable but are forced with !!, so passing null for either one
        // throws a NullPointerException.
        saveString(context!!, OSS_ROOT, oss!!)
    }

    fun getOssRoot(context: Context?): String? {
        return getString(context!!, OSS_ROOT)
    }

    fun setUserInfo(context: Context, info: String) {
        saveString(context, USER_INFO, info)
    }

    fun getUserInfoStr(context: Context): String? {
        return getString(context, USER_INFO)
    }

    fun getUserInfo(context: Context): UserBean? {
        val str = getUserInfoStr(context)
        // An absent key reads as "", which isNullOrBlank treats as no user. Otherwise Gson parses
        // the JSON that setUserInfo stored, and malformed JSON makes fromJson throw instead of
        // returning null.
        return if (str.isNullOrBlank()) {
            null
        } else {
            Gson().fromJson(str, UserBean::class.java)
        }
    }

    /**
     * 设备ID
     */
    fun setDeviceId(context: Context, deviceId: String) {
        saveString(context, DEVICE_ID, deviceId)
    }

    fun getDeviceId(context: Context): String? {
        return getString(context, DEVICE_ID)
    }

    /**
     * 设置是否是首次启动
     */
    fun setFirstIn(context: Context, isFirst: Boolean) {
        saveBoolean(context, FIRST_IN, isFirst)
    }

    fun isFirstIn(context: Context): Boolean {
        // Defaults to true, so the app reports a first launch until setFirstIn(context, false) has
        // been called.
        return getBoolean(context, FIRST_IN, true)
    }

    /**
     * 设置Token
     */
    fun setToken(context: Context, token: String) {
        saveString(context, TOKEN, token)
    }

    fun getToken(context: Context): String? {
        return getString(context, TOKEN)
    }

    /**
     * 设置是否是登录成功
     */
    fun setIsLogin(context: Context, isLogin: Boolean) {
        saveBoolean(context, IS_LOGIN, isLogin)
    }

    fun isLogin(context: Context): Boolean {
        // Reads false when never set, so a fresh install counts as logged out.
        return getBoolean(context, IS_LOGIN)
    }

    /**
     * 用户等级
     */
    fun setUserLevel(context: Context, level: Int) {
        saveInt(context, USER_LEVEL, level)
    }

    fun getUserLevel(context: Context): Int {
        // Reads 0 when no level has been saved.
        return getInt(context, USER_LEVEL)
    }


    //读取boolean
    private fun getBoolean(context: Context, key: String, defValue: Boolean = false): Boolean {
        return getPreferences(context).getBoolean(key, defValue)
    }

    //保存boolean
    private fun saveBoolean(context: Context, key: String, value: Boolean) {
        getPreferences(context).edit().putBoolean(key, value).apply()
    }

    //读取int
    private fun getInt(context: Context, key: String, defValue: Int = 0): Int {
        return getPreferences(context).getInt(key, defValue)
    }

    //保存int
    private fun saveInt(context: Context, key: String, value: Int) {
        getPreferences(context).edit().putInt(key, value).apply()
    }

    //读取long
    private fun getLong(context: Context, key: String, defValue: Long): Long {
        return getPreferences(context).getLong(key, defValue)
    }

    //保存long
    private fun saveLong(context: Context, key: String, value: Long) {
        getPreferences(context).edit().putLong(key, value).apply()
    }

    //读取String
    private fun getString(context: Context, key: String, defValue: String = ""): String? {
        // Because the default is "", a missing key usually comes back as an empty string rather
        // than null. That is why callers test with isNullOrBlank.
        return getPreferences(context).getString(key, defValue)
    }

    //保存String
    private fun saveString(context: Context, key: String, value: String) {
        getPreferences(context).edit().putString(key, value).apply()
    }

    //删除String
    private fun removeString(context: Context, key: String) {
        getPreferences(context).edit().remove(key).apply()
    }

    //读取StringSet
    private fun getStringSet(
        context: Context,
        key: String,
        defValue: MutableSet<String>,
    ): MutableSet<String>? {
        return getPreferences(context).getStringSet(key, defValue)
    }

    //保存StringSet
    private fun saveStringSet(context: Context, key: String, value: MutableSet<String>) {
        getPreferences(context).edit().putStringSet(key, null).apply()
        getPreferences(context).edit().putStringSet(key, value).apply()
    }

    private fun getPreferences(sContext: Context): SharedPreferences {
        // MODE_PRIVATE limits the file to this app. Every helper reaches the same file through
        // this name.
        return sContext.getSharedPreferences("prefs_store", Context.MODE_PRIVATE)
    }

}
