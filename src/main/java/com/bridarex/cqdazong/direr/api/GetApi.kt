/*
 * Declares the Retrofit service through which the app reaches its backend: each method maps one
 * server operation to an HTTP call, and Retrofit builds the implementation at runtime from the
 * annotations. Almost every operation POSTs a caller-built JSON string to one shared absolute
 * address, so the path never tells operations apart and the request body must carry what selects
 * the operation and its arguments. Because a String is the declared @Body, the Retrofit instance
 * needs a converter able to write a String, and because most methods return rx.Observable it also
 * needs an RxJava 1 call adapter. Replies come wrapped in HttpResult, with PageResult nested
 * inside for list data, so list callers unwrap twice to reach items. Each Observable is cold:
 * nothing is sent until a subscriber attaches, and each new subscription sends a fresh request.
 * Image upload goes to a separate multipart address with the token as a query parameter, and file
 * download is the one method that returns a plain Call.
 */
package com.bridarex.cqdazong.direr.api

import com.bridarex.cqdazong.direr.main.entity.AccountBookMatterEntity
import com.bridarex.cqdazong.direr.main.entity.AccountBookQueriesEntity
import com.bridarex.cqdazong.direr.main.entity.AddrItemEntity
import com.bridarex.cqdazong.direr.main.entity.AdverListEntity
import com.bridarex.cqdazong.direr.main.entity.AdvertDto
import com.bridarex.cqdazong.direr.main.entity.AllLocationListEntity
import com.bridarex.cqdazong.direr.main.entity.ApplyAccountEntity
import com.bridarex.cqdazong.direr.main.entity.BankAccountEntity
import com.bridarex.cqdazong.direr.main.entity.BankSaveQueriesEntity
import com.bridarex.cqdazong.direr.main.entity.BillingInfoEntity
import com.bridarex.cqdazong.direr.main.entity.CeaseBillEntity
import com.bridarex.cqdazong.direr.main.entity.ChanelItemEntity
import com.bridarex.cqdazong.direr.main.entity.CreateApplyWarehouseEntity
import com.bridarex.cqdazong.direr.main.entity.DynamicTradeEntity
import com.bridarex.cqdazong.direr.main.entity.ElecBillAuditUsersEntity
import com.bridarex.cqdazong.direr.main.entity.ElectronicBillDetailsEntity
import com.bridarex.cqdazong.direr.main.entity.ElectronicBillEntity
import com.bridarex.cqdazong.direr.main.entity.EntenBankQueriesEntity
import com.bridarex.cqdazong.direr.main.entity.EnterBankDetailedEntity
import com.bridarex.cqdazong.direr.main.entity.FinishEnity
import com.bridarex.cqdazong.direr.main.entity.FinishSaveDetailsEnity
import com.bridarex.cqdazong.direr.main.entity.FinishSaveEnity
import com.bridarex.cqdazong.direr.main.entity.ForecastDetailsEntity
import com.bridarex.cqdazong.direr.main.entity.GoToForecastEntity
import com.bridarex.cqdazong.direr.main.entity.GoodsControlEntity
import com.bridarex.cqdazong.direr.main.entity.GuidePriceItemEntity
import com.bridarex.cqdazong.direr.main.entity.HandleUserItemEntity
import com.bridarex.cqdazong.direr.main.entity.JoinLuckQueriesEntity
import com.bridarex.cqdazong.direr.main.entity.MyEtaDtailsEntity
import com.bridarex.cqdazong.direr.main.entity.MyEtaEntity
import com.bridarex.cqdazong.direr.main.entity.MySteelMainEntity
import com.bridarex.cqdazong.direr.main.entity.NewAllChanelsEntity
import com.bridarex.cqdazong.direr.main.entity.NewMessageListEntity
import com.bridarex.cqdazong.direr.main.entity.NewSonBillQueriesEntity
import com.bridarex.cqdazong.direr.main.entity.OutBankDetailedEntity
import com.bridarex.cqdazong.direr.main.entity.OutBankQueriesEntity
import com.bridarex.cqdazong.direr.main.entity.OutStoreCarDetialEntity
import com.bridarex.cqdazong.direr.main.entity.PickUnitEntity
import com.bridarex.cqdazong.direr.main.entity.PickingItemEntity
import com.bridarex.cqdazong.direr.main.entity.PostImageEntity
import com.bridarex.cqdazong.direr.main.entity.ProcessBillDetailsEntity
import com.bridarex.cqdazong.direr.main.entity.ProcessBillQueriesEntity
import com.bridarex.cqdazong.direr.main.entity.QueriesBaseDataEntity
import com.bridarex.cqdazong.direr.main.entity.SetEntity
import com.bridarex.cqdazong.direr.main.entity.SteelColumnarEntity
import com.bridarex.cqdazong.direr.main.entity.SteelDetailsEntity
import com.bridarex.cqdazong.direr.main.entity.SteelPieEntity
import com.bridarex.cqdazong.direr.main.entity.TransportEntity
import com.bridarex.cqdazong.direr.main.entity.UpApkEntity
import com.bridarex.cqdazong.direr.main.entity.UserEntity
import com.bridarex.cqdazong.direr.main.entity.VipApproveEntity
import com.bridarex.cqdazong.direr.main.entity.WareHouseAccountEntity
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

