/*
 * Pairs a permission_id with its description text; both fields are mutable.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable

data class PermissionEntity(var permission_id: String, var description: String) : Serializable
