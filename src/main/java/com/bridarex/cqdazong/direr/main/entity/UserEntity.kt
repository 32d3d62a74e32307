/*
 * Holds one user's profile fields, with their permissions and a token, as immutable values; being
 * a data class, equality and copy() compare or copy every constructor field, the permissions list
 * included.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.util.ArrayList

/**
 * 登陆实体类
 */

data class UserEntity(
        //用户登录ID
        val user_login_id: String,
        //用户名
        val user_name: String,
        //性别
        val sex:String,
        //身份证号
        val id_number:String,
        //qq
        val qq:String,
        //邮箱
        val mail:String,
        //党内实际所在单位
        val party_address:String,
        //省
        val state:String,
        //市
        val city:String,
        //区县
        val area:String,

        val party_id:String,

        val orgId:String,

        val orgName:String,
        //权限列表
        val permissions:ArrayList<Permissions>,
        //令牌
        //登陆标识
        val token: String
) {
        /**
         * A permission entry is an id with its description; the list keeps repeated entries as
         * separate items.
         */
        data class Permissions(
                //权限id
                val permission_id: String,
                //权限描述
                val description: String
        )

}