import rx.Observable

/**
 * 所有的接口写在这里
 */

interface GetApi {

    /*
     *  账本事项
     */
    @POST("http://www.app-server.example:9000/api")
    fun AccountBookMatter_getSteelEntityRecord(@Body postJson: String): Observable<HttpResult<AccountBookMatterEntity>>

    /*
         *  账本查询
         */
    @POST("http://www.app-server.example:9000/api")
    fun AccountBookQueries_getPageStorageRecord(@Body postJson: String): Observable<HttpResult<AccountBookQueriesEntity>>

    /*
     *  新增子账户
     */
    @POST("http://www.app-server.example:9000/api")
    fun AddAndRevise_addSubAccount(@Body postJson: String): Observable<HttpResult<String>>

    /*
     *  修改和新增子账户共用-账户角色列表
     */
    @POST("http://www.app-server.example:9000/api")
    fun AddAndRevise_getSubAccountRoleSelectList(@Body postJson: String): Observable<HttpResult<PageResult<HandleUserItemEntity.RoleList>>>

    /*
     *  修改子账户
     */
    @POST("http://www.app-server.example:9000/api")
    fun AddAndRevise_updateSubAccount(@Body postJson: String): Observable<HttpResult<String>>

    /*
         * 删除新增申请
         */
    @POST("http://www.app-server.example:9000/api")
    fun ApplyAccount_delWarehouseApply(@Body postJson: String): Observable<HttpResult<String>>

    /*
     * 查询仓库申请列表
     */
    @POST("http://www.app-server.example:9000/api")
    fun ApplyAccount_queryWarehouseApplyList(@Body postJson: String): Observable<HttpResult<PageResult<ApplyAccountEntity>>>

    /*
     * 新增银行账户
     */
    @POST("http://www.app-server.example:9000/api")
    fun BankAccount_addCustomerBank(@Body postJson: String): Observable<HttpResult<String>>

    /*
     * 删除银行账户
     */
    @POST("http://www.app-server.example:9000/api")
    fun BankAccount_deleteCustomerBank(@Body postJson: String): Observable<HttpResult<String>>

    /*
     * 修改银行账户
     */
    @POST("http://www.app-server.example:9000/api")
    fun BankAccount_modCustomerBank(@Body postJson: String): Observable<HttpResult<String>>

    /*
     * 查询银行账户列表
     */
    @POST("http://www.app-server.example:9000/api")
    fun BankAccount_queryCustomerBankList(@Body postJson: String): Observable<HttpResult<BankAccountEntity>>

    /*
     * 银行结算入库查询
     */
    @POST("http://www.app-server.example:9000/api")
    fun BankSaveQueries_getStorageRecord(@Body postJson: String): Observable<HttpResult<BankSaveQueriesEntity>>

    /*
         *  开票信息查询
         */
    @POST("http://www.app-server.example:9000/api")
    fun BillingInfo_queryInvoiceInfo(@Body postJson: String): Observable<HttpResult<BillingInfoEntity>>

