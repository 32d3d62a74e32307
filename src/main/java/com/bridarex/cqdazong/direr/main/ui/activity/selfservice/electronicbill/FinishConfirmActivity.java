/*
 * Shows a paged list of balance confirmation records, filtered by warehouse, cargo owner, month
 * and a slide-in panel of extra conditions, and opens a detail screen for a tapped record. On
 * first load it fetches the warehouses and picks the first one. It then requests that warehouse's
 * cargo owners and the first page of records at the same moment. Filters live in fields and text
 * views that getPageStorageRecord reads each time it builds a request. The 查询 button, the panel's
 * query button and an EventBus refresh clear the list and restart from page 1, while a pull-up
 * appends the next page. Row numbers continue across pages through one shared counter.
 */
package com.bridarex.cqdazong.direr.main.ui.activity.selfservice.electronicbill;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.api.GetApi;
import com.bridarex.cqdazong.direr.appsharelib.baseother.LoadingLayout;
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloAction;
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloInfo;
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.LemonHelloView;
import com.bridarex.cqdazong.direr.appsharelib.hintdialog.interfaces.LemonHelloActionDelegate;
import com.bridarex.cqdazong.direr.appsharelib.hinttoasty.Toasty;
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrClassicFrameLayout;
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrDefaultHandler2;
import com.bridarex.cqdazong.direr.appsharelib.refresh.PtrFrameLayout;
import com.bridarex.cqdazong.direr.appsharelib.timedialog.TimePickerDialog;
import com.bridarex.cqdazong.direr.base.baseother.AppBaseActivity;
import com.bridarex.cqdazong.direr.base.baseother.AppUserInfo;
import com.bridarex.cqdazong.direr.base.baseother.IntentPostConstants;
import com.bridarex.cqdazong.direr.base.baseother.MessageEvent;
import com.bridarex.cqdazong.direr.base.baseview.XCSlideView;
import com.bridarex.cqdazong.direr.main.dialog.SelectDialog;
import com.bridarex.cqdazong.direr.main.entity.FinishSaveEnity;
import com.bridarex.cqdazong.direr.main.entity.FinishSaveItemEntity;
import com.bridarex.cqdazong.direr.main.entity.WareHouseAccountEntity;
import com.bridarex.cqdazong.direr.main.ui.activity.login.LoginActivity;
import com.bridarex.cqdazong.direr.net.NetWork;
import com.bridarex.cqdazong.direr.net.netother.HttpResult;
import com.bridarex.cqdazong.direr.net.netother.PageResult;
import com.bridarex.cqdazong.direr.net.retrofit.RxSubscribe;
import com.bridarex.cqdazong.direr.net.retrofit.RxUtils;
import com.bridarex.cqdazong.direr.utils.ActivityUtils;
import com.bridarex.cqdazong.direr.utils.DataConvertUtils;
import com.bridarex.cqdazong.direr.utils.SlideDensityUtil;
import com.bridarex.cqdazong.direr.utils.TimeTampUtils;
import com.lxj.datepicker.CustomDatePicker;
import com.lxj.datepicker.DateFormatUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FinishConfirmActivity extends AppBaseActivity {

    private PtrClassicFrameLayout ptr_refresh_layout;
    private LoadingLayout loading_layout;
    private RecyclerView recyclerView;

    private TextView tv_select_two, tv_select_one;
    private ImageView atv_cangku_iv, atv_company_iv;
    private TextView tv_total_num, tv_confirm, tv_un_confirm;
    private TextView tv_month;
    private ImageView atv_mouth_iv;
    private TextView tv_query;

    private TextView tv_more;

    /**
     * Running row counter. Each received item gets ++index as its XuHao, so if page 1 held 10
     * items, page 2 starts at 11. It must be reset to 0 whenever dataList is cleared, or numbering
     * would carry on from the old list.
     */
    private int index = 0;
    /**
     * Sent as page.currentPage. Starts at 1 and is raised by pull-up loading before its request is
     * sent.
     */
    private int pageIndex = 1;  //页数
    private int pageSize = 10;   //每页条数
    /**
     * total and totalPage change only when a response's page value is non-zero; totalPage falls
     * back to 1 when the server value is null.
     */
    private int total = 0;   //数据总个数
    private int totalPage = 0;  //总页数

    /**
     * Adapter for the record list, created in initView. It renders dataList in place, so the list
     * must be changed before notifyDataSetChanged is called.
     */
    private CommonAdapter<FinishSaveItemEntity> dataAdapter = null;
    private List<FinishSaveItemEntity> dataList = new ArrayList<>();
    /**
     * Kept in step with dataList: both are cleared and appended at the same points.
     */
    private List<FinishSaveItemEntity> dataListBf = new ArrayList<>();

    /**
     * Warehouse names, in server order, offered by oneselectDialog. Index 0 is selected
     * automatically after loading.
     */
    List<String> oneStringList = new ArrayList<>();
    /**
     * oneMapList and oneMapListbf are filled with the same name-to-party-id pairs. The first feeds
     * the cargo-owner request; the second feeds warehouse_party_id in the record query. Names are
     * keys, so a repeated warehouse name keeps only the last id.
     */
    Map<String, String> oneMapList = new HashMap<>();
    Map<String, String> oneMapListbf = new HashMap<>();
    SelectDialog oneselectDialog = null;

    /**
     * Cargo-owner names with 全部 always first. It is cleared when another warehouse is picked.
     */
    List<String> twoStringList = new ArrayList<>();
    /**
     * twoMapList maps a name to its account id, while twoMapListBf maps the same name to its
     * warehouse system key. The record query and the detail screen read only twoMapListBf. Neither
     * map is cleared on a warehouse change, so names from earlier warehouses stay resolvable.
     */
    Map<String, String> twoMapList = new HashMap<>();
    Map<String, String> twoMapListBf = new HashMap<>();
    SelectDialog twoselectDialog = null;

    private int mScreenWidth = 0;
    private XCSlideView sideslipOne = null;
    private View SideslipOneView = null;
    //确认时间段
    private String confirmBegintime = "";//开始
    private String confirmEndtime = "";//结束

    //回复时间段
    private String replayBegintime = "";//开始
    private String replayEndtime = "";//结束


    /**
     * Reply filter, 是, 否 or empty, sent as if_reply without change.
     */
    private String if_reply = ""; //是否回复 -是  否

    private String confirmPerson = "";  //确认人
    /**
     * The default is the combined value. The 全部待确认 option is mapped back to this same string when
     * the request is built.
     */
    private String confirmState = "确认有误,未确认";  //确认状态 确认有误,未确认   确认无误

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The layout must be set before initView and the findViewById calls below, or every lookup
        // returns null.
        setContentView(setContentViewID());
        // Runs first because it creates ptr_refresh_layout, loading_layout and dataAdapter, which
        // the 查询 handler below uses.
        initView(savedInstanceState);
        setTitleBar(true, "结存确认", false);

        //主界面
        tv_select_two = findViewById(R.id.tv_select_two);
        tv_select_one = findViewById(R.id.tv_select_one);

        atv_cangku_iv = findViewById(R.id.atv_cangku_iv);
        atv_company_iv = findViewById(R.id.atv_company_iv);
        tv_total_num = findViewById(R.id.tv_total_num);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_un_confirm = findViewById(R.id.tv_un_confirm);
        tv_month = findViewById(R.id.tv_month);
        atv_mouth_iv = findViewById(R.id.atv_mouth_iv);
        // The month picker spans a fixed earliest date up to now and writes the pick as yyyy-MM
        // into tv_month. It does not query; the month takes effect on the next request.
        atv_mouth_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String beginTime = "2009-05-01";
                long beginTimestamp = DateFormatUtils.str2Long(beginTime, false);
                long endTimstamp = System.currentTimeMillis();
                CustomDatePicker mDatePicker = new CustomDatePicker(FinishConfirmActivity.this, new CustomDatePicker.Callback() {
                    @Override
                    public void onTimeSelected(long timestamp) {
                        tv_month.setText(DateFormatUtils.long2StrSpecial(timestamp, "yyyy-MM"));
                    }
                }, beginTimestamp, endTimstamp);
// 允许点击屏幕或物理返回键关闭
                mDatePicker.setCancelable(true);
// 不显示时和分
                mDatePicker.setCanShowPreciseTime(false);
// 不允许循环滚动
                mDatePicker.setScrollLoop(false);
// 允许滚动动画
                mDatePicker.setCanShowAnim(true);
                mDatePicker.show(System.currentTimeMillis());
            }
        });
        tv_query = findViewById(R.id.tv_query);
        tv_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same reset as the panel's query button: renumber from 0, ask for page 1, and set
                // Mode.BOTH again, since load-more may have switched the layout to REFRESH only.
                index = 0;
                pageIndex = 1;
                ptr_refresh_layout.setMode(PtrFrameLayout.Mode.BOTH);

                // The old rows are dropped before the request because getPageStorageRecord appends
                // its results.
                dataList.clear();
                dataListBf.clear();
                dataAdapter.notifyDataSetChanged();
                getPageStorageRecord();
            }
        });
        tv_more = findViewById(R.id.tv_more);
        tv_more.setOnClickListener(new View.OnClickListener() {
            //更多条件
            @Override
            public void onClick(View view) {
                // Opens the condition panel only when it is hidden, so repeated taps do nothing.
                if (sideslipOne != null && !sideslipOne.isShow()) {
                    sideslipOne.show();
                }
            }
        });

        //仓库
        oneselectDialog = new SelectDialog(this, oneStringList);
        oneselectDialog.setDialogMode(1);
        oneselectDialog.setOnSelectCListener(new SelectDialog.OnSelectCListener() {
            @Override
            public void onClick(String text) {
                // Picking a warehouse empties twoStringList before requesting that warehouse's
                // cargo owners. tv_select_two keeps its old text until the response sets it to 全部.
                // An empty pick sends no request.
                tv_select_one.setText("" + text);
                twoStringList.clear();
                if (!text.equals("")) {
                    // The party id comes from oneMapList keyed by the picked name.
                    getOwnWhouseAccount(oneMapList.get(text));
                }
            }
        });
        atv_cangku_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (oneselectDialog != null) {
                    oneselectDialog.show();
                }
            }
        });
        //公司
        twoselectDialog = new SelectDialog(this, twoStringList);
        twoselectDialog.setDialogMode(1);
        twoselectDialog.setOnSelectCListener(new SelectDialog.OnSelectCListener() {
            @Override
            public void onClick(String text) {
                // Only the label changes. twoMapListBf resolves this text into cargo_owner_id on
                // the next query.
                tv_select_two.setText("" + text);

            }
        });

        atv_company_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (twoselectDialog != null) {
                    twoselectDialog.show();
                }
            }
        });

        // Builds the side panel last; its handlers use fields set up above, such as loading_layout
        // and dataAdapter.
        initOneViewSideslip();
    }

    /**
     * Pull-up loads the next page. checkCanDoRefresh returns false, so a pull-down refresh is
     * refused.
     */
    private void initRefresh() {
        ptr_refresh_layout.setLastUpdateTimeRelateObject(this);
        ptr_refresh_layout.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The page number is raised before the request. refreshComplete runs right after
                // the call is made, not when the data arrives. totalPage comes from earlier
                // responses: if page 1 reported 2 pages, the pull that asks for page 2 leaves
                // Mode.BOTH (2 > 2 is false), and the next pull asks for page 3 and then switches
                // to REFRESH.
                pageIndex++;
                getPageStorageRecord();
                ptr_refresh_layout.refreshComplete();
                if (pageIndex > totalPage) {
                    ptr_refresh_layout.setMode(PtrFrameLayout.Mode.REFRESH);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Puts load-more back whenever a refresh begins.
                ptr_refresh_layout.setMode(PtrFrameLayout.Mode.BOTH);
            }
        });
        ptr_refresh_layout.disableWhenHorizontalMove(true);// 解决横向滑动问题
        ptr_refresh_layout.setResistance(1.2f);   //设置阻尼系数
        ptr_refresh_layout.setRatioOfHeaderHeightToRefresh(2.0f);  //触发刷新时移动的位置比例
        ptr_refresh_layout.setDurationToClose(500); //回弹延时
        ptr_refresh_layout.setResistanceHeader(2.2f);   //设置阻尼系数
    }

    @Override
    protected void loadData() {

        // Fetches warehouses only while none are loaded, so later loadData calls do not append
        // duplicate names or queue more first-page queries.
        if (oneStringList.size() == 0) {
            //仓库信息
            getWarehouseAccount();
        }
    }

    //消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // A refresh request queries again from page 1, as 查询 does, so each record shows once with
        // the state the server holds.
        if (event.getIfRefresh()) {
            // Reuses the 查询 handler so its reset order is kept in one place.
            tv_query.performClick();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView. Without it the bus would keep delivering to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    public void initView(Bundle savedInstanceState) {
        // Registration lives here, so initView must run once per instance; EventBus rejects a
        // second register of the same subscriber.
        EventBus.getDefault().register(this);
        ptr_refresh_layout = (PtrClassicFrameLayout) findViewById(R.id.ptr_refresh_layout);
        loading_layout = findViewById(R.id.loading_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        initRefresh();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Binds item_finish_save rows to dataList. Each field passes through StringIsNullConvert
        // with an empty default before it is shown.
        dataAdapter = new CommonAdapter<FinishSaveItemEntity>(this, R.layout.item_finish_save, dataList) {
            @Override
            protected void convert(ViewHolder holder, final FinishSaveItemEntity itemEntity, int position) {
                ((TextView) holder.getView(R.id.tv_xuhao)).setText("" + DataConvertUtils.INSTANCE.StringIsNullConvert(itemEntity.getXuHao(), ""));
                ((TextView) holder.getView(R.id.cargo_owner_name)).setText("" + DataConvertUtils.INSTANCE.StringIsNullConvert(itemEntity.getCargo_owner_name(), ""));
                ((TextView) holder.getView(R.id.year_month)).setText("" + DataConvertUtils.INSTANCE.StringIsNullConvert(itemEntity.getYear_month(), ""));
                ((TextView) holder.getView(R.id.warehouse_name)).setText("" + DataConvertUtils.INSTANCE.StringIsNullConvert(itemEntity.getWarehouse_name(), ""));
                ((TextView) holder.getView(R.id.weight)).setText("" + DataConvertUtils.INSTANCE.StringIsNullConvert(itemEntity.getWeight(), ""));
                ((TextView) holder.getView(R.id.count)).setText("" + DataConvertUtils.INSTANCE.StringIsNullConvert(itemEntity.getCount(), ""));
                ((TextView) holder.getView(R.id.remark)).setText("" + DataConvertUtils.INSTANCE.StringIsNullConvert(itemEntity.getRemark(), ""));
                ((TextView) holder.getView(R.id.if_reply)).setText("" + DataConvertUtils.INSTANCE.StringIsNullConvert(itemEntity.getIf_reply(), ""));
                ((TextView) holder.getView(R.id.reply_reason)).setText("" + DataConvertUtils.INSTANCE.StringIsNullConvert(itemEntity.getReply_reason(), ""));
                ((TextView) holder.getView(R.id.confirm_person)).setText("" + DataConvertUtils.INSTANCE.StringIsNullConvert(itemEntity.getConfirm_person(), ""));
                ((TextView) holder.getView(R.id.confirm_time)).setText("" + DataConvertUtils.INSTANCE.StringIsNullConvert(itemEntity.getConfirm_time(), ""));
                ((TextView) holder.getView(R.id.reply_time)).setText("" + DataConvertUtils.INSTANCE.StringIsNullConvert(itemEntity.getReply_time(), ""));

                ((TextView) holder.getView(R.id.confirm_status)).setText("" + DataConvertUtils.INSTANCE.StringIsNullConvert(itemEntity.getConfirm_status(), ""));

                // Only these three status strings change row styling. 未确认 hides the remark, reply,
                // person and time rows. 确认无误 shows just the person and confirmation-time rows.
                // 确认有误 shows every row on another background. Rows a branch does not touch keep
                // whatever visibility the reused view holder last had.
                if (DataConvertUtils.INSTANCE.StringIsNullConvert(itemEntity.getConfirm_status(), "").equals("未确认")) {
                    ((LinearLayout) holder.getView(R.id.ll_content)).setBackgroundColor(Color.parseColor("#F0EFEF"));
                    ((LinearLayout) holder.getView(R.id.ll_remark)).setVisibility(View.GONE);
                    ((LinearLayout) holder.getView(R.id.ll_if_reply)).setVisibility(View.GONE);
                    ((LinearLayout) holder.getView(R.id.ll_reply_reason)).setVisibility(View.GONE);
                    ((LinearLayout) holder.getView(R.id.ll_confirm_person)).setVisibility(View.GONE);
                    ((LinearLayout) holder.getView(R.id.ll_confirm_time)).setVisibility(View.GONE);
                    ((LinearLayout) holder.getView(R.id.ll_reply_time)).setVisibility(View.GONE);

                } else if (DataConvertUtils.INSTANCE.StringIsNullConvert(itemEntity.getConfirm_status(), "").equals("确认无误")) {
                    ((LinearLayout) holder.getView(R.id.ll_content)).setBackgroundColor(Color.parseColor("#F0EFEF"));
                    ((LinearLayout) holder.getView(R.id.ll_confirm_person)).setVisibility(View.VISIBLE);
                    ((LinearLayout) holder.getView(R.id.ll_confirm_time)).setVisibility(View.VISIBLE);

                } else if (DataConvertUtils.INSTANCE.StringIsNullConvert(itemEntity.getConfirm_status(), "").equals("确认有误")) {
                    ((LinearLayout) holder.getView(R.id.ll_content)).setBackgroundColor(Color.parseColor("#E7E7E7"));
                    ((LinearLayout) holder.getView(R.id.ll_remark)).setVisibility(View.VISIBLE);
                    ((LinearLayout) holder.getView(R.id.ll_if_reply)).setVisibility(View.VISIBLE);
                    ((LinearLayout) holder.getView(R.id.ll_reply_reason)).setVisibility(View.VISIBLE);
                    ((LinearLayout) holder.getView(R.id.ll_confirm_person)).setVisibility(View.VISIBLE);
                    ((LinearLayout) holder.getView(R.id.ll_confirm_time)).setVisibility(View.VISIBLE);
                    ((LinearLayout) holder.getView(R.id.ll_reply_time)).setVisibility(View.VISIBLE);
                }
                // Opens the detail screen with the record id, its status and the cargo owner's
                // key. The key is looked up by the current cargo-owner label; with 全部 selected
                // there is no such key, so null goes to StringIsNull.
                holder.getView(R.id.iv_go).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle budle = new Bundle();
                        budle.putString(IntentPostConstants.INSTANCE.getConfirm_record_id(), itemEntity.getId());//id
                        budle.putString(IntentPostConstants.INSTANCE.getConfirm_ok(), DataConvertUtils.INSTANCE.StringIsNullConvert(itemEntity.getConfirm_status(), ""));
                        budle.putString(IntentPostConstants.INSTANCE.getAccountId(), (String) DataConvertUtils.INSTANCE.StringIsNull(twoMapListBf.get(tv_select_two.getText().toString()), null));
                        ActivityUtils.INSTANCE.goForward(FinishConfirmActivity.this, FinishDetailsActivity.class, budle, false);
                    }
                });
            }
        };
        recyclerView.setAdapter(dataAdapter);
    }

    //请求参数列表
    private void getPageStorageRecord() {
        // Shows the loading state, builds the filter JSON from the current fields and views, and
        // appends the returned page to the list.
        loading_layout.showLoading();
        JSONObject jsObj = new JSONObject();
        JSONObject jsObjPage = new JSONObject();
        try {
            jsObj.put("token", new AppUserInfo(this).getToken());
            // Paging is nested as {"currentPage": pageIndex, "pageSize": 10} under "page".
            jsObjPage.put("currentPage", pageIndex);
            jsObjPage.put("pageSize", pageSize);
            jsObj.put("page", jsObjPage);
            // The warehouse id is resolved from the displayed name through oneMapListbf.
            jsObj.put("warehouse_party_id", DataConvertUtils.INSTANCE.StringIsNull(oneMapListbf.get(tv_select_one.getText().toString()), null));

            // An empty label or 全部 sends an empty cargo_owner_id. Any other name sends its
            // warehouse system key from twoMapListBf.
            jsObj.put("cargo_owner_id", !TextUtils.isEmpty(tv_select_two.getText().toString()) && !tv_select_two.getText().toString().equals("全部") ? (String) DataConvertUtils.INSTANCE.StringIsNull(twoMapListBf.get(tv_select_two.getText().toString()), null) : "");
            jsObj.put("year_month", DataConvertUtils.INSTANCE.StringIsNull(tv_month.getText().toString(), null));
            // 全部待确认 is sent as "确认有误,未确认". After 清空, confirmState is "" and an empty status is
            // sent.
            jsObj.put("confirm_status", confirmState.equals("全部待确认") ? "确认有误,未确认" : confirmState);//确认状态
            jsObj.put("if_reply", if_reply);  //是否回复 -是  否
            jsObj.put("confirm_person", confirmPerson);  //确认人
            jsObj.put("confirm_start_time", confirmBegintime);  //确认开始
            jsObj.put("confirm_end_time", confirmEndtime);  //确认结束

            jsObj.put("reply_start_time", replayBegintime);  //回复开始时间
            jsObj.put("reply_end_time", replayEndtime);//回复结束时间
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Wraps the filters under the method name queryBalanceCfmList before the Retrofit call.
        // addSubscription ties the call to this screen.
        JSONObject reqJson = NetWork.postData("queryBalanceCfmList", jsObj);
        addSubscription(NetWork.createApi(GetApi.class).QueryBalanceCfmList(reqJson.toString()), new RxSubscribe<HttpResult<FinishSaveEnity>>() {
                    @Override
                    protected void _onSuccess(HttpResult<FinishSaveEnity> orderHttpResult) {
                        LogUtils.i("列表数据查询接口获取的数据结果：" + orderHttpResult.toString());
                        // Only error code "0" updates the list. Any other code shows the code
                        // itself in a toast and blanks the counters.
                        if (orderHttpResult.getError_code().equals("0")) {
                            if (orderHttpResult.getDetail().getPage() != 0) {
                                total = DataConvertUtils.INSTANCE.IntIsNullConvert(orderHttpResult.getDetail().getTotal(), 0);  //总数据个数
                                totalPage = DataConvertUtils.INSTANCE.IntIsNullConvert(orderHttpResult.getDetail().getTotalPage(), 1);  //总页数
                            }

                            // tv_confirm shows the wrong count and tv_un_confirm the unconfirmed
                            // count. The total is their sum, so 3 and 5 show 8. Counters always
                            // reflect the latest response, not an accumulated value.
                            tv_confirm.setText("" + orderHttpResult.getDetail().getWrongCount());
                            tv_un_confirm.setText("" + orderHttpResult.getDetail().getUnconfirmedCount());
                            int i = orderHttpResult.getDetail().getWrongCount() + orderHttpResult.getDetail().getUnconfirmedCount();
                            tv_total_num.setText("" + i);

                            List<FinishSaveItemEntity> newList = orderHttpResult.getDetail().getItems();
                            // Numbers the new items before they are appended. With index at 10 and
                            // three new items, they become 11, 12 and 13.
                            for (int i1 = 0; i1 < newList.size(); i1++) {
                                index++;
                                newList.get(i1).setXuHao("" + index);
                            }
                            // Results are appended, not replaced; every caller that starts again
                            // at page 1 clears both lists first.
                            dataList.addAll(newList);
                            dataListBf.addAll(newList);
                            dataAdapter.notifyDataSetChanged();

                            // Content is shown whether the list is empty or not.
                            if (dataList.size() > 0) {
                                loading_layout.showContent();
                            } else {
                                loading_layout.showContent();
                            }
                        } else {
                            loading_layout.showContent();
                            Toasty.info(FinishConfirmActivity.this, "" + orderHttpResult.getError_code()).show();
                            tv_confirm.setText("");
                            tv_un_confirm.setText("");
                            tv_total_num.setText("");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtils.i("列表数据查询接口获取的错误原因：" + message);
                        loading_layout.showContent();
                        tv_confirm.setText("");
                        tv_un_confirm.setText("");
                        tv_total_num.setText("");
                    }
                });
    }

    //仓库账号列表数据
    private void getWarehouseAccount() {

        // Only the token is sent; the server returns the user's own warehouses.
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("token", new AppUserInfo(this).getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject reqJson = NetWork.postData("getOwnStorage", jsObj);
        addSubscription(NetWork.createApi(GetApi.class).Queries_getOwnStorage(reqJson.toString()), new RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>>>() {
            @Override
            protected void _onSuccess(HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccountItemEntity>> deliveryHttpResult) {
                LogUtils.i("仓库账号列表接口获取的数据结果：" + deliveryHttpResult.toString());
                if (deliveryHttpResult.getError_code().equals("0")) {

                    // An empty list leaves both dialogs empty and sends no record query.
                    if (deliveryHttpResult.getDetail().getList().size() > 0) {
                        for (int i = 0; i < deliveryHttpResult.getDetail().getList().size(); i++) {
                            // String concatenation turns a null name or id into "null", so such an
                            // entry is stored and shown under that text.
                            oneMapList.put(deliveryHttpResult.getDetail().getList().get(i).getWarehouseName() + "", deliveryHttpResult.getDetail().getList().get(i).getPartyId() + "");
                            oneMapListbf.put(deliveryHttpResult.getDetail().getList().get(i).getWarehouseName() + "", deliveryHttpResult.getDetail().getList().get(i).getPartyId() + "");
                            oneStringList.add(deliveryHttpResult.getDetail().getList().get(i).getWarehouseName() + "");
                        }
                        // Preselects the first warehouse in both the dialog and the label, because
                        // getPageStorageRecord reads the label to resolve warehouse_party_id.
                        oneselectDialog.setSelectStr(oneStringList.get(0));
                        tv_select_one.setText(oneStringList.get(0));
                        loading_layout.showCenterLoading();
                        // Both requests start together. The first record query usually runs before
                        // the cargo-owner list arrives, while tv_select_two is still empty, so it
                        // sends an empty cargo_owner_id.
                        getOwnWhouseAccount(oneMapList.get(oneStringList.get(0)));
                        getPageStorageRecord();
                    }
                } else if (deliveryHttpResult.getError_code().equals("2")) {
                    //token过期
                    new LemonHelloInfo()
                            .setTitle("提示")
                            .setContent("登录信息已过期，请重新登录")
                            .addAction(new LemonHelloAction("去登录", new LemonHelloActionDelegate() {
                                @Override
                                public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                    ActivityUtils.INSTANCE.goForward(FinishConfirmActivity.this, LoginActivity.class, false);
                                    helloView.hide();
                                }
                            }))
                            .addAction(new LemonHelloAction("取消", new LemonHelloActionDelegate() {
                                @Override
                                public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                                    helloView.hide();
                                }
                            }))
                            .show(FinishConfirmActivity.this);
                }
            }

            @Override
            protected void _onError(String message) {
                // A failed call is only logged; warehouses stay empty and loadData will try again.
                LogUtils.i("仓库账号列表接口获取的结果的错误原因：" + message);
            }
        });

    }

    //通过仓库权属方编码获取可用客户--公司列表
    private void getOwnWhouseAccount(String warehousePartyId) {

        // Asks for cargo owners of one warehouse. accountType is fixed to "T".
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("token", new AppUserInfo(this).getToken());
            jsObj.put("warehousePartyId", warehousePartyId);//仓库权属方编码
            jsObj.put("accountType", "T");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject reqJson = NetWork.postData("getOwnWhouseAccount", jsObj);
        addSubscription(NetWork.createApi(GetApi.class).Queries_getOwnWhouseAccount(reqJson.toString()), new RxSubscribe<HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>>>() {
            @Override
            protected void _onSuccess(HttpResult<PageResult<WareHouseAccountEntity.WareHouseAccounts>> deliveryHttpResult) {
                LogUtils.i("获取仓储账户查询接口获取的数据结果：" + deliveryHttpResult.toString());
                if (deliveryHttpResult.getError_code().equals("0")) {
                    // 全部 goes in first, so index 0 below always selects it.
                    twoStringList.add("全部");
                    for (int i = 0; i < deliveryHttpResult.getDetail().getList().size(); i++) {
                        // Each name gets two different ids: the account id in twoMapList and the
                        // warehouse system key in twoMapListBf.
                        twoMapList.put(deliveryHttpResult.getDetail().getList().get(i).getCargoOwner() + "", deliveryHttpResult.getDetail().getList().get(i).getAccountId() + "");
                        twoMapListBf.put(deliveryHttpResult.getDetail().getList().get(i).getCargoOwner() + "", deliveryHttpResult.getDetail().getList().get(i).getWarehouseSysPk() + "");
                        twoStringList.add(deliveryHttpResult.getDetail().getList().get(i).getCargoOwner() + "");

                    }
                    // Resets the cargo owner to 全部, so a new warehouse starts unfiltered by owner.
                    twoselectDialog.setSelectStr(twoStringList.get(0));
                    tv_select_two.setText(twoStringList.get(0));
                }
            }

            @Override
            protected void _onError(String message) {
                // Only logged. twoStringList stays as it was, which is empty after a warehouse
                // pick.
                LogUtils.i("获取仓储账户查询接口获取的结果的错误原因：" + message);
            }
        });

    }

    //侧滑页面的condition1
    private void initOneViewSideslip() {
        // The panel is as wide as the screen and slides in from the right, with its mask switched
        // off.
        mScreenWidth = SlideDensityUtil.INSTANCE.getScreenWidthAndHeight(this)[0];
        // Inflated without a parent because XCSlideView hosts it through setMenuView.
        SideslipOneView = LayoutInflater.from(this).inflate(R.layout.finsih_queries_sideslip_layout, null);
        initSideslipOneViews(SideslipOneView);
        sideslipOne = XCSlideView.Companion.create(this, XCSlideView.Positon.RIGHT);
        sideslipOne.setMenuView(this, SideslipOneView);

        sideslipOne.setMenuWidth(mScreenWidth);
        sideslipOne.switchMaskView(false);
    }


    //侧滑页面的控件的事件
    private void initSideslipOneViews(final View sideslipOneView) {
        // Closes the panel if it is shown. Filter values are kept for the next query.
        sideslipOneView.findViewById(R.id.iv_colse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sideslipOne.isShow()) {
                    sideslipOne.dismiss();
                }
            }
        });
        //确认状态
        List<String> ztStringList = new ArrayList<>();
        // Status choices. 全部待确认 is mapped to the combined value when the request is built.
        ztStringList.add("全部待确认");
        ztStringList.add("未确认");
        ztStringList.add("确认无误");
        ztStringList.add("确认有误");
        final SelectDialog ztselectDialog = new SelectDialog(this, ztStringList);
        ztselectDialog.setDialogMode(1);
        // The dialog starts highlighted on 未确认, while confirmState keeps its combined default
        // until the user picks.
        ztselectDialog.setSelectStr("未确认");
        ztselectDialog.setOnSelectCListener(new SelectDialog.OnSelectCListener() {
            @Override
            public void onClick(String text) {

                ((TextView) sideslipOneView.findViewById(R.id.tv_confirm_state)).setText("" + text);

                // Stored only; it is used on the next query from either button.
                confirmState = text;

            }
        });
        sideslipOneView.findViewById(R.id.iv_confirm_state).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ztselectDialog.isShowing()) {
                    ztselectDialog.show();
                }
            }
        });
        //是否回复
        List<String> replyStringList = new ArrayList<>();
        replyStringList.add("是");
        replyStringList.add("否");
        final SelectDialog replaySelectDialog = new SelectDialog(this, replyStringList);
        replaySelectDialog.setDialogMode(1);
        replaySelectDialog.setSelectStr("是");
        replaySelectDialog.setOnSelectCListener(new SelectDialog.OnSelectCListener() {
            @Override
            public void onClick(String text) {

                // Stored as the chosen word; it applies to the next query.
                if_reply = text;

                ((TextView) sideslipOneView.findViewById(R.id.tv_is_reply)).setText("" + text);

            }
        });
        sideslipOneView.findViewById(R.id.iv_is_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!replaySelectDialog.isShowing()) {
                    replaySelectDialog.show();
                }
            }
        });

        //确认时间段控制
        confirmBegintime = ((TextView) sideslipOneView.findViewById(R.id.tv_confirm_starttime)).getText().toString();
        ((TextView) sideslipOneView.findViewById(R.id.tv_confirm_starttime)).setText(!TextUtils.isEmpty(confirmBegintime) ? confirmBegintime : TimeTampUtils.getPeriodDate("今天") + " 00:00:00");
        confirmEndtime = ((TextView) sideslipOneView.findViewById(R.id.tv_confirm_endtime)).getText().toString();
        ((TextView) sideslipOneView.findViewById(R.id.tv_confirm_endtime)).setText(!TextUtils.isEmpty(confirmEndtime) ? confirmEndtime : TimeTampUtils.getPeriodDate("今天") + " 00:00:00");

        //回复时间段
        replayBegintime = ((TextView) sideslipOneView.findViewById(R.id.tv_replay_begintime)).getText().toString();
        ((TextView) sideslipOneView.findViewById(R.id.tv_replay_begintime)).setText(!TextUtils.isEmpty(replayBegintime) ? replayBegintime : TimeTampUtils.getPeriodDate("今天") + " 00:00:00");
        replayEndtime = ((TextView) sideslipOneView.findViewById(R.id.tv_replay_endTime)).getText().toString();
        ((TextView) sideslipOneView.findViewById(R.id.tv_replay_endTime)).setText(!TextUtils.isEmpty(replayEndtime) ? replayEndtime : TimeTampUtils.getPeriodDate("今天") + " 00:00:00");

        // Each time view gets the value read from it above and opens timeChoice with a key string
        // naming the field that the pick updates.
        final TextView tv_confirm_starttime = (TextView) sideslipOneView.findViewById(R.id.tv_confirm_starttime);
        tv_confirm_starttime.setText(confirmBegintime);
        tv_confirm_starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeChoice(tv_confirm_starttime, "confirmBegintime");
            }
        });
        final TextView tv_confirm_endtime = (TextView) sideslipOneView.findViewById(R.id.tv_confirm_endtime);
        tv_confirm_endtime.setText(confirmEndtime);
        tv_confirm_endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeChoice(tv_confirm_endtime, "confirmEndtime");
            }
        });
        final TextView tv_replay_begintime = (TextView) sideslipOneView.findViewById(R.id.tv_replay_begintime);
        tv_replay_begintime.setText(replayBegintime);
        tv_replay_begintime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeChoice(tv_replay_begintime, "replayBegintime");
            }
        });
        final TextView tv_replay_endTime = (TextView) sideslipOneView.findViewById(R.id.tv_replay_endTime);
        tv_replay_endTime.setText(replayEndtime);
        tv_replay_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeChoice(tv_replay_endTime, "replayEndtime");
            }
        });


        sideslipOneView.findViewById(R.id.bt_querty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The person filter is read from the input only here. Text typed without pressing
                // this button is not sent by 查询.
                confirmPerson = ((TextView) sideslipOneView.findViewById(R.id.ev_confirm_person)).getText().toString();
                // A query runs unless the status text reads 仓库; in that case a toast asks for
                // conditions.
                if (!((TextView) sideslipOneView.findViewById(R.id.tv_confirm_state)).getText().toString().equals("仓库")) {
                    // Same reset as 查询: clear both lists, renumber from 0, restart at page 1 and
                    // allow load-more again, then close the panel.
                    loading_layout.showCenterLoading();
                    dataList.clear();
                    dataListBf.clear();
                    dataAdapter.notifyDataSetChanged();
                    pageIndex = 1;
                    index = 0;
                    ptr_refresh_layout.setMode(PtrFrameLayout.Mode.BOTH);
                    getPageStorageRecord();
                    if (sideslipOne.isShow()) {
                        sideslipOne.dismiss();
                    }
                } else {
                    Toasty.info(FinishConfirmActivity.this, "请设置条件").show();
                }
            }
        });

        //关闭侧滑
        sideslipOneView.findViewById(2131231501).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sideslipOne.isShow()) {
                    sideslipOne.dismiss();
                }
            }
        });

        // Blanks every panel filter and its field without querying. The status becomes "", not the
        // combined default, so the next query sends an empty status. The dialogs' own highlighted
        // choices are not reset.
        sideslipOneView.findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((TextView) sideslipOneView.findViewById(R.id.tv_confirm_state)).setText("");
                confirmState = "";
                ((TextView) sideslipOneView.findViewById(R.id.tv_is_reply)).setText("");
                if_reply = "";

                ((TextView) sideslipOneView.findViewById(R.id.ev_confirm_person)).setText("");
                confirmPerson = "";

                tv_confirm_starttime.setText("");
                confirmBegintime = "";
                tv_confirm_endtime.setText("");
                confirmEndtime = "";
                tv_replay_begintime.setText("");
                replayBegintime = "";
                tv_replay_endTime.setText("");
                replayEndtime = "";
            }
        });
    }

    //时间选择
    public void timeChoice(final TextView mTextView, final String timeType) {
        // Opens a time picker, writes the formatted pick into mTextView, and copies that text into
        // the field named by timeType. The key must match one of the four strings exactly:
        // "replayEndtime" updates replayEndtime, while any other string changes only the text.
        final TimePickerDialog sjDialog = new TimePickerDialog(FinishConfirmActivity.this);
        sjDialog.setDialogMode(1);
        sjDialog.setTimePickListener(new TimePickerDialog.OnTimePickListener() {
            @Override
            public void onClick(int year, int month, int day, String hour, String minuts) {
                mTextView.setText(TimeTampUtils.normToData(year, month, day, hour, minuts));

                if (timeType.equals("confirmBegintime")) {
                    confirmBegintime = mTextView.getText().toString();
                } else if (timeType.equals("confirmEndtime")) {
                    confirmEndtime = mTextView.getText().toString();
                }
                if (timeType.equals("replayBegintime")) {
                    replayBegintime = mTextView.getText().toString();
                }
                if (timeType.equals("replayEndtime")) {
                    replayEndtime = mTextView.getText().toString();
                }
                // The dialog is closed only after a pick.
                sjDialog.dismiss();
            }
        });
        sjDialog.show();
    }

    /**
     * Layout used by initViews for the whole screen.
     */
    public int setContentViewID() {
        return R.layout.act_finish_confirm;
    }
}
