/*
 * Shows a list of menu entries in a RecyclerView and hands the tapped ObjMenu back through
 * OnListener. Each row is inflated from item_dialog_menu and gets a title and an image resource.
 * The adapter keeps the list it was given and reads it on every bind and count, so rows and size
 * follow that list.
 */
package com.home.playhome.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.home.playhome.model.ObjMenu;
import com.playzuflix.zuflix.R;

import java.util.ArrayList;

public class AdapterMenu extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<ObjMenu> arrObjMenu;
    private OnListener listener;
    public AdapterMenu(ArrayList<ObjMenu> arrObjMenu, OnListener listener) {
        this.arrObjMenu = arrObjMenu;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_menu, parent, false);
        // There is only one view type, so every holder is an ItemMenu and the cast in
        // onBindViewHolder holds.
        return new ItemMenu(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ItemMenu) holder).setItem(arrObjMenu.get(position));
    }

    @Override
    public int getItemCount() {
        return arrObjMenu.size();
    }

    private class ItemMenu extends RecyclerView.ViewHolder {

        private ImageView imgLogo;
        private TextView tvTitleMenu;

        private ItemMenu(@NonNull View itemView) {
            super(itemView);

            imgLogo = itemView.findViewById(R.id.img_logo);
            tvTitleMenu = itemView.findViewById(R.id.tv_title_menu);
        }

        /**
         * getImage goes to setImageResource, so it must be a drawable resource id and not a URL.
         * The click listener is replaced on each bind, so a recycled row reports the item it now
         * shows.
         */
        private void setItem(ObjMenu objMenu){
            tvTitleMenu.setText(objMenu.getName());
            imgLogo.setImageResource(objMenu.getImage());

            itemView.setOnClickListener(v -> {
              listener.listener(objMenu);
            });
        }
    }

    /**
     * Callback the owner supplies to receive the tapped menu entry.
     */
    public interface OnListener{
        void listener(ObjMenu objMenu);
    }
}
