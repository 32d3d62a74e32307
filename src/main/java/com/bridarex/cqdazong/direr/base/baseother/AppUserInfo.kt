package com.bridarex.cqdazong.direr.base.baseother

import android.content.Context
import android.content.SharedPreferences

/**
 * Wraps the "loginUserPref" preferences file. With a null context nothing is opened, so getters
 * return "" or false and setters do nothing.
 */
class AppUserInfo(context: Context?) {
    private var sp : SharedPreferences? = null
    private var editor : SharedPreferences.Editor? = null

    init {
        if (context != null) {
            sp = context.getSharedPreferences("loginUserPref", Context.MODE_PRIVATE)
            // This one editor is shared by every setter. Each setter commits right after its put,
            // so no write is left pending between calls.
            editor = sp!!.edit()
        }
    }

    //清除当前用户数据
    fun clearUserPref(context: Context){
        // An instance built with a null context gets its file here, and the setters work from then
        // on.
        if (sp == null) {
            sp = context.getSharedPreferences("loginUserPref", Context.MODE_PRIVATE)
            editor = sp!!.edit()
            // Clears every key in the file, including "isLogin", so isLogin() reads false
            // afterwards. commit() writes synchronously, so the data is gone before this returns.
            sp!!.edit().clear().commit()
        } else {
            sp!!.edit().clear().commit()
        }
    }

    //set get

    fun getUserLoginId(): String  {
        // A key that was never set reads as "", the same as when there is no file at all.
        if (sp != null) {
            return sp!!.getString("userinfo_userLoginId", "")
        } else {
            return ""
        }
    }
    fun setUserLoginId(userLoginId: String) {
        if(editor != null){
            // commit() blocks until the value is written, and its success result is not checked.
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
            // The stored key is "userinfo_idNumber", not the method's spelling. Renaming a key
            // would orphan values already saved under the old name.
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
        if (sp != null) {
            // The key keeps the upper-case "QQNumber" spelling and must match the setter.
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
        return if (sp != null) {
            // This key has no "userinfo_" prefix. Until setLogin runs, it reads false.
            sp!!.getBoolean("isLogin", false)
        } else {
            false
        }
    }
    fun setLogin(islogin: Boolean) {
        if(editor != null){
            editor!!.putBoolean("isLogin", islogin)
            editor!!.commit()
        }
    }
}
