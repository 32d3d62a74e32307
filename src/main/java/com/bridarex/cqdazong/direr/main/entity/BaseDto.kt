/*
 * Acts as an open Serializable base whose device type, timestamps and paging fields all start as
 * null.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable
import java.util.Date

open class BaseDto : Serializable{

    //设备类型
    var deviceType : Int? = null

    var created_stamp: Date? = null
    var created_tx_stamp: Date? = null
    var last_updated_stamp: Date? = null
    var last_updated_tx_stamp: Date? = null

    //分页
    var page : Page? = null

    companion object {
        /**
         * The fixed serialVersionUID keeps serialized forms of this class compatible across
         * recompiles.
         */
        private const val serialVersionUID = -7769648767118551929L
    }

}
