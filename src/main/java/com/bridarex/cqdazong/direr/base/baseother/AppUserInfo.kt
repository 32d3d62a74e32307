/*
 * Stores the signed-in user's profile fields, token and login flag in one private
 * SharedPreferences file and reads them back. Each field has a getter that returns the stored
 * value, or "" or false when it is missing, and a setter that writes through one shared editor and
 * commits right away. The file and editor are opened once in the constructor. With a null context
 * both stay null, so reads return the fallback and writes are dropped until clearUserPref opens
 * the file. The Kotlin properties at the end forward to these methods.
 */
package com.bridarex.cqdazong.direr.base.baseother

import android.content.Context
import android.content.SharedPreferences

class AppUserInfo(context: Context?) {
    /**
     * Null only when the constructor got a null context and clearUserPref has not run since. Every
     * getter checks it before reading.
     */
    private var sp : SharedPreferences? = null
    /**
     * One editor is created with the preferences and reused by every setter. A setter that finds
     * it null silently stores nothing.
     */
    private var editor : SharedPreferences.Editor? = null

    init {
        // A null context is accepted rather than rejected. The instance then behaves as empty
        // storage instead of throwing.
        if (context != null) {
            sp = context.getSharedPreferences("loginUserPref", Context.MODE_PRIVATE)
            editor = sp!!.edit()
        }
    }

    //清除当前用户数据
    fun clearUserPref(context: Context){
        // Lets a context-less instance still wipe the file by opening it here. It also assigns sp
        // and editor, so getters and setters on this instance work afterwards.
        if (sp == null) {
            sp = context.getSharedPreferences("loginUserPref", Context.MODE_PRIVATE)
            editor = sp!!.edit()
            // clear() removes every entry in the file, including "isLogin", so isLogin() returns
            // false after this call until setLogin(true) runs again.
            sp!!.edit().clear().commit()
        } else {
            // Uses a fresh editor from sp rather than the shared one. commit() writes
            // synchronously before returning, and its boolean result is ignored.
            sp!!.edit().clear().commit()
        }
    }

    //set get

    fun getUserLoginId(): String  {
        if (sp != null) {
            // The "" default covers a key never written, as well as a cleared file. Callers cannot
            // tell "never set" apart from "set to empty".
            return sp!!.getString("userinfo_userLoginId", "")
        } else {
            return ""
        }
    }
    /**
     * Uses putString followed by commit(), which blocks until the value is on disk. The same
     * pattern repeats in every setter below.
     */
    fun setUserLoginId(userLoginId: String) {
        if(editor != null){
            editor!!.putString("userinfo_userLoginId", userLoginId)
            editor!!.commit()
        }
    }


    fun getUser_name(): String  {
        if (sp != null) {
            return sp!!.getString("userinfo_user_name", "")
        } else {
            return ""
        }
    }
    fun setUser_name(user_name: String) {
        if(editor != null){
            editor!!.putString("userinfo_user_name", user_name)
            editor!!.commit()
        }
    }


    fun getSex(): String  {
        if (sp != null) {
            return sp!!.getString("userinfo_sex", "")
        } else {
            return ""
        }
    }
    fun setSex(sex: String) {
        if(editor != null){
            editor!!.putString("userinfo_sex", sex)
            editor!!.commit()
        }
    }


    fun getId_number(): String  {
        if (sp != null) {
            // The stored key is "userinfo_idNumber", not the method's underscore spelling. Keep
            // the key string unchanged, or values saved earlier will read back as "".
            return sp!!.getString("userinfo_idNumber", "")
        } else {
            return ""
        }
    }
    fun setId_number(id_number: String) {
        if(editor != null){
            editor!!.putString("userinfo_idNumber", id_number)
            editor!!.commit()
        }
    }


    fun getQqNumber(): String  {
        // The key uses the capitalised "QQNumber" spelling. Lookups are case-sensitive, so it must
        // match the setter's key exactly.
        if (sp != null) {
            return sp!!.getString("userinfo_QQNumber", "")
        } else {
            return ""
        }
    }
    fun setQqNumber(QQNumber: String) {
        if(editor != null){
            editor!!.putString("userinfo_QQNumber", QQNumber)
            editor!!.commit()
        }
    }


    fun getMail(): String  {
        if (sp != null) {
            return sp!!.getString("userinfo_mail", "")
        } else {
            return ""
        }
    }
    fun setMail(mail: String) {
        if(editor != null){
            editor!!.putString("userinfo_mail", mail)
            editor!!.commit()
        }
    }


    fun getPhone(): String  {
        if (sp != null) {
            return sp!!.getString("userinfo_phone", "")
        } else {
            return ""
        }
    }
    fun setPhone(phone: String) {
        if(editor != null){
            editor!!.putString("userinfo_phone", phone)
            editor!!.commit()
        }
    }


    fun getParty_address(): String  {
        if (sp != null) {
            return sp!!.getString("userinfo_party_address", "")
        } else {
            return ""
        }
    }
    fun setParty_address(party_address: String) {
        if(editor != null){
            editor!!.putString("userinfo_party_address", party_address)
            editor!!.commit()
        }
    }


    fun getState(): String  {
        if (sp != null) {
            return sp!!.getString("userinfo_state", "")
        } else {
            return ""
        }
    }
    fun setState(state: String) {
        if(editor != null){
            editor!!.putString("userinfo_state", state)
            editor!!.commit()
        }
    }


