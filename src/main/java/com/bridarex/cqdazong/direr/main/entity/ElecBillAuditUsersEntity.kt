/*
 * Serializable user record whose XuHao defaults to empty and, being var, can be reassigned.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable

data class ElecBillAuditUsersEntity(
    var XuHao: String = "",
    val party_id: String,
    val name: String,
    val user_login_id: String,
) : Serializable