    /*
         *  开票信息保存
         */
    @POST("http://www.app-server.example:9000/api")
    fun BillingInfo_saveInvoiceInfo(@Body postJson: String): Observable<HttpResult<String>>

    /*
     *  专停账单
     */
    @POST("http://www.app-server.example:9000/api")
    fun CeaseBill_queryBanBill(@Body postJson: String): Observable<HttpResult<CeaseBillEntity>>

    /*
     * 修改密码
     */
    @POST("http://www.app-server.example:9000/api")
    fun ChangePassword_modifyPassword(@Body postJson: String): Observable<HttpResult<String>>

    /*
     * 确认单查看
     */
    @POST("http://www.app-server.example:9000/api")
    fun Check_addElecBill(@Body postJson: String): Observable<HttpResult<FinishEnity>>

    /*
         * 新增申请
         */
    @POST("http://www.app-server.example:9000/api")
    fun CreateApply_addWarehouseApply(@Body postJson: String): Observable<HttpResult<String>>

    /*
     * 查询仓库列表
     */
    @POST("http://www.app-server.example:9000/api")
    fun CreateApply_queryWarehouseList(@Body postJson: String): Observable<HttpResult<PageResult<CreateApplyWarehouseEntity>>>

    /*
     * 电子确认单审核
     */
    @POST("http://www.app-server.example:9000/api")
    fun ElectronicBillDetails_auditElecBill(@Body postJson: String): Observable<HttpResult<String>>

    /*
     * 电子确认单继续
     */
    @POST("http://www.app-server.example:9000/api")
    fun ElectronicBillDetails_continueElecBill(@Body postJson: String): Observable<HttpResult<String>>

    /*
     *  删除电子确认单
     */
    @POST("http://www.app-server.example:9000/api")
    fun ElectronicBillDetails_delElecBill(@Body postJson: String): Observable<HttpResult<String>>

    /*
     * 电子通知单详情
     */
    @POST("http://www.app-server.example:9000/api")
    fun ElectronicBillDetails_queryElecBillDetail(@Body postJson: String): Observable<HttpResult<ElectronicBillDetailsEntity>>

    /*
     *  电子确认单作废
     */
    @POST("http://www.app-server.example:9000/api")
    fun ElectronicBillDetails_voidElecBill(@Body postJson: String): Observable<HttpResult<String>>

    /*
     *  电子确认单撤回
     */
    @POST("http://www.app-server.example:9000/api")
    fun ElectronicBillDetails_withdrawElecBill(@Body postJson: String): Observable<HttpResult<String>>

    /*
         *  获取所有电子通知单
         */
    @POST("http://www.app-server.example:9000/api")
    fun ElectronicBill_queryElecBillList(@Body postJson: String): Observable<HttpResult<PageResult<ElectronicBillEntity>>>

    /*
     * 入库记录查询
     */
    @POST("http://www.app-server.example:9000/api")
    fun EnterBankQueries_getInStorageRecord(@Body postJson: String): Observable<HttpResult<EntenBankQueriesEntity>>

    /*
     * 入库钢材详情
     */
    @POST("http://www.app-server.example:9000/api")
    fun EnterBankQueries_getInStoreSteelDeatil(@Body postJson: String): Observable<HttpResult<EnterBankDetailedEntity>>

    /*
     * 找回登录密码
     */
    @POST("http://www.app-server.example:9000/api")
    fun FindPassword_resetPassword(@Body postJson: String): Observable<HttpResult<String>>

    /*
     * 新增到货预报
     */
    @POST("http://www.app-server.example:9000/api")
    fun GoToForecast_addGoodsForecas(@Body postJson: String): Observable<HttpResult<String>>

    /*
     * 到货预报删除
     */
    @POST("http://www.app-server.example:9000/api")
    fun GoToForecast_delGoodsForecas(@Body postJson: String): Observable<HttpResult<String>>

    /*
     * 到货预报详情
     */
    @POST("http://www.app-server.example:9000/api")
    fun GoToForecast_queryGoodsForecasDetails(@Body postJson: String): Observable<HttpResult<PageResult<ForecastDetailsEntity>>>

