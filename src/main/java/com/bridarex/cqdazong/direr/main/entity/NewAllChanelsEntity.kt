/*
 * Holds two channel groups, storage service and self service, each built from the same
 * serializable item type.
 */
package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable

// 全部列表及排序的实体类
data class NewAllChanelsEntity(var storageService:NewAllChanelsItemEntiy,var selfService:NewAllChanelsItemEntiy):Serializable{
     /**
      * A group's permission id, name, sort value and show flag are all strings, and childList and
      * show are mutable vars.
      */
     data class NewAllChanelsItemEntiy(val permission_id:String,
                                                      val name:String,
                                                      val sort:String,
                                                      var childList:ArrayList<ChanelItemEntity>,
                                                      var show:String):Serializable{}
}
