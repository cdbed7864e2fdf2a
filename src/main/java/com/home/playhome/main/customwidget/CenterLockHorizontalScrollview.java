/*
 * A horizontal scroll view whose first child is a ViewGroup row, filled with views built by a
 * ListAdapter. setAdapter replaces the row's views, and AddViewWithAdapter appends only the
 * positions beyond the last count. mAllItem holds that count for the paging helpers. setCenter
 * centers one item on screen, nextPage brings the next item to the left edge, and prevPage and
 * prevPageV1 jump back several items. Each paging helper moves focus by one item only.
 */
package com.home.playhome.main.customwidget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ListAdapter;

public class CenterLockHorizontalScrollview extends HorizontalScrollView {
    private Context context;
    /**
     * Fixed step used by getPage and prevPage; prevPageV1 uses itemPerPage instead.
     */
    private final int itemPage = 5;
    /**
     * Number of items in the row, set to the adapter count at the last fill or append; nextPage
     * compares against it to find the last item.
     */
    private int mAllItem;
    private int prevIndex = -1;
    private boolean autoScale;

    /**
     * Step for prevPageV1; it stays 0 until setItemPerPage is called.
     */
    private int itemPerPage;

    public int getItemPerPage() {
        return itemPerPage;
    }

    public void setItemPerPage(int itemPerPage) {
        this.itemPerPage = itemPerPage;
    }

    public CenterLockHorizontalScrollview(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setSmoothScrollingEnabled(true);

    }

    public void setAdapter(Context context, ListAdapter listAdapter) {
        fillViewWithAdapter(listAdapter);
    }

    private void fillViewWithAdapter(ListAdapter listAdapter) {
        // With no child there is no row to fill, so the call returns quietly, and a null adapter
        // is ignored the same way.
        if (getChildCount() == 0)
            return;

        if (listAdapter == null)
            return;

        mAllItem = listAdapter.getCount();
        ViewGroup parent = (ViewGroup) getChildAt(0);
        // Each view is requested with a null convertView, so every call builds fresh views for all
        // positions instead of reusing the removed ones.
        parent.removeAllViews();
        for (int i = 0, count = listAdapter.getCount(); i < count; i++) {

            parent.addView(listAdapter.getView(i, null, parent));
        }

    }

    public void AddViewWithAdapter(ListAdapter listAdapter) {
        if (getChildCount() == 0)
            return;

        if (listAdapter == null)
            return;

        ViewGroup parent = (ViewGroup) getChildAt(0);
        // Starts at the previous count so only new positions are added: with 10 items shown and
        // the adapter now at 15, positions 10 to 14 are appended. If the adapter shrank, nothing
        // is added, but mAllItem still drops to the new count.
        for (int i = mAllItem, count = listAdapter.getCount(); i < count; i++) {

            parent.addView(listAdapter.getView(i, null, parent));
        }
        mAllItem = listAdapter.getCount();
    }

    /**
     * Centers the item at index on screen. Scroll x is left minus half the screen width plus half
     * the item width. For example, screen 1920 with item left 2000 and width 300 gives
     * 2000 - 960 + 150 = 1190. The context must be an Activity.
     */
    public void setCenter(int index) {
        ViewGroup parent = (ViewGroup) getChildAt(0);
        // Item views must be ViewGroups, because this method and the paging methods cast them to
        // ViewGroup.
        ViewGroup child = (ViewGroup) parent.getChildAt(index);
        int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        int childWidth = child.getWidth();

        this.smoothScrollTo(child.getLeft() - (screenWidth / 2) + (childWidth / 2), 0);
        prevIndex = index;
    }

    /**
     * Ceiling division of mAllItem by itemPage: 12 items give 2 + 1 = 3 pages, and 10 items give
     * exactly 2.
     */
    private int getPage() {
        int page = 0;
        if (mAllItem % itemPage == 0) {
            page = mAllItem / itemPage;
        } else {
            page = (mAllItem / itemPage) + 1;
        }
        return page;

    }

    /**
     * Scrolls so the next item's left edge sits at the view's left and gives it focus; on the last
     * item (index mAllItem - 1) nothing happens.
     */
    public void nextPage(int currentIndex) {
        if (currentIndex != mAllItem - 1) {
            ViewGroup parent = (ViewGroup) getChildAt(0);
            this.smoothScrollTo(((ViewGroup) parent.getChildAt(currentIndex + 1)).getLeft(), 0);
            parent.getChildAt(currentIndex + 1).requestFocus();
        }
    }

    /**
     * Scrolls back itemPage (5) items, or to item 1 when that would reach index 0 or below. Index
     * 7 scrolls to item 2, and index 3 scrolls to item 1. Focus moves back by one item only.
     * Does nothing on the first item.
     */
    public void prevPage(int currentIndex) {
        ViewGroup parent = (ViewGroup) getChildAt(0);
        if (currentIndex != 0) {
            this.smoothScrollTo(currentIndex - itemPage > 0 ? ((ViewGroup) parent.getChildAt(currentIndex - itemPage)).getLeft() : ((ViewGroup) parent.getChildAt(1)).getLeft(), 0);
            parent.getChildAt(currentIndex - 1).requestFocus();
        }
    }

    /**
     * Same as prevPage, but the step is itemPerPage: with a step of 4, index 6 scrolls to item 2,
     * and index 4 scrolls to item 1.
     */
    public void prevPageV1(int index) {
        if (index != 0) {
            ViewGroup parent = (ViewGroup) getChildAt(0);
            this.smoothScrollTo(index - itemPerPage > 0 ? ((ViewGroup) parent.getChildAt(index - itemPerPage)).getLeft() : ((ViewGroup) parent.getChildAt(1)).getLeft(), 0);
            parent.getChildAt(index - 1).requestFocus();
        }
    }
}