    fun getCity(): String  {
        if (sp != null) {
            return sp!!.getString("userinfo_city", "")
        } else {
            return ""
        }
    }
    fun setCity(city: String) {
        if(editor != null){
            editor!!.putString("userinfo_city", city)
            editor!!.commit()
        }
    }


    fun getArea(): String  {
        if (sp != null) {
            return sp!!.getString("userinfo_area", "")
        } else {
            return ""
        }
    }
    fun setArea(area: String) {
        if(editor != null){
            editor!!.putString("userinfo_area", area)
            editor!!.commit()
        }
    }


    fun getPartyId(): String  {
        if (sp != null) {
            return sp!!.getString("userinfo_partyId", "")
        } else {
            return ""
        }
    }
    fun setPartyId(partyId: String) {
        if(editor != null){
            editor!!.putString("userinfo_partyId", partyId)
            editor!!.commit()
        }
    }


    fun getOrgId(): String  {
        if (sp != null) {
            return sp!!.getString("userinfo_orgId", "")
        } else {
            return ""
        }
    }
    fun setOrgId(orgId: String) {
        if(editor != null){
            editor!!.putString("userinfo_orgId", orgId)
            editor!!.commit()
        }
    }
    /**
     * 返回组织的名字
     */
    fun getOrgName(): String  {
        if (sp != null) {
            return sp!!.getString("userinfo_orgName", "")
        } else {
            return ""
        }
    }
    fun setOrgName(orgName: String) {
        if(editor != null){
            editor!!.putString("userinfo_orgName", orgName)
            editor!!.commit()
        }
    }

    /**
     * 返回token
     */
    fun getToken(): String  {
        if (sp != null) {
            // The token is stored as plain text in the same file as the profile fields, and
            // clearUserPref erases it along with them.
            return sp!!.getString("userinfo_token", "")
        } else {
            return ""
        }
    }
    fun setToken(token: String) {
        if(editor != null){
            editor!!.putString("userinfo_token", token)
            editor!!.commit()
        }
    }

    /**
     * 返回是否已经登录
     */
    fun isLogin(): Boolean  {
        // The login flag is the only boolean entry and the only key without the "userinfo_"
        // prefix. It defaults to false when the file is unavailable or the key is absent.
        return if (sp != null) {
            sp!!.getBoolean("isLogin", false)
        } else {
            false
        }
    }
    /**
     * The parameter is stored as given, and nothing here links it to the token. Callers set the
     * flag and the token separately.
     */
    fun setLogin(islogin: Boolean) {
        if(editor != null){
            editor!!.putBoolean("isLogin", islogin)
            editor!!.commit()
        }
    }

    // 调用方两种写法都有：userInfo.token 与 userInfo.getToken()，属性转到同名的 get/set 方法
    var userLoginId: String
        @JvmName("userLoginIdProperty") get() = getUserLoginId()
        @JvmName("userLoginIdProperty") set(value) = setUserLoginId(value)
    var user_name: String
        @JvmName("user_nameProperty") get() = getUser_name()
        @JvmName("user_nameProperty") set(value) = setUser_name(value)
    var sex: String
        @JvmName("sexProperty") get() = getSex()
        @JvmName("sexProperty") set(value) = setSex(value)
    var id_number: String
        @JvmName("id_numberProperty") get() = getId_number()
        @JvmName("id_numberProperty") set(value) = setId_number(value)
    var qqNumber: String
        @JvmName("qqNumberProperty") get() = getQqNumber()
        @JvmName("qqNumberProperty") set(value) = setQqNumber(value)
    var mail: String
        @JvmName("mailProperty") get() = getMail()
        @JvmName("mailProperty") set(value) = setMail(value)
    var party_address: String
        @JvmName("party_addressProperty") get() = getParty_address()
        @JvmName("party_addressProperty") set(value) = setParty_address(value)
    var state: String
        @JvmName("stateProperty") get() = getState()
        @JvmName("stateProperty") set(value) = setState(value)
    var city: String
        @JvmName("cityProperty") get() = getCity()
        @JvmName("cityProperty") set(value) = setCity(value)
    var area: String
        @JvmName("areaProperty") get() = getArea()
        @JvmName("areaProperty") set(value) = setArea(value)
    var partyId: String
        @JvmName("partyIdProperty") get() = getPartyId()
        @JvmName("partyIdProperty") set(value) = setPartyId(value)
    var orgId: String
        @JvmName("orgIdProperty") get() = getOrgId()
        @JvmName("orgIdProperty") set(value) = setOrgId(value)
    var orgName: String
        @JvmName("orgNameProperty") get() = getOrgName()
        @JvmName("orgNameProperty") set(value) = setOrgName(value)
    var token: String
        @JvmName("tokenProperty") get() = getToken()
        @JvmName("tokenProperty") set(value) = setToken(value)
    /**
     * A Boolean property named isLogin would compile to isLogin() and setLogin(Boolean), exactly
     * the two methods above. Hence the renamed accessors here as well.
     */
    var isLogin: Boolean
        @JvmName("isLoginProperty") get() = isLogin()
        @JvmName("isLoginProperty") set(value) = setLogin(value)
}
