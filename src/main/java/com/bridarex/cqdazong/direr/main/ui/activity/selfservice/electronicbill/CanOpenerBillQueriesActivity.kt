/*
 * Queries the stock records on which a bill can be issued, filtered by warehouse, cargo owner and
 * four optional text fields, and shows them as a numbered, paged list. loadData fetches the
 * warehouses into oneMapList and oneStringList. Picking a warehouse in the first SelectDialog
 * clears the owner state and fetches that warehouse's owners into twoStringList, twoMapList and
 * twoMapListBf. The query button resets paging and calls getPageStorageRecord, and disposeListData
 * numbers the returned rows and appends them to threeViewRvData. The filter fields get suggestions
 * from JSON stored in the local Baseinfo table, and the database opened for this stays open until
 * onDestroy.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.apkfuns.logutils.LogUtils
import com.bridarex.cqdazong.direr.R
import com.bridarex.cqdazong.direr.api.GetApi
import com.bridarex.cqdazong.direr.appsharelib.baseother.LoadingLayout
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrClassicFrameLayout
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrDefaultHandler2
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrFrameLayout
import com.bridarex.cqdazong.direr.base.baseother.AppBaseActivity
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog
import com.bridarex.cqdazong.direr.main.entity.AccountBookQueriesEntity
import com.bridarex.cqdazong.direr.main.entity.QueriesBaseDataEntity
import com.bridarex.cqdazong.direr.main.entity.WareHouseAccountEntity
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity
import com.bridarex.cqdazong.direr.net.NetWork
import com.bridarex.cqdazong.direr.net.netother.HttpResult
import com.bridarex.cqdazong.direr.net.netother.PageResult
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe
import com.bridarex.cqdazong.direr.utils.ActivityUtils
import com.bridarex.cqdazong.direr.utils.DataConvertUtils
import com.bridarex.cqdazong.direr.wcdb.SQLdbHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.tencent.wcdb.database.SQLiteDatabase
import com.tencent.wcdb.database.SQLiteOpenHelper

import org.json.JSONException
import org.json.JSONObject

/**
 * 可开具提单信息Activity
 */
class CanOpenerBillQueriesActivity : AppBaseActivity()
{
	/**
	 * 一级选择列表
	 */
	var oneStringList:ArrayList<String> =ArrayList()

	/**
	 * 一级选择列表对应的Map集合，Key为名称，value为ID
	 */
	var oneMapList:MutableMap<String,String> =HashMap()

	/**
	 * 选择仓库
	 */
	var oneselectDialog: SelectDialog?=null

	/**
	 * 二级选择列表
	 */
	val twoStringList:ArrayList<String> =ArrayList()

	/**
	 * 二级选择列表对应的Map集合，Key为名称，value为ID
	 */
	var twoMapList:MutableMap<String,String> =HashMap()
	/**
	 * 二级选择列表对应的Map集合，Key为名称，value为ID
	 */
	var twoMapListBf:MutableMap<String,String> =HashMap()

	/**
	 * 选择货主
	 */
	var twoselectDialog: SelectDialog?=null


	/**
	 * 第三个列表的适配器
	 */
	private var threeViewAdapter:BaseQuickAdapter<*>?= null
	/**
	 * Backing list handed to the adapter in initTwoViews; rows are added here and then announced
	 * with notifyDataSetChanged rather than set on the adapter again.
	 */
	private var threeViewRvData:ArrayList<AccountBookQueriesEntity.AccountBookQueriesItemEntity> =ArrayList<AccountBookQueriesEntity.AccountBookQueriesItemEntity>()

	/**
	 * 页码，默认第一页
	 */
	private var  pageIndex = 1
	/** 总页数 */
	private var totalPage = 0
	/**
	 * 每页记录数量，默认20条
	 */
	private  val pageSize = 20
	/** 总条数 */
	private var total = 0
	/**
	 *  序号
	 */
	private  var index = 0


