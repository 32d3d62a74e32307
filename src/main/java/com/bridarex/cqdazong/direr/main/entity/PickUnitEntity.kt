/*
 * Carries custom_code, custom_cname and custom_id as read-only strings, Serializable as a whole.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable

data class PickUnitEntity(val custom_code: String, val custom_cname: String, val custom_id: String):Serializable
