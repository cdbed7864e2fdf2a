/*
 * Lists the episodes of one series in a RecyclerView, each row showing the chapter text and the
 * episode's own image loaded with Glide. Tapping either the row or its play button sends the same
 * callback with the row position and the episode.
 */
package com.home.playhome.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.home.playhome.main.category.ObjMovie;
import com.home.playhome.main.retrofit.episode.ObjEpisode;
import com.playzuflix.zuflix.R;

import java.util.ArrayList;

public class EpisoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ObjEpisode> arrEpisode;
    private final OnItemClickListener listener;
    private ObjMovie objMovie;

    public EpisoAdapter(ObjMovie objMovie, ArrayList<ObjEpisode> arrEpisode, OnItemClickListener listener) {
        this.arrEpisode = arrEpisode;
        this.listener = listener;
        this.objMovie = objMovie;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_episode, parent, false);
        return new ItemEpisode(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemEpisode itemEpisode = (ItemEpisode) holder;
        // getCapitulo supplies the row label.
        itemEpisode.tvEpisode.setText(arrEpisode.get(position).getCapitulo());

        // The image comes from each episode here, not from the parent movie as in the player
        // adapter.
        Glide.with(itemEpisode.itemView).load(arrEpisode.get(position).getImagen())
                .into(itemEpisode.imgEpiso);

        // Both targets are wired because the clickable play button takes its own touches, so a tap
        // on it would not reach the row's listener.
        itemEpisode.imgPlay.setOnClickListener(v -> listener.onItemClick(position, arrEpisode.get(position)));
        itemEpisode.itemView.setOnClickListener(v -> listener.onItemClick(position, arrEpisode.get(position)));
    }

    @Override
    public int getItemCount() {
        return arrEpisode.size();
    }

    class ItemEpisode extends RecyclerView.ViewHolder {
        private TextView tvEpisode;
        private ImageView imgEpiso;
        private ImageButton imgPlay;

        ItemEpisode(@NonNull View itemView) {
            super(itemView);
            tvEpisode = itemView.findViewById(R.id.tv_episode);
            imgEpiso = itemView.findViewById(R.id.img_episo);
            imgPlay = itemView.findViewById(R.id.btn_play);
        }

    }

    /**
     * Receives the index of the chosen episode along with the episode.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos, ObjEpisode objEpisode);
    }
}
