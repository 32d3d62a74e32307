/*
 * Shows a one-column wheel picker over a list of strings and reports the chosen string. onCreate
 * builds the wheel, fills it through the inner adapter and scrolls to the entry matching
 * selectStr. Each wheel change writes the current text back into selectStr and enlarges that
 * item's text. The confirm button passes selectStr to the OnSelectCListener. Taps on the mask or
 * on either button dismiss the dialog, while taps on the dialog body are swallowed. setSelectStr
 * must be called before the dialog is first shown, because init reads selectStr only once, in
 * onCreate.
 */
package com.bridarex.cqdazong.direr.main.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.cqdazong.direr.R;
import com.bridarex.cqdazong.direr.appsharelib.timedialog.BaseDialog;
import com.bridarex.cqdazong.direr.appsharelib.timedialog.adapters.AbstractWheelTextAdapter;
import com.bridarex.cqdazong.direr.appsharelib.timedialog.views.OnWheelChangedListener;
import com.bridarex.cqdazong.direr.appsharelib.timedialog.views.OnWheelScrollListener;
import com.bridarex.cqdazong.direr.appsharelib.timedialog.views.WheelView;

import java.util.ArrayList;
import java.util.List;

public class SelectDialog extends BaseDialog implements OnClickListener{
	/**
	 * Only DIALOG_MODE_BOTTOM changes anything in setDialogMode; DIALOG_MODE_CENTER just records
	 * the value and keeps the centred layout passed to the constructor.
	 */
	public final static int DIALOG_MODE_CENTER			= 0;	/** 自适应在中间 */
	public final static int DIALOG_MODE_BOTTOM		= 1;	/** 底部出现 */
	private Context context;
	private ViewGroup vDialogPicker;
	private View vDialog;											/** alpha遮罩层 */
	private View vDialogChild;									/** dialog主体 */
	private TextView tvTitle;									/** title */
	private TextView btnSure;
	private TextView btnCancel;									/** 取消按钮 */
	private WheelView selectWheel;								/** 选择滚轮 */
	private SelectDialogTextAdapter selectDialogTextAdapter;
	private String strTitle 		= "请选择";					/** 标题内容 */
	private String selectStr	= "";								/** 选中项的默认值 */
	/**
	 * maxsize and minsize go only to the adapter constructor; setTextviewSize applies its own
	 * sizes of 24 and 14.
	 */
	private int maxsize 			= 30;								/** 字体大尺寸 */
	private int minsize 			= 14;								/** 字体小尺寸 */
	private OnSelectCListener onSelectCListener;					/** 选择结果的接口 */
	private List<String> seleterShowData=null;//请选择数据
	public SelectDialog(Context context, List<String> seleterData) {
		super(context, R.layout.dialog_picker_center);
		this.context = context;
		this.seleterShowData = seleterData;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init(){
		vDialogPicker = (ViewGroup)findViewById(R.id.ly_dialog_picker);
		// Weight 1 with a wrap_content width lets the wheel take the spare width of the picker
		// row.
		LinearLayout.LayoutParams wheelviewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f);
		wheelviewParams.gravity = Gravity.CENTER_VERTICAL;
		selectWheel = new WheelView(context);
		selectWheel.setLayoutParams(wheelviewParams);
		vDialogPicker.addView(selectWheel);

		vDialog 				= (View)findViewById(R.id.ly_dialog);								/** alpha遮罩层 */
		vDialogChild	= (View)findViewById(R.id.ly_dialog_child);					/** dialog主体 */
		LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) vDialogChild.getLayoutParams();
		// Makes the dialog body span its window, which dialogWidth sets to the full screen width.
		params.width	= LayoutParams.FILL_PARENT;
		vDialogChild.setLayoutParams(params);
		tvTitle 			= (TextView)findViewById(R.id.tv_dialog_title);			/** title */
		btnSure 			= (TextView)findViewById(R.id.btn_dialog_sure);				/** 确认按钮 */
		btnCancel			= (TextView)findViewById(R.id.btn_dialog_cancel);		/** 取消按钮 */

		tvTitle.setText(strTitle);
		vDialog.setOnClickListener(this);
		vDialogChild.setOnClickListener(this);
		btnSure.setOnClickListener(this);
		// btnCancel is bound only when the layout contains btn_dialog_cancel, since findViewById
		// returns null otherwise.
		if (btnCancel != null) btnCancel.setOnClickListener(this);

		//初始化数据
		selectDialogTextAdapter = new SelectDialogTextAdapter(context, seleterShowData, getSelectItem(selectStr),maxsize, minsize);
		selectWheel.setViewAdapter(selectDialogTextAdapter);
		// Three rows are visible: the selected one and one neighbour above and below.
		selectWheel.setVisibleItems(3);
		selectWheel.setCurrentItem(getSelectItem(selectStr));

