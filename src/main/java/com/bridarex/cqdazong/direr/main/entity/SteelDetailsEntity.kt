/*
 * A Serializable data class of four read-only string fields, compared by value.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable

data class SteelDetailsEntity  (

     val production_place: String,
     val material: String,
     val outsum_weight: String,
     val norm: String



):Serializable {
}
