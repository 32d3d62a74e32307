/*
 * Holds one mutable app_code string in a Serializable data class.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable

data class InsertByBatchEntity(var app_code: String
) : Serializable