    /*
     * 到货预报通知单
     */
    @POST("http://www.app-server.example:9000/api")
    fun GoToForecast_queryGoodsForecasList(@Body postJson: String): Observable<HttpResult<PageResult<GoToForecastEntity>>>

    /*
     *  删除子账户
     */
    @POST("http://www.app-server.example:9000/api")
    fun HandleUser_delSubAccount(@Body postJson: String): Observable<HttpResult<String>>

    /*
     *  查询子账户列表
     */
    @POST("http://www.app-server.example:9000/api")
    fun HandleUser_subAccountList(@Body postJson: String): Observable<HttpResult<PageResult<HandleUserItemEntity>>>

    /*
     * 用户端图片上传
     */
    @Multipart
    @POST("http://www.app-server.example:9000/upload")
    fun ImageUpload(@Part bodys: List<MultipartBody.Part>,
                    @Query("token") token: String): Observable<HttpResult<PageResult<PostImageEntity>>>

    /*
     * 获取通知站内信列表
     */
    @POST("http://www.app-server.example:9000/api")
    fun InformMessage_getStationLetterList(@Body postJson: String): Observable<HttpResult<PageResult<NewMessageListEntity>>>

    /*
     * 设置通知站内信列表已读未读
     */
    @POST("http://www.app-server.example:9000/api")
    fun InformMessage_updateStationLetterStatus(@Body postJson: String): Observable<HttpResult<String>>

    /*
     * 计重单
     */
    @POST("http://www.app-server.example:9000/api")
    fun JoinLuckQueries_getFeederRecord(@Body postJson: String): Observable<HttpResult<JoinLuckQueriesEntity>>

    /*
     * 登录
     */
    @POST("http://www.app-server.example:9000/api")
    fun Login_ToLogin(@Body postJson: String): Observable<HttpResult<UserEntity>>

    /**
     * Like the other write-style operations here, the reply payload is typed as a bare String
     * inside HttpResult, so nothing structured comes back. A caller learns the outcome from the
     * HttpResult wrapper and from whatever that string holds. How the records are grouped into a
     * batch depends entirely on the JSON the caller assembles. This interface neither splits nor
     * checks that JSON, so an empty or malformed string is still sent and is judged only by the
     * server.
     */
    @POST("http://www.app-server.example:9000/api")
    fun Main_insertByBatch(@Body postJson: String): Observable<HttpResult<String>>

    /*
     *  我的ETA
     */
    @POST("http://www.app-server.example:9000/api")
    fun MyEta_getBenefitSelfInfo(@Body postJson: String): Observable<HttpResult<MyEtaEntity>>

    /*
     *  获取该部库存，在途，总在库账面/实际重量/数量
     */
    @POST("http://www.app-server.example:9000/api")
    fun MyEta_getInOutBelongSteel(@Body postJson: String): Observable<HttpResult<MyEtaEntity>>

    /*
     *  获取仓库在库库存，在途出库，出库申请的账面重量/实际重量/数量
     */
    @POST("http://www.app-server.example:9000/api")
    fun MyEta_getInOutBelongStorage(@Body postJson: String): Observable<HttpResult<MyEtaEntity>>

    /*
     *  查询在库、在途、出库申请的明细
     */
    @POST("http://www.app-server.example:9000/api")
    fun MyEta_getInOutDetail(@Body postJson: String): Observable<HttpResult<MyEtaDtailsEntity>>

    /**
     * Returns one MySteelMainEntity rather than a PageResult, so the reply is read as a single
     * object with no paging fields. The call goes to the same address as every other POST here, so
     * only the JSON in postJson tells the server which data is wanted. Subscribing twice sends two
     * separate requests, because each subscription runs its own copy of the call.
     */
    @POST("http://www.app-server.example:9000/api")
    fun MySteelMain_getSteelSelfInfo(@Body postJson: String): Observable<HttpResult<MySteelMainEntity>>

    /*
     *  获取钢材 - 获取所在仓库占比
     */
    @POST("http://www.app-server.example:9000/api")
    fun MySteel_getSteelBelongStorage(@Body postJson: String): Observable<HttpResult<SteelPieEntity>>

