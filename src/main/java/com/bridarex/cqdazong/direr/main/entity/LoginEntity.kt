package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable

/**
 * 商城用户登录返回的用户信息，各项都可能为空
 */
data class LoginEntity(
        val user_type: String?,
        val user_login_id: String?,
        val user_mobile: String?,
        val user_nick_name: String?,
        val user_email: String?,
        val user_gender: String?,
        val user_level_id: String?,
        val user_ship_address: String?,
        val user_name: String?,
        val user_company_name: String?,
        val user_id_card: String?,
        val user_birthday: String?,
        val user_id: String?,
        val user_channel_id: String?,
        val user_inviter_id: String?,
        val user_inviter_user_login_id: String?,
        val user_parent_id: String?,
        val user_client_ip: String?,
        val user_last_login_client_type: String?,
        val user_img: String?,
        val user_weixin_openid: String?,
        val user_weixin_unionid: String?,
        val user_password: String?,
        val user_headimg: String?,
        val user_subscribed_channel: String?
) : Serializable
