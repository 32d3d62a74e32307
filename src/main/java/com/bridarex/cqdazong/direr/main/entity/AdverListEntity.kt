/*
 * Carries an advert's id, name, image and url as a serializable value.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable

data class AdverListEntity(val advert_id: String,val advert_name: String,val advert_image: String,val advert_url: String) : Serializable
