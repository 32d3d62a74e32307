/*
 * Gathers string keys in one singleton object, each holding text equal to its own name or to that
 * name with its first letter raised. Many keys appear twice: a mutable var in lower camel case and
 * a const val in upper camel case with the same text, so either gives an equal string as long as
 * the var is never reassigned. Keys without a const twin exist only as vars.
 */
package com.bridarex.cqdazong.direr.base.baseother

/**
 * 描述：主要是用来终点传值的静态变量
 */
object IntentPostConstants {

    /**某一条处理单*/
    var handleUserItemEntity = "HandleUserItemEntity"
    /**
     * Compile-time twin of the var above: being const it is inlined where used and can serve in
     * when branches or annotations, while the var can be reassigned at runtime and would then stop
     * matching.
     */
    const val HandleUserItemEntity = "HandleUserItemEntity"

    /***处理单 单据申请  已申请  已批准*/
    var handleUserFlags = "HandleUserFlags"
    const val HandleUserFlags = "HandleUserFlags"

    /**我行转入、我行转出：处件、单据申请  处件 数据源*/
    var pieonClickFlag = "PieonClickFlag"
    const val PieonClickFlag = "PieonClickFlag"

    /**找回密码--输入手机号*/
    var findPassPhoneFlag = "FindPassPhoneFlag"
    const val FindPassPhoneFlag = "FindPassPhoneFlag"

    /**申请新账户的某一条  ApplyAccountItemEntity*/
    var applyAccountEntity = "ApplyAccountEntity"

    /**点击申请新账户 管理中新增 已申请 已批准*/
    var applyAccountFlags = "ApplyAccountFlags"

    /**新消息*/
    var newMessageListEntity = "NewMessageListEntity"

    /**单据处理某一条*/
    var pickingItemEntity = "PickingItemEntity"
    const val PickingItemEntity = "PickingItemEntity"

    /**单据处理点击来源：内部转账/外部处理/委贷处理*/
    var pickingFlags = "PickingFlags"
    const val PickingFlags = "PickingFlags"

    /*查询交易单 查询交行转入，查询交行转出*/
    var accountId = "AccountId"
    const val AccountId = "AccountId"

    /*查询交易单 查询内部转账*/
    var confirm_record_id = "confirm_record_id"
    /**
     * confirm_ok has no const twin, and its text, like confirm_record_id, stays all lowercase
     * rather than capitalised.
     */
    var confirm_ok = "confirm_ok"

    /*查询交易单 查询外部转账*/
    var customers = "customers"
    /**
     * startTime and endTime are only vars, so reassigning either changes the key for every later
     * reader of this object.
     */
    var startTime = "startTime"
    var endTime = "endTime"

    /*交行转入 交行转出*/
    var entenBankQueriesItemEntity = "EntenBankQueriesItemEntity"
    var outBankQueriesItemEntity = "OutBankQueriesItemEntity"

    /*外部转账*/
    var companyName = "companyName"

    /*选择科目 主账号*/
    var accountBookQueriesItemEntity = "AccountBookQueriesItemEntity"
    var totalUp = "totalUp"
    var totalLock = "totalLock"

    /*处理单查询-未提交的*/
    var processBillQueriesItemEntity = "ProcessBillQueriesItemEntity"

    /**
     * From here on the keys carry no group comment; only the JoinLuck, NewSonBill and MyEtaPost
     * entries also have const twins.
     */
    var joinLuckQueriesItemEntity = "JoinLuckQueriesItemEntity"
    const val JoinLuckQueriesItemEntity = "JoinLuckQueriesItemEntity"
    var newSonBillQueriesQueriesItemEntity = "NewSonBillQueriesQueriesItemEntity"
    const val NewSonBillQueriesQueriesItemEntity = "NewSonBillQueriesQueriesItemEntity"
    var steelInfosEntity = "SteelInfosEntity"
    var storageInfosEntity = "StorageInfosEntity"
    var steelPieItemEntity = "SteelPieItemEntity"
    var steelColumnarEntity = "SteelColumnarEntity"
    var storageEntity = "StorageEntity"
    var myEtaPostEntity = "MyEtaPostEntity"
    const val MyEtaPostEntity = "MyEtaPostEntity"
    var goToForecastEntity = "GoToForecastEntity"
    var partyId = "partyId"
    var electronicBillEntity= "ElectronicBillEntity"
    var electronicBillDetailsEntity= "ElectronicBillDetailsEntity"

}
