/*
 * A Serializable data class of five read-only string fields, compared by value.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable

data class SetEntity (
        val party_id: String,
        val elect_bill_aduit: String,
        val notice: String,
        val sms: String,
        val wifi: String
) : Serializable
