/*
 * Lists movies by title in a RecyclerView using the episode row layout, where only the tv_episode
 * text is filled. A tap reports the movie and its adapter position through OnItemClickListener.
 * The list passed in is read on every bind and count.
 */
package com.home.playhome.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.home.playhome.main.category.ObjMovie;
import com.playzuflix.zuflix.R;

import java.util.ArrayList;

public class AdapterMovie extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ObjMovie> arrMovie;
    private final OnItemClickListener listener;

    public AdapterMovie(ArrayList<ObjMovie> arrMovie, OnItemClickListener listener) {
        this.arrMovie = arrMovie;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_episode, parent, false);
        return new ItemMovie(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemMovie itemMovie = (ItemMovie) holder;
        itemMovie.tvMovie.setText(arrMovie.get(position).getTitle());

        // The listener looks up the movie by the position captured when the row was bound and
        // passes that same index to the callback.
        itemMovie.itemView.setOnClickListener(v -> listener.onItemClick(arrMovie.get(position), position));
    }

    @Override
    public int getItemCount() {
        return arrMovie.size();
    }

    class ItemMovie extends RecyclerView.ViewHolder {
        private TextView tvMovie;

        ItemMovie(@NonNull View itemView) {
            super(itemView);
            tvMovie = itemView.findViewById(R.id.tv_episode);
        }

    }

    /**
     * Receives the tapped movie together with its index in the list.
     */
    public interface OnItemClickListener {
        void onItemClick(ObjMovie objMovie, int position);
    }
}