    /*
     *  该部钢材 - 库存部门详细列表
     */
    @POST("http://www.app-server.example:9000/api")
    fun MySteel_getSteelDeatil(@Body postJson: String): Observable<HttpResult<PageResult<SteelDetailsEntity>>>

    /*
     *  获取所在仓库钢材种类占比
     */
    @POST("http://www.app-server.example:9000/api")
    fun MySteel_getStorageBelongSteel(@Body postJson: String): Observable<HttpResult<SteelColumnarEntity>>

    /**
     * Of the three NewAllChanels calls, this is the only one whose payload is a single
     * NewAllChanelsEntity; the next two return PageResult<ChanelItemEntity>. Swapping one call for
     * another means changing the subscriber's expected type as well. The compiler does not catch a
     * mismatch between the server's reply and the declared type, because the two only meet when
     * the response is converted.
     */
    @POST("http://www.app-server.example:9000/api")
    fun NewAllChanels_getAppList(@Body postJson: String): Observable<HttpResult<NewAllChanelsEntity>>

    /**
     * Shares its item type, ChanelItemEntity, and its paged wrapper with
     * NewAllChanels_getMyAppsList, so code that renders one list can render the other unchanged.
     * Any filter the caller wants, such as a type selector, must be written into postJson, because
     * the method takes no other parameter.
     */
    @POST("http://www.app-server.example:9000/api")
    fun NewAllChanels_getDesktopAppByAppType(@Body postJson: String): Observable<HttpResult<PageResult<ChanelItemEntity>>>

    /**
     * Has the same signature shape as the method above, so calling the wrong one still compiles
     * and yields a list of the same type. Only the JSON content tells the two apart on the wire.
     * The items sit inside PageResult, which sits inside HttpResult, so the subscriber unwraps two
     * levels before reaching ChanelItemEntity values.
     */
    @POST("http://www.app-server.example:9000/api")
    fun NewAllChanels_getMyAppsList(@Body postJson: String): Observable<HttpResult<PageResult<ChanelItemEntity>>>

    /*
         *  查询通知站内信未读消息数量接口
         */
    @POST("http://www.app-server.example:9000/api")
    fun NewMainFragment_countStationLetterByUserId(@Body postJson: String): Observable<HttpResult<String>>

    /*
        *  广告轮播
        */
    @POST("http://www.app-server.example:9000/api")
    fun NewMainFragment_getAdvertList(@Body postJson: String): Observable<HttpResult<PageResult<AdverListEntity>>>

    /*
         * 今日行情——首页的报价
         */
    @POST("http://www.app-server.example:9000/api")
    fun NewMainFragment_getGuidePriceList(@Body postJson: String): Observable<HttpResult<PageResult<GuidePriceItemEntity>>>

    /**
     * Pages through DynamicTradeEntity items; any page number or size must be written into
     * postJson, because the method has no paging parameters. As with every Observable call here, a
     * network failure or a non-2xx status reaches the subscriber's onError. A failure that the
     * server reports inside a 200 reply arrives through onNext inside HttpResult instead, and must
     * be checked there.
     */
    @POST("http://www.app-server.example:9000/api")
    fun NewMainFragment_tradeDynamic(@Body postJson: String): Observable<HttpResult<PageResult<DynamicTradeEntity>>>

    /*
     * 子账单查询
     */
    @POST("http://www.app-server.example:9000/api")
    fun NewSonBillQueries_getChildPageRecord(@Body postJson: String): Observable<HttpResult<NewSonBillQueriesEntity>>

    /*
     * 创建电子确认单
     */
    @POST("http://www.app-server.example:9000/api")
    fun OpenBill_addElecBill(@Body postJson: String): Observable<HttpResult<String>>

    /*
     * 电子确认单审核人列表
     */
    @POST("http://www.app-server.example:9000/api")
    fun OpenBill_elecBillAuditUsers(@Body postJson: String): Observable<HttpResult<PageResult<ElecBillAuditUsersEntity>>>

    /*
     *  电子确认单中的钢材在途信息查看
     */
    @POST("http://www.app-server.example:9000/api")
    fun OpenBill_getSteelCarShipRecord(@Body postJson: String): Observable<HttpResult<TransportEntity>>

