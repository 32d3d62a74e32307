package com.bridarex.cqdazong.direr.main.entity

import java.io.Serializable

/**
 * IschecK and IsZk sit in the constructor, so flipping either changes equals and hashCode of an
 * otherwise identical message.
 */
data class NewMessageListEntity(
       val letter_id:String,//	主键;私信id
        val send_user_id:String,//	发送人id
        val send_user_name:String,//发送人姓名
        val recive_user_id:String,	//接收人id
        val recive_user_name:String,//	接收人姓名
        val send_time:String,	//发送时间
        val title:String,//	标题
        val extras:String,//	附属信息
        val content:String,//	内容-用户反馈
        val  read_time:String,//标记读取时间
        val status:String,//1草稿2待阅3已阅4已读待回复	
        val remark:String,//	备注
       var IschecK:Boolean=false,
        var IsZk:Boolean=false

):Serializable
