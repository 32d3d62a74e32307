/*
 * User record with a role list; XuHao defaults to empty and roleList may be null, and both can be
 * changed after creation.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable

data class HandleUserItemEntity (
    var XuHao : String = "",
    val party_id : String,
    val name : String,
    val sex : String,
    val id_number : String,
    val fixed_telphone : String,
    val telphone : String,
    val mail : String,
    val qq : String,
    val person_remark : String,
    val user_login_id : String,
    var roleList : ArrayList<RoleList>?
): Serializable {
    /**
     * Role entry whose isCheak flag starts false and can be changed later.
     */
    data class RoleList(
        val group_id : String,
        val description : String,
        var isCheak : Boolean = false
    ) : Serializable
}