    /*
     * 电子确认单取货人账户选择
     */
    @POST("http://www.app-server.example:9000/api")
    fun OpenBill_queryStorageAccount(@Body postJson: String): Observable<HttpResult<PageResult<PickUnitEntity>>>

    /*
     * 编辑电子通知单
     */
    @POST("http://www.app-server.example:9000/api")
    fun OpenBill_updateElecBill(@Body postJson: String): Observable<HttpResult<String>>

    /*
     * 电子通知单作废次数
     */
    @POST("http://www.app-server.example:9000/api")
    fun OpenBill_voidElecBillCount(@Body postJson: String): Observable<HttpResult<String>>

    /*
     * 出库审核
     */
    @POST("http://www.app-server.example:9000/api")
    fun OutBankAudit_checkOutStore(@Body postJson: String): Observable<HttpResult<String>>

    /*
     * 出库单详情
     */
    @POST("http://www.app-server.example:9000/api")
    fun OutBankQueries_getOutStorageDetailRecord(@Body postJson: String): Observable<HttpResult<OutBankDetailedEntity>>

    /*
     * 出库记录查询
     */
    @POST("http://www.app-server.example:9000/api")
    fun OutBankQueries_getOutStorageRecord(@Body postJson: String): Observable<HttpResult<OutBankQueriesEntity>>

    /*
     * 查询出库车辆详情
     */
    @POST("http://www.app-server.example:9000/api")
    fun OutBankQueries_queryOutStoreCarDetial(@Body postJson: String): Observable<HttpResult<OutStoreCarDetialEntity>>

    /*
     *  添加映射
     */
    @POST("http://www.app-server.example:9000/api")
    fun Picking_addOrgCustomerInfo(@Body postJson: String): Observable<HttpResult<String>>

    /*
     *  删除映射
     */
    @POST("http://www.app-server.example:9000/api")
    fun Picking_delOrgCustomerInfo(@Body postJson: String): Observable<HttpResult<String>>

    /*
     *  修改映射
     */
    @POST("http://www.app-server.example:9000/api")
    fun Picking_modOrgCustomerInfo(@Body postJson: String): Observable<HttpResult<String>>

    /*
     *  查询映射列表
     */
    @POST("http://www.app-server.example:9000/api")
    fun Picking_queryOrgCustomerInfoList(@Body postJson: String): Observable<HttpResult<PageResult<PickingItemEntity>>>

    /*
     * 加工单详情
     */
    @POST("http://www.app-server.example:9000/api")
    fun ProcessBillDetails_getWorksheetDetailRecord(@Body postJson: String): Observable<HttpResult<ProcessBillDetailsEntity>>

    /*
     * 加工单
     */
    @POST("http://www.app-server.example:9000/api")
    fun ProcessBillQueries_getWorksheetRecord(@Body postJson: String): Observable<HttpResult<ProcessBillQueriesEntity>>

    /*
     * queries基础数据获取 下拉框查询
     */
    @POST("http://www.app-server.example:9000/api")
    fun Queries_getBaseData(@Body postJson: String): Observable<HttpResult<QueriesBaseDataEntity>>

    /*
     * 获取自己所在仓库
     */
    @POST("http://www.app-server.example:9000/api")
    fun Queries_getOwnStorage(@Body postJson: String): Observable<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>>

    /*
     * 获取自己仓库的账户
     */
    @POST("http://www.app-server.example:9000/api")
    fun Queries_getOwnWhouseAccount(@Body postJson: String): Observable<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>>

    /**
     * Together with QueryBalanceCfmListDetails and balanceCfmCommit it serves settlement
     * confirmation. This call returns a FinishSaveEnity, the details call returns a
     * FinishSaveDetailsEnity, and the commit returns only a String. The three are independent
     * requests, and nothing in this interface ties a commit to an earlier list or details reply.
     * Any link between them, and the order in which they run, exists only in the calling code and
     * in the JSON it writes.
     */
    @POST("http://www.app-server.example:9000/api")
    fun QueryBalanceCfmList(@Body postJson: String): Observable<HttpResult<FinishSaveEnity>>

