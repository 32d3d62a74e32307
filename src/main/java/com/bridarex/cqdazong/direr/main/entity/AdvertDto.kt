/*
 * Describes an advert as nullable, mutable string fields built on BaseDto, and prints them through
 * a hand-written toString.
 */
package com.bridarex.cqdazong.direr.main.entity

class AdvertDto : BaseDto() {

    companion object {
        /**
         * Java serialization compares this value with the stored one when it reads an instance
         * back.
         */
        private const val serialVersionUID = -1033713585449112045L
    }


    var advert_id: String? = null
    var site_id: String? = null
    var position_code: String? = null
    var advert_name: String? = null
    var advert_url: String? = null
    var advert_image: String? = null
    var advert_desc: String? = null
    var advert_remark: String? = null


    /**
     * Written by hand because a plain class gets no generated toString.
     */
    override fun toString(): String {
        return "AdvertDto(advert_id=$advert_id, site_id=$site_id, position_code=$position_code, advert_name=$advert_name, advert_url=$advert_url, advert_image=$advert_image, advert_desc=$advert_desc, advert_remark=$advert_remark)"
    }


}
