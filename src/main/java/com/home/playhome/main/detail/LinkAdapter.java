/*
 * A RecyclerView adapter that shows each ObjLink in the list it was given as a title row inflated
 * from item_link. A tap on a row hands that row's link to the OnListener passed in. The list is
 * stored by reference, so whoever owns it makes changes there and must notify the adapter itself.
 */
package com.home.playhome.main.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.playzuflix.zuflix.R;

import java.util.ArrayList;

public class LinkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ObjLink> arrObjLink;
    private LinkAdapter.OnListener listener;

    public LinkAdapter(ArrayList<ObjLink> arrObjLink, LinkAdapter.OnListener listener) {
        this.arrObjLink = arrObjLink;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_link, parent, false);
        return new ItemLink(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates ItemLink holders, so this cast holds for every position.
        ItemLink itemLink = (ItemLink) holder;
        itemLink.setItem(arrObjLink.get(position));
    }

    @Override
    public int getItemCount() {
        return arrObjLink.size();
    }


    public interface OnListener {

        /**
         * Receives the ObjLink bound to the row that was tapped.
         */
        void listener(ObjLink objLink);
    }

    private class ItemLink extends RecyclerView.ViewHolder {

        private TextView tvTitle;

        private ItemLink(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }

        private void setItem(ObjLink objLink) {
            tvTitle.setText(objLink.getTitle());
            // The listener is replaced on every bind, so a recycled row reports the link it shows
            // now, not the one it was created for.
            itemView.setOnClickListener(view -> {
                listener.listener(objLink);
            });
        }
    }
}