    /*
     * 结算确认单详情
     */
    @POST("http://www.app-server.example:9000/api")
    fun QueryBalanceCfmListDetails(@Body postJson: String): Observable<HttpResult<FinishSaveDetailsEnity>>

    /*
     * 注册
     */
    @POST("http://www.app-server.example:9000/api")
    fun Register_Toregister(@Body postJson: String): Observable<HttpResult<String>>

    /*
     * 注册获取全部的地址列表
     */
    @POST("http://www.app-server.example:9000/api")
    fun Register_getAllLocationList(@Body postJson: String): Observable<HttpResult<PageResult<AllLocationListEntity>>>

    /*
     * 根据父地址获取当前级别的地址列表
     */
    @POST("http://www.app-server.example:9000/api")
    fun Register_getLocationByParentId2(@Body postJson: String): Observable<HttpResult<PageResult<AddrItemEntity>>>

    /*
     * 意见反馈
     */
    @POST("http://www.app-server.example:9000/api")
    fun Set_Feedback(@Body postJson: String): Observable<HttpResult<String>>

    /*
     * 获取客户设置
     */
    @POST("http://www.app-server.example:9000/api")
    fun Set_getCustomerSetting(@Body postJson: String): Observable<HttpResult<SetEntity>>

    /*
     * 保存客户设置
     */
    @POST("http://www.app-server.example:9000/api")
    fun Set_saveCustomerSetting(@Body postJson: String): Observable<HttpResult<String>>

    /*
     * 查询关联单位
     */
    @POST("http://www.app-server.example:9000/api")
    fun UnitInfo_queryOrgInfo(@Body postJson: String): Observable<HttpResult<BankAccountEntity>>

    /*
     * 修改用户信息
     */
    @POST("http://www.app-server.example:9000/api")
    fun UserInfoRevise_updateParty(@Body postJson: String): Observable<HttpResult<String>>

    /*
     *  我的钢材，“管控钢材”页面
     */
    @POST("http://www.app-server.example:9000/api")
    fun UserPledge_queryGoodsControl(@Body postJson: String): Observable<HttpResult<GoodsControlEntity>>

    /*
     * 申请VIP认证
     */
    @POST("http://www.app-server.example:9000/api")
    fun VipApprove_customerAuthApply(@Body postJson: String): Observable<HttpResult<String>>

    /*
         * VIP认证查询
         */
    @POST("http://www.app-server.example:9000/api")
    fun VipApprove_initCustomerAuthApply(@Body postJson: String): Observable<HttpResult<VipApproveEntity>>

    /*
         * 结算确认提交
         */
    @POST("http://www.app-server.example:9000/api")
    fun balanceCfmCommit(@Body postJson: String): Observable<HttpResult<String>>

    /*
     *  查询是否需要更新
     */
    @POST("http://www.app-server.example:9000/api")
    fun checkVersion(@Body postJson: String): Observable<HttpResult<UpApkEntity>>

    @GET
    fun downloadFileUrlSync(@Url fileUrl: String): Call<ResponseBody>

    /**
     * Returns PageResult<AdvertDto>, while NewMainFragment_getAdvertList returns
     * PageResult<AdverListEntity>. Both POST to the same address, so the JSON body alone decides
     * which reply the server sends, and each method maps that reply into its own item type.
     * Pairing a body with the wrong method is not caught at compile time, because only the
     * converter sees the reply's real shape.
     */
    @POST("http://www.app-server.example:9000/api")
    fun getAdvertList(@Body postJson: String): Observable<HttpResult<PageResult<AdvertDto>>>

    /*
     * 验证码获取
     */
    @POST("http://www.app-server.example:9000/api")
    fun getVerifyCode(@Body postJson: String): Observable<HttpResult<String>>

    /**
     * 退出
     */
    @POST("http://www.app-server.example:9000/api")
    fun logout(@Body postJson: String): Observable<HttpResult<String>>

    /*
         * 校验确认单是否允许开具
         */
    @POST("http://www.app-server.example:9000/api")
    fun validateElecBill(@Body postJson: String): Observable<HttpResult<String>>
}
