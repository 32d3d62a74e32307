/*
 * Carries an update record of version fields, description, url and force flag, all strings,
 * Serializable as one object.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable

data class UpApkEntity(val update:String,
                       val versionName:String,
                       val versionCode:String,
                       val description:String,
                       val url:String,
                       val force:String) : Serializable{
}
