/*
 * Shows movie posters in a RecyclerView and opens the details screen for the tapped movie. Each
 * bind loads the movie's image into the poster with Glide. It also sets a click handler that
 * serializes the whole ObjMovie to JSON with Gson and passes it under the "movie" extra to
 * DatailsMovieActivity. setData swaps in a new list and redraws every row.
 */
package com.home.playhome.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.home.playhome.main.DatailsMovieActivity;
import com.home.playhome.main.category.ObjMovie;
import com.home.playhome.widgets.MyProgressDialog;
import com.playzuflix.zuflix.R;

import java.util.ArrayList;

public class CatergoryFragmentAdapter extends RecyclerView.Adapter<CatergoryFragmentAdapter.ViewHolder> {


    private ArrayList<ObjMovie> movies;

    private Context context;
    private MyProgressDialog progressDialog;

    public CatergoryFragmentAdapter(Context context,ArrayList<ObjMovie> movies ) {
        this.movies = movies;
        this.context = context;
        this.progressDialog = new MyProgressDialog(context);

    }

    /**
     * Keeps the new list reference rather than a copy, then notifyDataSetChanged rebinds all rows
     * because no finer change information is given.
     */
    public void setData(ArrayList<ObjMovie> movies) {
        this.movies = movies;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(movies.get(position), position);
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private ImageView poster;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            poster = itemView.findViewById(R.id.image_view_poster_item);
        }

        public void bind(ObjMovie item, int position) {
            // Glide ties the load to itemView and replaces any earlier request on the same
            // ImageView, so a recycled poster ends up with the newly bound movie.
            Glide.with(itemView).load(item.getImagen()).fitCenter()
                    .centerCrop()
                    .into(poster);

            itemView.setOnClickListener(v -> {

                // The activity is started from the context given to the constructor. It must
                // decode the "movie" string back into an ObjMovie.
                Intent intent = new Intent(context, DatailsMovieActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("movie", new Gson().toJson(item));
                intent.putExtras(bundle);
                context.startActivity(intent);
            });

        }


    }
}
