/*
 * RecyclerView adapter that binds each MenuLeft's name, icon and selected flag to a row and passes
 * taps to IOnItemClickListener.onItemClickMenu with the adapter position. It keeps no selection
 * state of its own: the selection lives in the MenuLeft items, so whoever changes it must also
 * redraw the affected rows.
 */
package com.home.playhome.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.home.playhome.listener.IOnItemClickListener;
import com.home.playhome.model.MenuLeft;
import com.playzuflix.zuflix.R;

import java.util.ArrayList;

/**
 * Rows of the left menu in item_dialog_menu rows. The selected row gets a highlight background and
 * a tap reports the row's position. The list is held as given, so the owner calls a notify method
 * after changing the selection.
 */
public class MenuLeftAdapte extends RecyclerView.Adapter<MenuLeftAdapte.ItemMenuLeft> {
    /**
     * The highlight colour: red 30, green 111, blue 217.
     */
    private static final int COLOR_SELECTED = Color.rgb(0x1E, 0x6F, 0xD9);

    private ArrayList<MenuLeft> arrMenuLeft;
    private Context context;
    private IOnItemClickListener listener;

    public MenuLeftAdapte(ArrayList<MenuLeft> arrMenuLeft, Context context, IOnItemClickListener listener) {
        this.arrMenuLeft = arrMenuLeft;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ItemMenuLeft onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, because RecyclerView
        // attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_menu, parent, false);
        return new ItemMenuLeft(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemMenuLeft holder, int position) {
        MenuLeft menuLeft = arrMenuLeft.get(position);
        holder.tvTitleMenu.setText(menuLeft.getName());
        holder.imgLogo.setImageResource(menuLeft.getIcon());
        // Both branches set a colour because rows are recycled; without the transparent branch, a
        // reused row would keep the highlight of the item it showed before.
        holder.itemView.setBackgroundColor(menuLeft.isSelected() ? COLOR_SELECTED : Color.TRANSPARENT);
        // Also sets the view's selected state, so state-list drawables in the row layout follow
        // the selection.
        holder.itemView.setSelected(menuLeft.isSelected());
    }

    @Override
    public int getItemCount() {
        return arrMenuLeft.size();
    }

    class ItemMenuLeft extends RecyclerView.ViewHolder {

        private ImageView imgLogo;
        private TextView tvTitleMenu;

        private ItemMenuLeft(@NonNull View itemView) {
            super(itemView);
            imgLogo = itemView.findViewById(R.id.img_logo);
            tvTitleMenu = itemView.findViewById(R.id.tv_title_menu);

            // The position is read at tap time, so a recycled row reports the item it shows now.
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // NO_POSITION comes up when a row is tapped while its item is being removed or the
                // data is being reset; such taps are dropped.
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClickMenu(position);
                }
            });
        }
    }
}
