/*
 * Wraps a mutable list of address items under one locations property.
 */
package com.bridarex.cqdazong.direr.main.entity

data class AddrEntity(var locations: ArrayList<AddrItemEntity>)
