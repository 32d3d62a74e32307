/*
 * Stores and reads app settings and user details in the private preferences file "UserPref"
 * through one preferences handle and one shared editor. Both are set up only when the constructor
 * gets a non-null Context. Each getter reads its key with a fixed default, and returns that
 * default when there is no handle. Each setter puts one value on the shared editor and commits it
 * at once. putVal saves arbitrary keys by value type, clearUserInfo later removes the
 * login-related ones, and clearUserPref wipes the whole file.
 */
package com.bridarex.cqdazong.direr.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * A null Context makes the instance inert: getters return their defaults, and setters, putVal and
 * clearUserInfo do nothing, until clearUserPref supplies a Context.
 */
class SharedPrefUtils(context: Context?) {
    /**
     * Null exactly when no Context has been supplied yet; every getter checks it before reading.
     */
    private var sp: SharedPreferences? = null
    /**
     * One editor reused by every setter, putVal and clearUserInfo; changes queued on it stay
     * pending until the next commit on it, so each put is followed by its own commit.
     */
    private var editor: SharedPreferences.Editor? = null

    init {
        if (context != null) {
            // The file name must match the one in clearUserPref, or the two would work on
            // different files; MODE_PRIVATE keeps the file to this app.
            sp = context.getSharedPreferences("UserPref", Context.MODE_PRIVATE)
            editor = sp!!.edit()
        }
    }

    /**
     * Deletes every key in the file, including settings such as wifiState, not only user entries.
     * The context argument is used only when the instance was built without one, and then also
     * gives later calls a working handle and editor.
     */
    fun clearUserPref(context: Context) {
        if (sp == null) {
            sp = context.getSharedPreferences("UserPref", Context.MODE_PRIVATE)
            editor = sp!!.edit()
            // Clears through a fresh editor from edit() rather than the shared one, so nothing
            // queued on the shared editor is committed here.
            sp!!.edit().clear().commit()
        } else {
            sp!!.edit().clear().commit()
        }
    }

    /**
     * Defaults to true, unlike the other Boolean flags, both for a missing key and when no Context
     * was given.
     */
    fun getWifiState(): Boolean {
        if (sp != null) {
            return sp!!.getBoolean("wifiState", true)
        }
        return true
    }

    /**
     * Silently ignored when there is no editor; commit writes synchronously and its success result
     * is discarded.
     */
    fun setWifiState(wifiState: Boolean) {
        if (editor != null) {
            editor!!.putBoolean("wifiState", wifiState)
            editor!!.commit()
        }
    }

    /**
     * Same pattern as wifiState but defaulting to false; the pushSMSState, dztdState and
     * isVipAuthentication flags below follow it too.
     */
    fun getPushState(): Boolean {
        if (sp != null) {
            return sp!!.getBoolean("pushState", false)
        }
        return false
    }

    fun setPushState(pushState: Boolean) {
        if (editor != null) {
            editor!!.putBoolean("pushState", pushState)
            editor!!.commit()
        }
    }

    fun getPushSMSState(): Boolean {
        if (sp != null) {
            return sp!!.getBoolean("pushSMSState", false)
        }
        return false
    }

    fun setPushSMSState(pushSMSState: Boolean) {
        if (editor != null) {
            editor!!.putBoolean("pushSMSState", pushSMSState)
            editor!!.commit()
        }
    }

    fun getDztdState(): Boolean {
        if (sp != null) {
            return sp!!.getBoolean("dztdState", false)
        }
        return false
    }

    fun setDztdState(dztdState: Boolean) {
        if (editor != null) {
            editor!!.putBoolean("dztdState", dztdState)
            editor!!.commit()
        }
    }

    /**
     * Two different fallbacks: with a handle, a missing key yields an empty string, while the
     * fixed string below is returned only when no Context was given.
     */
    fun getBaseVersion(): String {
        if (sp != null){
            return sp!!.getString("baseVersion", "") as String
        }
        // Reached only in the no-Context case, so this getter is the one String getter here whose
        // no-Context fallback is not empty.
        return "1503154424108"
    }

    fun setBaseVersion(baseVersion: String): Unit{
        if (editor != null){
            editor!!.putString("baseVersion", baseVersion)
            editor!!.commit()
        }
    }

    fun isVipAuthentication(): Boolean {
        if (sp != null) {
            return sp!!.getBoolean("isVipAuthentication", false)
        }
        return false
    }

