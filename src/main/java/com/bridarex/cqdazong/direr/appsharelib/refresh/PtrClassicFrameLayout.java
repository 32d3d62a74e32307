/*
 * Presets the pull container with a time-showing header and a centred text footer. The header is
 * also registered as a UI handler, so it receives the frame's prepare, position, begin, complete
 * and reset calls. The relate object is only stored and returned here; nothing in this class reads
 * it.
 */
package com.bridarex.cqdazong.direr.appsharelib.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.bridarex.cqdazong.direr.appsharelib.refresh.header.TimeRefreshHeader;

/**
 * 带默认头部（显示刷新时间的 TimeRefreshHeader）和“上拉加载更多”底部的刷新容器
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {
    private Object mLastUpdateTimeRelateObject;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TimeRefreshHeader header = new TimeRefreshHeader(context);
        setHeaderView(header);
        addPtrUIHandler(header);
        TextView footer = new TextView(context);
        footer.setText("上拉加载更多");
        footer.setGravity(Gravity.CENTER);
        // Converts 16 dp to pixels; for example, a density of 3.0 gives 48 px of padding above and
        // below the text.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        footer.setPadding(0, padding, 0, padding);
        setFooterView(footer);
    }

    /** 刷新时间归属的页面；时间由头部在每次刷新时自己记下并显示 */
    public void setLastUpdateTimeRelateObject(Object object) {
        mLastUpdateTimeRelateObject = object;
    }

    public Object getLastUpdateTimeRelateObject() {
        return mLastUpdateTimeRelateObject;
    }
}