		//滑动监听
		selectWheel.addChangingListener(new OnWheelChangedListener() {
			// Keeps selectStr in step with the wheel, so confirming returns the item under the
			// centre rather than the preset default.
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String currentText = (String)selectDialogTextAdapter.getItemText(wheel.getCurrentItem());
				selectStr = currentText;
				setTextviewSize(currentText, selectDialogTextAdapter);
			}
		});
		//滚动监听
		selectWheel.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {

			}
			// Applies the sizes again once the wheel settles, to the item views present at that
			// point.
			public void onScrollingFinished(WheelView wheel) {
				String currentText = (String)selectDialogTextAdapter.getItemText(wheel.getCurrentItem());
				setTextviewSize(currentText, selectDialogTextAdapter);
			}
		});
	}


	/**
	 *  获取比对数据
	 * @return
	 */
	public List<String> getSeleterShowData() {
		return seleterShowData;
	}

	/** 设置默认选中项 */
	public void setSelectStr(String selectStr) {
		this.selectStr = selectStr;
	}
	/**
	 * Linear search for the first equal entry; selectStr must be non-null because equals is called
	 * on it. For the list ["a","b","c"], "b" gives 1, and "x" gives 3, which is one past the last
	 * index.
	 */
	public  int getSelectItem(String selectStr){
		int item=0;
		for (int i = 0,len=seleterShowData.size();i<len;i++){
			if(selectStr.equals(seleterShowData.get(i))){
				return item;
			}else{
				item++;
			}
		}
		return item;
	}
	/** 设置Dialog的状态  */
	public void setDialogMode(int dialogMode) {
		this.dialogMode = dialogMode;
		switch (dialogMode) {
			case DIALOG_MODE_BOTTOM:/** 底部出现 */
				resetContent(R.layout.dialog_picker_bottom);
				setAnimation(R.style.AnimationBottomDialog);
				setGravity(Gravity.BOTTOM);
				break;
		}
	}

	/**
	 * 设置被选中的TEXTVIEW字体的大小
	 * 
	 * @param curriteItemText
	 * @param adapter
	 */
	public void setTextviewSize(String curriteItemText, SelectDialogTextAdapter adapter) {
		// Compares each item view's text with the chosen text: matches get 24sp and all others
		// 14sp, so duplicate strings in the list are all enlarged together.
		ArrayList<View> arrayList = adapter.getTestViews();
		int size = arrayList.size();
		TextView	currentText;
		for (int i = 0; i < size; i++) {
			currentText = (TextView)arrayList.get(i);
			if (curriteItemText.equals(currentText.getText().toString())) {
				currentText.setTextSize(24);
			} else {
				currentText.setTextSize(14);
			}
		}
	}

	/** 重写父类设置宽度 */
	@Override
	protected int dialogWidth() {
		// Returns the screen width in pixels from the default display; the cast requires mContext
		// to be an Activity.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		return screenWidth;
	}

	/** 设置监听器 */
	public void setOnSelectCListener(OnSelectCListener onSelectCListener) {
		this.onSelectCListener = onSelectCListener;
	}

	/** 选择结果返回调用接口：实现 onClick 或 onSelectClick 之一（两者都收到所选的项） */
	public interface OnSelectCListener {
		/**
		 * The dialog calls only onClick; this default forwards to onSelectClick, so an
		 * implementation that overrides onClick means onSelectClick is no longer called.
		 */
		public default void onClick(String item) {
			onSelectClick(item);
		}

		public default void onSelectClick(String item) {
		}
	}

	/** 只有一个方法的选择回调，供以 lambda 传入的调用方使用 */
	public interface OnSelectListener {
		void onClick(String item);
	}

	/**
	 * Wraps the one-method listener in an OnSelectCListener; both setters write the same field, so
	 * the later call replaces any earlier listener.
	 */
	public void setOnSelectCListener(final OnSelectListener onSelectListener) {
		setOnSelectCListener(new OnSelectCListener() {
			@Override
			public void onClick(String item) {
				onSelectListener.onClick(item);
			}
		});
	}

	/** 处理点击事件 */
	@Override
	public void onClick(View v) {
		// Confirm without a listener falls through and only dismisses; cancel and the mask also
		// reach dismiss, while a tap on the body returns early and the dialog stays open.
		if (v == btnSure && onSelectCListener != null) {
			onSelectCListener.onClick(selectStr);
		} else if (v == btnCancel) {
		} else if (v == vDialogChild) {
			return;
		}
		dismiss();
	}


	/**
	 *  请选择适配器
	 */
	private class SelectDialogTextAdapter extends AbstractWheelTextAdapter {
		List<String> datalist;
		protected SelectDialogTextAdapter(Context context, List<String> datalist, int currentItem, int maxsize, int minsize) {
			super(context, R.layout.item_birth_year, 0, currentItem, maxsize, minsize);
			this.datalist=datalist;
			setItemTextResource(R.id.tempValue);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			// A null list gives zero items, so the wheel is empty.
			if(datalist==null){
				return 0;
			}else{
				return datalist.size();
			}
		}

		@Override
		protected CharSequence getItemText(int index) {
			// An empty list yields ""; otherwise the + "" turns a null entry into the text "null".
			return datalist.size()!=0 ? datalist.get(index) + "" : "";
		}
	}

	private int dialogMode;

	/** 选中项，供按属性读写的调用处 */
	public String getSelectStr() {
		return selectStr;
	}

	/** 设置过的 Dialog 状态，供按属性读写的调用处 */
	public int getDialogMode() {
		return dialogMode;
	}
}
