/*
 * Holds one address record as five immutable strings, including its parent's id.
 */
package com.bridarex.cqdazong.direr.main.entity

data class AddrItemEntity(val id: String,val parentId: String,val name: String,val code: String,val type: String)
