/*
 * Builds the text views a WheelView puts in its slots. getItem reuses the cached view when one is
 * given, otherwise inflates itemResourceId, then finds the TextView, records it once in textViews
 * and sets its text and size. Subclasses supply the count and each item's text through
 * getItemsCount and getItemText. The large size goes to the index equal to this adapter's own
 * currentItem field, which is separate from the wheel's current item.
 */
package com.bridarex.cqdazong.direr.appsharelib.timedialog.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 滚轮的文字适配器：每项用 itemResource 布局，文字写进其中 id 为 itemTextResource 的 TextView
 * （为 0 时布局本身就是 TextView）；当前项用大字，其余用小字。子类给出项数和每项文字
 */
public abstract class AbstractWheelTextAdapter {
    protected Context context;
    protected int itemResourceId;
    protected int itemTextResourceId;
    /**
     * Index drawn at maxsize; every other index is drawn at minsize.
     */
    protected int currentItem;
    /**
     * Passed to TextView.setTextSize(float), which reads them as sp.
     */
    protected int maxsize;
    protected int minsize;
    /**
     * Each TextView handed out by getItem. contains compares by identity because View keeps
     * Object.equals, so a reused view is listed only once.
     */
    private final ArrayList<View> textViews = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentItem, int maxsize, int minsize) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentItem = currentItem;
        this.maxsize = maxsize;
        this.minsize = minsize;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /** 已建出的各项文字控件 */
    public ArrayList<View> getTestViews() {
        return textViews;
    }

    public View getItem(int index, View cachedView, ViewGroup parent) {
        View view = cachedView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
        }
        // With itemTextResourceId 0 the inflated root itself must be a TextView, or this cast
        // throws.
        TextView textView = (TextView) (itemTextResourceId == 0 ? view : view.findViewById(itemTextResourceId));
        if (!textViews.contains(textView)) textViews.add(textView);
        textView.setText(getItemText(index));
        textView.setTextSize(index == currentItem ? maxsize : minsize);
        return view;
    }
}
