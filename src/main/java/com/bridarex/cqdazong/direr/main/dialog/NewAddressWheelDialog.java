/*
 * Shows a three-wheel picker for province, city and district, fed by a JSON page stored in the
 * local Locationinfo table. The constructor opens the database. onCreate runs init, which calls
 * loadData to parse the stored rows into name arrays and code maps, then builds the wheels. Wheel
 * listeners chain a province change into updateCities and a city change into updateAreas, keeping
 * the name and code fields in step with the wheels. init also writes a code-to-name map back to
 * the CodeAddrinfo table as JSON, and the confirm button passes the six current values to
 * OnAddressCListener before the dialog closes.
 */
package com.bridarex.cqdazong.direr.main.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.appsharelib.timedialog.BaseDialog;
import com.bridarex.cqdazong.direr.appsharelib.timedialog.adapters.AbstractWheelTextAdapter;
import com.bridarex.cqdazong.direr.appsharelib.timedialog.views.OnWheelChangedListener;
import com.bridarex.cqdazong.direr.appsharelib.timedialog.views.OnWheelScrollListener;
import com.bridarex.cqdazong.direr.appsharelib.timedialog.views.WheelView;
import com.bridarex.cqdazong.direr.main.entity.AllLocationListEntity;
import com.bridarex.cqdazong.direr.net.netother.PageResult;
import com.bridarex.cqdazong.direr.wcdb.SQLdbHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明：省市区三级地址选择对话框
 */
