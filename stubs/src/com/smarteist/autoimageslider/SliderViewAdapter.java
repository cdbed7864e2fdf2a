// Stand-in for the image slider library's SliderViewAdapter: makes and binds one view holder per
// page, which the stand-in SliderView shows.
package com.smarteist.autoimageslider;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {

    private final SparseArray<VH> holders = new SparseArray<>();

    public abstract int getCount();

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    /** The page's view, created and bound the first time the page is shown. */
    View getPageView(ViewGroup parent, int position) {
        // Holders are cached and never rebound, and this stub lacks the library's
        // notifyDataSetChanged, so later data changes never show.
        VH holder = holders.get(position);
        if (holder == null) {
            holder = onCreateViewHolder(parent);
            onBindViewHolder(holder, position);
            holders.put(position, holder);
        }
        return holder.itemView;
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