	/**
	 * SQLite数据库对象
	 */
	private var dbHelper: SQLiteOpenHelper? = null
	/**
	 * Writable database opened in initOneViews and held until onDestroy closes the helper.
	 */
	private var mDB: SQLiteDatabase? = null
	/**
	 * Parsed base data from the last Baseinfo row read, or null when the table has no rows.
	 */
	private var baseDataEntity: QueriesBaseDataEntity?=null

	/**
	 * setContentView must come first, since all three init steps look their views up in this
	 * layout.
	 */
	override fun initViews(savedInstanceState: Bundle?)
	{
		setContentView(R.layout.act_canopenerbillqueries_layout)
		setTitleBar(true,"查询可开具提单",true)

		// Creates both selection dialogs and the query button listener; the button listener
		// depends on threeViewAdapter, which initTwoViews creates.
		initOneViews()
		initTwoViews()
		initRefresh()
	}

	private fun initOneViews()
	{
		//一级选择框,选择仓库
		oneselectDialog = SelectDialog(this@CanOpenerBillQueriesActivity, oneStringList)
		// Both dialogs use mode 1; the dialogs hold the very lists that later network callbacks
		// fill, so entries added afterwards appear without building the dialogs again.
		oneselectDialog!!.setDialogMode(1)
		oneselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener{
			override fun onClick(selectStr:String )
			{
				findViewById<TextView>(R.id.tv_select_one).text = "" + selectStr
				// The name list and both owner maps are cleared for the new warehouse, and the
				// owner label returns to its placeholder.
				twoStringList.clear()
				twoMapList.clear()
				twoMapListBf.clear()
				findViewById<TextView>(R.id.tv_select_two).text = "全部"
				// An empty selection skips the owner request, which leaves the owner lists empty.
				var id= ""
				if (selectStr != "")
				{
					// The lookup is by display name, so the picked name must be a key that
					// getWarehouseAccount put into oneMapList.
					id = oneMapList[selectStr]!!
					// The owners arrive asynchronously; until then the owner dialog shows an empty
					// list.
					getOwnWhouseAccount(id)
				}

			}
		})
		findViewById<RelativeLayout>(R.id.seleter_lin_one).setOnClickListener(object : View.OnClickListener{
			override fun onClick(view: View) {
				if (oneselectDialog != null) {
					oneselectDialog!!.show()
				}
			}
		})


		//二级选择框,选择货主
		twoselectDialog = SelectDialog(this@CanOpenerBillQueriesActivity, twoStringList)
		twoselectDialog!!.setDialogMode(1)
		// Choosing an owner only changes the label; the query reads that label text later to find
		// the owner's key.
		twoselectDialog!!.setOnSelectCListener(object : SelectDialog.OnSelectCListener{
			override fun onClick(selectStr:String )
			{
				findViewById<TextView>(R.id.tv_select_two).text = "" + selectStr

			}
		})
		findViewById<RelativeLayout>(R.id.seleter_lin_two).setOnClickListener(object : View.OnClickListener{
			override fun onClick(view: View) {
				// A label still reading "仓库" means no warehouse has been picked yet, so the
				// owner dialog stays closed.
				if(findViewById<TextView>(R.id.tv_select_one).text.toString()!="仓库")
				{
					if (twoselectDialog != null) {
						twoselectDialog!!.show()
					}
				} else
				{
					Toasty.info(this@CanOpenerBillQueriesActivity,"请您选择仓库").show()
				}
			}
		})





		//本地数据库
		dbHelper = SQLdbHelper(this)
		(dbHelper as SQLdbHelper).setWriteAheadLoggingEnabled(true) //启用预写日志

		// Write-ahead logging is switched on before the database is first opened here.
		mDB = (dbHelper as SQLdbHelper).writableDatabase // 获取到一个可写的SQLiteDatabase对象
		// Reads every row of Baseinfo; each row's base_data column holds a JSON document for
		// QueriesBaseDataEntity.
		val cursor=mDB!!.rawQuery("SELECT * FROM Baseinfo", null)
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					val baseData=cursor.getString(cursor.getColumnIndex("base_data"))

