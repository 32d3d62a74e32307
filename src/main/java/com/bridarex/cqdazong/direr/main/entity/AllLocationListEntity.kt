/*
 * Models a three-level location tree: a top entry holds its cities, each city holds its areas, and
 * every level carries parent_id.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable

data class AllLocationListEntity(val id: String,val parent_id: String,val code: String,val name: String,val type: String,val childList:  ArrayList<CityDataList>) : Serializable {
    /**
     * The leaf level, so it has no childList.
     */
    data class AreaDataList(val id: String,val parent_id: String,val code: String,val name: String,val type: String) : Serializable
    data class CityDataList(val id: String,val parent_id: String,val code: String,val name: String,val type: String,val childList:  ArrayList<AreaDataList>) : Serializable
}
