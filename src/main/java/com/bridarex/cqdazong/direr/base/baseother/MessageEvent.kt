/*
 * Carries one payload from a sender to a receiver. Each constructor fills only the fields it takes
 * and leaves the rest at their defaults, so a receiver must know which constructor the sender used
 * to read the right field. The class is open and every field is mutable, so values can change
 * after creation.
 */
package com.bridarex.cqdazong.direr.base.baseother

import com.bridarex.cqdazong.direr.main.entity.AccountBookMatterEntity
import com.bridarex.cqdazong.direr.main.entity.AccountBookQueriesEntity
import com.bridarex.cqdazong.direr.main.entity.BankAccountEntity
import com.bridarex.cqdazong.direr.main.entity.ChanelItemEntity
import com.bridarex.cqdazong.direr.main.entity.ElecBillAuditUsersEntity
import com.bridarex.cqdazong.direr.main.entity.TransportEntity

open class MessageEvent {
    var msg: String? = ""
    var flag: String = ""
    /**
     * Position is kept as a string defaulting to "0", so receivers must parse it before using it
     * as an index.
     */
    var itemClickposition: String = "0"
    var actFlag: String = ""
    var selectData: AccountBookQueriesEntity.AccountBookQueriesItemEntity? = null
    var banlist: BankAccountEntity.BankListEntity? = null
    var selectSwData: ArrayList<AccountBookMatterEntity.AccountBookMatterItemEntity>? = null
    var selectShData: ArrayList<ElecBillAuditUsersEntity>? = null
    var selectCchData: ArrayList<TransportEntity.TransportItemEntity>? = null
    var myChannelListData: ArrayList<ChanelItemEntity>? = null
    var ifRefresh: Boolean = false
    /**
     * Leaves every entity and list field null, msg, flag and actFlag empty, and ifRefresh false.
     */
    constructor()
    constructor(ifFresh: Boolean) {
        this.ifRefresh = ifFresh
    }

    constructor(postMsg: String) {
        this.msg = postMsg
    }

    constructor(myChannelListData: List<ChanelItemEntity>) : this() {
        // The cast needs the passed list to be an ArrayList at runtime, and any other List
        // implementation throws ClassCastException. The same list object is stored, so later
        // changes by the sender show through.
        this.myChannelListData = myChannelListData as ArrayList<ChanelItemEntity>
    }

    constructor(ifFresh: Boolean, postMsg: String) {
        this.ifRefresh = ifFresh
        this.msg = postMsg
    }

    constructor(banlist: BankAccountEntity.BankListEntity, msg: String) {
        this.banlist = banlist
        this.msg = msg
    }

    constructor(selectEntity: AccountBookQueriesEntity.AccountBookQueriesItemEntity) {
        this.selectData = selectEntity
    }

    /**
     * A String first with a matter list fills selectSwData, while the transport constructors below
     * take the list first, so argument order and element type choose the target field.
     */
    constructor(flag: String, selectList: ArrayList<AccountBookMatterEntity.AccountBookMatterItemEntity>) {
        this.selectSwData = selectList
        this.flag = flag
    }

    constructor(itemClickposition: String, flag: String, selectList: ArrayList<AccountBookMatterEntity.AccountBookMatterItemEntity>) {
        this.itemClickposition = itemClickposition
        this.selectSwData = selectList
        this.flag = flag
    }

    constructor(selectList: ArrayList<TransportEntity.TransportItemEntity>, flag: String) {
        this.selectCchData = selectList
        this.flag = flag
    }

    constructor(selectList: ArrayList<TransportEntity.TransportItemEntity>, flag: String, itemClickposition: String) {
        this.itemClickposition = itemClickposition
        this.selectCchData = selectList
        this.flag = flag
    }

    constructor(selectshList: ArrayList<ElecBillAuditUsersEntity>) {
        this.selectShData = selectshList
    }

    /**
     * Two strings pick this overload, while a single string goes to msg; here the first argument
     * becomes flag and the second actFlag.
     */
    constructor(flag: String, actflg: String) {
        this.actFlag = actflg
        this.flag = flag
    }
}