					// Each row overwrites the previous result, so with three rows only the third
					// row's data is used.
					baseDataEntity=Gson().fromJson<QueriesBaseDataEntity>(baseData, QueriesBaseDataEntity::class.java)
				} while (cursor.moveToNext())
			}
			cursor.close()
		}


		// The four lists start empty, so if a type name is absent its text field gets an adapter
		// with no suggestions.
		var suppList:ArrayList<QueriesBaseDataEntity.QueriesTypesList>?=ArrayList()
		var matList:ArrayList<QueriesBaseDataEntity.QueriesTypesList>?=ArrayList()
		var normList:ArrayList<QueriesBaseDataEntity.QueriesTypesList>?=ArrayList()
		var prodList:ArrayList<QueriesBaseDataEntity.QueriesTypesList>?=ArrayList()
		if (baseDataEntity!=null)
		{
			val baseType=baseDataEntity!!.baseTypes
			for (i in baseType.indices)
			{
				// Only the four type names below are used; any other name is ignored, and a name
				// that appears twice keeps its later list.
				when(baseDataEntity!!.baseTypes[i].typeName)
				{
					"supplies"->{
						suppList=baseDataEntity!!.baseTypes[i].types

					}

					"material"->{

						matList=baseDataEntity!!.baseTypes[i].types

					}
					"norm_one"->{
						normList=baseDataEntity!!.baseTypes[i].types

					}
					"production_place"->{
						prodList=baseDataEntity!!.baseTypes[i].types
					}

				}
			}
		}


	/**
	* 品名
	* */
		var suppListStr =arrayOfNulls<String>(suppList!!.size)
		for (i in 0 until suppListStr.size)
		{
			suppListStr[i]= (i * i).toString()
		}
		for (i in suppListStr.indices)
		{
			// Each suggestion is the name of the matching base type entry, in the stored order.
			suppListStr[i]=suppList.get(i).name
		}
		val arrayAdapter0 = ArrayAdapter<String>(this, R.layout.item_onestring_layout, suppListStr)
		// The adapter gives the product name field its drop-down suggestions as the user types.
		findViewById<AutoCompleteTextView>(R.id.canopenerbill_pm).setAdapter(arrayAdapter0)




		/**
		 * 规格
		 * */
		var normListStr =arrayOfNulls<String>(normList!!.size)
		for (i in 0 until normListStr.size)
		{
			normListStr[i]= (i * i).toString()
		}
		for (i in normListStr.indices)
		{
			normListStr[i]=normList.get(i).name
		}
		val arrayAdapter1 = ArrayAdapter<String>(this, R.layout.item_onestring_layout, normListStr)
		findViewById<AutoCompleteTextView>(R.id.canopenerbill_gg).setAdapter(arrayAdapter1)



		/**
		 * 材质
		 * */
		var matListStr =arrayOfNulls<String>(matList!!.size)
		for (i in 0 until matListStr.size)
		{
			matListStr[i]= (i * i).toString()
		}
		for (i in matListStr.indices)
		{
			matListStr[i]=matList.get(i).name
		}
		val arrayAdapter2 = ArrayAdapter<String>(this, R.layout.item_onestring_layout, matListStr)
		findViewById<AutoCompleteTextView>(R.id.canopenerbill_cz).setAdapter(arrayAdapter2)




		/**
		 * 产地
		 * */
		var prodListStr =arrayOfNulls<String>(prodList!!.size)
		for (i in 0 until prodListStr.size)
		{
			prodListStr[i]= (i * i).toString()
		}
		for (i in prodListStr.indices)
		{
			prodListStr[i]=prodList.get(i).name
		}
		val arrayAdapter3 = ArrayAdapter<String>(this, R.layout.item_onestring_layout, prodListStr)
		findViewById<AutoCompleteTextView>(R.id.canopenerbill_cj).setAdapter(arrayAdapter3)




		//查询按钮
		findViewById<Button>(R.id.bt_Queries).setOnClickListener(object : android.view.View.OnClickListener{
			override fun onClick(view: android.view.View) {
				// Both labels must differ from their placeholders. Changing the warehouse resets
				// the owner label to "全部", so an owner has to be picked again after every
				// warehouse change.
				if (findViewById<TextView>(R.id.tv_select_one).text.toString() != "仓库" && findViewById<TextView>(R.id.tv_select_two).text.toString() != "全部")
				{
					findViewById<LoadingLayout>(R.id.loading_layout).showCenterLoading()
					threeViewRvData.clear()
					// Clears the adapter's data as well as the backing list before page 1 is
					// loaded again.
					threeViewAdapter!!.data.clear()
					// Turns load-more back on, since an earlier last page may have left the layout
					// in REFRESH mode.
					findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setMode(PtrFrameLayout.Mode.BOTH)
					pageIndex =1
					// Resetting index makes the row numbers start at 1 again for the new query.
					index =0
					getPageStorageRecord()
				} else
				{
					Toasty.info(this@CanOpenerBillQueriesActivity,"您需要选择要查询仓库和货主").show()
				}

			}
		})
	}

	private fun initTwoViews()
	{
		//设置列表
		val mLinearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
		val mRecyclerView = findViewById<RecyclerView>(R.id.queries_rv)
		mRecyclerView.layoutManager = mLinearLayoutManager //设置布局
		threeViewAdapter = object : BaseQuickAdapter<AccountBookQueriesEntity.AccountBookQueriesItemEntity>(R.layout.item_canopenerbill_queries_layout, threeViewRvData)
		{
			// Called for each visible row; missing text fields are shown as empty, and missing
			// weights as "0".
			override fun convert(viewHolder: BaseViewHolder, itemEntity: AccountBookQueriesEntity.AccountBookQueriesItemEntity) {
				//每一条的数据
				viewHolder.getView<TextView>(R.id.item_ordinal_tv).setText("" + DataConvertUtils.StringIsNullConvert(itemEntity.XuHao, "")+"、")
				// The three norm values are joined with spaces inside the parentheses; for
				// example, norm_one 10, norm_two 20 and norm_three null give "（10 20 )".
				viewHolder.getView<TextView>(R.id.tv_cq_rv_head_one).text = "品名："+DataConvertUtils.StringIsNullConvert(itemEntity.supplies, "") + "    材质:"+DataConvertUtils.StringIsNullConvert(itemEntity.material, "") + "    规格（规格1*规格2*规格3）：（"+DataConvertUtils.StringIsNullConvert(itemEntity.norm_one, "") + " "+DataConvertUtils.StringIsNullConvert(itemEntity.norm_two, "") + " "+DataConvertUtils.StringIsNullConvert(itemEntity.norm_three, "") + ")    计量方式:"+DataConvertUtils.StringIsNullConvert(itemEntity.measure_way, "") + "    管理方式:"+DataConvertUtils.StringIsNullConvert(itemEntity.manage_way, "")

				viewHolder.getView<TextView>(R.id.tv_cq_rv_head_two).text = "可开票量："+DataConvertUtils.StringIsNullConvert(itemEntity.available_weight, "0")
				viewHolder.getView<TextView>(R.id.tv_cq_rv_head_three).text = "锁定量："+DataConvertUtils.StringIsNullConvert(itemEntity.lock_weight, "0")

				viewHolder.getView<TextView>(R.id.item_ktd_tv).setOnClickListener(object : android.view.View.OnClickListener{
					override fun onClick(view: android.view.View) {
						// Every row's button opens OpenerBillActivity, with false as the third
						// argument to goForward.
						ActivityUtils.goForward(this@CanOpenerBillQueriesActivity,OpenerBillActivity::class.java,false)
					}
				})

			}
		}

		mRecyclerView.adapter = threeViewAdapter
	}

	private fun initRefresh()
	{
		//下拉刷新控件
		findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setLastUpdateTimeRelateObject(this)
		//下拉刷新
		findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setPtrHandler(object : PtrDefaultHandler2()
		{
			// Pull-down never starts here because checkCanDoRefresh returns false, so this only
			// sets the mode.
			override fun onRefreshBegin(frame: PtrFrameLayout) {
				//刷新数据
				findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setMode(PtrFrameLayout.Mode.BOTH) //刷新模式：下拉刷新和上滑加载  防止多个模式冲突
			}

			override fun onLoadMoreBegin(frame: PtrFrameLayout?) {
				// The page number is raised before the request is built, because
				// getPageStorageRecord reads pageIndex as the page to fetch.
				++pageIndex
				getPageStorageRecord()
				// The refresh indicator is closed as soon as the request is sent, not when its
				// response arrives.
				findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).refreshComplete() //刷新完成
				// The check runs right after the request is sent. With totalPage 3, pages 2 and 3
				// are requested before load-more is switched off.
				if (pageIndex >=totalPage)//判断是否是最后一页
				{
					findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setMode(PtrFrameLayout.Mode.REFRESH)
				}
			}

			override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
				// Returning false stops pull-down from starting, so new pages come only from
				// pull-up load-more.
				return false
			}
		})

		findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).disableWhenHorizontalMove(true)//当横向移动的时候是否可以往下拉 在上下滚动同时左右滚动时,可以去识别成上下滚动
		findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setResistance( 1.2f) //用流畅的下拉距离除以移动距离
		findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setRatioOfHeaderHeightToRefresh( 2.0f) //标题栏的高度*2.0；仅在初始化的时候
		findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setDurationToClose( 500) //刷新完成后关闭属性发生的时间
		findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setResistanceHeader( 2.2f) //固定的距离下拉可以显示完整header除以移动的距离
	}

	/**
	 * Starts the warehouse request; its success handler uses oneselectDialog, so the dialog must
	 * already exist from initViews.
	 */
	override fun loadData()
	{
		//仓库账户列表获取
		getWarehouseAccount()
	}



		/**
     * 仓库账户列表获取
     */
	private fun getWarehouseAccount()
	{
		/** 请求参数 */
		val mJSONObject1 = JSONObject()
		try
		{
			mJSONObject1.put("token", AppUserInfo(this).token)
		} catch (e1: JSONException)
		{
			e1.printStackTrace()
		}
		// The request body is built from the method name and the token object; its string form is
		// the single argument of the API call.
		val jsonObject1 = NetWork.postData("getOwnStorage", mJSONObject1)

		//发起请求
		val WH_api = NetWork.createApi(GetApi::class.java)
		val param2 = jsonObject1.toString()
		addSubscription(WH_api.Queries_getOwnStorage(param2), object : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>>() {
			override fun _onSuccess(httpResult: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>) {
				LogUtils.i("仓库账号列表接口获取的数据结果："+httpResult.toString())
				// Code "0" fills the warehouse lists, and code "2" means the login has expired.
				// Any other code, like a failed request, only logs, and the dialog stays empty.
				if (httpResult.error_code == "0") {
					//成功获取数据
					if (httpResult.detail!!.list!!.size>0)
					{
						for (i in 0 until httpResult!!.detail!!.list!!.size)
						{
							// Keys are warehouse names. If two warehouses share a name, the list
							// shows both, but the map keeps the partyId of the later one, so both
							// picks query the same warehouse.
							oneMapList.put(""+httpResult!!.detail!!.list!![i].warehouseName,""+httpResult!!.detail!!.list!![i].partyId)
							oneStringList.add(""+httpResult!!.detail!!.list!![i].warehouseName)
						}
						// The first name is passed to the dialog; the tv_select_one label is not
						// changed here, so the query stays blocked until the user picks.
						oneselectDialog!!.setSelectStr(oneStringList[0])
					}
				}
				else if (httpResult.error_code == "2"){
					// Offers a way to LoginActivity or a cancel; either action hides the dialog.
					LemonHelloInfo()
							.setTitle("提示")
							.setContent("登录信息已过期，请重新登录")
							.addAction(LemonHelloAction("去登录",object : LemonHelloActionDelegate
							{
								override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
									ActivityUtils.goForward(this@CanOpenerBillQueriesActivity, LoginActivity::class.java,false)
									helloView.hide()
								}
							}))
							.addAction(LemonHelloAction("取消",object : LemonHelloActionDelegate{
								override fun onClick(helloView: LemonHelloView, helloInfo: LemonHelloInfo?, helloAction: LemonHelloAction?) {
									helloView.hide()
								}
							}))
							.show(this@CanOpenerBillQueriesActivity)
				}
			}
			override fun _onError(message: String) {
				LogUtils.i("仓库账号列表接口获取的结果的错误原因："+message)
			}
		})
	}

	private fun getOwnWhouseAccount(partyId:String)
	{
		/** 请求参数 */
		val mJSONObject1 = JSONObject()
		try
		{
			mJSONObject1.put("token", AppUserInfo(this).token)
			// The warehouse's partyId from oneMapList; the account type "T" is the same value that
			// the list query sends.
			mJSONObject1.put("warehousePartyId", partyId)
			mJSONObject1.put("accountType", "T") //账户类型
		} catch (e1: JSONException)
		{
			e1.printStackTrace()
		}
		val jsonObject1 = NetWork.postData("getOwnWhouseAccount", mJSONObject1)

		//发起请求
		val WH_api = NetWork.createApi(GetApi::class.java)
		val param2 = jsonObject1.toString()
		addSubscription(WH_api.Queries_getOwnWhouseAccount(param2), object : RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>>() {
			override fun _onSuccess(httpResult: HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>) {
				LogUtils.i("获取仓储账户查询接口获取的数据结果："+httpResult.toString())
				// Results add to lists that the warehouse selection just cleared. A non-zero code
				// leaves the owner dialog empty.
				if (httpResult.error_code == "0") {
					//成功获取数据
					for (i in 0 until httpResult.detail!!.list!!.size) {
						// An owner named "全部" is skipped because that text is the label's
						// placeholder, and the query button treats it as no owner chosen.
						if (httpResult.detail!!.list!![i].cargoOwner!="全部")
						{
							twoMapList.put(""+httpResult.detail!!.list!![i].cargoOwner,""+httpResult.detail!!.list!![i].accountId)
							twoStringList.add(""+httpResult.detail!!.list!![i].cargoOwner)

							// twoMapListBf maps the owner name to warehouseSysPk, and that value
							// is what the list query sends as "customers".
							twoMapListBf.put(""+httpResult.detail!!.list!![i].cargoOwner,""+httpResult.detail!!.list!![i]!!.warehouseSysPk)
						}
					}
					if (twoStringList.size>0)
					{
						// Like the warehouse dialog, this passes the first owner to the dialog
						// without changing the label.
						twoselectDialog!!.setSelectStr(twoStringList[0])
					}
				}
			}
			override fun _onError(message: String) {
				LogUtils.i("获取仓储账户查询接口获取的结果的错误原因："+message)
			}
		})
	}


	private fun getPageStorageRecord()
	{
		/** 请求参数 */
		val mJSONObject1 = JSONObject()
		try
		{
			mJSONObject1.put("token", AppUserInfo(this).token)
			// Both keys are found by looking up the current label texts in the maps filled by the
			// two earlier requests.
			mJSONObject1.put("party_id", DataConvertUtils.StringIsNull(oneMapList[findViewById<TextView>(R.id.tv_select_one).text.toString()],null))
			mJSONObject1.put("customers", DataConvertUtils.StringIsNull(twoMapListBf[findViewById<TextView>(R.id.tv_select_two).text.toString()],null))
			// On Android, JSONObject.put with a null value removes the key, so an empty filter
			// field, and the filters that this screen has no field for, are not sent.
			mJSONObject1.put("manage_way", null)
			mJSONObject1.put("material",DataConvertUtils.StringIsNull(findViewById<AutoCompleteTextView>(R.id.canopenerbill_cz).text.toString(),null))
			mJSONObject1.put("measure_way", null)
			mJSONObject1.put("supplies", DataConvertUtils.StringIsNull(findViewById<AutoCompleteTextView>(R.id.canopenerbill_pm).text.toString(),null))
			mJSONObject1.put("production_place", DataConvertUtils.StringIsNull(findViewById<AutoCompleteTextView>(R.id.canopenerbill_cj).text.toString(),null))
			mJSONObject1.put("norm_one", DataConvertUtils.StringIsNull(findViewById<AutoCompleteTextView>(R.id.canopenerbill_gg).text.toString(),null))
			mJSONObject1.put("norm_two", null)
			mJSONObject1.put("norm_three", null)
			// The page sent is whatever pageIndex holds at this moment: 1 after the query button,
			// or the raised value during load-more.
			mJSONObject1.put("page", pageIndex)
			mJSONObject1.put("page_size", pageSize)
			mJSONObject1.put("result", "3")//账本类型
			mJSONObject1.put("accountType", "T") //账户类型
		} catch (e1: JSONException)
		{
			e1.printStackTrace()
		}

		val jsonObject1 = NetWork.postData("getPageStorageRecord", mJSONObject1)

		//发起请求
		val api = NetWork.createApi(GetApi::class.java)
		val param2 = jsonObject1.toString()
		addSubscription(api.AccountBookQueries_getPageStorageRecord(param2), object : RxSubscribe<HttpResult<AccountBookQueriesEntity>>() {
			override fun _onSuccess(httpResult: HttpResult<AccountBookQueriesEntity>) {
				LogUtils.i("列表数据查询接口获取的数据结果："+httpResult.toString())
				// A non-zero code only hides the loading view; rows already in the list stay.
				if (httpResult.error_code == "0") {
					disposeListData(httpResult.detail!!)
				} else {
					findViewById<LoadingLayout>(R.id.loading_layout).showContent()
				}
			}
			override fun _onError(message: String) {
				LogUtils.i("列表数据查询接口获取的结果的错误原因："+message)
				findViewById<LoadingLayout>(R.id.loading_layout).showContent()
			}
		})
	}


	/**
	 * 处理列表数据
	 */
	private fun disposeListData(queriesEntity: AccountBookQueriesEntity)
	{
		// The header and record count are shown for every successful page, and emptied results
		// hide the header again below.
		findViewById<LinearLayout>(R.id.canopenerbill_rv_head).visibility = View.VISIBLE
		findViewById<TextView>(R.id.queries_num_tv).setText("共" + DataConvertUtils.StringIsNullConvert(queriesEntity.total, "") + "条记录")

		total = DataConvertUtils.IntIsNullConvert(queriesEntity.total, 0)
		// A missing totalPage counts as 1, so the first page is then treated as the last.
		totalPage = DataConvertUtils.IntIsNullConvert(queriesEntity.totalPage, 1)
		// For example, with totalPage 3, the responses to pages 1 and 2 keep load-more, and the
		// page 3 response switches the layout to REFRESH.
		if (pageIndex >= totalPage)
		{
			findViewById<PtrClassicFrameLayout>(R.id.ptr_refresh_layout).setMode(PtrFrameLayout.Mode.REFRESH)
		}

		for (i in queriesEntity.items!!.indices) {
			// index is not reset between pages, so if page 1 has 20 rows they are numbered 1 to
			// 20, and page 2 starts at 21.
			++index
			queriesEntity.items!![i].XuHao = ""+index
		}
		// New rows are appended after the earlier pages; only the query button clears the list.
		threeViewRvData.addAll(queriesEntity.items!!)
		threeViewAdapter!!.notifyDataSetChanged()


		// Both branches end the loading view; an empty list also hides the column header.
		if (threeViewRvData.size >0)
		{
			findViewById<LoadingLayout>(R.id.loading_layout).showContent()
		} else
		{
			findViewById<LoadingLayout>(R.id.loading_layout).showContent()
			findViewById<LinearLayout>(R.id.canopenerbill_rv_head).visibility = View.GONE
		}
	}


	override fun onDestroy() {
		super.onDestroy()
		// The helper is closed only while its database is open, and the references are then
		// cleared.
		if (mDB!!.isOpen)//数据库是否打开
		{
			dbHelper!!.close()
			dbHelper=null
			mDB =null
		}
	}
}