    fun setVipAuthentication(isVipAuthentication: Boolean) {
        if (editor != null) {
            editor!!.putBoolean("isVipAuthentication", isVipAuthentication)
            editor!!.commit()
        }
    }

    /**
     * The vip_info_ String accessors from here through vip_info_sqms share one shape: the key
     * equals the method's suffix, and the value defaults to empty both when unset and when no
     * Context was given, so an empty result cannot tell these cases apart.
     */
    fun getVip_info_qc(): String {
        if (sp != null) {
            return sp!!.getString("vip_info_qc", "") as String
        }
        return ""
    }

    fun setVip_info_qc(vip_info_qc: String): Unit {
        if (editor != null) {
            editor!!.putString("vip_info_qc", vip_info_qc)
            editor!!.commit()
        }
    }

    fun getVip_info_jc(): String {
        if (sp != null) {
            return sp!!.getString("vip_info_jc", "") as String
        }
        return ""
    }

    fun setVip_info_jc(vip_info_jc: String): Unit {
        if (editor != null) {
            editor!!.putString("vip_info_jc", vip_info_jc)
            editor!!.commit()
        }
    }

    fun getVip_info_xydm(): String {
        if (sp != null) {
            return sp!!.getString("vip_info_xydm", "") as String
        }
        return ""
    }

    fun setVip_info_xydm(vip_info_xydm: String): Unit {
        if (editor != null) {
            editor!!.putString("vip_info_xydm", vip_info_xydm)
            editor!!.commit()
        }
    }

    fun getVip_info_qyxz(): String {
        if (sp != null) {
            return sp!!.getString("vip_info_qyxz", "") as String
        }
        return ""
    }

    fun setVip_info_qyxz(vip_info_qyxz: String): Unit {
        if (editor != null) {
            editor!!.putString("vip_info_qyxz", vip_info_qyxz)
            editor!!.commit()
        }
    }

    fun getVip_info_dmzh(): String {
        if (sp != null) {
            return sp!!.getString("vip_info_dmzh", "") as String
        }
        return ""
    }

    fun setVip_info_dmzh(vip_info_dmzh: String): Unit {
        if (editor != null) {
            editor!!.putString("vip_info_dmzh", vip_info_dmzh)
            editor!!.commit()
        }
    }

    fun getVip_info_swdjzh(): String {
        if (sp != null) {
            return sp!!.getString("vip_info_swdjzh", "") as String
        }
        return ""
    }

    fun setVip_info_swdjzh(vip_info_swdjzh: String): Unit {
        if (editor != null) {
            editor!!.putString("vip_info_swdjzh", vip_info_swdjzh)
            editor!!.commit()
        }
    }

    fun getVip_info_qyclsj(): String {
        if (sp != null) {
            return sp!!.getString("vip_info_qyclsj", "") as String
        }
        return ""
    }

    fun setVip_info_qyclsj(vip_info_qyclsj: String): Unit {
        if (editor != null) {
            editor!!.putString("vip_info_qyclsj", vip_info_qyclsj)
            editor!!.commit()
        }
    }

    fun getVip_info_qyfr(): String {
        if (sp != null) {
            return sp!!.getString("vip_info_qyfr", "") as String
        }
        return ""
    }

    fun setVip_info_qyfr(vip_info_qyfr: String): Unit {
        if (editor != null) {
            editor!!.putString("vip_info_qyfr", vip_info_qyfr)
            editor!!.commit()
        }
    }

    fun getVip_info_frsfzh(): String {
        if (sp != null) {
            return sp!!.getString("vip_info_frsfzh", "") as String
        }
        return ""
    }

    fun setVip_info_frsfzh(vip_info_frsfzh: String): Unit {
        if (editor != null) {
            editor!!.putString("vip_info_frsfzh", vip_info_frsfzh)
            editor!!.commit()
        }
    }

    fun getVip_info_zczb(): String {
        if (sp != null) {
            return sp!!.getString("vip_info_zczb", "") as String
        }
        return ""
    }

    fun setVip_info_zczb(vip_info_zczb: String): Unit {
        if (editor != null) {
            editor!!.putString("vip_info_zczb", vip_info_zczb)
            editor!!.commit()
        }
    }

    fun getVip_info_qylxr(): String {
        if (sp != null) {
            return sp!!.getString("vip_info_qylxr", "") as String
        }
        return ""
    }

    fun setVip_info_qylxr(vip_info_qylxr: String): Unit {
        if (editor != null) {
            editor!!.putString("vip_info_qylxr", vip_info_qylxr)
            editor!!.commit()
        }
    }

