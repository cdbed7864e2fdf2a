/*
 * A RecyclerView adapter that lists saved movies, showing each ObjSaveMovie's title and a
 * thumbnail that Glide loads from its thumb value. A tap on a row hands that row's ObjSaveMovie to
 * the OnlistenerClick given at construction. The list is stored by reference, so the owner adds to
 * it and calls notifyDataSetChanged itself, as DownloadFrag does.
 */
package com.home.playhome.main.download;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.playzuflix.zuflix.R;

import java.util.ArrayList;

public class AdapterMovieDownload extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ObjSaveMovie> arrSaveMovie;
    private final OnlistenerClick clickListener;

    public AdapterMovieDownload(ArrayList<ObjSaveMovie> arrSaveMovie, OnlistenerClick clickListener) {
        this.arrSaveMovie = arrSaveMovie;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_down, parent, false);
        return new ItemMovieDown(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates ItemMovieDown holders, so this cast holds for every
        // position.
        ItemMovieDown itemMovieDown = (ItemMovieDown) holder;
        itemMovieDown.setContent(arrSaveMovie.get(position));
    }

    @Override
    public int getItemCount() {
        return arrSaveMovie.size();
    }

    class ItemMovieDown extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private ImageView imgThumb;

        ItemMovieDown(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            imgThumb = itemView.findViewById(R.id.img_thumb);
        }

        void setContent(ObjSaveMovie objSaveMovie) {
            tvTitle.setText(objSaveMovie.getTitle_movie());
            // Glide.with(view) ties the load to the view's lifecycle, and into(imgThumb) replaces
            // any load still pending for a recycled row. In DownloadFrag the thumb value is the
            // video file's own path.
            Glide.with(imgThumb).load(objSaveMovie.getThumb_movie()).placeholder(R.drawable.poster).into(imgThumb);
            // The listener is rebound on every bind, so a recycled row reports the movie it
            // currently shows.
            itemView.setOnClickListener(v -> clickListener.onItemClick(objSaveMovie));
        }
    }

    public interface OnlistenerClick {
        void onItemClick(ObjSaveMovie objSaveMovie);
    }
}
