/*
 * A fragment that lists the .mp4 files found directly in the directory from Constant.getPathDir()
 * and opens MoviePlayerActivity for the one tapped. initView creates the empty list, its adapter
 * and a vertical layout manager. getData then scans the directory, turns each matching file into
 * an ObjSaveMovie, adds it to that same list and notifies the adapter. getData therefore relies on
 * initView having run first.
 */
package com.home.playhome.main.download;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.home.playhome.base.view.BaseFragment;
import com.home.playhome.configs.Constant;
import com.home.playhome.main.movieplayer.MoviePlayerActivity;
import com.playzuflix.zuflix.R;

import java.io.File;
import java.util.ArrayList;

public class DownloadFrag extends BaseFragment {

    private ImageView imgView;
    private RecyclerView rcvMovie;
    private ArrayList<ObjSaveMovie> savedMovies;
    private AdapterMovieDownload adapterMovieDownload;

    @Override
    protected int getLayoutInflate() {
        return R.layout.fragment_movie_download;
    }

    @Override
    protected void initView(View view) {

        rcvMovie = view.findViewById(R.id.rcv_movie);
        imgView = view.findViewById(R.id.img_view);
        savedMovies = new ArrayList<>();
        // The adapter shares savedMovies, so getData only has to add to it and notify.
        adapterMovieDownload = new AdapterMovieDownload(savedMovies, new AdapterMovieDownload.OnlistenerClick() {
            @Override
            public void onItemClick(ObjSaveMovie objSaveMovie) {
                Toast.makeText(self, objSaveMovie.getTitle_movie(), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(self, MoviePlayerActivity.class);
                Bundle bundle = new Bundle();
                // The tapped movie is passed as a Parcelable under the key EXTRA_SAVE_MOVIE.
                bundle.putParcelable("EXTRA_SAVE_MOVIE", objSaveMovie);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        rcvMovie.setLayoutManager(new LinearLayoutManager(self, RecyclerView.VERTICAL, false));
        rcvMovie.setAdapter(adapterMovieDownload);
    }

    @Override
    protected void getData() {

        File dir = new File(Constant.getPathDir());
        // listFiles returns null when the path is missing, is not a directory, or cannot be read;
        // then the list stays empty and the adapter is not notified.
        File[] subFiles = dir.listFiles();

        if (subFiles != null) {
            for (File file : subFiles) {
                // Only names directly in this directory that end exactly in ".mp4" are taken:
                // subdirectories are not searched, and the match is case-sensitive, so "A.MP4" is
                // skipped.
                if (file.getName().endsWith(".mp4")) {
                    ObjSaveMovie objSaveMovie = new ObjSaveMovie();
                    // Every ".mp4" and then every colon is removed from the name, so "Part:
                    // One.mp4" becomes "Part One".
                    String title = file.getName().replace(".mp4", "");
                    objSaveMovie.setTitle_movie(title.replace(":",""));
                    // Thumb and path both hold the full file path, so the list thumbnail comes
                    // from the video file itself.
                    objSaveMovie.setThumb_movie(file.toString());
                    objSaveMovie.setPath_movie(file.getPath());
                    // savedMovies is not cleared here, so each call appends this scan's files to
                    // those already listed.
                    savedMovies.add(objSaveMovie);
                }
            }
            adapterMovieDownload.notifyDataSetChanged();
        }
    }

    @Override
    protected void init() {

    }
}