public class NewAddressWheelDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Used to build the wheels and adapters; dialogWidth reads the base class's mContext instead.
     */
    private Context context;
    //适配器对象
    private AddressTextAdapter provinceAdapter;
    private AddressTextAdapter cityAdapter;
    private AddressTextAdapter areaAdapter;
    //省、市、区、确认按钮、取消按钮数据对象
    private WheelView wvProvince;
    private WheelView wvCitys;
    private WheelView wvArea;
    private TextView btnSure;
    private TextView tvTitle;
    private TextView btnCancel;

    //转换数据库对象
    private SQLiteOpenHelper dbHelper = null;
    private SQLiteDatabase mDB = null;
    //三级市对象
    private String strTitle = "选择地点";
    private String strProvince = "";
    private String strCity = "";
    private String strArea = "";
    protected String strAreaCode = "";
    protected String strCityCode = "";
    protected String strProvinceCode = "";

    private OnAddressCListener onAddressCListener;

    //底部对话框视图
    private View vDialog;
    private View vDialogChild;
    private ViewGroup vDialogPicker;

    //设置最大、最小字体大小
    private int maxsize = 24;
    private int minsize = 14;

    //地址Map集合(省级别、市级别、地区级别)
    protected String[] mProvinceDatas; //保存所有的省级别
    /**
     * All of these maps are filled once by loadData. City and district keys are concatenated names
     * with no separator, so two provinces can each have a city of the same name without a clash.
     */
    protected Map<String, String> provinceCodeDatasMap = new HashMap<String, String>(); //省名称对应的code
    protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>(); //市级别的Map集合
    protected Map<String, String> cityCodeDatasMap = new HashMap<String, String>(); //省名+市名做key，值为市的code
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>(); //县级别的Map集合
    /**
     * Keyed by district name alone, so when two cities share a district name only the code loaded
     * last is kept.
     */
    protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>(); //保存地区级别的zipcode
    private Map<String, String> areaCodeDatasMap = new HashMap<String, String>(); //省名+市名+区名做key，值为区县的code
    /**
     * Built at the end of init from the province, city and district code maps. A city code maps to
     * the province-plus-city string, and a district code maps to the bare district name.
     */
    protected Map<String, String> codeDatasMap = new HashMap<String, String>();//各级code对应的名称

    public static final int DIALOG_MODE_CENTER = 0;
    public static final int DIALOG_MODE_BOTTOM = 1;

    /**
     * The database is opened here, before onCreate, so loadData can read it as soon as the dialog
     * is created.
     */
    public NewAddressWheelDialog(Context context) {
        super(context, R.layout.dialog_picker_center);
        this.context = context;

        //获取数据库对象mDB
        dbHelper = new SQLdbHelper(context);
        dbHelper.setWriteAheadLoggingEnabled(true); //数据库并发访问
        mDB = dbHelper.getWritableDatabase();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * The order matters. The wheels must exist and loadData must fill mProvinceDatas before the
     * adapters are built. The first updateCities then fills the city and district wheels for the
     * province that is selected.
     */
    private void init() {
        vDialogPicker = (ViewGroup) findViewById(R.id.ly_dialog_picker);

        // All three wheels share one params object with weight 1, so they split the picker row
        // into equal thirds.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        params.gravity = Gravity.CENTER_VERTICAL;

        wvProvince = new WheelView(context);
        wvProvince.setLayoutParams(params);
        vDialogPicker.addView(wvProvince);
        wvCitys = new WheelView(context);
        wvCitys.setLayoutParams(params);
        vDialogPicker.addView(wvCitys);
        wvArea = new WheelView(context);
        wvArea.setLayoutParams(params);
        vDialogPicker.addView(wvArea);
        //从数据库中加载地址信息
        loadData();
        vDialog = findViewById(R.id.ly_dialog);
        vDialogChild = findViewById(R.id.ly_dialog_child);
        LinearLayout.LayoutParams pDialog = (LinearLayout.LayoutParams) vDialogChild.getLayoutParams();
        pDialog.width = ViewGroup.LayoutParams.MATCH_PARENT;
        vDialogChild.setLayoutParams(pDialog);

        tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        btnSure = (TextView) findViewById(R.id.btn_dialog_sure);
        btnCancel = (TextView) findViewById(R.id.btn_dialog_cancel);
        tvTitle.setText(strTitle);

        vDialog.setOnClickListener(this);
        vDialogChild.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        if (btnCancel != null)
            btnCancel.setOnClickListener(this);

        // getProvinceItem returns the array length when the name is missing, so a preset name that
        // is not in the data gives an index one past the last province.
        provinceAdapter = new AddressTextAdapter(context, mProvinceDatas, getProvinceItem(strProvince), maxsize, minsize);
        wvProvince.setViewAdapter(provinceAdapter);
        wvProvince.setVisibleItems(5);
        wvProvince.setCurrentItem(getProvinceItem(strProvince));
        wvProvince.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // A province change resets the city wheel to its first entry and, through
                // updateAreas, the district wheel to its first entry.
                String provinceTxt = (String) provinceAdapter.getItemText(wheel.getCurrentItem());
                strProvince = provinceTxt;
                setTextviewSize(provinceTxt, provinceAdapter);
                strProvinceCode = provinceCodeDatasMap.get(strProvince);
                updateCities();
            }
        });
        wvProvince.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {

            }

            public void onScrollingFinished(WheelView wheel) {
                // When scrolling stops, the highlight is applied again to the item the wheel
                // settled on.
                String provinceTxt = (String) provinceAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(provinceTxt, provinceAdapter);
            }
        });

        wvCitys.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String cityTxt = (String) cityAdapter.getItemText(wheel.getCurrentItem());
                strCity = cityTxt;
                setTextviewSize(cityTxt, cityAdapter);
                // The city code lookup key is the province name followed directly by the city
                // name. For example, "四川省" + "成都市" gives "四川省成都市". Every city has an entry, even
                // one with no districts.
                strCityCode = cityCodeDatasMap.get(strProvince + strCity);
                updateAreas();
            }
        });

        wvCitys.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {

            }

            public void onScrollingFinished(WheelView wheel) {
                String cityTxt = (String) cityAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(cityTxt, cityAdapter);
            }
        });

        wvArea.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            	String areaTxt = (String) areaAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(areaTxt, areaAdapter);
                try {
                    // newValue indexes the district array of the current province and city. An
                    // unknown key throws NullPointerException, and a city with no districts has an
                    // empty array, so index 0 throws ArrayIndexOutOfBoundsException. Both are only
                    // logged, and strArea and strAreaCode keep their earlier values.
                    strArea = mDistrictDatasMap.get(strProvince + strCity)[newValue];
                    strAreaCode = areaCodeDatasMap.get(strProvince + strCity + strArea);
                } catch (NullPointerException e) {
                    LogUtils.d("区县没有数据");
                } catch (ArrayIndexOutOfBoundsException e) {
                    LogUtils.d("区县没有数据");
                }
            }
        });

        wvArea.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {

            }

            public void onScrollingFinished(WheelView wheel) {
                String areaTxt = (String) areaAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(areaTxt, areaAdapter);

            }
        });
        // updateCities already ends with updateAreas, so the next call repeats the district setup
        // for the same city index.
        updateCities();
        updateAreas();

        //建立各级code到名称的映射
        for (String province : provinceCodeDatasMap.keySet()) {
            codeDatasMap.put(provinceCodeDatasMap.get(province), "" + province);
        }
        for (String city : cityCodeDatasMap.keySet()) {
            codeDatasMap.put(cityCodeDatasMap.get(city), "" + city);
        }
        // Districts come from the map keyed by bare name, so a code listed twice or a district
        // name shared by several cities gives one entry each.
        for (String area : mZipcodeDatasMap.keySet()) {
            codeDatasMap.put(mZipcodeDatasMap.get(area), "" + area);
        }

        LogUtils.i("保存的map的size：" + codeDatasMap.size());
        //将地址code对应的汉字保存到本地数据库
        if (mDB != null) {
            // The stored JSON is replaced. When the query reports columns, the table is emptied
            // first, so it ends with a single row.
            Cursor cursor = mDB.rawQuery("SELECT * FROM CodeAddrinfo", null);
            if (cursor != null) {
                if (cursor.getColumnCount() > 0) {
                    mDB.execSQL("DELETE FROM CodeAddrinfo");
                    mDB.execSQL("INSERT INTO CodeAddrinfo(codeaddr_data) VALUES (?);", new String[]{new Gson().toJson(codeDatasMap)});
                } else {
                    mDB.execSQL("INSERT INTO CodeAddrinfo(codeaddr_data) VALUES (?);", new String[]{new Gson().toJson(codeDatasMap)});
                }
                cursor.close();
            }
        }
    }

    /**
     * 说明：加载所有地址信息，并定义了mXXX对象
     */
    private void loadData() {
        PageResult<AllLocationListEntity> pageAddressResult = null;
        // Each row's location_data is parsed as a PageResult, but each pass overwrites the last,
        // so only the final row's data is used.
        Cursor cursor = mDB.rawQuery("SELECT * FROM Locationinfo", null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String address = cursor.getString(cursor.getColumnIndex("location_data"));
                    Gson gson = new Gson();
                    pageAddressResult = gson.fromJson(address, new TypeToken<PageResult<AllLocationListEntity>>() {
                    }.getType());
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        }
        if (pageAddressResult != null) {
            List<AllLocationListEntity> addressList = pageAddressResult.getList();
            // The defaults apply only when setAddress gave no province. They are the first
            // province, its first city and that city's first district, and a missing or empty list
            // leaves the deeper fields unset.
            if (addressList != null && !addressList.isEmpty() && strProvince.length() == 0) {
                AllLocationListEntity provinceEntity = addressList.get(0);
                strProvince = provinceEntity.getName();
                strProvinceCode = provinceEntity.getCode();
                ArrayList<AllLocationListEntity.CityDataList> citiEntityList = provinceEntity.getChildList();
                if (citiEntityList != null && !citiEntityList.isEmpty()) {
                    AllLocationListEntity.CityDataList citiEntity = citiEntityList.get(0);
                    strCity = citiEntity.getName();
                    strCityCode = citiEntity.getCode();
                    ArrayList<AllLocationListEntity.AreaDataList> areaEntityList = citiEntity.getChildList();
                    if (areaEntityList != null && !areaEntityList.isEmpty()) {
                        strArea = areaEntityList.get(0).getName();
                        strAreaCode = areaEntityList.get(0).getCode();
                    }
                }
            }

            if (null != addressList && !addressList.isEmpty()) {
                //每个省创建一个数组
                mProvinceDatas = new String[addressList.size()];
                for (int province = 0; province < addressList.size(); province++) {
                    AllLocationListEntity provinceEntity = addressList.get(province);
                    mProvinceDatas[province] = provinceEntity.getName();
                    provinceCodeDatasMap.put(provinceEntity.getName(), provinceEntity.getCode());
                    ArrayList<AllLocationListEntity.CityDataList> citiEntityList = provinceEntity.getChildList();
                    // A null child list counts as empty, so the province still gets a city array,
                    // of length zero, under its name.
                    if (citiEntityList == null) {
                        citiEntityList = new ArrayList<AllLocationListEntity.CityDataList>();
                    }
                    //设置市级数组
                    String[] citiDatas = new String[citiEntityList.size()];
                    for (int city = 0; city < citiEntityList.size(); city++) {
                        AllLocationListEntity.CityDataList citiEntity = citiEntityList.get(city);
                        citiDatas[city] = citiEntity.getName();
                        // Key example: "四川省" + "成都市" gives "四川省成都市"; the district map below uses
                        // the same key, and district codes add the district name after it.
                        cityCodeDatasMap.put(provinceEntity.getName() + citiDatas[city], citiEntity.getCode());
                        ArrayList<AllLocationListEntity.AreaDataList> areaEntityList = citiEntity.getChildList();
                        if (areaEntityList == null) {
                            areaEntityList = new ArrayList<AllLocationListEntity.AreaDataList>();
                        }
                        String[] distrinctArray = new String[areaEntityList.size()];
                        AllLocationListEntity.AreaDataList[] distrinctArrayData = new AllLocationListEntity.AreaDataList[areaEntityList.size()];
                        for (int area = 0; area < areaEntityList.size(); area++) {
                            AllLocationListEntity.AreaDataList areaEntity = areaEntityList.get(area);
                            mZipcodeDatasMap.put(areaEntity.getName(), areaEntity.getCode());
                            areaCodeDatasMap.put(provinceEntity.getName() + citiDatas[city] + areaEntity.getName(), areaEntity.getCode());
                            distrinctArrayData[area] = areaEntity;
                            distrinctArray[area] = areaEntity.getName();
                        }
                        // Every city gets a district array, even an empty one; updateAreas swaps
                        // an empty or missing array for a single blank item.
                        mDistrictDatasMap.put(provinceEntity.getName() + citiDatas[city], distrinctArray);
                    }
                    mCitisDatasMap.put(provinceEntity.getName(), citiDatas);
                }
            }
        }
    }

    /**
     * Reads the province wheel index and shows that province's cities, always starting at the
     * first city, then refreshes the districts. A wheel index past the end of mProvinceDatas is
     * caught and only printed.
     */
    private void updateCities() {
        try {
            int pCurrent = wvProvince.getCurrentItem();
            strProvince = mProvinceDatas[pCurrent];
            strProvinceCode = provinceCodeDatasMap.get(strProvince);
            if (null != mCitisDatasMap && !mCitisDatasMap.isEmpty()) {
                String[] cities = mCitisDatasMap.get(strProvince);
                if (cities == null) {
                    // A one-item blank list keeps the wheel from ever having zero items when a
                    // province has no city entry.
                    cities = new String[]{""};
                }
                cityAdapter = new AddressTextAdapter(context, cities, getCityItem(strProvince, strCity), maxsize, minsize);
                wvCitys.setViewAdapter(cityAdapter);
                wvCitys.setVisibleItems(5);
                wvCitys.setCurrentItem(0);
                updateAreas();
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear search. When no name matches it returns the list length, for example 4 for a
     * four-city list.
     */
    private int getCityItem(String province, String city) {
        int index = 0;
        int num = mCitisDatasMap.get(province).length;
        for (int i = 0; i < num; i++) {
            if (city.equals(mCitisDatasMap.get(province)[i])) {
                return index;
            }
            index++;
        }
        return index;
    }

    /**
     * Takes strCity from the current province's array at the city wheel's index. It then selects
     * the first district and looks up its code. With the blank placeholder, strArea becomes "",
     * and the code is whatever the province-plus-city key maps to, which loadData never stores.
     */
    private void updateAreas() {
        try {
            int pCurrent = wvCitys.getCurrentItem();
            if (null != mCitisDatasMap && !mCitisDatasMap.isEmpty()) {
                strCity = mCitisDatasMap.get(strProvince)[pCurrent];
                strCityCode = cityCodeDatasMap.get(strProvince + strCity);
                String[] areas = mDistrictDatasMap.get(strProvince + strCity);

                if (areas == null || areas.length == 0) {
                    areas = new String[]{""};
                }
                areaAdapter = new AddressTextAdapter(context, areas, 0, maxsize, minsize);
                wvArea.setViewAdapter(areaAdapter);
                wvArea.setVisibleItems(5);
                wvArea.setCurrentItem(0);
                strArea = areas[0];
                strAreaCode = areaCodeDatasMap.get(strProvince + strCity + strArea);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    private int getAreaItem(String area) {
        int index = 0;
        int num = mDistrictDatasMap.get(strProvince + area).length;
        for (int i = 0; i < num; i++) {
            if (area.equals(mDistrictDatasMap.get(strProvince + area)[i])) {
                return index;
            }
            index++;
        }
        return index;
    }

    /**
     * 说明：设置省市区
     *
     * @param strProvince
     * @param strCity
     */
    public void setAddress(String strProvince, String strCity) {
        if (strProvince != null && strProvince.length() > 0) {
            this.strProvince = strProvince;
        }
        if (strCity != null && strCity.length() > 0) {
            this.strCity = strCity;
        }
    }

    /**
     * 说明：显示模式选择
     *
     * @param mode
     *            0：中间对话框，1：底部对话框
     */
    public void setDialogMode(int mode) {
        if (mode == DIALOG_MODE_BOTTOM) {
            resetContent(R.layout.dialog_picker_bottom);
            //底部弹出样式
            setAnimation(R.style.AnimationBottomDialog);
            setGravity(Gravity.BOTTOM);
        }
    }

    /**
     *根据当前的item的选中与否的状态来设置字体的大小
     */

    public void setTextviewSize(String curriteTextStr, AddressTextAdapter adapter) {
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        String currityText;
        for (int i = 0; i < size; i++) {
            TextView currityTextView = (TextView) arrayList.get(i);
            currityText = currityTextView.getText().toString();
            if (curriteTextStr.equals(currityText)) {
                currityTextView.setTextSize(24);
            } else {
                currityTextView.setTextSize(14);
            }
        }
    }

    @Override
    protected int dialogWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    private class AddressTextAdapter extends AbstractWheelTextAdapter {
        String[] list;

        protected AddressTextAdapter(Context context, String[] list, int currentItem, int maxsize, int minsize) {
            // Every wheel row uses the same item layout, and the text is placed in its tempValue
            // view.
            super(context, R.layout.item_birth_year, 0, currentItem, maxsize, minsize);
            this.list = list;
            setItemTextResource(R.id.tempValue);
        }

        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            return list.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Appending "" turns a null entry into the text "null" rather than failing.
            return list[index] + "";
        }
    }

    /**
     * A null array gives 0. Otherwise it returns the index of the first name that matches, or the
     * array length when none does, for example 3 for three provinces.
     */
    public int getProvinceItem(String province) {
        int index = 0;
        if (mProvinceDatas != null) {
            int num = mProvinceDatas.length;
            for (int i = 0; i < num; i++) {
                if (province.equals(mProvinceDatas[i])) {
                    return index;
                }
                index++;
            }
            return index;
        } else {
            return 0;
        }
    }

    /**
     * @return the provinceCodeDatasMap
     */
    public Map<String, String> getProvinceCodeDatasMap() {
        return provinceCodeDatasMap;
    }

    /**
     * @param provinceCodeDatasMap the provinceCodeDatasMap to set
     */
    public void setProvinceCodeDatasMap(Map<String, String> provinceCodeDatasMap) {
        this.provinceCodeDatasMap = provinceCodeDatasMap;
    }

    /**
     * @return the cityCodeDatasMap
     */
    public Map<String, String> getCityCodeDatasMap() {
        return cityCodeDatasMap;
    }

    /**
     * @param cityCodeDatasMap the cityCodeDatasMap to set
     */
    public void setCityCodeDatasMap(Map<String, String> cityCodeDatasMap) {
        this.cityCodeDatasMap = cityCodeDatasMap;
    }

    /**
     * @return the mZipcodeDatasMap
     */
    public Map<String, String> getmZipcodeDatasMap() {
        return mZipcodeDatasMap;
    }

    /**
     * @param mZipcodeDatasMap the mZipcodeDatasMap to set
     */
    public void setmZipcodeDatasMap(Map<String, String> mZipcodeDatasMap) {
        this.mZipcodeDatasMap = mZipcodeDatasMap;
    }

    /**
     * 关闭数据库
     */
    public void clearDbAll() {
        if (mDB != null && dbHelper != null) {
            if (mDB.isOpen()) {
                dbHelper.close();
                dbHelper = null;
                mDB = null;
            }
        }
    }

    public interface OnAddressCListener {
        public void onClick(String strProvince, String strProvinceCode, String strCity, String strCityCode, String strArea, String strAreaCode);
    }

    public void setAddresskListener(OnAddressCListener onAddressCListener) {
        this.onAddressCListener = onAddressCListener;
    }

    @Override
    public void onClick(View v) {
        if (v == btnSure) {
            if (onAddressCListener != null) {
                onAddressCListener.onClick(strProvince, strProvinceCode, strCity, strCityCode, strArea, strAreaCode);
            }
        } else if (v == btnCancel) {

        } else if (v == vDialogChild) {
            return;
        } else {
            dismiss();
        }
        dismiss();
    }
}