    fun getVip_info_lxr_phone(): String {
        if (sp != null) {
            return sp!!.getString("vip_info_lxr_phone", "") as String
        }
        return ""
    }

    fun setVip_info_lxr_phone(vip_info_lxr_phone: String): Unit {
        if (editor != null) {
            editor!!.putString("vip_info_lxr_phone", vip_info_lxr_phone)
            editor!!.commit()
        }
    }

    fun getVip_info_qycz(): String {
        if (sp != null) {
            return sp!!.getString("vip_info_qycz", "") as String
        }
        return ""
    }

    fun setVip_info_qycz(vip_info_qycz: String): Unit {
        if (editor != null) {
            editor!!.putString("vip_info_qycz", vip_info_qycz)
            editor!!.commit()
        }
    }

    fun getVip_info_zyxx(): String {
        if (sp != null) {
            return sp!!.getString("vip_info_zyxx", "") as String
        }
        return ""
    }

    fun setVip_info_zyxx(vip_info_zyxx: String): Unit {
        if (editor != null) {
            editor!!.putString("vip_info_zyxx", vip_info_zyxx)
            editor!!.commit()
        }
    }

    fun getVip_info_khzh(): String {
        if (sp != null) {
            return sp!!.getString("vip_info_khzh", "") as String
        }
        return ""
    }

    fun setVip_info_khzh(vip_info_khzh: String): Unit {
        if (editor != null) {
            editor!!.putString("vip_info_khzh", vip_info_khzh)
            editor!!.commit()
        }
    }

    fun getVip_info_khyh(): String {
        if (sp != null) {
            return sp!!.getString("vip_info_khyh", "") as String
        }
        return ""
    }

    fun setVip_info_khyh(vip_info_khyh: String): Unit {
        if (editor != null) {
            editor!!.putString("vip_info_khyh", vip_info_khyh)
            editor!!.commit()
        }
    }

    fun getVip_info_sqms(): String {
        if (sp != null) {
            return sp!!.getString("vip_info_sqms", "") as String
        }
        return ""
    }

    fun setVip_info_sqms(vip_info_sqms: String): Unit {
        if (editor != null) {
            editor!!.putString("vip_info_sqms", vip_info_sqms)
            editor!!.commit()
        }
    }

    /**
     * The only Boolean in the vip_info_ group; defaults to false when unset or when no Context was
     * given.
     */
    fun getVip_info_save(): Boolean {
        if (sp != null) {
            return sp!!.getBoolean("vip_info_save", false)
        }
        return false
    }

    fun setVip_info_save(vip_info_save: Boolean) {
        if (editor != null) {
            editor!!.putBoolean("vip_info_save", vip_info_save)
            editor!!.commit()
        }
    }

    /**
     * Empty when unset or when no Context was given, like the vip_info_ strings.
     */
    fun getDefaultLastTHDW(): String {
        if (sp != null) {
            return sp!!.getString("defaultLastTHDW", "") as String
        }
        return ""
    }

    fun setDefaultLastTHDW(defaultLastTHDW: String): Unit {
        if (editor != null) {
            editor!!.putString("defaultLastTHDW", defaultLastTHDW)
            editor!!.commit()
        }
    }

    /** 按值的类型保存一项：Int、Boolean 原样保存，其余存为文字（null 存为空串） */
    fun putVal(key: String, value: Any?) {
        // Example: putVal("user_id", 42) stores an Int, putVal("user_age", 3L) stores the text "3"
        // because Long is not matched, and putVal("user_name", null) stores an empty string; a
        // reader must use the getter type that matches what was stored.
        when (value) {
            is Int -> editor?.putInt(key, value)
            is Boolean -> editor?.putBoolean(key, value)
            else -> editor?.putString(key, value?.toString() ?: "")
        }
        // A single commit after the put; with no Context the safe calls skip both the put and the
        // commit.
        editor?.commit()
    }

    /** 清除登录时用 putVal 保存的用户信息（logintype 和 user_ 开头的各项） */
    fun clearUserInfo() {
        // Example: with keys logintype, user_name, username and wifiState, only logintype and
        // user_name are queued for removal; username lacks the "user_" prefix and stays. Removals
        // go on the shared editor and take effect at the commit below; with no Context nothing
        // happens.
        sp?.all?.keys?.filter { it == "logintype" || it.startsWith("user_") }?.forEach { editor?.remove(it) }
        editor?.commit()
    }
}
