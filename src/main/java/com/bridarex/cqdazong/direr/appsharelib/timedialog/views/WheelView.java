/*
 * Shows visibleItems slots stacked vertically with the current item in the middle slot, and moves
 * the current item by one for each slot height dragged. buildSlots recreates equal-weight
 * FrameLayout slots whenever the adapter or slot count changes, and bindSlots fills each slot from
 * the adapter's getItem, reusing the view already in it. setCurrentItem clamps the index, rebinds
 * and then tells the changing listeners. onTouchEvent drives it and reports drag start and end to
 * the scrolling listeners.
 */
package com.bridarex.cqdazong.direr.appsharelib.timedialog.views;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bridarex.cqdazong.direr.appsharelib.timedialog.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：竖排显示 visibleItems 项，当前项居中；上下拖动一项的高度就换一项
 */
public class WheelView extends LinearLayout {
    private AbstractWheelTextAdapter viewAdapter;
    /**
     * Slot count; with an odd count the middle slot holds currentItem.
     */
    private int visibleItems = 5;
    private int currentItem = 0;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private float lastY;
    /**
     * Pixels dragged but not yet turned into whole item steps, carried between move events so slow
     * drags add up.
     */
    private float dragged;
    /**
     * True from the first move of a gesture until up or cancel, so start and finish are each
     * reported once per gesture.
     */
    private boolean scrolling;

    public WheelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        buildSlots();
    }

    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // Clamps the kept index into the new adapter's range; for an empty adapter min gives -1
        // and max lifts it to 0.
        currentItem = Math.max(0, Math.min(currentItem, viewAdapter.getItemsCount() - 1));
        buildSlots();
    }

    public void setVisibleItems(int count) {
        this.visibleItems = count;
        buildSlots();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        // Clamps to 0..count-1, giving 0 with no adapter or no items. Example: count 10 and index
        // 12 give 9.
        int item = Math.max(0, Math.min(index, count - 1));
        // An unchanged clamped index means no rebind and no callbacks, so dragging past either end
        // stops quietly.
        if (item == currentItem) return;
        int old = currentItem;
        currentItem = item;
        bindSlots();
        for (OnWheelChangedListener listener : changingListeners) listener.onChanged(this, old, currentItem);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /** 每个显示位置一个格子，格子里放适配器给出的项 */
    private void buildSlots() {
        // Old slots and the item views in them are dropped, so each item view is inflated again on
        // the next bind.
        removeAllViews();
        for (int i = 0; i < visibleItems; i++) {
            FrameLayout slot = new FrameLayout(getContext());
            // Height 0 with weight 1 splits the wheel's height evenly among the slots.
            addView(slot, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
        bindSlots();
    }

    private void bindSlots() {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        for (int i = 0; i < getChildCount(); i++) {
            FrameLayout slot = (FrameLayout) getChildAt(i);
            // Slot i shows the item offset from the middle slot. With 5 slots and currentItem 7,
            // slots 0..4 show items 5..9.
            int index = currentItem - visibleItems / 2 + i;
            // Slots before the first or past the last item are INVISIBLE, not GONE, so they keep
            // their space and the current item stays centred.
            if (index < 0 || index >= count) {
                slot.setVisibility(INVISIBLE);
                continue;
            }
            View cached = slot.getChildCount() > 0 ? slot.getChildAt(0) : null;
            View item = viewAdapter.getItem(index, cached, slot);
            // Only a newly inflated view replaces the slot content; a reused cached view is
            // already attached.
            if (item != cached) {
                slot.removeAllViews();
                slot.addView(item, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            slot.setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                // Stops a scrolling parent from taking over the gesture once it has started here.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                dragged += event.getY() - lastY;
                lastY = event.getY();
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) listener.onScrollingStarted(this);
                }
                // One step per slot height. Both max calls keep the divisor at least 1 before
                // layout or with zero slots. Example: height 500 with 5 slots gives 100 px per
                // item.
                int itemHeight = Math.max(1, getHeight() / Math.max(1, visibleItems));
                // The cast truncates toward zero. With 100 px items, a 250 px drag down gives 2
                // steps and leaves 50 px in dragged, while -250 gives -2.
                int steps = (int) (dragged / itemHeight);
                if (steps != 0) {
                    dragged -= steps * itemHeight;
                    // 往下拖露出前面的项
                    setCurrentItem(currentItem - steps);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) listener.onScrollingFinished(this);
                }
                break;
        }
        // Consumes every event so that move and up events keep arriving after down.
        return true;
    }
}
